// Stand-in for the app's backend, used for tests and the local start: lists, totals and revoking of evaluations.
package stubs.server;

import static stubs.server.EvalEndpoints.add;
import static stubs.server.EvalEndpoints.eq;
import static stubs.server.EvalEndpoints.matches;
import static stubs.server.EvalEndpoints.name;
import static stubs.server.EvalEndpoints.signed;
import static stubs.server.EvalEndpoints.totals;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.EvalEndpoints.Data;
import stubs.server.EvalEndpoints.Record;

/**
 * Endpoints of RetrofitService that read and revoke the evaluations EvalEndpoints keeps: a student's
 * totals and details, a teacher's evaluation records of students and of classes. Periods are the
 * year/term/month/week the app's date dialog sends.
 */
final class EvalRecordEndpoints {
    private EvalRecordEndpoints() {
    }

    static void register(Router r, final Store store, final Data d) {
        // getStudentEvalScore: userId (student), disciplineCode, evalType, honorCode, year, term,
        // month, week -> EvaTotalScoreBeanNew {goodScore, badScore}
        r.post("evaluationUserInfo/getStudentEvalScore", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (!maySee(store, p)) return Reply.fail("无权查看该学生的评价");
                    int[] score = {0, 0};
                    for (Record rec : studentRecords(d, p)) add(score, rec);
                    return Reply.ok(totals(score));
                }
            }
        });

        // getStudentEvalList: the same filter, paged -> EvaScoreDetailBeanNew, newest first
        r.post("evaluationUserInfo/getStudentEvalList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (!maySee(store, p)) return Reply.fail("无权查看该学生的评价");
                    List<Object> out = new ArrayList<Object>();
                    for (Record rec : newestFirst(studentRecords(d, p))) out.add(outDetail(store, rec));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getEvalList: classCode, userType, userId (the teacher), disciplineCode, evalType, honorCode,
        // period, page -> EvaRecordBean of the evaluations that teacher gave, newest first
        r.post("evaluationUserInfo/getEvalList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    int teacherId = p.getInt("userId", -1);
                    String classCode = p.text("classCode");
                    List<Record> found = new ArrayList<Record>();
                    for (Record rec : d.records) {
                        if (rec.schoolCode.equals(p.text("schoolCode")) && rec.teacherId == teacherId
                                && (classCode == null || classCode.equals(rec.classCode)) && matches(rec, p) && inPeriod(rec.createTime, p)) {
                            found.add(rec);
                        }
                    }
                    List<Object> out = new ArrayList<Object>();
                    for (Record rec : newestFirst(found)) out.add(outRecord(store, rec, name(store, rec.studentId)));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getClassEvalList: userId, classCode, period, page -> EvaRecordBean of that teacher's class evaluations
        r.post("evaluationClassInfo/getList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    int teacherId = p.getInt("userId", -1);
                    String classCode = p.text("classCode");
                    List<Record> found = new ArrayList<Record>();
                    for (Record rec : d.classRecords) {
                        if (rec.schoolCode.equals(p.text("schoolCode")) && rec.teacherId == teacherId
                                && (classCode == null || classCode.equals(rec.classCode)) && inPeriod(rec.createTime, p)) {
                            found.add(rec);
                        }
                    }
                    List<Object> out = new ArrayList<Object>();
                    for (Record rec : newestFirst(found)) {
                        out.add(outRecord(store, rec, store.schoolClass(rec.classCode).className));
                    }
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // delUserEval: id -> revokes one of the caller's evaluations; answers the student's totals
        // left in that class, subject and kind (EvaTotalScoreBeanNew)
        r.post("evaluationUserInfo/delUserEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Record rec = revoke(d.records, p);
                    if (rec == null) return Reply.fail("评价记录不存在");
                    int[] score = {0, 0};
                    for (Record o : d.records) {
                        if (o.studentId == rec.studentId && o.classCode.equals(rec.classCode) && eq(o.disciplineCode, rec.disciplineCode)
                                && eq(o.evalType, rec.evalType) && eq(o.honorCode, rec.honorCode)) add(score, o);
                    }
                    return Reply.ok(totals(score));
                }
            }
        });

        // delClassEval: id -> revokes one of the caller's class evaluations; answers the class's totals left
        r.post("evaluationClassInfo/delEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Record rec = revoke(d.classRecords, p);
                    if (rec == null) return Reply.fail("评价记录不存在");
                    int[] score = {0, 0};
                    for (Record o : d.classRecords) {
                        if (o.classCode.equals(rec.classCode)) add(score, o);
                    }
                    return Reply.ok(totals(score));
                }
            }
        });
    }

    /** The student's (userId) evaluations in the caller's school matching subject, kind and period. */
    private static List<Record> studentRecords(Data d, Params p) {
        List<Record> out = new ArrayList<Record>();
        for (Record rec : d.records) {
            if (rec.schoolCode.equals(p.text("schoolCode")) && rec.studentId == p.getInt("userId", -1)
                    && matches(rec, p) && inPeriod(rec.createTime, p)) out.add(rec);
        }
        return out;
    }

    /** A student sees only their own evaluations; staff of the school see any student's. */
    static boolean maySee(Store store, Params p) {
        Store.User caller = store.user(p.getInt("operatorId", -1));
        if (caller == null || Store.membership(caller, p.text("schoolCode")) == null) return false;
        return !"student".equals(caller.userType) || caller.id == p.getInt("userId", -1);
    }

    /** Removes the caller's (operatorId) record with the given id; null when there is none. */
    private static Record revoke(List<Record> records, Params p) {
        for (Record rec : records) {
            if (rec.id == p.getInt("id", -1) && rec.schoolCode.equals(p.text("schoolCode")) && rec.teacherId == p.getInt("operatorId", -1)) {
                records.remove(rec);
                return rec;
            }
        }
        return null;
    }


    /**
     * Whether the time falls in the period the app asks for: year and week (week of the year, as the
     * app counts it, with the last days of December in week 1 of the next year), year and month,
     * school year and term (1: September to February, 2: March to August), or a calendar year. No
     * year: any time.
     */
    static boolean inPeriod(String time, Params p) {
        int year = p.getInt("year", -1), term = p.getInt("term", -1), month = p.getInt("month", -1), week = p.getInt("week", -1);
        if (year < 0) return true;
        LocalDateTime t = LocalDateTime.parse(time, EvalEndpoints.TIME);
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(t.getYear(), t.getMonthValue() - 1, t.getDayOfMonth());
        int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1;
        if (week > 0) return c.getWeekYear() == year && c.get(Calendar.WEEK_OF_YEAR) == week;
        if (month > 0) return y == year && m == month;
        if (term > 0) return (m >= 9 ? y : y - 1) == year && (m >= 9 || m <= 2 ? 1 : 2) == term;
        return y == year;
    }

    static List<Record> newestFirst(List<Record> records) {
        List<Record> out = new ArrayList<Record>(records);
        Collections.sort(out, new Comparator<Record>() {
            public int compare(Record a, Record b) {
                int c = b.createTime.compareTo(a.createTime);
                return c != 0 ? c : b.id - a.id;
            }
        });
        return out;
    }

    /** EvaScoreDetailBeanNew: one evaluation a student received. */
    static Map<String, Object> outDetail(Store store, Record rec) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", rec.id);
        m.put("evalClassify", rec.classify);
        m.put("evalScore", signed(rec));
        m.put("evalTitle", rec.title);
        m.put("icon", rec.icon);
        m.put("userName", name(store, rec.teacherId));
        m.put("createTime", rec.createTime);
        return m;
    }

    /** EvaRecordBean; who is the evaluated student's or class's name. */
    static Map<String, Object> outRecord(Store store, Record rec, String who) {
        Store.SchoolClass c = store.schoolClass(rec.classCode);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", rec.id);
        m.put("studentName", who);
        m.put("evalClassify", rec.classify);
        m.put("evalScore", signed(rec));
        m.put("evalTitle", rec.title);
        m.put("createTime", rec.createTime);
        m.put("icon", rec.icon);
        m.put("userName", name(store, rec.teacherId));
        m.put("className", c == null ? null : c.className);
        if (rec.disciplineCode != null) {
            for (Store.Discipline dis : store.data().disciplines) {
                if (dis.code.equals(rec.disciplineCode)) m.put("disciplineName", dis.name);
            }
        }
        m.put("imgUrl", rec.imgUrl);
        return m;
    }
}
