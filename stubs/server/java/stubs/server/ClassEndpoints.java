// Stand-in for the app's backend, used for tests and the local start: class details (class info, teachers, students).
package stubs.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of RetrofitService read by the class screens: getClassInfo (classInfo/getClassInfo),
 * getClassTeacher (classInfo/getClassTeacher), getStudentInfo (studentInfo/getStudentInfo),
 * modifyClassInfo (classInfo/updateClass), updateStudentInfo and removeStudent (studentInfo/...).
 * Classes must belong to the caller's school (common parameter schoolCode); changes need the
 * caller (operatorId) to be the class's head master.
 */
final class ClassEndpoints {
    private ClassEndpoints() {
    }

    static void register(Router r, final Store store) {
        // getClassInfo: classCode -> ClassBean
        r.post("classInfo/getClassInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = schoolClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    return Reply.ok(store.classBean(c));
                }
            }
        });

        // getClassTeacher: classCode -> [UserBean] of the head master(s) and subject teachers of the class
        r.post("classInfo/getClassTeacher", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = schoolClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    List<Object> out = new ArrayList<Object>();
                    for (Store.User u : store.data().users) {
                        Store.Membership m = Store.membership(u, c.grade.schoolCode);
                        if (m == null) continue;
                        boolean teaches = m.headMaster.contains(c.classCode);
                        for (Store.Teach t : m.teaches) teaches |= t.classCode.equals(c.classCode);
                        if (teaches) out.add(outUser(u, m));
                    }
                    return Reply.ok(out);
                }
            }
        });

        // getStudentInfo: classCode, type -> [UserBean] of the class's students by number
        r.post("studentInfo/getStudentInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = schoolClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    List<Object> out = new ArrayList<Object>();
                    for (Store.User u : students(store, c.classCode)) out.add(outUser(u, Store.membership(u, c.grade.schoolCode)));
                    return Reply.ok(out);
                }
            }
        });

        // modifyClassInfo: classCode, classSlogan, otherName, icon (absent = unchanged)
        r.post("classInfo/updateClass", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = schoolClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    if (!isHeadMaster(store, p, c)) return Reply.fail("只有班主任可以修改班级信息");
                    if (p.get("classSlogan") != null) c.classSlogan = p.get("classSlogan");
                    if (p.get("otherName") != null) c.otherName = p.get("otherName");
                    if (p.get("icon") != null) c.classIcon = p.text("icon");
                    return Reply.ok();
                }
            }
        });

        // updateStudentInfo: userId (student), classCode, studnetNum (1-99, unique in the class)
        r.post("studentInfo/updateStudentInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = schoolClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    if (!isHeadMaster(store, p, c)) return Reply.fail("只有班主任可以修改学号");
                    Store.Membership m = studentOf(store, p, c);
                    if (m == null) return Reply.fail("该学生不在本班");
                    int num = p.getInt("studnetNum", 0);
                    if (num < 1 || num > 99) return Reply.fail("学号不正确");
                    for (Store.User u : students(store, c.classCode)) {
                        Store.Membership other = Store.membership(u, c.grade.schoolCode);
                        if (other != m && other.studentNum == num) return Reply.fail("该学号已被" + u.userName + "使用");
                    }
                    m.studentNum = num;
                    return Reply.ok();
                }
            }
        });

        // removeStudent: userId (student), classCode -> the student leaves the class
        r.post("studentInfo/removeStudent", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = schoolClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    if (!isHeadMaster(store, p, c)) return Reply.fail("只有班主任可以移除学生");
                    Store.Membership m = studentOf(store, p, c);
                    if (m == null) return Reply.fail("该学生不在本班");
                    m.classCode = null;
                    m.studentNum = 0;
                    return Reply.ok();
                }
            }
        });
    }

    /** The class named by classCode, if it is in the caller's school. */
    private static Store.SchoolClass schoolClass(Store store, Params p) {
        Store.SchoolClass c = store.schoolClass(p.text("classCode"));
        return c != null && c.grade.schoolCode.equals(p.text("schoolCode")) ? c : null;
    }

    private static boolean isHeadMaster(Store store, Params p, Store.SchoolClass c) {
        Store.User u = store.user(p.getInt("operatorId", -1));
        Store.Membership m = u == null ? null : Store.membership(u, c.grade.schoolCode);
        return m != null && m.headMaster.contains(c.classCode);
    }

    /** The membership of student userId in class c, else null. */
    private static Store.Membership studentOf(Store store, Params p, Store.SchoolClass c) {
        Store.User u = store.user(p.getInt("userId", -1));
        Store.Membership m = u == null || !"student".equals(u.userType) ? null : Store.membership(u, c.grade.schoolCode);
        return m != null && c.classCode.equals(m.classCode) ? m : null;
    }

    /** Students of the class, by their number in it. */
    private static List<Store.User> students(Store store, String classCode) {
        final Map<Store.User, Integer> nums = new LinkedHashMap<Store.User, Integer>();
        for (Store.User u : store.data().users) {
            if (!"student".equals(u.userType)) continue;
            for (Store.Membership m : u.schools) {
                if (classCode.equals(m.classCode)) nums.put(u, m.studentNum);
            }
        }
        List<Store.User> list = new ArrayList<Store.User>(nums.keySet());
        Collections.sort(list, new Comparator<Store.User>() {
            public int compare(Store.User a, Store.User b) {
                return nums.get(a) - nums.get(b);
            }
        });
        return list;
    }

    /** UserBean of a teacher or student in one school. The password is never sent. */
    private static Map<String, Object> outUser(Store.User u, Store.Membership m) {
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        out.put("id", u.id);
        out.put("userCode", u.userCode);
        out.put("userName", u.userName);
        out.put("userSex", u.userSex);
        out.put("userType", u.userType);
        out.put("userLogo", u.userLogo);
        out.put("mobile", u.mobile);
        out.put("teacherNum", u.teacherNum);
        if (m.classCode != null) {
            out.put("classCode", m.classCode);
            out.put("studentNum", m.studentNum);
        }
        return out;
    }
}
