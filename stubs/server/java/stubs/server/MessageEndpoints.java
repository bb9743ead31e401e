// Stand-in for the app's backend, used for tests and the local start: messages tab (notices, custom rewards and their rankings).
package stubs.server;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Endpoints of RetrofitService read by the messages tab: getMessageList (sysExplain/getList),
 * getOwerMessageList (sysExplain/getOwerList), saveMessage (sysExplain/save),
 * getCustomizeList (rptCustomizeReward/getCustomizeRewardList), getRankingDetail (rptCustomizeReward/getInfo).
 * All answer for the caller's school (common parameter schoolCode), newest first.
 */
final class MessageEndpoints {
    private MessageEndpoints() {
    }

    private static final Comparator<Store.Notice> NEWEST_FIRST = new Comparator<Store.Notice>() {
        public int compare(Store.Notice a, Store.Notice b) {
            int c = b.createTime.compareTo(a.createTime);
            return c != 0 ? c : b.id - a.id;
        }
    };

    static void register(Router r, final Store store) {
        // getMessageList: userId, userType, classCode (students), pageNo, pageSize -> page of MessageBean:
        // the school's notices plus class notices of the user's classes (own class, head-master and subject classes)
        r.post("sysExplain/getList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    Store.Membership m = Store.membership(u, p.text("schoolCode"));
                    if (m == null) return Reply.fail("您不属于该学校");
                    Set<String> classes = new HashSet<String>(m.headMaster);
                    for (Store.Teach t : m.teaches) classes.add(t.classCode);
                    if (m.classCode != null) classes.add(m.classCode);
                    if (p.text("classCode") != null) classes.add(p.text("classCode"));
                    List<Store.Notice> found = new ArrayList<Store.Notice>();
                    for (Store.Notice n : store.data().notices) {
                        if (!n.schoolCode.equals(m.schoolCode)) continue;
                        boolean own = n.userId != null && n.userId == u.id;
                        if (own || "school".equals(n.level) || !Collections.disjoint(n.classCodes, classes)) found.add(n);
                    }
                    Collections.sort(found, NEWEST_FIRST);
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Notice n : found) out.add(outNotice(n));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getOwerMessageList: userId, pageNo, pageSize -> page of the notices the user published in the caller's school
        r.post("sysExplain/getOwerList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    int userId = p.getInt("userId", -1);
                    if (store.user(userId) == null) return Reply.fail("用户不存在");
                    List<Store.Notice> found = new ArrayList<Store.Notice>();
                    for (Store.Notice n : store.data().notices) {
                        if (n.schoolCode.equals(p.text("schoolCode")) && n.userId != null && n.userId == userId) found.add(n);
                    }
                    Collections.sort(found, NEWEST_FIRST);
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Notice n : found) out.add(outNotice(n));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // saveMessage: content, title, classify, userId, level (school | class), classCodes "a,b", images (JSON array)
        r.post("sysExplain/save", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    Store.Membership m = Store.membership(u, p.text("schoolCode"));
                    if (m == null) return Reply.fail("您不属于该学校");
                    String level = p.text("level");
                    if (p.text("title") == null) return Reply.fail("请填写通知标题");
                    if (p.text("content") == null) return Reply.fail("请输入通知内容");
                    if (!"school".equals(level) && !"class".equals(level)) return Reply.fail("请选择通知级别");
                    if (!hasMenu(store, m, "app/send_msg/post_tz_" + level)) return Reply.fail("没有发布该类通知的权限");
                    Store.Notice n = new Store.Notice();
                    if ("class".equals(level)) {
                        Set<String> own = new HashSet<String>(m.headMaster);
                        for (Store.Teach t : m.teaches) own.add(t.classCode);
                        if (p.text("classCodes") == null) return Reply.fail("请选择通知班级");
                        for (String c : p.text("classCodes").split(",")) {
                            if (!own.contains(c.trim())) return Reply.fail("不能向该班级发布通知");
                            if (!n.classCodes.contains(c.trim())) n.classCodes.add(c.trim());
                        }
                    }
                    int id = 0;
                    for (Store.Notice o : store.data().notices) id = Math.max(id, o.id);
                    n.id = id + 1;
                    n.schoolCode = m.schoolCode;
                    n.level = level;
                    n.userId = u.id;
                    n.title = p.text("title");
                    n.content = p.get("content");
                    String images = p.text("images");
                    n.images = images == null ? null : new Gson().<List<String>>fromJson(images, new TypeToken<List<String>>() {
                    }.getType());
                    if (n.images != null && n.images.isEmpty()) n.images = null;
                    n.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    store.data().notices.add(n);
                    return Reply.ok();
                }
            }
        });

        // getCustomizeList: pageNo, pageSize -> page of CustomizeBean of the caller's school
        r.post("rptCustomizeReward/getCustomizeRewardList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    String school = p.text("schoolCode");
                    if (school == null) return Reply.fail(400, "请选择学校");
                    List<Store.Reward> found = new ArrayList<Store.Reward>();
                    for (Store.Reward w : store.data().rewards) {
                        if (w.schoolCode.equals(school)) found.add(w);
                    }
                    Collections.sort(found, new Comparator<Store.Reward>() {
                        public int compare(Store.Reward a, Store.Reward b) {
                            int c = b.createTime.compareTo(a.createTime);
                            return c != 0 ? c : b.id - a.id;
                        }
                    });
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Reward w : found) out.add(outReward(w));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // getRankingDetail: rewardId (rewardCode, year, countType, time name the same reward) -> [HonourDetailBean] by total score
        r.post("rptCustomizeReward/getInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    int id = p.getInt("rewardId", -1);
                    Store.Reward reward = null;
                    for (Store.Reward w : store.data().rewards) {
                        if (w.id == id && w.schoolCode.equals(p.text("schoolCode"))) reward = w;
                    }
                    if (reward == null) return Reply.fail("光荣榜不存在");
                    List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                    for (Store.RankRow row : reward.ranking) rows.add(outRankRow(store, reward.schoolCode, row));
                    Collections.sort(rows, new Comparator<Map<String, Object>>() {
                        public int compare(Map<String, Object> a, Map<String, Object> b) {
                            return (Integer) b.get("totalScore") - (Integer) a.get("totalScore");
                        }
                    });
                    return Reply.ok(rows);
                }
            }
        });
    }

    /** Whether one of the membership's menu sets holds the menu path. */
    static boolean hasMenu(Store store, Store.Membership m, String path) {
        for (String set : m.menus) {
            List<String> menus = store.data().menuSets.get(set);
            if (menus != null && menus.contains(path)) return true;
        }
        return false;
    }

    /** MessageBean; images as a JSON array text. */
    private static Map<String, Object> outNotice(Store.Notice n) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", n.id);
        m.put("title", n.title);
        m.put("content", n.content);
        m.put("level", n.level);
        m.put("createTime", n.createTime);
        m.put("images", n.images == null ? null : new Gson().toJson(n.images));
        return m;
    }

    private static Map<String, Object> outReward(Store.Reward w) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", w.id);
        m.put("forwardType", w.forwardType);
        m.put("countType", w.countType);
        m.put("rewardCode", w.rewardCode);
        m.put("rewardName", w.rewardName);
        m.put("status", w.status);
        m.put("createTime", w.createTime);
        m.put("evalIds", w.evalIds);
        m.put("updateTime", w.updateTime);
        m.put("countYear", w.countYear);
        m.put("countMonth", w.countMonth);
        m.put("countWeek", w.countWeek);
        return m;
    }

    /** HonourDetailBean of a ranked class (objectType "class") or student (objectType "user"). */
    private static Map<String, Object> outRankRow(Store store, String schoolCode, Store.RankRow row) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        if (row.userId != null) {
            Store.User u = store.user(row.userId);
            Store.Membership ms = Store.membership(u, schoolCode);
            Store.SchoolClass c = store.schoolClass(ms == null ? null : ms.classCode);
            m.put("objectName", u.userName);
            m.put("objectType", "user");
            m.put("icon", u.userLogo);
            m.put("className", c == null ? null : c.className);
        } else {
            Store.SchoolClass c = store.schoolClass(row.classCode);
            m.put("objectName", c.className);
            m.put("objectType", "class");
            m.put("icon", c.classIcon);
            m.put("className", c.className);
        }
        m.put("goodScore", row.goodScore);
        m.put("badScore", row.badScore);
        m.put("totalScore", row.goodScore - row.badScore);
        return m;
    }
}
