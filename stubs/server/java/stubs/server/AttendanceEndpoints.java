// Stand-in for the app's backend, used for tests and the local start: attendance taken in class and its reports.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of RetrofitService about attendance (teacherTaskSign/...): saveOrUpdateSign saves a new
 * attendance of a class in one subject or changes one, getSignList lists a teacher's attendances with
 * their counts for a period, getSignReportDetail answers one attendance's students with their status.
 * Seeded from the "attendance" part of data.json.
 */
final class AttendanceEndpoints {
    private AttendanceEndpoints() {
    }

    static final List<String> STATUSES = Arrays.asList("attendance", "late", "absence", "leave");

    /** The "attendance" part of data.json. */
    static final class Data {
        List<Sign> signs = new ArrayList<Sign>();
    }

    /** One attendance: a teacher's record of a class in one subject. */
    static final class Sign {
        int id;
        String schoolCode;
        int teacherId;
        String name;
        String classCode;
        String disciplineCode;
        String createTime;
        List<Entry> list = new ArrayList<Entry>();
    }

    /** A student's status: attendance, late, absence or leave. */
    static final class Entry {
        int userId;
        String signStatus;
    }

    static void register(Router r, final Store store) {
        final Data d = store.section("attendance", Data.class);
        int maxId = 0;
        for (Sign s : d.signs) {
            s.createTime = Store.when(s.createTime);
            maxId = Math.max(maxId, s.id);
        }
        final int[] nextId = {maxId + 1};

        // saveOrUpdateSign: userId, userName, id ("" = new), name, list (JSON [{userId, signStatus,
        // userName}]), classCode, className, disciplineCode, disciplineName -> saves the attendance
        r.post("teacherTaskSign/saveOrUpdate", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode"), discipline = p.text("disciplineCode");
                    Store.User teacher = store.user(p.getInt("userId", -1));
                    if (teacher == null || !"teacher".equals(teacher.userType) || Store.membership(teacher, school) == null) {
                        return Reply.fail("无考勤权限");
                    }
                    Store.SchoolClass c = EvalEndpoints.classIn(store, school, p.text("classCode"));
                    if (c == null) return Reply.fail("班级不存在");
                    if (discipline == null) return Reply.fail("请选择科目");
                    if (p.text("name") == null) return Reply.fail("请填写考勤名称");
                    List<Entry> list;
                    try {
                        list = new Gson().fromJson(p.text("list"), new TypeToken<List<Entry>>() {
                        }.getType());
                    } catch (JsonParseException e) {
                        return Reply.fail("考勤信息格式错误");
                    }
                    if (list == null || list.isEmpty()) return Reply.fail("该班级还未添加学生");
                    List<Store.User> inClass = EvalEndpoints.students(store, school, c.classCode);
                    List<Integer> seen = new ArrayList<Integer>();
                    for (Entry e : list) {
                        if (!inClass.contains(store.user(e.userId)) || seen.contains(e.userId)) return Reply.fail("请选择本班学生");
                        if (!STATUSES.contains(e.signStatus)) return Reply.fail("请设置每位学生的考勤状态");
                        seen.add(e.userId);
                    }
                    Sign s;
                    if (p.text("id") == null) {
                        s = new Sign();
                        s.id = nextId[0]++;
                        s.schoolCode = school;
                        s.teacherId = teacher.id;
                        s.classCode = c.classCode;
                        s.disciplineCode = discipline;
                        s.createTime = LocalDateTime.now().format(EvalEndpoints.TIME);
                        d.signs.add(s);
                    } else {
                        s = find(d, p.getInt("id", -1), school);
                        if (s == null || s.teacherId != teacher.id || !s.classCode.equals(c.classCode)) return Reply.fail("考勤记录不存在");
                    }
                    s.name = p.text("name");
                    s.list = list;
                    return Reply.ok();
                }
            }
        });

        // getSignList: userId (the teacher), classCode, disciplineCode, year, term, month, week,
        // pageNo, pageSize -> EvaSignReportBean of that teacher's attendances in the period, newest first
        r.post("teacherTaskSign/getList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String classCode = p.text("classCode"), discipline = p.text("disciplineCode");
                    List<Sign> found = new ArrayList<Sign>();
                    for (Sign s : d.signs) {
                        if (s.schoolCode.equals(p.text("schoolCode")) && s.teacherId == p.getInt("userId", -1)
                                && (classCode == null || classCode.equals(s.classCode)) && (discipline == null || discipline.equals(s.disciplineCode))
                                && EvalRecordEndpoints.inPeriod(s.createTime, p)) found.add(s);
                    }
                    Collections.sort(found, new Comparator<Sign>() {
                        public int compare(Sign a, Sign b) {
                            int c = b.createTime.compareTo(a.createTime);
                            return c != 0 ? c : b.id - a.id;
                        }
                    });
                    List<Object> out = new ArrayList<Object>();
                    for (Sign s : found) out.add(outReport(store, s));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getSignReportDetail: id -> [UserBean with signStatus] of the attendance's students
        r.post("teacherTaskSign/getInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User caller = store.user(p.getInt("operatorId", -1));
                    Sign s = find(d, p.getInt("id", -1), p.text("schoolCode"));
                    if (s == null || caller == null || Store.membership(caller, s.schoolCode) == null) return Reply.fail("考勤记录不存在");
                    List<Object> out = new ArrayList<Object>();
                    for (Entry e : s.list) {
                        Map<String, Object> m = Store.userBean(store.user(e.userId));
                        m.put("signStatus", e.signStatus);
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });
    }

    private static Sign find(Data d, int id, String school) {
        for (Sign s : d.signs) {
            if (s.id == id && s.schoolCode.equals(school)) return s;
        }
        return null;
    }

    /** EvaSignReportBean: the counts of each status, and the rate of those present (late counts as present). */
    private static Map<String, Object> outReport(Store store, Sign s) {
        int[] counts = new int[STATUSES.size()];
        for (Entry e : s.list) counts[STATUSES.indexOf(e.signStatus)]++;
        LocalDateTime t = LocalDateTime.parse(s.createTime, EvalEndpoints.TIME);
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", s.id);
        m.put("signName", s.name);
        m.put("signDate", s.createTime.substring(0, 16));
        m.put("signYear", t.getYear());
        m.put("signMonth", t.getMonthValue());
        m.put("signWeek", cal.get(Calendar.WEEK_OF_YEAR));
        m.put("classCode", s.classCode);
        m.put("disciplineCode", s.disciplineCode);
        for (Store.Discipline dis : store.data().disciplines) {
            if (dis.code.equals(s.disciplineCode)) m.put("disciplineName", dis.name);
        }
        m.put("teacherUserId", s.teacherId);
        m.put("teacherUserName", EvalEndpoints.name(store, s.teacherId));
        m.put("attendanceNum", counts[0]);
        m.put("lateNum", counts[1]);
        m.put("absenceNum", counts[2]);
        m.put("leaveNum", counts[3]);
        m.put("rate", (counts[0] + counts[1]) / (double) s.list.size());
        return m;
    }
}
