// Stand-in for the app's backend, used for tests and the local start: repair orders.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of RetrofitService about repair orders: fixWorkerIndex (the repair worker's home tab), repairList, applyRepair, repaired. */
final class RepairEndpoints {
    private RepairEndpoints() {
    }

    static void register(Router r, final Store store) {
        // fixWorkerIndex: status (0 unfinished, 1 finished), pageNo, pageSize -> page of RepairBean
        // assigned to the caller (operatorId) in the caller's school, newest first
        r.post("userInfo/fixWorkerIndex", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("operatorId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    String school = p.text("schoolCode");
                    boolean finished = p.getInt("status", 0) == 1;
                    List<Store.Repair> found = new ArrayList<Store.Repair>();
                    for (Store.Repair o : store.data().repairs) {
                        if (o.schoolCode.equals(school) && o.workerId != null && o.workerId == u.id
                                && "2".equals(o.status) == finished) found.add(o);
                    }
                    Collections.sort(found, NEWEST_FIRST);
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Repair o : found) out.add(outRepair(store, o));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // repairList: pageNo, pageSize, status -> RepairBackBean {current, pages, records}: the caller's own
        // orders in the caller's school, newest first
        r.post("faultInfo/getFaultInfos", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("operatorId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    List<Store.Repair> found = new ArrayList<Store.Repair>();
                    for (Store.Repair o : store.data().repairs) {
                        if (o.schoolCode.equals(p.text("schoolCode")) && o.userId == u.id
                                && (p.text("status") == null || p.text("status").equals(o.status))) found.add(o);
                    }
                    Collections.sort(found, NEWEST_FIRST);
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Repair o : found) out.add(outRepair(store, o));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // applyRepair: building, address, faultDesc, faultUrl (JSON array), userId -> a new order "0",
        // assigned to the school's repair worker (menu index/fix_order)
        r.post("faultInfo/apply", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    Store.Membership ms = Store.membership(u, p.text("schoolCode"));
                    if (ms == null) return Reply.fail("您不属于该学校");
                    if (p.text("building") == null || p.text("address") == null || p.text("faultDesc") == null) {
                        return Reply.fail("请填写楼宇、地点和故障描述");
                    }
                    Store.Repair o = new Store.Repair();
                    for (Store.Repair x : store.data().repairs) o.id = Math.max(o.id, x.id);
                    o.id++;
                    o.schoolCode = ms.schoolCode;
                    o.userId = u.id;
                    o.workerId = worker(store, ms.schoolCode);
                    o.building = p.text("building");
                    o.address = p.text("address");
                    o.faultDesc = p.text("faultDesc");
                    List<String> urls = p.text("faultUrl") == null ? null
                            : new Gson().<List<String>>fromJson(p.text("faultUrl"), new TypeToken<List<String>>() {}.getType());
                    o.faultUrl = urls == null || urls.isEmpty() ? null : urls;
                    o.status = "0";
                    o.createTime = LocalDateTime.now().withNano(0).toString().replace('T', ' ');
                    store.data().repairs.add(o);
                    return Reply.ok();
                }
            }
        });

        // repaired: id -> the caller's (operatorId) unfinished order becomes "2"
        r.post("faultInfo/repaired", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    int id = p.getInt("id", -1);
                    for (Store.Repair o : store.data().repairs) {
                        if (o.id != id) continue;
                        if (o.workerId == null || o.workerId != p.getInt("operatorId", -1)) return Reply.fail("该报修不属于您");
                        if ("2".equals(o.status)) return Reply.fail("该报修已完成");
                        o.status = "2";
                        return Reply.ok();
                    }
                    return Reply.fail("报修不存在");
                }
            }
        });
    }

    private static final Comparator<Store.Repair> NEWEST_FIRST = new Comparator<Store.Repair>() {
        public int compare(Store.Repair a, Store.Repair b) {
            int c = b.createTime.compareTo(a.createTime);
            return c != 0 ? c : b.id - a.id;
        }
    };

    /** The first user of the school whose menus hold index/fix_order, else null. */
    private static Integer worker(Store store, String school) {
        for (Store.User w : store.data().users) {
            Store.Membership m = Store.membership(w, school);
            if (m == null) continue;
            for (String set : m.menus) {
                if (store.data().menuSets.get(set).contains("index/fix_order")) return w.id;
            }
        }
        return null;
    }

    /** RepairBean; faultUrl as a JSON array text. */
    private static Map<String, Object> outRepair(Store store, Store.Repair o) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", o.id);
        m.put("building", o.building);
        m.put("address", o.address);
        m.put("faultDesc", o.faultDesc);
        m.put("faultUrl", o.faultUrl == null ? null : new Gson().toJson(o.faultUrl));
        m.put("status", o.status);
        m.put("statusName", store.data().repairStatus.get(o.status));
        m.put("createTime", o.createTime);
        return m;
    }
}
