// Stand-in for the app's backend, used for tests and the local start: the in-memory state, seeded from data.json.
package stubs.server;

import com.google.gson.Gson;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Everything the stub knows: schools, grades/classes, users with their per-school roles and
 * menus, the latest app version. Loaded from data.json and changed in memory by the endpoints
 * (e.g. the chosen school). Methods that touch state are synchronized.
 * The out* methods build the JSON objects with the field names of the app's beans
 * (UserModuleNew, SchoolInfo, UserConfigInfo, UserBean, UserMenu, ClassBean).
 */
final class Store {

    // ---- data.json shape ----
    static final class Data {
        Version latestVersion;
        List<School> schools = new ArrayList<School>();
        List<Discipline> disciplines = new ArrayList<Discipline>();
        List<Grade> grades = new ArrayList<Grade>();
        LinkedHashMap<String, String> menuNames = new LinkedHashMap<String, String>();
        Map<String, List<String>> menuSets = new LinkedHashMap<String, List<String>>();
        List<User> users = new ArrayList<User>();
        List<Notice> notices = new ArrayList<Notice>();
        List<Reward> rewards = new ArrayList<Reward>();
        Map<String, String> repairStatus = new LinkedHashMap<String, String>();
        List<Repair> repairs = new ArrayList<Repair>();
        List<Leave> leaves = new ArrayList<Leave>();
    }

    static final class Version {
        int versionCode;
        String versionName;
        String downloadUrl;
        String content;
        boolean forceUpdate;
    }

    static final class School {
        int schoolId;
        String schoolCode;
        String schoolName;
        String schoolLogo;
    }

    static final class Discipline {
        String code;
        String name;
        String icon;
    }

    static final class Grade {
        String schoolCode;
        int grade;
        String gradeName;
        List<SchoolClass> classes = new ArrayList<SchoolClass>();
    }

    static final class SchoolClass {
        int classId;
        String classCode;
        int classNum;
        String className;
        String classType;
        String classIcon;
        String classSlogan;
        String otherName;
        transient Grade grade;
    }

    static final class User {
        int id;
        String userCode;
        String userPwd; // lower-case hex MD5; null = cannot log in
        String userName;
        String userSex;
        String userType; // teacher | worker | student
        String mobile;
        String teacherNum;
        String userLogo;
        List<Membership> schools = new ArrayList<Membership>();
        transient String idno; // wristband (NFC tag id) of a student, see NfcEndpoints
        transient int openCount;
        transient long lastOpen;
    }

    /** A user's place in one school. */
    static final class Membership {
        String schoolCode;
        String status; // "1" = the school the user works in now
        List<String> menus = new ArrayList<String>(); // names of menuSets
        List<String> headMaster = new ArrayList<String>(); // class codes (teachers)
        List<Teach> teaches = new ArrayList<Teach>(); // subject tasks (teachers)
        String classCode; // own class (students)
        int studentNum; // number in the class (students)
    }

    static final class Teach {
        String classCode;
        String disciplineCode;
    }

    /** A school or class notice (MessageBean). */
    static final class Notice {
        int id;
        String schoolCode;
        String level; // school | class
        List<String> classCodes = new ArrayList<String>();
        Integer userId; // author
        String title;
        String content;
        List<String> images;
        String createTime;
    }

    /** A custom reward (CustomizeBean) with its ranking (HonourDetailBean rows). */
    static final class Reward {
        int id;
        String schoolCode;
        String rewardCode;
        String rewardName;
        String forwardType;
        String countType; // month | week
        int countYear;
        int countMonth;
        int countWeek; // year and week, e.g. 202518
        String status;
        String evalIds;
        String createTime;
        String updateTime;
        List<RankRow> ranking = new ArrayList<RankRow>();
    }

    /** One ranked class (classCode) or student (userId). */
    static final class RankRow {
        String classCode;
        Integer userId;
        int goodScore;
        int badScore;
    }

    /** A repair order (RepairBean); status is a key of repairStatus. */
    static final class Repair {
        int id;
        String schoolCode;
        int userId; // applicant
        Integer workerId;
        String building;
        String address;
        String faultDesc;
        List<String> faultUrl;
        String status;
        String createTime;
    }

    /** A leave request; status "1" pending, "2" approved, "0" refused. */
    static final class Leave {
        int id;
        String schoolCode;
        int userId;
        String classCode;
        String type;
        String leaveDesc;
        String startTime;
        String endTime;
        String status;
        String createTime;
    }

    // ---- state ----
    private final Data data;
    private final com.google.gson.JsonObject raw;
    private final Map<Integer, User> usersById = new LinkedHashMap<Integer, User>();
    private final Map<String, User> usersByCode = new LinkedHashMap<String, User>();
    private final Map<String, School> schools = new LinkedHashMap<String, School>();
    private final Map<String, SchoolClass> classes = new LinkedHashMap<String, SchoolClass>();
    private final Map<String, Discipline> disciplines = new LinkedHashMap<String, Discipline>();

    Store(String json) {
        data = new Gson().fromJson(json, Data.class);
        raw = new Gson().fromJson(json, com.google.gson.JsonObject.class);
        if (data == null) throw new IllegalArgumentException("data.json is empty");
        for (School s : data.schools) schools.put(s.schoolCode, s);
        for (Discipline d : data.disciplines) disciplines.put(d.code, d);
        for (Grade g : data.grades) {
            for (SchoolClass c : g.classes) {
                c.grade = g;
                classes.put(c.classCode, c);
            }
        }
        for (Notice n : data.notices) n.createTime = when(n.createTime);
        for (Repair r : data.repairs) r.createTime = when(r.createTime);
        for (Leave l : data.leaves) {
            l.startTime = when(l.startTime);
            l.endTime = when(l.endTime);
            l.createTime = when(l.createTime);
        }
        for (User u : data.users) {
            usersById.put(u.id, u);
            if (u.userCode != null) usersByCode.put(u.userCode, u);
            for (Membership m : u.schools) {
                if (!schools.containsKey(m.schoolCode)) {
                    throw new IllegalArgumentException("user " + u.userCode + ": unknown school " + m.schoolCode);
                }
            }
        }
    }

    /** "D+n HH:mm:ss" / "D-n HH:mm:ss" -> the date n days from today with that time; other text unchanged. */
    static String when(String s) {
        if (s == null || !s.matches("D[+-]\\d+ .*")) return s;
        int space = s.indexOf(' ');
        return LocalDate.now().plusDays(Integer.parseInt(s.substring(1, space).replace("+", ""))) + s.substring(space);
    }

    // ---- lookups and state changes ----

    Data data() {
        return data;
    }

    /** A top-level part of data.json read into an area's own type (each area keeps its own records). */
    <T> T section(String key, java.lang.reflect.Type type) {
        return new Gson().fromJson(raw.get(key), type);
    }

    SchoolClass schoolClass(String code) {
        return code == null ? null : classes.get(code);
    }

    /** The user whose code and password hash match, else null. The hash is compared ignoring case. */
    synchronized User login(String userCode, String pwdHash) {
        User u = userCode == null ? null : usersByCode.get(userCode);
        if (u == null || u.userPwd == null || pwdHash == null) return null;
        return u.userPwd.equalsIgnoreCase(pwdHash) ? u : null;
    }

    synchronized User user(int id) {
        return usersById.get(id);
    }

    static Membership membership(User u, String schoolCode) {
        for (Membership m : u.schools) {
            if (m.schoolCode.equals(schoolCode)) return m;
        }
        return null;
    }

    /** Marks schoolCode as the user's current school (status "1", the others "0"). */
    synchronized void choose(User u, Membership chosen) {
        for (Membership m : u.schools) m.status = m == chosen ? "1" : "0";
    }

    synchronized void openApp(User u) {
        u.openCount++;
        u.lastOpen = System.currentTimeMillis();
    }

    synchronized void setLatestVersion(int code, String name) {
        if (data.latestVersion == null) data.latestVersion = new Version();
        data.latestVersion.versionCode = code;
        data.latestVersion.versionName = name;
    }

    // ---- JSON views (field names as in the app's beans) ----

    /** UserModuleNew: {userId, schoolInfos:[SchoolInfo]}. */
    synchronized Map<String, Object> outUserModule(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("userId", u.id);
        List<Object> infos = new ArrayList<Object>();
        for (Membership ms : u.schools) infos.add(outSchoolInfo(ms));
        m.put("schoolInfos", infos);
        return m;
    }

    /** SchoolInfo: {schoolId, schoolCode, schoolName, schoolLogo, status}. */
    private Map<String, Object> outSchoolInfo(Membership ms) {
        School s = schools.get(ms.schoolCode);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("schoolId", s.schoolId);
        m.put("schoolCode", s.schoolCode);
        m.put("schoolName", s.schoolName);
        m.put("schoolLogo", s.schoolLogo);
        m.put("status", "1".equals(ms.status) ? "1" : "0");
        return m;
    }

    /** UserConfigInfo for one school: {user: UserBean, userMenus: [UserMenu], tasks: [ClassBean]}. */
    synchronized Map<String, Object> outUserConfig(User u, Membership ms) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("user", outUserBean(u, ms));
        m.put("userMenus", outMenus(ms.menus));
        m.put("tasks", outTasks(u, ms));
        return m;
    }

    /** The UserBean fields that every answer about a person carries. */
    static Map<String, Object> userBean(User u) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("userCode", u.userCode);
        m.put("userName", u.userName);
        m.put("userSex", u.userSex);
        m.put("userType", u.userType);
        m.put("userLogo", u.userLogo);
        if (u.idno != null) m.put("idno", u.idno);
        return m;
    }

    /** UserBean of the logged-in user in one school. The password is never sent. */
    private Map<String, Object> outUserBean(User u, Membership ms) {
        School s = schools.get(ms.schoolCode);
        Map<String, Object> m = userBean(u);
        m.put("mobile", u.mobile);
        m.put("teacherNum", u.teacherNum);
        m.put("userStatus", "1");
        m.put("schoolId", s.schoolId);
        m.put("schoolCode", s.schoolCode);
        m.put("schoolName", s.schoolName);
        SchoolClass own = ms.classCode == null ? null : classes.get(ms.classCode);
        if (own != null) {
            m.put("classCode", own.classCode);
            m.put("className", own.className);
            m.put("classId", own.classId);
            m.put("grade", own.grade.grade);
            m.put("gradeName", own.grade.gradeName);
            m.put("classNum", own.classNum);
            m.put("studentNum", ms.studentNum);
        }
        return m;
    }

    /**
     * The menu tree of the given menu sets. Each entry of a set is a path such as
     * "app/send_msg/post_tz_class"; its parents are added too. Names come from menuNames, and
     * menuSort follows the order of menuNames (top-level sorts start at 2: the app inserts
     * "course" with sort 1 for students). Every menu has status "1" and a children list.
     */
    private List<Object> outMenus(List<String> setNames) {
        List<String> paths = new ArrayList<String>();
        for (String set : setNames) {
            List<String> entries = data.menuSets.get(set);
            if (entries == null) throw new IllegalStateException("unknown menu set " + set);
            for (String path : entries) {
                String[] parts = path.split("/");
                String prefix = "";
                for (String part : parts) {
                    prefix = prefix.isEmpty() ? part : prefix + "/" + part;
                    if (!paths.contains(prefix)) paths.add(prefix);
                }
            }
        }
        List<String> order = new ArrayList<String>(data.menuNames.keySet());
        Map<String, Map<String, Object>> nodes = new LinkedHashMap<String, Map<String, Object>>();
        List<Object> top = new ArrayList<Object>();
        for (String path : order) { // catalogue order, so parents come before children
            if (!paths.contains(path)) continue;
            Map<String, Object> node = menuNode(path, data.menuNames.get(path), order.indexOf(path) + 2);
            nodes.put(path, node);
            int slash = path.lastIndexOf('/');
            if (slash < 0) {
                top.add(node);
            } else {
                Map<String, Object> parent = nodes.get(path.substring(0, slash));
                if (parent == null) throw new IllegalStateException("menu " + path + " listed before its parent");
                childrenOf(parent).add(node);
            }
        }
        for (String path : paths) {
            if (!nodes.containsKey(path)) throw new IllegalStateException("menu " + path + " has no name in menuNames");
        }
        return top;
    }

    private static Map<String, Object> menuNode(String path, String name, int sort) {
        Map<String, Object> node = new LinkedHashMap<String, Object>();
        node.put("menuCode", path.substring(path.lastIndexOf('/') + 1));
        node.put("menuName", name);
        node.put("menuSort", sort);
        node.put("status", "1");
        node.put("children", new ArrayList<Object>());
        return node;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> childrenOf(Map<String, Object> node) {
        return (List<Object>) node.get("children");
    }

    /**
     * ClassBean list ("tasks"). Teacher: one entry per head-master class (isHeadMaster 1, no
     * subject) and one per subject task (isHeadMaster 0). Student: one entry per subject taught in
     * the own class (the courses, isHeadMaster 0). Others: empty.
     */
    private List<Object> outTasks(User u, Membership ms) {
        List<Object> tasks = new ArrayList<Object>();
        if ("student".equals(u.userType)) {
            if (ms.classCode == null) return tasks;
            for (User t : usersById.values()) {
                Membership tm = membership(t, ms.schoolCode);
                if (tm == null) continue;
                for (Teach teach : tm.teaches) {
                    if (teach.classCode.equals(ms.classCode)) {
                        tasks.add(outClass(classes.get(teach.classCode), 0, teach.disciplineCode, t));
                    }
                }
            }
            return tasks;
        }
        for (String code : ms.headMaster) tasks.add(outClass(requireClass(code), 1, null, u));
        for (Teach teach : ms.teaches) tasks.add(outClass(requireClass(teach.classCode), 0, teach.disciplineCode, u));
        return tasks;
    }

    private SchoolClass requireClass(String code) {
        SchoolClass c = classes.get(code);
        if (c == null) throw new IllegalStateException("unknown class " + code);
        return c;
    }

    /** The ClassBean fields of class c that do not depend on who asks. */
    Map<String, Object> classBean(SchoolClass c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", c.classId);
        m.put("classId", c.classId);
        m.put("classCode", c.classCode);
        m.put("className", c.className);
        m.put("classNum", c.classNum);
        m.put("grade", c.grade.grade);
        m.put("gradeName", c.grade.gradeName);
        m.put("classType", c.classType);
        m.put("classIcon", c.classIcon);
        m.put("classSlogan", c.classSlogan);
        m.put("otherName", c.otherName);
        m.put("studentNum", studentCount(c.classCode));
        m.put("schoolCode", c.grade.schoolCode);
        return m;
    }

    /** ClassBean of class c as seen by teacher (head master or subject teacher). */
    private Map<String, Object> outClass(SchoolClass c, int isHeadMaster, String disciplineCode, User teacher) {
        School s = schools.get(c.grade.schoolCode);
        Map<String, Object> m = classBean(c);
        m.put("schoolId", s.schoolId);
        m.put("schoolName", s.schoolName);
        m.put("isHeadMaster", isHeadMaster);
        if (disciplineCode != null) {
            Discipline d = disciplines.get(disciplineCode);
            m.put("disciplineCode", disciplineCode);
            m.put("disciplineName", d == null ? disciplineCode : d.name);
            if (d != null) m.put("logoUrl", d.icon);
        }
        m.put("teacherId", teacher.id);
        m.put("teacherName", teacher.userName);
        return m;
    }

    private int studentCount(String classCode) {
        int n = 0;
        for (User u : usersById.values()) {
            if (!"student".equals(u.userType)) continue;
            for (Membership m : u.schools) {
                if (classCode.equals(m.classCode)) n++;
            }
        }
        return n;
    }

    /** UpdateBean (library class, fields not in the app code): the latest version. */
    synchronized Map<String, Object> outLatestVersion(String appType) {
        Version v = data.latestVersion;
        if (v == null) return null;
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("appType", appType == null ? "android" : appType);
        m.put("versionCode", v.versionCode);
        m.put("versionName", v.versionName);
        m.put("downloadUrl", v.downloadUrl);
        m.put("url", v.downloadUrl);
        m.put("content", v.content);
        m.put("description", v.content);
        m.put("forceUpdate", v.forceUpdate);
        return m;
    }
}
