// Stand-in for the app's backend, used for tests and the local start: class dynamics and elegance posts.
package stubs.server;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of RetrofitService about class album posts: getClassDynamicsList, deleteDynamicsHonor. */
final class DynamicEndpoints {
    private DynamicEndpoints() {
    }

    /** A post of data.json "classAlbums" (ClassDynamicBean); classify "dynamic" or "elegance". */
    static final class Post {
        int id;
        String schoolCode;
        String classify;
        String classCode;
        int creator;
        String title;
        String subject;
        String text;
        List<String> images = new ArrayList<String>();
        String createTime;
        int isOnline = 1;
    }

    static void register(Router r, final Store store) {
        final List<Post> posts = store.section("classAlbums", new TypeToken<List<Post>>() {}.getType());
        for (Post p : posts) p.createTime = Store.when(p.createTime);

        // getClassDynamicsList: userId, classCodes (comma list), classify, pageNo, pageSize -> page of
        // ClassDynamicBean of those classes in the caller's school, online only, newest first
        r.post("classAlbumInfo/getList", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    if (store.user(p.getInt("userId", -1)) == null) return Reply.fail("用户不存在");
                    List<String> classes = p.text("classCodes") == null ? new ArrayList<String>() : Arrays.asList(p.text("classCodes").split(","));
                    List<Post> found = new ArrayList<Post>();
                    for (Post o : posts) {
                        if (o.isOnline == 1 && o.schoolCode.equals(p.text("schoolCode")) && o.classify.equals(p.text("classify"))
                                && classes.contains(o.classCode)) found.add(o);
                    }
                    Collections.sort(found, new Comparator<Post>() {
                        public int compare(Post a, Post b) {
                            int c = b.createTime.compareTo(a.createTime);
                            return c != 0 ? c : b.id - a.id;
                        }
                    });
                    List<Object> out = new ArrayList<Object>();
                    for (Post o : found) out.add(outPost(store, o));
                    return Reply.page(out, p.getInt("pageNo", 1), p.getInt("pageSize", 10));
                }
            }
        });

        // deleteDynamicsHonor: id, isOnline (0 takes the caller's own post offline)
        r.post("classAlbumInfo/updateClassAlbumStatus", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    int id = p.getInt("id", -1);
                    for (Post o : posts) {
                        if (o.id != id || o.isOnline != 1) continue;
                        if (o.creator != p.getInt("operatorId", -1)) return Reply.fail("只能删除自己发布的内容");
                        o.isOnline = p.getInt("isOnline", 0);
                        return Reply.ok();
                    }
                    return Reply.fail("内容不存在");
                }
            }
        });
    }

    /** ClassDynamicBean with attachInfo {title, subject, text, attach: [{url, type}]}. */
    private static Map<String, Object> outPost(Store store, Post o) {
        Map<String, Object> attach = new LinkedHashMap<String, Object>();
        attach.put("title", o.title);
        attach.put("subject", o.subject);
        attach.put("text", o.text);
        List<Object> files = new ArrayList<Object>();
        for (String url : o.images) {
            Map<String, Object> f = new LinkedHashMap<String, Object>();
            f.put("url", url);
            f.put("type", "image");
            files.add(f);
        }
        attach.put("attach", files);
        Store.SchoolClass c = store.schoolClass(o.classCode);
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("id", o.id);
        m.put("creator", String.valueOf(o.creator));
        m.put("creatorName", store.user(o.creator).userName);
        m.put("className", c == null ? null : c.className);
        m.put("createTime", o.createTime);
        m.put("attachInfo", attach);
        return m;
    }
}
