// Stand-in for the app's backend, used for tests and the local start: repair orders.
package stubs.server;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of RetrofitService about repair orders: fixWorkerIndex (the repair worker's home tab). */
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
                    Collections.sort(found, new Comparator<Store.Repair>() {
                        public int compare(Store.Repair a, Store.Repair b) {
                            int c = b.createTime.compareTo(a.createTime);
                            return c != 0 ? c : b.id - a.id;
                        }
                    });
                    List<Object> out = new ArrayList<Object>();
                    for (Store.Repair o : found) out.add(outRepair(store, o));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });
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
