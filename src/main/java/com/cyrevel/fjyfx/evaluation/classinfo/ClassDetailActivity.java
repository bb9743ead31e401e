/*
 * Shows one class's details: it reads a ClassBean from the launch intent, asks ClassListModel for
 * the teacher list, student list and class info, and fills the header, two five-column people
 * grids and a tool grid from the IClassListModel callbacks. The refresh spinner starts on, and
 * only the class-info success or error callback turns it off, so a teacher or student failure
 * alone leaves it spinning. Lists longer than five are shown as four people plus one blank-logo
 * extra bean. Pull-to-refresh and an OK result from the class editor both reload through the same
 * model. The head-master flag from the launch bean decides whether the edit icon shows and which
 * tools the grid offers.
 */
package com.cyrevel.fjyfx.evaluation.classinfo;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.base.BaseNfcActivity;
import com.cyrevel.fjyfx.evaluation.classinfo.adapter.ClassPeopleAdapter;
import com.cyrevel.fjyfx.evaluation.classinfo.adapter.UtilAdapter;
import com.cyrevel.fjyfx.evaluation.classinfo.model.ClassListModel;
import com.cyrevel.fjyfx.evaluation.classinfo.model.IClassListModel;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EditEvaOptionActivity;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog;
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.vacation.VacationAcceptHistoryActivity;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @des 班级详情
 */
public class ClassDetailActivity extends BaseActivity implements IClassListModel, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.class_photo)
    ImageView classPhoto;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.modify_img)
    ImageView modifyImg;
    @BindView(R.id.class_name)
    TextView className;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.class_sign)
    TextView classSign;
    @BindView(R.id.choice_teacher)
    ChoiceLayout choiceTeacher;
    @BindView(R.id.rcv_teacher)
    RecyclerView rcvTeacher;
    @BindView(R.id.choice_student)
    ChoiceLayout choiceStudent;
    @BindView(R.id.rcv_student)
    RecyclerView rcvStudent;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.class_util)
    RecyclerView classUtil;
    @BindView(R.id.re_content)
    RelativeLayout reContent;
    private UtilAdapter utilAdapter;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private ClassPeopleAdapter teacherAdapter;
    private ClassPeopleAdapter studentAdapter;
    private String classCode;
    private String classType;

    /**
     * Lists last received from the model. They are handed to the people screen without their id-0
     * entries, and they stay null until the matching callback arrives, which the click handler
     * checks.
     */
    private List<UserBean> teacherUserBeans;
    private List<UserBean> studentUserBeans;
    /**
     * Set only by getClassInfo, so it is null until class info first loads. While it is null, the
     * edit click refuses to open the editor.
     */
    private ClassBean classBean;
    private ClassListModel classListModel;
    /**
     * Copied from the launch bean. Value 1 (the branch commented as head master) shows the edit
     * icon and selects that tool set; any other value takes the other branch.
     */
    private int isHeadMaster;
    private String disciplineCode;
    private String disciplineName;


    /**
     * ButterKnife.bind must run before initView touches the bound views. getExtra must fill
     * classCode and isHeadMaster before initView reads the flag and initData sends requests with
     * the code.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolBarUtils.trans(this, false);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);
        getExtra();
        initView();
        initData();
    }


    /**
     * The launch intent must carry a ClassBean under "class_bean". Only these values are kept; the
     * classBean field is left for getClassInfo to set.
     */
    private void getExtra() {
        ClassBean classBean = (ClassBean) getIntent().getSerializableExtra("class_bean");
        classType = classBean.getClassType();
        classCode = classBean.getClassCode();
        this.isHeadMaster = classBean.getIsHeadMaster();
        disciplineCode = classBean.getDisciplineCode();
        disciplineName = classBean.getDisciplineName();
    }

    private void initView() {
        // On API levels above 19 the refresh layout gets a top margin equal to the status bar
        // height, which keeps it below the status bar.
        if (Build.VERSION.SDK_INT > 19) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) swipeRefreshLayout.getLayoutParams();
            int top = ToolBarUtils.getStatusBarHeight(this);
            params.topMargin = top;
        }

        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(DataTransUtils.getSchemeColors());
        // The spinner starts visible, and only getClassInfo or getClassInfoError turns it off.
        swipeRefreshLayout.setRefreshing(true);

        teacherAdapter = new ClassPeopleAdapter(this);
        studentAdapter = new ClassPeopleAdapter(this);
        utilAdapter = new UtilAdapter(this);

        // Five columns match the trimming in the list callbacks, so each people grid shows at most
        // one row of five cells.
        rcvTeacher.setLayoutManager(new GridLayoutManager(this, 5));
        rcvStudent.setLayoutManager(new GridLayoutManager(this, 5));
        classUtil.setLayoutManager(new GridLayoutManager(this, 5));

        rcvTeacher.setAdapter(teacherAdapter);
        rcvStudent.setAdapter(studentAdapter);

        if (isHeadMaster == 1) {
            modifyImg.setVisibility(View.VISIBLE);
        } else {
            modifyImg.setVisibility(View.GONE);
        }
    }

    /**
     * The model reports back through this activity's IClassListModel methods and is also given the
     * lifecycle. The first student request passes null as the discipline code, unlike the reload
     * after editing.
     */
    private void initData() {
        classListModel = new ClassListModel(this, getLifecycle());
        classListModel.getTeacherList(classCode);
        classListModel.getStudentList(classCode, null, TextUtils.equals(classType, "ordinary"));
        classListModel.getClassInfo(classCode);
    }


    /**
     * The teacher and student entries open the people screen only after their list has arrived and
     * is non-empty. The edit icon needs class info to be loaded and uses request code 1001, which
     * onActivityResult listens for.
     */
    @OnClick({R.id.iv_back, R.id.choice_teacher, R.id.choice_student, R.id.view_teacher, R.id.view_student, R.id.modify_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //返回
            case R.id.iv_back:
                finish();
                break;
            case R.id.choice_teacher:
            case R.id.view_teacher:
                if (teacherUserBeans == null || teacherUserBeans.size() == 0) {
                    ToastUtils.show("未获取到教师信息,请稍候再试!");
                    return;
                }
                ShowPeopleActivity.openActivity(this, classBean, getAllPeople(teacherUserBeans), "teacher");
                break;
            case R.id.choice_student:
            case R.id.view_student:
                if (studentUserBeans == null || studentUserBeans.size() == 0) {
                    ToastUtils.show("未获取到学生信息,请稍候再试!");
                    return;
                }
                ShowPeopleActivity.openActivity(this, classBean, getAllPeople(studentUserBeans), "student");
                break;
            case R.id.modify_img:
                if (classBean == null) {
                    ToastUtils.show("未获取到班级信息,请稍候再试!");
                    break;
                }
                Intent intent = new Intent(this, UpdateClassInfoActivity.class);
                intent.putExtra("ClassBean", classBean);
                startActivityForResult(intent, 1001);
                break;
        }
    }

    /**
     * Copies the list, dropping every entry whose id is 0, which the inline comment calls
     * placeholder beans. For example, entries with ids 7, 0 and 9 give a list of 7 and 9.
     */
    private ArrayList<UserBean> getAllPeople(List<UserBean> userBeans) {
        ArrayList<UserBean> userBeans1 = new ArrayList<>();
        for (int i = 0; i < userBeans.size(); i++) {
            UserBean userBean = userBeans.get(i);
            //跳过占位bean
            if (userBean.getId() != 0) {
                userBeans1.add(userBeans.get(i));
            }
        }
        return userBeans1;
    }

    /**
     * Only RESULT_OK for request 1001 (the class editor) triggers a reload. Class info and the
     * student list are fetched again, and this time the student request passes the discipline
     * code; the teacher list is not refetched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1001:
                        classListModel.getClassInfo(classCode);
                        classListModel.getStudentList(classCode, disciplineCode, TextUtils.equals(classType, "ordinary"));
                        break;
                }
                break;
        }
    }

    /**
     * The title uses the full count before trimming. With more than five teachers, the adapter
     * gets the first four plus a new UserBean whose logo URL is a single space; for example, 12
     * teachers give the title "老师(12)" and five cells. Lists of five or fewer, and null, go to the
     * adapter as they are.
     */
    @Override
    public void getTeacherList(List<UserBean> userBeans) {
        if (userBeans != null) {
            choiceTeacher.setTitle("老师(" + userBeans.size() + ")");
        }
        this.teacherUserBeans = userBeans;
        if (userBeans != null && userBeans.size() > 5) {
            userBeans = userBeans.subList(0, 4);
            UserBean userBean = new UserBean();
            userBean.setLogoUrl(" ");
            userBeans.add(userBean);
        }
        teacherAdapter.setNewData(userBeans);
    }

    @Override
    public void getStudentList(List<UserBean> userBeans) {
        this.studentUserBeans = userBeans;
        if (userBeans != null) {
            choiceStudent.setTitle("学生(" + userBeans.size() + ")");

            // Keeps the stored class list in step. Every stored class with this classCode whose
            // studentNum differs from the received size gets the new size; for example, a stored
            // 30 with 32 received becomes 32.
            ArrayList<ClassBean> classList = ShareUtils.getUserModuleNew().getClasses();
            if (classList != null) {
                boolean needSave = false;
                for (int i = 0; i < classList.size(); i++) {
                    ClassBean classBean = classList.get(i);
                    if (TextUtils.equals(classBean.getClassCode(), classCode)) {
                        if (userBeans.size() != classBean.getStudentNum()) {
                            classBean.setStudentNum(userBeans.size());
                            needSave = true;
                        }
                    }
                }
                // The save and the broadcast happen only when a count changed, once per callback
                // however many entries matched.
                if (needSave) {
                    ShareUtils.saveUserModuleNew(ShareUtils.getUserModuleNew());
                    sendBroadcast(new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO"));
                }
            }
        }
        // Uses the same display trimming as the teacher list: more than five entries become four
        // plus a bean with a blank logo.
        if (userBeans != null) {
            if (userBeans.size() > 5) {
                userBeans = userBeans.subList(0, 4);
                UserBean userBean = new UserBean();
                userBean.setLogoUrl(" ");
                userBeans.add(userBean);
            }
        }
        studentAdapter.setNewData(userBeans);
    }

    /**
     * Pull-to-refresh repeats the initial three requests, again with a null discipline code. The
     * class-info callbacks clear the spinner afterwards.
     */
    @Override
    public void onRefresh() {
        classListModel.getTeacherList(classCode);
        classListModel.getStudentList(classCode, null, TextUtils.equals(classType, "ordinary"));
        classListModel.getClassInfo(classCode);
    }

    /**
     * Left empty, so a failed teacher or student load keeps the previous grid and title and does
     * not stop the spinner.
     */
    @Override
    public void getTeacherListError() {

    }

    @Override
    public void getStudentListError() {

    }

    /**
     * The fetched bean takes the discipline code, discipline name and head-master flag from the
     * launch values, so the bean later handed to the editor, people and tool screens carries them.
     * Tools are rebuilt on every call, because both refresh and editing request class info again.
     * An empty icon URL loads the default drawable, a failing URL falls back to it, and both are
     * cropped to a circle.
     */
    @Override
    public void getClassInfo(ClassBean classBean) {
        classBean.setDisciplineCode(disciplineCode);
        classBean.setDisciplineName(disciplineName);
        classBean.setIsHeadMaster(isHeadMaster);
        initClassTool(classBean);
        swipeRefreshLayout.setRefreshing(false);
        this.classBean = classBean;
        className.setText(classBean.getOtherName());
        if (TextUtils.isEmpty(classBean.getClassIcon())) {
            Glide.with(this).load(R.drawable.icon_class_default).bitmapTransform(new CropCircleTransformation(this)).into(classPhoto);
        } else {
            Glide.with(this).load(classBean.getClassIcon()).error(R.drawable.icon_class_default).bitmapTransform(new CropCircleTransformation(this)).into(classPhoto);

        }
        gradeName.setText(classBean.getClassName());
        classSign.setText(classBean.getClassSlogan());
    }

    /**
     * Builds the tool grid from menus in the stored user module. A non-head master gets one item,
     * from the self_eval_item_mng menu, if present. A head master gets nfc and check_break items,
     * each tagged with its menu code, but only for classes of type "ordinary". The section title
     * and its line are hidden exactly when no item is added, and nothing here shows them again.
     */
    private void initClassTool(final ClassBean classBean) {
        List<OptionMenuDialog.Companion.MenuBean> menuBeans = new ArrayList<>();
        final UserModuleNew userModule = ShareUtils.getUserModuleNew();

        UserMenu nfcUserMenu = userModule.getMenu("class", "nfc");
        UserMenu vacationManageUserMenu = userModule.getMenu("class", "check_break");

        if (this.isHeadMaster != 1) {//不是班主任
            UserMenu optionUserMenu = userModule.getMenu("class", "self_eval_item_mng");
            if (optionUserMenu != null) {
                OptionMenuDialog.Companion.MenuBean menuBean = new OptionMenuDialog.Companion.MenuBean(R.mipmap.icon_fun_edit_eva_option, optionUserMenu.getMenuName());
                menuBean.setIconUrl(optionUserMenu.getMenuIcon());
                menuBeans.add(menuBean);
            } else {
                //隐藏
                findViewById(R.id.text_2).setVisibility(View.GONE);
                findViewById(R.id.line_2).setVisibility(View.GONE);
            }
        } else {//班主任
            if ((nfcUserMenu != null || vacationManageUserMenu != null) && TextUtils.equals("ordinary", classBean.getClassType())) {
                if (nfcUserMenu != null) {
                    OptionMenuDialog.Companion.MenuBean menuBean = new OptionMenuDialog.Companion.MenuBean(R.mipmap.icon_fun_bind_nfc, nfcUserMenu.getMenuName());
                    menuBean.setIconUrl(nfcUserMenu.getMenuIcon());
                    menuBean.setTag(nfcUserMenu.getMenuCode());
                    menuBeans.add(menuBean);
                }
                if (vacationManageUserMenu != null) {
                    OptionMenuDialog.Companion.MenuBean menuBean = new OptionMenuDialog.Companion.MenuBean(R.mipmap.icon_absence_handle, vacationManageUserMenu.getMenuName());
                    menuBean.setIconUrl(vacationManageUserMenu.getMenuIcon());
                    menuBean.setTag(vacationManageUserMenu.getMenuCode());
                    menuBeans.add(menuBean);
                }
            } else {
                //隐藏
                findViewById(R.id.text_2).setVisibility(View.GONE);
                findViewById(R.id.line_2).setVisibility(View.GONE);
            }
        }
        utilAdapter.setNewData(menuBeans);
        // Head-master clicks are dispatched by tag, so item order does not matter. Other users
        // have at most one item, at position 0, which opens the evaluation-option editor for this
        // class.
        utilAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (isHeadMaster == 1) {
                    OptionMenuDialog.Companion.MenuBean menuBean = utilAdapter.getData().get(position);
                    if (TextUtils.equals(menuBean.getTag(), "nfc")) {
                        Intent intent = new Intent(ClassDetailActivity.this, BaseNfcActivity.class);
                        intent.putExtra("extra_tag", 4);
                        intent.putExtra("class_bean", classBean);
                        startActivity(intent);
                    } else if (TextUtils.equals(menuBean.getTag(), "check_break")) {//班主任假条
                        Intent classIntent = new Intent(ClassDetailActivity.this, VacationAcceptHistoryActivity.class);
                        classIntent.putExtra("extra_tag", "student");
                        classIntent.putExtra("class_code", classBean.getClassCode());
                        startActivity(classIntent);
                    }
                } else {
                    if (position == 0) {
                        EditEvaOptionActivity.Companion.openActivity(ClassDetailActivity.this, classBean);
                    }
                }
            }
        });
        classUtil.setAdapter(utilAdapter);
    }

    /**
     * Class-info failure is the only error that tells the user and stops the spinner.
     */
    @Override
    public void getClassInfoError() {
        ToastUtils.show("获取数据失败，请重试");
        swipeRefreshLayout.setRefreshing(false);
    }
}
