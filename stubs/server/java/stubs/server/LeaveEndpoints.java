// Stand-in for the app's backend, used for tests and the local start: leave records.
package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of RetrofitService about leave: staffIndex (today's leave statistics on the home tab). */
final class LeaveEndpoints {
    private LeaveEndpoints() {
    }

    static void register(Router r, final Store store) {
        // staffIndex: (strNull) -> LeaveDataBean {leaveNum, infos: [GradeBean {grade, gradeName, infos: [UserBean]}]}:
        // who in the caller's school is on approved leave today, students by grade, then staff
        r.post("userInfo/staffIndex", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User caller = store.user(p.getInt("operatorId", -1));
                    if (caller == null) return Reply.fail("用户不存在");
                    String school = p.text("schoolCode");
                    if (Store.membership(caller, school) == null) return Reply.fail("您不属于该学校");
                    String today = LocalDate.now().toString();
                    Map<Store.Grade, List<Object>> byGrade = new LinkedHashMap<Store.Grade, List<Object>>();
                    for (Store.Grade g : store.data().grades) {
                        if (g.schoolCode.equals(school)) byGrade.put(g, new ArrayList<Object>());
                    }
                    List<Object> staff = new ArrayList<Object>();
                    List<Integer> counted = new ArrayList<Integer>();
                    for (Store.Leave l : store.data().leaves) {
                        if (!l.schoolCode.equals(school) || !"2".equals(l.status) || counted.contains(l.userId)
                                || l.startTime.compareTo(today + " 23:59:59") > 0 || l.endTime.compareTo(today + " 00:00:00") < 0) continue;
                        counted.add(l.userId);
                        Store.User u = store.user(l.userId);
                        Store.SchoolClass c = store.schoolClass(l.classCode);
                        if (c != null && byGrade.containsKey(c.grade)) {
                            byGrade.get(c.grade).add(outLeaveUser(u, c, Store.membership(u, school)));
                        } else {
                            staff.add(outLeaveUser(u, null, null));
                        }
                    }
                    List<Object> infos = new ArrayList<Object>();
                    for (Map.Entry<Store.Grade, List<Object>> e : byGrade.entrySet()) {
                        Store.Grade g = e.getKey();
                        infos.add(outGrade(g.grade, g.gradeName, e.getValue()));
                    }
                    if (!staff.isEmpty()) infos.add(outGrade(0, "教职工", staff));
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("leaveNum", counted.size());
                    data.put("infos", infos);
                    return Reply.ok(data);
                }
            }
        });
    }

    private static Map<String, Object> outGrade(int grade, String gradeName, List<Object> users) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("grade", grade);
        m.put("gradeName", gradeName);
        m.put("infos", users);
        return m;
    }

    /** UserBean of someone on leave; c is the student's class, null for staff. */
    private static Map<String, Object> outLeaveUser(Store.User u, Store.SchoolClass c, Store.Membership ms) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", u.id);
        m.put("userCode", u.userCode);
        m.put("userName", u.userName);
        m.put("userSex", u.userSex);
        m.put("userType", u.userType);
        m.put("userLogo", u.userLogo);
        if (c != null) {
            m.put("classCode", c.classCode);
            m.put("className", c.className);
            m.put("grade", c.grade.grade);
            m.put("gradeName", c.grade.gradeName);
            m.put("classNum", c.classNum);
            if (ms != null) m.put("studentNum", ms.studentNum);
        }
        return m;
    }
}
