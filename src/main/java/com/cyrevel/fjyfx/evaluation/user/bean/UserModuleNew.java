/*
 * Wraps a logged-in user's session data (school list, user id and a UserConfigInfo) and answers
 * questions about it for the screens. Menu queries walk the sorted menu tree from UserConfigInfo
 * by menu code, up to three levels deep: containsMenu reports which levels matched, and getMenu
 * returns the matched node. Class queries filter the class list by head-master flag and class
 * type, and return either beans or a comma-joined code string. initMenus turns the top-level menu
 * codes the user holds into matching lists of bottom-bar fragments and tab descriptors. The
 * evaluation options and app functions are built from the children of the "pj" and "app" menus.
 */
package com.cyrevel.fjyfx.evaluation.user.bean;

import android.graphics.Color;
import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.course.CourseFragment;
import com.cyrevel.fjyfx.evaluation.function.FunFragment;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.fragment.EvaOptionFragment;
import com.cyrevel.fjyfx.evaluation.main.fragment.MainFragment;
import com.cyrevel.fjyfx.evaluation.main.fragment.MessageFragment;
import com.cyrevel.fjyfx.evaluation.main.fragment.MineFragment;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.widget.BottomNavigationBar;
import com.cyrevel.fjyfx.evaluation.worker.fragment.WorkFixFragment;
import com.cyrevel.fjyfx.evaluation.worker.fragment.WorkLeaveDataFragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class UserModuleNew implements Serializable {

    /**
     * Filter codes for getClassCodes and getClasses(int). ALL takes every class, LEADER takes
     * classes with isHeadMaster 1, TASK takes those with 0, and LEADER_NORMAL_CLASS takes
     * head-master classes whose type is "ordinary".
     */
    public static final int CLASS_TYPE_ALL = 0;
    public static final int CLASS_TYPE_LEADER = 1;
    public static final int CLASS_TYPE_TASK = 2;
    public static final int CLASS_TYPE_LEADER_NORMAL_CLASS = 3;
    public static final long NO_LOGIN_ID = -1;
    private static final long serialVersionUID = 20190809140000000L;

    private ArrayList<SchoolInfo> schoolInfos;

    public ArrayList<SchoolInfo> getSchoolInfos() {
        return schoolInfos;
    }

    public void setSchoolInfos(ArrayList<SchoolInfo> schoolInfos) {
        this.schoolInfos = schoolInfos;
    }

    /**
     * A single non-null school counts as selected: its status is set to "1" on the stored object
     * and it is returned. Otherwise the first school with status "1" is returned, or null if none
     * has it. A list whose only entry is null falls through to the loop and returns null.
     */
    public SchoolInfo getSelfSchool() {
        if (schoolInfos != null) {
            if (schoolInfos.size() == 1 && schoolInfos.get(0) != null) {
                schoolInfos.get(0).setStatus("1");
                return schoolInfos.get(0);
            }
            for (int i = 0; i < schoolInfos.size(); i++) {
                SchoolInfo schoolInfo = schoolInfos.get(i);
                if (schoolInfo != null && TextUtils.equals(schoolInfo.getStatus(), "1")) {
                    return schoolInfo;
                }
            }
        }
        return null;
    }

    public UserBean getUserBean() {
        if (userConfigInfo != null) {
            return userConfigInfo.getUser();
        }
        return null;
    }

    /**
     * Goes through UserConfigInfo.getUserMenus, so the first call here also does that method's
     * one-time insert and sort.
     */
    public ArrayList<UserMenu> getUserMenus() {
        if (userConfigInfo != null) {
            return userConfigInfo.getUserMenus();
        }
        return null;
    }

    /**
     * Matches menuCodes[0] among the top-level menus, menuCodes[1] among that node's children and
     * menuCodes[2] among the grandchildren, and returns the node at the depth given by the number
     * of codes. For example, getMenu("index","fix_order") returns the fix_order child of index.
     * Only the first node matching at each level is searched. If that node lacks the next code,
     * null is returned without trying later siblings with the same code. Codes after the third are
     * not read.
     */
    public UserMenu getMenu(String... menuCodes) {
        if (menuCodes != null && menuCodes.length > 0) {
            boolean[] resultArr = new boolean[menuCodes.length];
            ArrayList<UserMenu> userMenus = getUserMenus();
            if (userMenus == null) {
                return null;
            }
            for (int i = 0; i < userMenus.size(); i++) {
                UserMenu userMenu = userMenus.get(i);
                if (userMenu.getMenuCode().equals(menuCodes[0])) {
                    resultArr[0] = true;
                    if (menuCodes.length == 1) {
                        return userMenu;
                    }
                    ArrayList<UserMenu> childUserMenus = userMenu.getChildren();
                    if (childUserMenus == null) {
                        return null;
                    }
                    for (int j = 0; j < childUserMenus.size(); j++) {
                        UserMenu childUserMenu = childUserMenus.get(j);
                        if (childUserMenu.getMenuCode().equals(menuCodes[1])) {
                            resultArr[1] = true;
                            if (menuCodes.length == 2) {
                                return childUserMenu;
                            }
                            ArrayList<UserMenu> childUserMenus1 = childUserMenu.getChildren();
                            if (childUserMenus1 == null) {
                                return null;
                            }
                            for (int k = 0; k < childUserMenus1.size(); k++) {
                                UserMenu childUserMenu1 = childUserMenus1.get(k);
                                if (childUserMenu1.getMenuCode().equals(menuCodes[2])) {
                                    resultArr[2] = true;
                                    return childUserMenu1;
                                }
                            }
                            return null;
                        }
                    }
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Does the same walk as getMenu but returns one flag per requested code, each true only if
     * that level matched before the walk stopped. With an "index" menu that has no "fix_order"
     * child, containsMenu("index","fix_order") gives {true,false}. With no menus, every flag is
     * false. With no codes the result is null, so callers that read [0] must pass at least one
     * code.
     */
    public boolean[] containsMenu(String... menuCodes) {
        if (menuCodes != null && menuCodes.length > 0) {
            boolean[] resultArr = new boolean[menuCodes.length];
            ArrayList<UserMenu> userMenus = getUserMenus();
            if (userMenus == null) {
                return resultArr;
            }
            for (int i = 0; i < userMenus.size(); i++) {
                UserMenu userMenu = userMenus.get(i);
                if (userMenu.getMenuCode().equals(menuCodes[0])) {
                    resultArr[0] = true;
                    if (menuCodes.length == 1) {
                        return resultArr;
                    }
                    ArrayList<UserMenu> childUserMenus = userMenu.getChildren();
                    if (childUserMenus == null) {
                        return resultArr;
                    }
                    for (int j = 0; j < childUserMenus.size(); j++) {
                        UserMenu childUserMenu = childUserMenus.get(j);
                        if (childUserMenu.getMenuCode().equals(menuCodes[1])) {
                            resultArr[1] = true;
                            if (menuCodes.length == 2) {
                                return resultArr;
                            }
                            ArrayList<UserMenu> childUserMenus1 = childUserMenu.getChildren();
                            if (childUserMenus1 == null) {
                                return resultArr;
                            }
                            for (int k = 0; k < childUserMenus1.size(); k++) {
                                UserMenu childUserMenu1 = childUserMenus1.get(k);
                                if (childUserMenu1.getMenuCode().equals(menuCodes[2])) {
                                    resultArr[2] = true;
                                    return resultArr;
                                }
                            }
                            return resultArr;
                        }
                    }
                    return resultArr;
                }
            }
            return resultArr;
        } else {
            return null;
        }
    }

    public ArrayList<ClassBean> getClasses() {
        if (userConfigInfo != null) {
            return userConfigInfo.getClasses();
        }
        return null;
    }

    /**
     * Returns the first class of type "ordinary" in stored order, or null.
     */
    public ClassBean getStudentClassBean() {
        ArrayList<ClassBean> list = getClasses();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ClassBean classBean = list.get(i);
                if (TextUtils.equals(classBean.getClassType(), "ordinary")) {
                    return classBean;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list holding one bean per class code, checking each bean against those already
     * added (quadratic in the list size). A bean of type "expand" is left out unless withExpand is
     * true. Every bean kept has its select flag cleared on the shared object, so earlier
     * selections are lost.
     */
    public ArrayList<ClassBean> getClassNoRepeat(boolean withExpand) {
        ArrayList<ClassBean> list = getClasses();
        ArrayList<ClassBean> result = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ClassBean classBean = list.get(i);
                boolean hasSame = false;
                for (int j = 0; j < result.size(); j++) {
                    if (TextUtils.equals(result.get(j).getClassCode(), classBean.getClassCode())) {
                        hasSame = true;
                    }
                }
                if (!hasSame) {
                    classBean.setSelect(false);
                    if (withExpand || !TextUtils.equals(classBean.getClassType(), "expand")) {//不显示扩展班级
                        result.add(classBean);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Joins the codes of the classes chosen by the type filter. With class A (isHeadMaster 1) and
     * class B (isHeadMaster 0), LEADER gives "A" and ALL gives "A,B". If nothing matches, the
     * result is an empty string.
     */
    public String getClassCodes(int type) {
        StringBuilder classCodes = new StringBuilder();
        ArrayList<ClassBean> list = getClasses();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ClassBean classBean = list.get(i);
                if ((classBean.getIsHeadMaster() == 1 && type == CLASS_TYPE_LEADER) || (classBean.getIsHeadMaster() == 0 && type == CLASS_TYPE_TASK) || type == CLASS_TYPE_ALL || (classBean.getIsHeadMaster() == 1 && TextUtils.equals(classBean.getClassType(), "ordinary") && type == CLASS_TYPE_LEADER_NORMAL_CLASS)) {
                    classCodes.append(classBean.getClassCode());
                    classCodes.append(",");
                }
            }
        }
        if (classCodes.length() > 0) {
            // Drops the trailing comma added after the last code.
            classCodes = new StringBuilder(classCodes.substring(0, classCodes.length() - 1));
        }
        return classCodes.toString();
    }

    /**
     * Uses the same filter as getClassCodes but returns the shared beans themselves, each with its
     * select flag cleared.
     */
    public ArrayList<ClassBean> getClasses(int type) {
        ArrayList<ClassBean> result = new ArrayList<>();
        ArrayList<ClassBean> list = getClasses();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ClassBean classBean = list.get(i);
                if ((classBean.getIsHeadMaster() == 1 && type == CLASS_TYPE_LEADER) || (classBean.getIsHeadMaster() == 0 && type == CLASS_TYPE_TASK) || type == CLASS_TYPE_ALL || (classBean.getIsHeadMaster() == 1 && TextUtils.equals(classBean.getClassType(), "ordinary") && type == CLASS_TYPE_LEADER_NORMAL_CLASS)) {
                    classBean.setSelect(false);
                    result.add(classBean);
                }
            }
        }
        return result;
    }

    private UserConfigInfo userConfigInfo;
    /**
     * -1 until setUserId is called.
     */
    private int userId = -1;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserConfigInfo(UserConfigInfo userConfigInfo) {
        this.userConfigInfo = userConfigInfo;
    }

    public UserConfigInfo getUserConfigInfo() {
        return userConfigInfo;
    }

    /**
     * Set by initMenus when a teacher holds the "app" menu. Nothing here resets it, so it stays
     * true across later initMenus calls.
     */
    private boolean hasFun;

    /**
     * Returns {fragments, menuBeans}, two lists in matching order. Each tab is added only if its
     * top-level menu code is present. Tab order is fixed: course, home, evaluation, message,
     * class, app, my.
     */
    public Object[] initMenus() {
        ArrayList<Object> fragments = new ArrayList<>();
        ArrayList<BottomNavigationBar.MenuBean> menuBeans = new ArrayList<>();
        if (containsMenu("course")[0]) {
            fragments.add(CourseFragment.Companion.newInstance());
            menuBeans.add(new BottomNavigationBar.MenuBean("课程", R.mipmap.icon_navigation_course_select, R.mipmap.icon_navigation_course_select_no, Color.parseColor("#36cb8c"),
                    Color.parseColor("#333333")));
        }
        // The home tab appears if "index" has either child. It shows WorkFixFragment when
        // fix_order exists and the leave-data screen otherwise, so only one home fragment is ever
        // added.
        if (containsMenu("index", "fix_order")[1] || containsMenu("index", "absence_chart")[1]) {
            if (containsMenu("index", "fix_order")[1]) {
                fragments.add(WorkFixFragment.Companion.newInstance());
            } else if (containsMenu("index", "absence_chart")[1]) {
                fragments.add(WorkLeaveDataFragment.Companion.newInstance());
            }
            menuBeans.add(new BottomNavigationBar.MenuBean("首页", R.mipmap.icon_navigation_home_select, R.mipmap.icon_navigation_home_select_no, Color.parseColor("#36cb8c"),
                    Color.parseColor("#333333")));
        }
        if (containsMenu("pj")[0]) {
            fragments.add(EvaOptionFragment.newInstance());
            menuBeans.add(new BottomNavigationBar.MenuBean("评价", R.mipmap.icon_navigation_eva_select, R.mipmap.icon_navigation_eva_select_no, Color.parseColor("#36cb8c"),
                    Color.parseColor("#333333")));
        }
        if (containsMenu("msg")[0]) {
            fragments.add(MessageFragment.newInstance());
            menuBeans.add(new BottomNavigationBar.MenuBean("消息", R.mipmap.icon_navigation_message_select, R.mipmap.icon_navigation_message_select_no, Color.parseColor("#36cb8c"),
                    Color.parseColor("#333333")));
        }
        if (containsMenu("class")[0]) {
            fragments.add(MainFragment.newInstance());
            menuBeans.add(new BottomNavigationBar.MenuBean("班级", R.mipmap.icon_navigation_class_select, R.mipmap.icon_navigation_class_select_no, Color.parseColor("#36cb8c"),
                    Color.parseColor("#333333")));
        }
        if (containsMenu("app")[0]) {
            // Teachers get no app tab or fragment. hasFun marks that a center add button goes in
            // its place.
            if (TextUtils.equals(getUserBean().getUserType(), "teacher")) {
                hasFun = true;
            } else {
                fragments.add(FunFragment.Companion.newInstance());
                menuBeans.add(new BottomNavigationBar.MenuBean("应用", R.mipmap.icon_navigation_app_select, R.mipmap.icon_navigation_app_select_no, Color.parseColor("#36cb8c"),
                        Color.parseColor("#333333")));
            }
        }
        if (containsMenu("my")[0]) {
            fragments.add(MineFragment.Companion.newInstance());
            menuBeans.add(new BottomNavigationBar.MenuBean("我的", R.mipmap.icon_navigation_mine_select, R.mipmap.icon_navigation_mine_select_no, Color.parseColor("#36cb8c"),
                    Color.parseColor("#333333")));
        }

        for (int i = 0; i < menuBeans.size(); i++) {
            // Each tab's pos is its index in the fragment list. This runs before the add button is
            // inserted, so the button has no pos and no fragment of its own.
            menuBeans.get(i).pos = i;
        }
        if (hasFun) {
            // Inserted in the middle: with 4 tabs it goes at index 2, and with 5 tabs also at
            // index 2, just before the third tab.
            menuBeans.add(menuBeans.size() / 2, new BottomNavigationBar.MenuBean(false, R.mipmap.icon_navigation_add));
        }
        return new Object[]{fragments, menuBeans};
    }

    /**
     * Returns the same three options every time, without looking at the user's menus.
     */
    public List<EvaOptionBean> getStudentEvaOptions() {
        List<EvaOptionBean> result = new ArrayList<>();
        result.add(new EvaOptionBean("customize", null, "课堂评价", R.mipmap.icon_eva_ketang, "eval_subjects", null));
        result.add(new EvaOptionBean("standard", "QQ", "小小岗位", R.mipmap.icon_eva_work, "eval_jobs", "user"));
        result.add(new EvaOptionBean("standard", "MM", "行为规范", R.mipmap.icon_eva_active, "eval_behaviors", "user"));
        return result;
    }

    /**
     * Builds options from the enabled (status "1") children of the first "pj" menu, in their
     * sorted order. Labels come from the menu names, and unknown codes are skipped. Returns null
     * when there are no menus, no "pj" menu, or "pj" has no child list. The status of "pj" itself
     * is not checked here.
     */
    public List<EvaOptionBean> getMenuEvaOptionBeans() {
        ArrayList<UserMenu> menus = getUserMenus();
        if (menus == null) return null;
        for (int i = 0; i < menus.size(); i++) {
            UserMenu menu = menus.get(i);
            String menuCode = menu.getMenuCode();
            if (TextUtils.equals(menuCode, "pj")) {
                ArrayList<UserMenu> subMenu = menu.getChildren();
                if (subMenu != null) {
                    List<EvaOptionBean> result = new ArrayList<>();
                    for (int j = 0; j < subMenu.size(); j++) {
                        UserMenu subItem = subMenu.get(j);
                        if ("1".equals(subItem.getStatus())) {
                            switch (subItem.getMenuCode()) {
                                case "eval_subjects":
                                    result.add(new EvaOptionBean("customize", null, subItem.getMenuName(), R.mipmap.icon_eva_ketang, "eval_subjects", null));
                                    break;
                                case "eval_jobs":
                                    result.add(new EvaOptionBean("standard", "QQ", subItem.getMenuName(), R.mipmap.icon_eva_work, "eval_jobs", "user"));
                                    break;
                                case "eval_behaviors":
                                    result.add(new EvaOptionBean("standard", "MM", subItem.getMenuName(), R.mipmap.icon_eva_active, "eval_behaviors", "user"));
                                    break;
                                case "eval_class":
                                    result.add(new EvaOptionBean(null, null, subItem.getMenuName(), R.mipmap.icon_eva_class, "eval_class", "class"));
                                    break;
                            }
                        }
                    }
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Returns the enabled children of the first "app" menu, in sorted order. The list is empty
     * when there are no menus, "app" is missing or not enabled, or it has no children, so every
     * path returns a non-null list.
     */
    @Nullable
    public ArrayList<UserMenu> getFunMenuList() {
        ArrayList<UserMenu> menus = getUserMenus();
        ArrayList<UserMenu> result = new ArrayList<>();
        if (menus == null)
            return result;
        for (int i = 0; i < menus.size(); i++) {
            UserMenu menu = menus.get(i);
            String menuCode = menu.getMenuCode();
            if (TextUtils.equals(menuCode, "app")) {
                if (!"1".equals(menu.getStatus())) {
                    return result;
                }
                ArrayList<UserMenu> subMenu = menu.getChildren();
                if (subMenu != null) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        UserMenu userMenu = subMenu.get(j);
                        if ("1".equals(userMenu.getStatus())) {
                            result.add(userMenu);
                        }
                    }
                    return result;
                }
                return result;
            }
        }
        return result;
    }
}
