// Stand-in for the app's backend, used for tests and the local start: leave records.
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of RetrofitService about leave: staffIndex (today's leave statistics on the home tab),
 * getAllType, vacationApply, agree/refuseVacationApply, deleteVacation, getVacationList.
 */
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

        final List<LeaveType> types = store.section("leaveTypes", new TypeToken<List<LeaveType>>() {}.getType());
        final Map<String, String> statusNames = store.section("leaveStatus", new TypeToken<Map<String, String>>() {}.getType());

        // getAllType: userType -> VacationTypeBean list {name, code} offered to that user type
        r.post("leaveInfo/getAllType", new Router.Endpoint() {
            public Reply handle(Params p) {
                List<Object> out = new ArrayList<Object>();
                for (LeaveType t : types) {
                    if (p.text("userType") == null || t.userTypes.contains(p.text("userType"))) out.add(outType(t));
                }
                return Reply.ok(out);
            }
        });

        // vacationApply: startTime, endTime, leaveDesc, type, classCode (students' own class, else ""), userId
        r.post("leaveInfo/apply", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    Store.Membership ms = Store.membership(u, p.text("schoolCode"));
                    if (ms == null) return Reply.fail("您不属于该学校");
                    LeaveType type = type(types, p.text("type"));
                    if (type == null || !type.userTypes.contains(u.userType)) return Reply.fail("请假类型不存在");
                    String start = p.text("startTime"), end = p.text("endTime"), desc = p.text("leaveDesc");
                    if (start == null || end == null || start.compareTo(end) >= 0) return Reply.fail("结束时间要大于开始时间");
                    if (desc == null) return Reply.fail("请填写请假理由");
                    String classCode = p.text("classCode");
                    if ("student".equals(u.userType) ? ms.classCode == null || !ms.classCode.equals(classCode) : classCode != null) {
                        return Reply.fail("班级信息不正确");
                    }
                    Store.Leave l = new Store.Leave();
                    for (Store.Leave o : store.data().leaves) l.id = Math.max(l.id, o.id);
                    l.id++;
                    l.schoolCode = ms.schoolCode;
                    l.userId = u.id;
                    l.classCode = classCode == null ? "" : classCode;
                    l.type = type.code;
                    l.leaveDesc = desc;
                    l.startTime = start;
                    l.endTime = end;
                    l.status = "1";
                    l.createTime = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
                    store.data().leaves.add(l);
                    return Reply.ok();
                }
            }
        });

        // agreeVacationApply / refuseVacationApply: id, userId (the approver)
        r.post("leaveInfo/agree", decide(store, "2"));
        r.post("leaveInfo/refuse", decide(store, "0"));

        // deleteVacation (DELETE, query): id, userId (the applicant); only pending requests
        r.delete("leaveInfo/delLeaveInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.Leave l = leave(store, p.getInt("id", -1));
                    if (l == null || l.userId != p.getInt("userId", -1) || l.userId != p.getInt("operatorId", l.userId)) {
                        return Reply.fail("请假记录不存在");
                    }
                    if (!"1".equals(l.status)) return Reply.fail("该请假已审批，不能删除");
                    store.data().leaves.remove(l);
                    return Reply.ok();
                }
            }
        });

        // getVacationList: pageNo, pageSize, status (comma list), selectMine ("1" own requests, else those the
        // caller may approve), type, userType (comma list of applicants' types), classCode, userId -> page of
        // VacationBean of the caller's school, newest first
        r.post("leaveInfo/getList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    Store.Membership ms = Store.membership(u, p.text("schoolCode"));
                    if (ms == null) return Reply.fail("您不属于该学校");
                    boolean mine = "1".equals(p.text("selectMine"));
                    List<String> statuses = list(p.text("status")), userTypes = list(p.text("userType"));
                    List<Store.Leave> found = new ArrayList<Store.Leave>();
                    for (Store.Leave l : store.data().leaves) {
                        if (!l.schoolCode.equals(ms.schoolCode)) continue;
                        if (mine ? l.userId != u.id : !mayDecide(store, ms, l)) continue;
                        Store.User a = store.user(l.userId);
                        if (statuses != null && !statuses.contains(l.status)) continue;
                        if (userTypes != null && !userTypes.contains(a.userType)) continue;
                        if (p.text("type") != null && !p.text("type").equals(l.type)) continue;
                        if (p.text("classCode") != null && !p.text("classCode").equals(l.classCode)) continue;
                        found.add(l);
                    }
                    Collections.sort(found, new Comparator<Store.Leave>() {
                        public int compare(Store.Leave a, Store.Leave b) {
                            int c = b.createTime.compareTo(a.createTime);
                            return c != 0 ? c : b.id - a.id;
                        }
                    });
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Leave l : found) out.add(outVacation(store, types, statusNames, l));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });
    }

    /** A leave type of data.json "leaveTypes" (VacationTypeBean) and the user types it is offered to. */
    static final class LeaveType {
        String code;
        String name;
        List<String> userTypes = new ArrayList<String>();
    }

    private static Router.Endpoint decide(final Store store, final String status) {
        return new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    Store.Leave l = leave(store, p.getInt("id", -1));
                    if (u == null || l == null) return Reply.fail("请假记录不存在");
                    Store.Membership ms = Store.membership(u, l.schoolCode);
                    if (ms == null || !mayDecide(store, ms, l)) return Reply.fail("您没有审批权限");
                    if (!"1".equals(l.status)) return Reply.fail("该请假已审批");
                    l.status = status;
                    return Reply.ok();
                }
            }
        };
    }

    /** Students' leave goes to their head master, staff leave to holders of app/absence_handle. */
    private static boolean mayDecide(Store store, Store.Membership ms, Store.Leave l) {
        if (l.classCode != null && !l.classCode.isEmpty()) return ms.headMaster.contains(l.classCode);
        for (String set : ms.menus) {
            if (store.data().menuSets.get(set).contains("app/absence_handle")) return true;
        }
        return false;
    }

    private static Store.Leave leave(Store store, int id) {
        for (Store.Leave l : store.data().leaves) {
            if (l.id == id) return l;
        }
        return null;
    }

    private static LeaveType type(List<LeaveType> types, String code) {
        for (LeaveType t : types) {
            if (t.code.equals(code)) return t;
        }
        return null;
    }

    private static List<String> list(String commaText) {
        return commaText == null ? null : Arrays.asList(commaText.split(","));
    }

    private static Map<String, Object> outType(LeaveType t) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("name", t.name);
        m.put("code", t.code);
        return m;
    }

    /** VacationBean. */
    private static Map<String, Object> outVacation(Store store, List<LeaveType> types, Map<String, String> statusNames, Store.Leave l) {
        LeaveType t = type(types, l.type);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", l.id);
        m.put("userId", l.userId);
        m.put("userName", store.user(l.userId).userName);
        m.put("typeName", t == null ? l.type : t.name);
        m.put("status", l.status);
        m.put("statusName", statusNames.get(l.status));
        m.put("leaveDesc", l.leaveDesc);
        m.put("startTime", l.startTime);
        m.put("endTime", l.endTime);
        m.put("createTime", l.createTime);
        return m;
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
        Map<String, Object> m = Store.userBean(u);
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
