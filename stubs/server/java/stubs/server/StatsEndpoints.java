// Stand-in for the app's backend, used for tests and the local start: statistics worked out from the evaluations.
package stubs.server;

import static stubs.server.EvalEndpoints.add;
import static stubs.server.EvalEndpoints.matches;
import static stubs.server.EvalEndpoints.totals;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import stubs.server.EvalEndpoints.Data;
import stubs.server.EvalEndpoints.Record;

/**
 * Endpoints of RetrofitService behind the statistics screens: a class's honour roll (its class
 * evaluations by item), its students' classroom and honour totals, one student's totals by subject
 * and by honour, the teachers' activity and the students' attention. Every figure is counted from
 * the evaluations EvalEndpoints keeps, for the class, student and period asked: startTime and
 * endTime ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm:ss", both ends included), or year with season,
 * month or week. Remind scores are sent positive, as elsewhere. The honours (code and name, in
 * the app's order) are the "statistics" part of data.json.
 */
final class StatsEndpoints {
    private StatsEndpoints() {
    }

    /** The "statistics" part of data.json. */
    static final class Stats {
        List<Honor> honors = new ArrayList<Honor>();
    }

    static final class Honor {
        String code;
        String name;
    }

    static void register(Router r, final Store store, final Data d) {
        final Stats stats = store.section("statistics", Stats.class);

        // getGreenSunClass: classCode, startTime, endTime -> DataSunClassBean {goodScore, badScore,
        // infos: [{evalId, title, icon, goodScore, badScore, totalScore}]} of the class's evaluations
        r.post("evaluationClassInfo/getGreenSun", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = staffClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    int[] all = {0, 0};
                    Map<Integer, int[]> byItem = new LinkedHashMap<Integer, int[]>();
                    Map<Integer, Record> first = new LinkedHashMap<Integer, Record>();
                    for (EvalEndpoints.Item item : d.items) byItem.put(item.id, new int[]{0, 0});
                    for (Record rec : d.classRecords) {
                        if (!rec.classCode.equals(c.classCode) || !inRange(rec.createTime, p)) continue;
                        add(all, rec);
                        add(byItem.get(rec.evalId), rec);
                        if (!first.containsKey(rec.evalId)) first.put(rec.evalId, rec);
                    }
                    List<Object> infos = new ArrayList<Object>();
                    for (Map.Entry<Integer, int[]> e : byItem.entrySet()) {
                        Record rec = first.get(e.getKey());
                        if (rec == null) continue;
                        Map<String, Object> m = totals(e.getValue());
                        m.put("evalId", rec.evalId);
                        m.put("title", rec.title);
                        m.put("icon", rec.icon);
                        m.put("totalScore", e.getValue()[0] - e.getValue()[1]);
                        infos.add(m);
                    }
                    Map<String, Object> data = totals(all);
                    data.put("infos", infos);
                    return Reply.ok(data);
                }
            }
        });

        // getGreenSunInfos: evalId, classCode, startTime, endTime, page -> EvaRecordBean of the
        // class's evaluations with that item, newest first
        r.post("evaluationClassInfo/getGreenSunInfos", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = staffClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    List<Object> out = new ArrayList<Object>();
                    for (Record rec : EvalRecordEndpoints.newestFirst(d.classRecords)) {
                        if (rec.classCode.equals(c.classCode) && rec.evalId == p.getInt("evalId", -1) && inRange(rec.createTime, p)) {
                            out.add(EvalRecordEndpoints.outRecord(store, rec, c.className));
                        }
                    }
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getScoreByDisciplineAndClass: classCode, startTime, endTime -> the class's students
        // (UserBean) with goodScore/badScore of their classroom evaluations in all subjects
        r.post("evaluationUserInfo/getScoreByDisciplineAndClass", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = staffClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    List<Object> out = new ArrayList<Object>();
                    for (Store.User u : EvalEndpoints.students(store, c.grade.schoolCode, c.classCode)) {
                        int[] score = {0, 0};
                        for (Record rec : d.records) {
                            if (rec.studentId == u.id && rec.classCode.equals(c.classCode) && "customize".equals(rec.evalType)
                                    && inRange(rec.createTime, p)) add(score, rec);
                        }
                        Map<String, Object> m = EvalEndpoints.outStudent(u, c, Store.membership(u, c.grade.schoolCode));
                        m.putAll(totals(score));
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });

        // getLineGraphs: classCode, userId (student), startTime, endTime -> DataLineGraphBean
        // {resultList: [{disciplineCode, disciplineName, goodScore, badScore}], totalGood, totalBad,
        // total}: the student's classroom evaluations in that class by subject (the subjects taught
        // there, and any other with evaluations)
        r.post("evaluationUserInfo/getLineGraphs", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (!EvalRecordEndpoints.maySee(store, p)) return Reply.fail("无权查看该学生的评价");
                    Store.SchoolClass c = store.schoolClass(p.text("classCode"));
                    if (c == null || !c.grade.schoolCode.equals(p.text("schoolCode"))) return Reply.fail("班级不存在");
                    Set<String> subjects = new LinkedHashSet<String>();
                    for (Store.User t : store.data().users) {
                        Store.Membership m = Store.membership(t, c.grade.schoolCode);
                        if (m == null) continue;
                        for (Store.Teach teach : m.teaches) {
                            if (teach.classCode.equals(c.classCode)) subjects.add(teach.disciplineCode);
                        }
                    }
                    Map<String, int[]> bySubject = new LinkedHashMap<String, int[]>();
                    for (Store.Discipline dis : store.data().disciplines) bySubject.put(dis.code, new int[]{0, 0});
                    int[] all = {0, 0};
                    for (Record rec : d.records) {
                        if (rec.studentId == p.getInt("userId", -1) && rec.classCode.equals(c.classCode) && "customize".equals(rec.evalType)
                                && bySubject.containsKey(rec.disciplineCode) && inRange(rec.createTime, p)) {
                            add(bySubject.get(rec.disciplineCode), rec);
                            add(all, rec);
                            subjects.add(rec.disciplineCode);
                        }
                    }
                    List<Object> list = new ArrayList<Object>();
                    for (Store.Discipline dis : store.data().disciplines) {
                        if (!subjects.contains(dis.code)) continue;
                        Map<String, Object> m = totals(bySubject.get(dis.code));
                        m.put("disciplineCode", dis.code);
                        m.put("disciplineName", dis.name);
                        list.add(m);
                    }
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("resultList", list);
                    data.put("totalGood", all[0]);
                    data.put("totalBad", all[1]);
                    data.put("total", all[0] - all[1]);
                    return Reply.ok(data);
                }
            }
        });

        // getStudentEvalListNew: userId, disciplineCode, evalType, honorCode, startTime, endTime,
        // page -> EvaScoreDetailBeanNew of the student's evaluations, newest first
        r.post("evaluationUserInfo/getStudentEvalListNew", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (!EvalRecordEndpoints.maySee(store, p)) return Reply.fail("无权查看该学生的评价");
                    List<Object> out = new ArrayList<Object>();
                    for (Record rec : EvalRecordEndpoints.newestFirst(d.records)) {
                        if (rec.schoolCode.equals(p.text("schoolCode")) && rec.studentId == p.getInt("userId", -1) && matches(rec, p)
                                && inRange(rec.createTime, p)) out.add(EvalRecordEndpoints.outDetail(store, rec));
                    }
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getSunBaby: classCode, startTime, endTime -> the class's students (UserBean) with their
        // honour evaluations: per honour xxGoodTotalScore, xxBadTotalScore, xxTotalScore (praise less
        // remind), xxScore (the same, for the radar) and aveXxScore (the class's mean of it), and
        // goodTotalScore/badTotalScore over all honours
        r.post("evaluationUserInfo/sunBaby", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = staffClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    List<Store.User> students = EvalEndpoints.students(store, c.grade.schoolCode, c.classCode);
                    List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
                    Map<String, Integer> classNet = new LinkedHashMap<String, Integer>();
                    for (Store.User u : students) {
                        Map<String, Object> m = EvalEndpoints.outStudent(u, c, Store.membership(u, c.grade.schoolCode));
                        int[] all = {0, 0};
                        for (Honor h : stats.honors) {
                            int[] score = {0, 0};
                            for (Record rec : d.records) {
                                if (rec.studentId == u.id && rec.classCode.equals(c.classCode) && "standard".equals(rec.evalType)
                                        && h.code.equals(rec.honorCode) && inRange(rec.createTime, p)) {
                                    add(score, rec);
                                    add(all, rec);
                                }
                            }
                            String x = h.code.toLowerCase(); // MM: mmTotalScore, aveMmScore
                            m.put(x + "GoodTotalScore", score[0]);
                            m.put(x + "BadTotalScore", score[1]);
                            m.put(x + "TotalScore", score[0] - score[1]);
                            m.put(x + "Score", score[0] - score[1]);
                            Integer sum = classNet.get(h.code);
                            classNet.put(h.code, (sum == null ? 0 : sum) + score[0] - score[1]);
                        }
                        m.put("goodTotalScore", all[0]);
                        m.put("badTotalScore", all[1]);
                        out.add(m);
                    }
                    for (Map<String, Object> m : out) {
                        for (Map.Entry<String, Integer> e : classNet.entrySet()) {
                            m.put("ave" + e.getKey().charAt(0) + e.getKey().substring(1).toLowerCase() + "Score", Math.round(e.getValue() * 10f / students.size()) / 10f);
                        }
                    }
                    return Reply.ok(out);
                }
            }
        });

        // getRadarGraphs: userId (student), startTime, endTime -> DataRatioBean per honour
        // {honorCode, honorName, goodScore, badScore, totalScore} of the student's honour evaluations
        r.post("evaluationUserInfo/getRadarGraphs", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (!EvalRecordEndpoints.maySee(store, p)) return Reply.fail("无权查看该学生的评价");
                    List<Object> out = new ArrayList<Object>();
                    for (Honor h : stats.honors) {
                        int[] score = {0, 0};
                        for (Record rec : d.records) {
                            if (rec.schoolCode.equals(p.text("schoolCode")) && rec.studentId == p.getInt("userId", -1)
                                    && "standard".equals(rec.evalType) && h.code.equals(rec.honorCode) && inRange(rec.createTime, p)) {
                                add(score, rec);
                            }
                        }
                        Map<String, Object> m = totals(score);
                        m.put("honorCode", h.code);
                        m.put("honorName", h.name);
                        m.put("totalScore", score[0] - score[1]);
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });

        // getActivity: year, season, month, week -> TeacherActionRootBean {lineChart: {data:
        // [{time, count}]}, userData: {data: [TeacherActionBean]}}: the evaluations the school's
        // teachers gave in the period, by day (week, month) or by month (season, year), and per teacher
        // commentNum (students evaluated), commentPersonNum (evaluations given, of students and
        // classes), commentDay (days with an evaluation), activityDay (those days in percent of the
        // period's days up to today) and activity (students evaluated per student taught)
        r.post("report/getActivity", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode");
                    Store.User caller = store.user(p.getInt("operatorId", -1));
                    if (caller == null || "student".equals(caller.userType) || Store.membership(caller, school) == null) {
                        return Reply.fail("无权查看");
                    }
                    List<LocalDate> days = days(p);
                    if (days.isEmpty()) return Reply.fail("请选择时间");
                    List<Record> given = new ArrayList<Record>();
                    for (List<Record> list : java.util.Arrays.asList(d.records, d.classRecords)) {
                        for (Record rec : list) {
                            if (rec.schoolCode.equals(school) && days.contains(LocalDate.parse(rec.createTime.substring(0, 10)))) given.add(rec);
                        }
                    }
                    boolean byDay = p.getInt("week", -1) > 0 || p.getInt("month", -1) > 0;
                    Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
                    for (LocalDate t : days) counts.put(label(t, byDay), 0);
                    for (Record rec : given) {
                        String key = label(LocalDate.parse(rec.createTime.substring(0, 10)), byDay);
                        counts.put(key, counts.get(key) + 1);
                    }
                    List<Object> points = new ArrayList<Object>();
                    for (Map.Entry<String, Integer> e : counts.entrySet()) {
                        Map<String, Object> point = new LinkedHashMap<String, Object>();
                        point.put("count", e.getValue());
                        point.put("time", e.getKey());
                        points.add(point);
                    }
                    int elapsed = 0;
                    for (LocalDate t : days) {
                        if (!t.isAfter(LocalDate.now())) elapsed++;
                    }
                    List<Object> teachers = new ArrayList<Object>();
                    for (Store.User t : store.data().users) {
                        Store.Membership m = Store.membership(t, school);
                        if (m == null || !"teacher".equals(t.userType)) continue;
                        Set<Integer> evaluated = new LinkedHashSet<Integer>();
                        Set<String> onDays = new LinkedHashSet<String>();
                        int count = 0;
                        for (Record rec : given) {
                            if (rec.teacherId != t.id) continue;
                            count++;
                            onDays.add(rec.createTime.substring(0, 10));
                            if (rec.studentId != 0) evaluated.add(rec.studentId);
                        }
                        Set<String> classes = new LinkedHashSet<String>(m.headMaster);
                        for (Store.Teach teach : m.teaches) classes.add(teach.classCode);
                        int taught = 0;
                        for (String code : classes) taught += EvalEndpoints.students(store, school, code).size();
                        Map<String, Object> row = Store.userBean(t);
                        row.put("userId", t.id);
                        row.put("commentNum", evaluated.size());
                        row.put("commentPersonNum", count);
                        row.put("commentDay", onDays.size());
                        row.put("activityDay", elapsed > 0 ? Math.round(onDays.size() * 100f / elapsed) : 0);
                        row.put("activity", taught == 0 ? "NaN" : String.valueOf((double) evaluated.size() / taught));
                        teachers.add(row);
                    }
                    Map<String, Object> chart = new LinkedHashMap<String, Object>();
                    chart.put("data", points);
                    Map<String, Object> users = new LinkedHashMap<String, Object>();
                    users.put("data", teachers);
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("lineChart", chart);
                    data.put("userData", users);
                    return Reply.ok(data);
                }
            }
        });

        // getAttention: classCode, startTime, endTime -> StudentAttentionBean per student of the
        // class: beReviewed (evaluations received), attention (their share of the class's
        // evaluations, 0 to 1), studentNum (number in the class)
        r.post("report/getAttention", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = staffClass(store, p);
                    if (c == null) return Reply.fail("班级不存在");
                    List<Store.User> students = EvalEndpoints.students(store, c.grade.schoolCode, c.classCode);
                    int[] received = new int[students.size()];
                    int all = 0;
                    for (Record rec : d.records) {
                        if (!rec.classCode.equals(c.classCode) || !inRange(rec.createTime, p)) continue;
                        for (int i = 0; i < students.size(); i++) {
                            if (students.get(i).id == rec.studentId) {
                                received[i]++;
                                all++;
                            }
                        }
                    }
                    List<Object> out = new ArrayList<Object>();
                    for (int i = 0; i < students.size(); i++) {
                        Store.User u = students.get(i);
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("userId", u.id);
                        m.put("userName", u.userName);
                        m.put("userSex", u.userSex);
                        m.put("userLogo", u.userLogo);
                        m.put("studentNum", Store.membership(u, c.grade.schoolCode).studentNum);
                        m.put("beReviewed", received[i]);
                        m.put("attention", all == 0 ? 0f : (float) received[i] / all);
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });
    }

    /** The class asked (classCode) when it belongs to the caller's school and the caller is staff there, else null. */
    private static Store.SchoolClass staffClass(Store store, Params p) {
        String school = p.text("schoolCode");
        Store.User caller = store.user(p.getInt("operatorId", -1));
        if (caller == null || "student".equals(caller.userType) || Store.membership(caller, school) == null) return null;
        Store.SchoolClass c = store.schoolClass(p.text("classCode"));
        return c == null || !c.grade.schoolCode.equals(school) ? null : c;
    }

    /** Whether the time lies within startTime and endTime, each when given; a bare date end takes in the whole day. */
    static boolean inRange(String time, Params p) {
        String start = p.text("startTime"), end = p.text("endTime");
        if (start != null && time.compareTo(start.length() == 10 ? start + " 00:00:00" : start) < 0) return false;
        return end == null || time.compareTo(end.length() == 10 ? end + " 23:59:59" : end) <= 0;
    }

    /** A point of the line chart: "M-d" by day, "M月" by month. */
    private static String label(LocalDate t, boolean byDay) {
        return byDay ? t.getMonthValue() + "-" + t.getDayOfMonth() : t.getMonthValue() + "月";
    }

    /**
     * The days of the period: of year with week (the days in that week of the year, as the app counts
     * it, where the last days of December can be week 1 of the next year), month or season
     * (quarter), or the whole year; none without a year.
     */
    private static List<LocalDate> days(Params p) {
        int year = p.getInt("year", -1), season = p.getInt("season", -1), month = p.getInt("month", -1), week = p.getInt("week", -1);
        List<LocalDate> out = new ArrayList<LocalDate>();
        if (year < 0) return out;
        Calendar c = Calendar.getInstance();
        for (LocalDate t = LocalDate.of(year - 1, 12, 25); t.getYear() <= year; t = t.plusDays(1)) {
            c.clear();
            c.set(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
            if (week > 0 ? c.getWeekYear() == year && c.get(Calendar.WEEK_OF_YEAR) == week
                    : t.getYear() == year && (month > 0 ? t.getMonthValue() == month : season <= 0 || (t.getMonthValue() + 2) / 3 == season)) out.add(t);
        }
        return out;
    }
}
