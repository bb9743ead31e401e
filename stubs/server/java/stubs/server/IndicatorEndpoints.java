// Stand-in for the app's backend, used for tests and the local start: a class's own evaluation items per subject.
package stubs.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.EvalEndpoints.ClassItems;
import stubs.server.EvalEndpoints.Data;
import stubs.server.EvalEndpoints.Item;

/**
 * Endpoints of RetrofitService that change the items a class uses in one subject (EvalEndpoints'
 * classItems, which getClassDisciplineEval answers): getStandardEval (the standard library, level 2,
 * and the tags, level 1), saveStandardEval (adds library items, as praise or remind), saveCustomizeEval
 * (a new item with a tag and an icon) and delEval. Only a teacher of the class in that subject
 * (operatorId) may change them.
 *
 * As the server keeps one row per class, subject and item, each class's items are its own: at start
 * the seed's shared items are copied for each class that uses them, so the ids delEval gets name one
 * class's items. A removed item stays in the items, for the evaluations given with it. Tags are read
 * from the "indicators" part of data.json.
 */
final class IndicatorEndpoints {
    private IndicatorEndpoints() {
    }

    /** The "indicators" part of data.json, as far as tags go. */
    static final class Tags {
        List<Tag> tags = new ArrayList<Tag>();
    }

    static final class Tag {
        String evalCode;
        String title;
    }

    static void register(Router r, final Store store, final Data d) {
        Tags seed = store.section("indicators", Tags.class);
        final List<Tag> tags = seed.tags;
        final List<Item> library = new ArrayList<Item>();
        int maxId = 0;
        for (Item i : d.items) {
            if ("discipline".equals(i.scope)) library.add(i);
            maxId = Math.max(maxId, i.id);
        }
        final int[] nextId = {maxId + 1};
        for (ClassItems own : d.classItems) {
            for (int k = 0; k < own.evalIds.size(); k++) {
                Item copy = copy(EvalEndpoints.item(d, own.evalIds.get(k)), nextId[0]++);
                d.items.add(copy);
                own.evalIds.set(k, copy.id);
            }
        }

        // getStandardEval: level ("2": the library's items, "1": tags), scope ("discipline") -> [EvaBean]
        r.post("evaluationDimensionInfo/getStandarEvalLevel", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (!"discipline".equals(p.text("scope"))) return Reply.fail("评价范围错误");
                    List<Object> out = new ArrayList<Object>();
                    if ("2".equals(p.text("level"))) {
                        for (Item i : library) out.add(outItem(i));
                    } else if ("1".equals(p.text("level"))) {
                        for (Tag t : tags) {
                            Map<String, Object> m = new LinkedHashMap<String, Object>();
                            m.put("evalCode", t.evalCode);
                            m.put("title", t.title);
                            out.add(m);
                        }
                    } else {
                        return Reply.fail("评价等级错误");
                    }
                    return Reply.ok(out);
                }
            }
        });

        // saveStandardEval: classCode, disciplineCode, evalClassify (good | bad), evalCodes (the
        // library items' codes, comma separated) -> the class uses them, with that classify
        r.post("evaluationCustomizeDimension/saveEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    ClassItems own = mine(store, d, p);
                    if (own == null) return Reply.fail("无权管理该班级的评价指标");
                    String classify = p.text("evalClassify");
                    if (!"good".equals(classify) && !"bad".equals(classify)) return Reply.fail("评价类别错误");
                    List<Item> chosen = new ArrayList<Item>();
                    for (String code : (p.text("evalCodes") == null ? "" : p.text("evalCodes")).split(",")) {
                        Item found = null;
                        for (Item i : library) {
                            if (i.evalCode.equals(code.trim())) found = i;
                        }
                        if (found == null) return Reply.fail("评价指标不存在");
                        if (titled(d, own, found.title, classify) || chosen.contains(found)) return Reply.fail("评价指标已存在:" + found.title);
                        chosen.add(found);
                    }
                    for (Item i : chosen) {
                        Item copy = copy(i, nextId[0]++);
                        copy.classify = classify;
                        d.items.add(copy);
                        own.evalIds.add(copy.id);
                    }
                    return Reply.ok();
                }
            }
        });

        // saveCustomizeEval: classCode, disciplineCode, title, classify, icon, pCode (a tag's code),
        // score -> a new item of the class
        r.post("evaluationCustomizeDimension/saveCustomizeEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    ClassItems own = mine(store, d, p);
                    if (own == null) return Reply.fail("无权管理该班级的评价指标");
                    String title = p.text("title"), classify = p.text("classify"), pCode = p.text("pCode");
                    if (title == null) return Reply.fail("请输入指标名称");
                    if (!"good".equals(classify) && !"bad".equals(classify)) return Reply.fail("评价类别错误");
                    if (p.text("icon") == null) return Reply.fail("请选择图标");
                    boolean tagged = false;
                    for (Tag t : tags) tagged |= t.evalCode.equals(pCode);
                    if (!tagged) return Reply.fail("请选择指标标签");
                    if (p.getInt("score", 0) <= 0) return Reply.fail("分值错误");
                    if (titled(d, own, title, classify)) return Reply.fail("评价指标已存在:" + title);
                    Item i = new Item();
                    i.id = nextId[0]++;
                    i.evalCode = "custom_" + i.id;
                    i.title = title;
                    i.classify = classify;
                    i.score = p.getInt("score", 0);
                    i.icon = p.text("icon");
                    i.scope = "discipline";
                    d.items.add(i);
                    own.evalIds.add(i.id);
                    return Reply.ok();
                }
            }
        });

        // delEval: ids (comma separated) -> the classes stop using those items; all or none
        r.post("evaluationCustomizeDimension/delEval", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    List<Integer> ids = new ArrayList<Integer>();
                    List<ClassItems> from = new ArrayList<ClassItems>();
                    for (String s : (p.text("ids") == null ? "" : p.text("ids")).split(",")) {
                        ClassItems owner = null;
                        for (ClassItems own : d.classItems) {
                            if (s.trim().matches("\\d+") && own.evalIds.contains(Integer.parseInt(s.trim()))) owner = own;
                        }
                        if (owner == null) return Reply.fail("评价指标不存在");
                        if (!teaches(store, p, owner.classCode, owner.disciplineCode)) return Reply.fail("无权管理该班级的评价指标");
                        ids.add(Integer.parseInt(s.trim()));
                        from.add(owner);
                    }
                    for (int k = 0; k < ids.size(); k++) from.get(k).evalIds.remove(ids.get(k));
                    return Reply.ok();
                }
            }
        });
    }

    /** The items of the class and subject sent, made when it has none yet; null unless the caller teaches it there. */
    private static ClassItems mine(Store store, Data d, Params p) {
        String classCode = p.text("classCode"), discipline = p.text("disciplineCode");
        if (EvalEndpoints.classIn(store, p.text("schoolCode"), classCode) == null || !teaches(store, p, classCode, discipline)) return null;
        for (ClassItems own : d.classItems) {
            if (own.classCode.equals(classCode) && own.disciplineCode.equals(discipline)) return own;
        }
        ClassItems own = new ClassItems();
        own.classCode = classCode;
        own.disciplineCode = discipline;
        d.classItems.add(own);
        return own;
    }

    /** Whether the caller (operatorId) teaches the class in that subject in the school. */
    private static boolean teaches(Store store, Params p, String classCode, String discipline) {
        Store.User u = store.user(p.getInt("operatorId", -1));
        Store.Membership m = u == null ? null : Store.membership(u, p.text("schoolCode"));
        if (m == null) return false;
        for (Store.Teach t : m.teaches) {
            if (t.classCode.equals(classCode) && t.disciplineCode.equals(discipline)) return true;
        }
        return false;
    }

    /** Whether the class already has a praise (or remind) item with that title. */
    private static boolean titled(Data d, ClassItems own, String title, String classify) {
        for (int id : own.evalIds) {
            Item i = EvalEndpoints.item(d, id);
            if (i.title.equals(title) && i.classify.equals(classify)) return true;
        }
        return false;
    }

    private static Item copy(Item from, int id) {
        Item i = new Item();
        i.id = id;
        i.evalCode = from.evalCode;
        i.title = from.title;
        i.classify = from.classify;
        i.score = from.score;
        i.icon = from.icon;
        i.scope = from.scope;
        i.honorCode = from.honorCode;
        return i;
    }

    /** EvaBean of a library item. */
    private static Map<String, Object> outItem(Item i) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", i.id);
        m.put("evalCode", i.evalCode);
        m.put("title", i.title);
        m.put("score", i.score);
        m.put("icon", i.icon);
        m.put("classify", i.classify);
        return m;
    }
}
