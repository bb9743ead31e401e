// Stand-in for the app's backend, used for tests and the local start: evaluations of students and classes.
package stubs.server;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of RetrofitService about evaluations: class rosters with scores, the evaluation items
 * (a class's own per subject, the standard ones), saving evaluations of students and of classes,
 * and the school's classes by grade; EvalRecordEndpoints lists and revokes what is saved here.
 * Seeded from the "evaluation" part of data.json.
 */
final class EvalEndpoints {
    private EvalEndpoints() {
    }

    /** The "evaluation" part of data.json. */
    static final class Data {
        List<Item> items = new ArrayList<Item>();
        List<ClassItems> classItems = new ArrayList<ClassItems>();
        List<Record> records = new ArrayList<Record>(); // of students
        List<Record> classRecords = new ArrayList<Record>(); // of classes
    }

    /**
     * An evaluation item (EvaBean). scope "discipline": classroom item a class uses per subject
     * (see ClassItems); "user": standard item for students, honorCode MM (行为规范) or QQ (小小岗位);
     * "class": item for a whole class. score is positive; classify says praise (good) or remind (bad).
     */
    static final class Item {
        int id;
        String evalCode;
        String title;
        String classify;
        int score;
        String icon;
        String scope;
        String honorCode;
    }

    /** The items (ids) a class uses in one subject: its customize evaluation. */
    static final class ClassItems {
        String classCode;
        String disciplineCode;
        List<Integer> evalIds = new ArrayList<Integer>();
    }

    /** One evaluation of one student (studentId) or of one class; the item's text is kept with it. */
    static final class Record {
        int id;
        String schoolCode;
        int teacherId;
        int studentId;
        String classCode;
        String disciplineCode;
        String evalType;
        String honorCode;
        int evalId;
        String title;
        String classify;
        int score;
        String icon;
        String imgUrl;
        String createTime;
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Router r, final Store store) {
        final Data d = store.section("evaluation", Data.class);
        int maxId = 0;
        for (List<Record> list : java.util.Arrays.asList(d.records, d.classRecords)) {
            for (Record rec : list) {
                Item item = item(d, rec.evalId);
                if (item == null) throw new IllegalArgumentException("evaluation record " + rec.id + ": unknown item " + rec.evalId);
                copyItem(rec, item);
                rec.createTime = Store.when(rec.createTime);
                maxId = Math.max(maxId, rec.id);
            }
        }
        final int[] nextId = {maxId + 1};

        // getStudentsByClassCode: classCode, disciplineCode, evalType, honorCode -> EvaClassInfoBean
        // {totalGoodScore, totalBadScore, students: [UserBean with goodScore/badScore]}; scores of the
        // evaluations in that class matching the given subject, type and honor code
        r.post("studentInfo/getStudentsByClassCode", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode");
                    Store.SchoolClass c = classIn(store, school, p.text("classCode"));
                    if (c == null) return Reply.fail("班级不存在");
                    int good = 0, bad = 0;
                    List<Object> students = new ArrayList<Object>();
                    for (Store.User u : students(store, school, c.classCode)) {
                        int[] score = {0, 0};
                        for (Record rec : d.records) {
                            if (rec.studentId == u.id && rec.classCode.equals(c.classCode) && matches(rec, p)) add(score, rec);
                        }
                        Map<String, Object> m = outStudent(u, c, Store.membership(u, school));
                        m.put("goodScore", score[0]);
                        m.put("badScore", score[1]);
                        students.add(m);
                        good += score[0];
                        bad += score[1];
                    }
                    Map<String, Object> data = new LinkedHashMap<String, Object>();
                    data.put("totalGoodScore", good);
                    data.put("totalBadScore", bad);
                    data.put("students", students);
                    return Reply.ok(data);
                }
            }
        });

        // getClassDisciplineEval: classCode, disciplineCode -> EvaGroupBean of the class's own items
        r.post("evaluationCustomizeDimension/getClassDisciplineEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.SchoolClass c = classIn(store, p.text("schoolCode"), p.text("classCode"));
                    String discipline = p.text("disciplineCode");
                    if (c == null) return Reply.fail("班级不存在");
                    if (discipline == null) return Reply.fail("请选择科目");
                    List<Item> items = new ArrayList<Item>();
                    ClassItems own = classItems(d, c.classCode, discipline);
                    if (own != null) {
                        for (int id : own.evalIds) items.add(item(d, id));
                    }
                    return Reply.ok(outGroup(items, discipline));
                }
            }
        });

        // getStandardEvals: honorCode, scope -> EvaGroupBean of the standard items of that scope (and honor)
        r.post("evaluationDimensionInfo/getStandardEvals", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String scope = p.text("scope"), honor = p.text("honorCode");
                    if (scope == null || "discipline".equals(scope)) return Reply.fail("评价范围错误");
                    List<Item> items = new ArrayList<Item>();
                    for (Item i : d.items) {
                        if (scope.equals(i.scope) && (honor == null || honor.equals(i.honorCode))) items.add(i);
                    }
                    return Reply.ok(outGroup(items, null));
                }
            }
        });

        // saveStudentEval: teacherId, classCode, disciplineCode, evalId, evalType, honorCode,
        // evalClassify, ids (student ids) -> one evaluation per student
        r.post("evaluationUserInfo/saveEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode");
                    Store.User teacher = store.user(p.getInt("teacherId", -1));
                    if (teacher == null || !"teacher".equals(teacher.userType) || Store.membership(teacher, school) == null) {
                        return Reply.fail("无评价权限");
                    }
                    Store.SchoolClass c = classIn(store, school, p.text("classCode"));
                    if (c == null) return Reply.fail("班级不存在");
                    Item item = item(d, p.getInt("evalId", -1));
                    String type = p.text("evalType"), honor = p.text("honorCode"), discipline = p.text("disciplineCode");
                    if (item == null) return Reply.fail("评价指标不存在");
                    if ("customize".equals(type)) {
                        ClassItems own = discipline == null ? null : classItems(d, c.classCode, discipline);
                        if (own == null || !own.evalIds.contains(item.id)) return Reply.fail("评价指标不属于该班级科目");
                    } else if (!"standard".equals(type) || !"user".equals(item.scope) || honor == null || !honor.equals(item.honorCode)) {
                        return Reply.fail("评价类型错误");
                    }
                    if (!item.classify.equals(p.text("evalClassify"))) return Reply.fail("评价类别错误");
                    List<Store.User> inClass = students(store, school, c.classCode);
                    List<Integer> ids = new ArrayList<Integer>();
                    for (String s : (p.text("ids") == null ? "" : p.text("ids")).split(",")) {
                        Store.User u = s.trim().matches("\\d+") ? store.user(Integer.parseInt(s.trim())) : null;
                        if (u == null || !inClass.contains(u)) return Reply.fail("请选择本班学生");
                        if (!ids.contains(u.id)) ids.add(u.id);
                    }
                    String now = LocalDateTime.now().format(TIME);
                    for (int id : ids) {
                        Record rec = new Record();
                        rec.id = nextId[0]++;
                        rec.schoolCode = school;
                        rec.teacherId = teacher.id;
                        rec.studentId = id;
                        rec.classCode = c.classCode;
                        rec.disciplineCode = "customize".equals(type) ? discipline : null;
                        rec.evalType = type;
                        rec.honorCode = "customize".equals(type) ? null : honor;
                        rec.createTime = now;
                        copyItem(rec, item);
                        d.records.add(rec);
                    }
                    return Reply.ok();
                }
            }
        });

        // saveClassEval: userId, ids (the class id), evalId, evalClassify, imgUrl -> one class evaluation
        r.post("evaluationClassInfo/saveEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode");
                    Store.User teacher = store.user(p.getInt("userId", -1));
                    if (teacher == null || !"teacher".equals(teacher.userType) || Store.membership(teacher, school) == null) {
                        return Reply.fail("无评价权限");
                    }
                    Store.SchoolClass c = null;
                    for (Store.Grade g : store.data().grades) {
                        for (Store.SchoolClass k : g.classes) {
                            if (g.schoolCode.equals(school) && String.valueOf(k.classId).equals(p.text("ids"))) c = k;
                        }
                    }
                    if (c == null) return Reply.fail("班级不存在");
                    Item item = item(d, p.getInt("evalId", -1));
                    if (item == null || !"class".equals(item.scope)) return Reply.fail("评价指标不存在");
                    if (!item.classify.equals(p.text("evalClassify"))) return Reply.fail("评价类别错误");
                    Record rec = new Record();
                    rec.id = nextId[0]++;
                    rec.schoolCode = school;
                    rec.teacherId = teacher.id;
                    rec.classCode = c.classCode;
                    rec.imgUrl = p.text("imgUrl");
                    rec.createTime = LocalDateTime.now().format(TIME);
                    copyItem(rec, item);
                    d.classRecords.add(rec);
                    return Reply.ok();
                }
            }
        });

        // getAllClassBySchool: nullStr (the school code; else the common schoolCode) -> GradeBean
        // {grade, gradeName, classList: [ClassBean]} of the school, by grade and class number
        r.post("classInfo/getAllClassBySchool", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("nullStr") != null ? p.text("nullStr") : p.text("schoolCode");
                    Store.User caller = store.user(p.getInt("operatorId", -1));
                    if (caller == null || Store.membership(caller, school) == null) return Reply.fail("您不属于该学校");
                    List<Store.Grade> grades = new ArrayList<Store.Grade>();
                    for (Store.Grade g : store.data().grades) {
                        if (g.schoolCode.equals(school)) grades.add(g);
                    }
                    Collections.sort(grades, new Comparator<Store.Grade>() {
                        public int compare(Store.Grade a, Store.Grade b) {
                            return a.grade - b.grade;
                        }
                    });
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Grade g : grades) {
                        List<Store.SchoolClass> sorted = new ArrayList<Store.SchoolClass>(g.classes);
                        Collections.sort(sorted, new Comparator<Store.SchoolClass>() {
                            public int compare(Store.SchoolClass a, Store.SchoolClass b) {
                                return a.classNum - b.classNum;
                            }
                        });
                        List<Object> classes = new ArrayList<Object>();
                        for (Store.SchoolClass c : sorted) classes.add(outClass(store, c));
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("grade", g.grade);
                        m.put("gradeName", g.gradeName);
                        m.put("classList", classes);
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });
        EvalRecordEndpoints.register(r, store, d);
        GroupEndpoints.register(r, store, d);
        StatsEndpoints.register(r, store, d);
        IndicatorEndpoints.register(r, store, d);
    }

    // ---- lookups ----

    static Item item(Data d, int id) {
        for (Item i : d.items) {
            if (i.id == id) return i;
        }
        return null;
    }

    private static ClassItems classItems(Data d, String classCode, String disciplineCode) {
        for (ClassItems c : d.classItems) {
            if (c.classCode.equals(classCode) && c.disciplineCode.equals(disciplineCode)) return c;
        }
        return null;
    }

    /** The class if it belongs to the school, else null. */
    static Store.SchoolClass classIn(Store store, String school, String classCode) {
        Store.SchoolClass c = store.schoolClass(classCode);
        return c == null || !c.grade.schoolCode.equals(school) ? null : c;
    }

    /** The students of a class, by their number. */
    static List<Store.User> students(Store store, final String school, String classCode) {
        List<Store.User> out = new ArrayList<Store.User>();
        for (Store.User u : store.data().users) {
            Store.Membership m = Store.membership(u, school);
            if ("student".equals(u.userType) && m != null && classCode.equals(m.classCode)) out.add(u);
        }
        Collections.sort(out, new Comparator<Store.User>() {
            public int compare(Store.User a, Store.User b) {
                return Store.membership(a, school).studentNum - Store.membership(b, school).studentNum;
            }
        });
        return out;
    }

    static String name(Store store, int userId) {
        Store.User u = store.user(userId);
        return u == null ? null : u.userName;
    }

    // ---- filters ----

    static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Whether the record fits the given disciplineCode, evalType and honorCode (each only when given). */
    static boolean matches(Record rec, Params p) {
        String discipline = p.text("disciplineCode"), type = p.text("evalType"), honor = p.text("honorCode");
        return (discipline == null || discipline.equals(rec.disciplineCode)) && (type == null || type.equals(rec.evalType))
                && (honor == null || honor.equals(rec.honorCode));
    }

    // ---- JSON views ----

    private static void copyItem(Record rec, Item item) {
        rec.evalId = item.id;
        rec.title = item.title;
        rec.classify = item.classify;
        rec.score = item.score;
        rec.icon = item.icon;
    }

    /** Adds the record's score to {good, bad}. */
    static void add(int[] score, Record rec) {
        score[0] += "good".equals(rec.classify) ? rec.score : 0;
        score[1] += "good".equals(rec.classify) ? 0 : rec.score;
    }

    /** Praise positive, remind negative. */
    static int signed(Record rec) {
        return "good".equals(rec.classify) ? rec.score : -rec.score;
    }

    static Map<String, Object> totals(int[] score) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("goodScore", score[0]);
        m.put("badScore", score[1]);
        return m;
    }

    /** EvaGroupBean {goodList, badList} of EvaBean; disciplineCode is set on a class's own items. */
    private static Map<String, Object> outGroup(List<Item> items, String disciplineCode) {
        List<Object> good = new ArrayList<Object>(), bad = new ArrayList<Object>();
        for (Item i : items) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("id", i.id);
            m.put("title", i.title);
            m.put("score", i.score);
            m.put("icon", i.icon);
            m.put("classify", i.classify);
            m.put("evalCode", i.evalCode);
            if (disciplineCode != null) m.put("disciplineCode", disciplineCode);
            ("good".equals(i.classify) ? good : bad).add(m);
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("goodList", good);
        m.put("badList", bad);
        return m;
    }

    /** UserBean of a student in class c. */
    static Map<String, Object> outStudent(Store.User u, Store.SchoolClass c, Store.Membership ms) {
        Map<String, Object> m = Store.userBean(u);
        m.put("classCode", c.classCode);
        m.put("className", c.className);
        m.put("classId", c.classId);
        m.put("grade", c.grade.grade);
        m.put("gradeName", c.grade.gradeName);
        m.put("classNum", c.classNum);
        m.put("studentNum", ms.studentNum);
        return m;
    }

    /** ClassBean of a class in the school's list. */
    private static Map<String, Object> outClass(Store store, Store.SchoolClass c) {
        return store.classBean(c);
    }
}