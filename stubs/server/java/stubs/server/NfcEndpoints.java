// Stand-in for the app's backend, used for tests and the local start: the students' NFC wristbands.
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of RetrofitService about NFC wristbands: queryStudentByNFCNO (userInfo/getInfoByNfc)
 * finds the student who wears a wristband, updateStudentNfcIdNo (userInfo/nfc) binds one to a
 * student or, with an empty id, unbinds it. A student's wristband id (the tag id in hex) is kept
 * on the student (Store.User.idno, sent as UserBean.idno), seeded from the "wristbands" part of
 * data.json. Students are looked up in the caller's school (common parameter schoolCode).
 */
final class NfcEndpoints {
    private NfcEndpoints() {
    }

    /** One seeded wristband: the student's id and the tag id. */
    static final class Wristband {
        int userId;
        String idno;
    }

    static void register(Router r, final Store store) {
        List<Wristband> seeded = store.section("wristbands", new TypeToken<List<Wristband>>() {}.getType());
        if (seeded != null) {
            for (Wristband w : seeded) {
                Store.User u = store.user(w.userId);
                if (u == null || !"student".equals(u.userType)) throw new IllegalArgumentException("wristband of unknown student " + w.userId);
                u.idno = w.idno;
            }
        }

        // queryStudentByNFCNO: teacherId (-1: none), idno -> NFCStudentBean {userInfo, classBean,
        // isMaster (1: the teacher is the student's head master), isDutyTeacher}; 50001: nobody wears it
        r.post("userInfo/getInfoByNfc", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User student = wearer(store, p.text("idno"));
                    // the caller's school; the quick evaluation may ask with the common parameters of
                    // before its log-in (no school), naming the teacher by teacherId: the student's school
                    String school = p.text("schoolCode");
                    if (school == null && student != null && !student.schools.isEmpty()) school = student.schools.get(0).schoolCode;
                    Store.Membership sm = student == null || school == null ? null : Store.membership(student, school);
                    Store.SchoolClass c = sm == null ? null : EvalEndpoints.classIn(store, school, sm.classCode);
                    if (c == null) return Reply.fail(50001, "该手环未绑定学生");
                    Store.User teacher = store.user(p.getInt("teacherId", -1));
                    Store.Membership tm = teacher == null ? null : Store.membership(teacher, school);
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("userInfo", EvalEndpoints.outStudent(student, c, sm));
                    data.put("classBean", store.classBean(c));
                    data.put("isMaster", tm != null && tm.headMaster.contains(c.classCode) ? 1 : 0);
                    data.put("isDutyTeacher", tm != null && MessageEndpoints.hasMenu(store, tm, "pj/eval_behaviors/eval_b_qa") ? 1 : 0);
                    return Reply.ok(data);
                }
            }
        });

        // updateStudentNfcIdNo: userId (student), classCode, nfcNo (empty: unbind) by the class's
        // head master or a holder of app/nfc_all; code 1: the wristband is another student's
        r.post("userInfo/nfc", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode");
                    Store.SchoolClass c = EvalEndpoints.classIn(store, school, p.text("classCode"));
                    if (c == null) return Reply.fail("班级不存在");
                    Store.User caller = store.user(p.getInt("operatorId", -1));
                    Store.Membership cm = caller == null ? null : Store.membership(caller, school);
                    if (cm == null || !(cm.headMaster.contains(c.classCode) || MessageEndpoints.hasMenu(store, cm, "app/nfc_all"))) {
                        return Reply.fail("无权限绑定手环");
                    }
                    Store.User student = store.user(p.getInt("userId", -1));
                    if (student == null || !EvalEndpoints.students(store, school, c.classCode).contains(student)) return Reply.fail("该学生不在本班");
                    String nfcNo = p.text("nfcNo");
                    Store.User other = wearer(store, nfcNo);
                    if (other != null && other != student) return Reply.fail(1, "该手环已绑定学生" + other.userName);
                    student.idno = nfcNo;
                    return Reply.ok();
                }
            }
        });
    }

    /** The student whose wristband has this id (hex, either case), else null. */
    private static Store.User wearer(Store store, String idno) {
        if (idno == null) return null;
        for (Store.User u : store.data().users) {
            if (idno.equalsIgnoreCase(u.idno)) return u;
        }
        return null;
    }
}
