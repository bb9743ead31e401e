// Stand-in for the app's backend, used for tests and the local start: group plans and their student groups.
package stubs.server;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Endpoints of RetrofitService about a class's group plans (schemes): listing, creating, renaming,
 * deleting and choosing plans; the groups of a plan, with their scores worked out from the members'
 * evaluations that EvalEndpoints keeps; creating, renaming and dissolving groups; the students free
 * in a plan; adding students to a group and removing them. A student is in at most one group of a
 * plan. Only a plan's creator changes it or its groups. Seeded from the "groupPlans" part of data.json.
 */
final class GroupEndpoints {
    private GroupEndpoints() {
    }

    /** The "groupPlans" part of data.json. */
    static final class Data {
        List<Scheme> schemes = new ArrayList<Scheme>();
        List<Choice> choices = new ArrayList<Choice>();
        List<Group> groups = new ArrayList<Group>();
    }

    /** A group plan of a class, made by a teacher (userId). */
    static final class Scheme {
        int id;
        String schemeCode;
        String classCode;
        int userId;
        String schemeName;
    }

    /** The plan a teacher uses in a class. */
    static final class Choice {
        int userId;
        String classCode;
        String schemeCode;
    }

    /** A group of a plan with its students (ids). */
    static final class Group {
        int id;
        String groupCode;
        String schemeCode;
        String groupName;
        List<Integer> userIds = new ArrayList<Integer>();
    }

    static void register(Router r, final Store store, final EvalEndpoints.Data evaluations) {
        final Data d = store.section("groupPlans", Data.class);
        int maxScheme = 0, maxGroup = 0;
        for (Scheme s : d.schemes) maxScheme = Math.max(maxScheme, s.id);
        for (Group g : d.groups) maxGroup = Math.max(maxGroup, g.id);
        final int[] next = {maxScheme + 1, maxGroup + 1};

        // queryClassPlans: userId, classCode -> [EvaGroupPlanBean] of the class's plans; use marks the
        // one that teacher chose
        r.post("classScheme/getSchemes", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (teacher(store, p, "userId") == null) return Reply.fail("无权限");
                    Store.SchoolClass c = EvalEndpoints.classIn(store, p.text("schoolCode"), p.text("classCode"));
                    if (c == null) return Reply.fail("班级不存在");
                    String chosen = chosen(d, p.getInt("userId", -1), c.classCode);
                    List<Object> out = new ArrayList<Object>();
                    for (Scheme s : d.schemes) {
                        if (!s.classCode.equals(c.classCode)) continue;
                        Map<String, Object> m = new LinkedHashMap<String, Object>();
                        m.put("planId", s.id);
                        m.put("title", s.schemeName);
                        m.put("schemeCode", s.schemeCode);
                        m.put("classCode", s.classCode);
                        m.put("userId", s.userId);
                        m.put("creatorName", EvalEndpoints.name(store, s.userId));
                        m.put("use", s.schemeCode.equals(chosen));
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });

        // createOrEditPlan: userId, id (absent: a new plan), classCode, schemeName (at most 8 characters)
        r.post("classScheme/saveScheme", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User t = teacher(store, p, "userId");
                    if (t == null) return Reply.fail("无权限");
                    Store.SchoolClass c = EvalEndpoints.classIn(store, p.text("schoolCode"), p.text("classCode"));
                    if (c == null) return Reply.fail("班级不存在");
                    String name = p.text("schemeName");
                    if (name == null) return Reply.fail("请输入方案名称");
                    if (name.length() > 8) return Reply.fail("方案名称最多8个字符");
                    if (p.text("id") != null) {
                        Scheme s = scheme(d, p.getInt("id", -1));
                        if (s == null || !s.classCode.equals(c.classCode)) return Reply.fail("方案不存在");
                        if (s.userId != t.id) return Reply.fail("只能修改自己创建的方案");
                        s.schemeName = name;
                        return Reply.ok();
                    }
                    Scheme s = new Scheme();
                    s.id = next[0]++;
                    s.schemeCode = "scheme-" + s.id;
                    s.classCode = c.classCode;
                    s.userId = t.id;
                    s.schemeName = name;
                    d.schemes.add(s);
                    return Reply.ok();
                }
            }
        });

        // deleteClassPlan (DELETE, query): userId, id -> the creator's plan goes, with its groups and choices
        r.delete("classScheme/delScheme", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User t = teacher(store, p, "userId");
                    Scheme s = scheme(d, p.getInt("id", -1));
                    if (s == null || t == null || !inSchool(store, s, p)) return Reply.fail("方案不存在");
                    if (s.userId != t.id) return Reply.fail("只能删除自己创建的方案");
                    for (Iterator<Group> it = d.groups.iterator(); it.hasNext(); ) {
                        if (it.next().schemeCode.equals(s.schemeCode)) it.remove();
                    }
                    for (Iterator<Choice> it = d.choices.iterator(); it.hasNext(); ) {
                        if (it.next().schemeCode.equals(s.schemeCode)) it.remove();
                    }
                    d.schemes.remove(s);
                    return Reply.ok();
                }
            }
        });

        // applyClassPlan: userId, classCode, schemeCode -> the plan that teacher uses in the class
        r.post("teacherScheme/choiceScheme", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User t = teacher(store, p, "userId");
                    if (t == null) return Reply.fail("无权限");
                    Scheme s = scheme(d, p.text("schemeCode"));
                    if (s == null || !s.classCode.equals(p.text("classCode")) || !inSchool(store, s, p)) return Reply.fail("方案不存在");
                    for (Iterator<Choice> it = d.choices.iterator(); it.hasNext(); ) {
                        Choice o = it.next();
                        if (o.userId == t.id && o.classCode.equals(s.classCode)) it.remove();
                    }
                    Choice o = new Choice();
                    o.userId = t.id;
                    o.classCode = s.classCode;
                    o.schemeCode = s.schemeCode;
                    d.choices.add(o);
                    return Reply.ok();
                }
            }
        });

        // queryClassGroupsByPlanId: classCode, disciplineCode, schemeCode -> [EvaClassGroupBean] with
        // the scores of that subject
        r.post("schemeGroup/getGroups", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Scheme s = scheme(d, p.text("schemeCode"));
                    if (s == null || !s.classCode.equals(p.text("classCode")) || !inSchool(store, s, p)) return Reply.fail("方案不存在");
                    List<Object> out = new ArrayList<Object>();
                    for (Group g : d.groups) {
                        if (g.schemeCode.equals(s.schemeCode)) out.add(outGroup(store, evaluations, s, g, p.text("disciplineCode")));
                    }
                    return Reply.ok(out);
                }
            }
        });

        // createOrEditClassGroup: userId, groupName (at most 8 characters), id (absent: a new group),
        // schemeCode -> the group (EvaClassGroupBean)
        r.post("schemeGroup/saveGroup", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Scheme s = scheme(d, p.text("schemeCode"));
                    if (s == null || !inSchool(store, s, p)) return Reply.fail("方案不存在");
                    if (!creator(store, s, p, "userId")) return Reply.fail("只有方案创建人可以编辑小组");
                    String name = p.text("groupName");
                    if (name == null) return Reply.fail("请输入小组名称");
                    if (name.length() > 8) return Reply.fail("小组名称最多8个字符");
                    Group g;
                    if (p.text("id") != null) {
                        g = group(d, p.getInt("id", -1));
                        if (g == null || !g.schemeCode.equals(s.schemeCode)) return Reply.fail("小组不存在");
                    } else {
                        g = new Group();
                        g.id = next[1]++;
                        g.groupCode = "group-" + g.id;
                        g.schemeCode = s.schemeCode;
                        d.groups.add(g);
                    }
                    g.groupName = name;
                    return Reply.ok(outGroup(store, evaluations, s, g, null));
                }
            }
        });

        // deleteClassGroup (DELETE, query): userId, id -> the group is dissolved; its students are free again
        r.delete("schemeGroup/delGroup", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Group g = group(d, p.getInt("id", -1));
                    Scheme s = g == null ? null : scheme(d, g.schemeCode);
                    if (s == null || !inSchool(store, s, p)) return Reply.fail("小组不存在");
                    if (!creator(store, s, p, "userId")) return Reply.fail("只有方案创建人可以解散小组");
                    d.groups.remove(g);
                    return Reply.ok();
                }
            }
        });

        // queryStudentsStateInPlan: classCode, id (a group) -> [UserBean] of the class's students in no
        // group of that group's plan
        r.post("studentGroup/getAvailableStudent", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (teacher(store, p, "operatorId") == null) return Reply.fail("无权限");
                    Group g = group(d, p.getInt("id", -1));
                    Scheme s = g == null ? null : scheme(d, g.schemeCode);
                    if (s == null || !s.classCode.equals(p.text("classCode")) || !inSchool(store, s, p)) return Reply.fail("小组不存在");
                    List<Object> out = new ArrayList<Object>();
                    Store.SchoolClass c = store.schoolClass(s.classCode);
                    for (Store.User u : EvalEndpoints.students(store, p.text("schoolCode"), s.classCode)) {
                        if (groupOf(d, s, u.id) != null) continue;
                        Map<String, Object> m = EvalEndpoints.outStudent(u, c, Store.membership(u, p.text("schoolCode")));
                        m.putAll(EvalEndpoints.totals(new int[]{0, 0}));
                        out.add(m);
                    }
                    return Reply.ok(out);
                }
            }
        });

        // pullStudentToGroup: teacherId, groupCode, userIds (comma list) -> the students join the group
        r.post("studentGroup/pullStudent", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Group g = group(d, p.text("groupCode"));
                    Scheme s = g == null ? null : scheme(d, g.schemeCode);
                    if (s == null || !inSchool(store, s, p)) return Reply.fail("小组不存在");
                    if (!creator(store, s, p, "teacherId")) return Reply.fail("只有方案创建人可以编辑小组");
                    List<Integer> ids = ids(p);
                    List<Store.User> inClass = EvalEndpoints.students(store, p.text("schoolCode"), s.classCode);
                    for (int id : ids) {
                        if (!inClass.contains(store.user(id))) return Reply.fail("请选择本班学生");
                        if (groupOf(d, s, id) != null) return Reply.fail(EvalEndpoints.name(store, id) + "已在其他小组");
                    }
                    g.userIds.addAll(ids);
                    return Reply.ok();
                }
            }
        });

        // delStudentFromGroup (DELETE, query): groupCode, userIds (comma list) -> the students leave the group
        r.delete("studentGroup/delStudent", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Group g = group(d, p.text("groupCode"));
                    Scheme s = g == null ? null : scheme(d, g.schemeCode);
                    if (s == null || !inSchool(store, s, p)) return Reply.fail("小组不存在");
                    if (!creator(store, s, p, "operatorId")) return Reply.fail("只有方案创建人可以编辑小组");
                    List<Integer> ids = ids(p);
                    if (ids.isEmpty() || !g.userIds.containsAll(ids)) return Reply.fail("学生不在该小组");
                    g.userIds.removeAll(ids);
                    return Reply.ok();
                }
            }
        });
    }

    // ---- lookups ----

    /** The teacher named by that parameter when it is the caller (operatorId) and works in the school. */
    private static Store.User teacher(Store store, Params p, String key) {
        Store.User u = store.user(p.getInt(key, -1));
        if (u == null || u.id != p.getInt("operatorId", -1) || !"teacher".equals(u.userType)) return null;
        return Store.membership(u, p.text("schoolCode")) == null ? null : u;
    }

    /** Whether the teacher named by that parameter, the caller, made the plan. */
    private static boolean creator(Store store, Scheme s, Params p, String key) {
        Store.User t = teacher(store, p, key);
        return t != null && t.id == s.userId;
    }

    private static boolean inSchool(Store store, Scheme s, Params p) {
        return EvalEndpoints.classIn(store, p.text("schoolCode"), s.classCode) != null;
    }

    private static String chosen(Data d, int userId, String classCode) {
        for (Choice o : d.choices) {
            if (o.userId == userId && o.classCode.equals(classCode)) return o.schemeCode;
        }
        return null;
    }

    private static Scheme scheme(Data d, int id) {
        for (Scheme s : d.schemes) {
            if (s.id == id) return s;
        }
        return null;
    }

    private static Scheme scheme(Data d, String code) {
        for (Scheme s : d.schemes) {
            if (s.schemeCode.equals(code)) return s;
        }
        return null;
    }

    private static Group group(Data d, int id) {
        for (Group g : d.groups) {
            if (g.id == id) return g;
        }
        return null;
    }

    private static Group group(Data d, String code) {
        for (Group g : d.groups) {
            if (g.groupCode.equals(code)) return g;
        }
        return null;
    }

    /** The student's group in the plan, or null. */
    private static Group groupOf(Data d, Scheme s, int userId) {
        for (Group g : d.groups) {
            if (g.schemeCode.equals(s.schemeCode) && g.userIds.contains(userId)) return g;
        }
        return null;
    }

    /** The student ids of "userIds", each once. */
    private static List<Integer> ids(Params p) {
        List<Integer> ids = new ArrayList<Integer>();
        for (String id : (p.text("userIds") == null ? "" : p.text("userIds")).split(",")) {
            int n = id.trim().matches("\\d+") ? Integer.parseInt(id.trim()) : -1;
            if (!ids.contains(n)) ids.add(n);
        }
        return ids;
    }

    // ---- JSON views ----

    /**
     * EvaClassGroupBean: the members by their number, each with the goodScore/badScore of their
     * evaluations in the plan's class (in that subject when given); the group's scores are their sums.
     */
    private static Map<String, Object> outGroup(Store store, EvalEndpoints.Data evaluations, Scheme s, Group g, String disciplineCode) {
        Store.SchoolClass c = store.schoolClass(s.classCode);
        String school = c.grade.schoolCode;
        int[] total = {0, 0};
        List<Object> members = new ArrayList<Object>();
        for (Store.User u : EvalEndpoints.students(store, school, s.classCode)) {
            if (!g.userIds.contains(u.id)) continue;
            int[] score = {0, 0};
            for (EvalEndpoints.Record rec : evaluations.records) {
                if (rec.studentId == u.id && rec.classCode.equals(s.classCode)
                        && (disciplineCode == null || disciplineCode.equals(rec.disciplineCode))) EvalEndpoints.add(score, rec);
            }
            Map<String, Object> member = EvalEndpoints.outStudent(u, c, Store.membership(u, school));
            member.putAll(EvalEndpoints.totals(score));
            members.add(member);
            total[0] += score[0];
            total[1] += score[1];
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", g.id);
        m.put("groupCode", g.groupCode);
        m.put("groupName", g.groupName);
        m.put("goodScore", total[0]);
        m.put("badScore", total[1]);
        m.put("userInfos", members);
        return m;
    }
}
