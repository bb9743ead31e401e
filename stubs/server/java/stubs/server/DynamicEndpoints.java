// Stand-in for the app's backend, used for tests and the local start: class dynamics and elegance posts.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of RetrofitService about class album posts: getClassDynamicsList, saveClassDynamics, deleteDynamicsHonor. */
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
        int userId; // the student an elegance post is about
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

        // saveClassDynamics: classify, creator, creatorName, classCode, className, subject,
        // attachInfo (AttachInfoBean JSON {title, subject, text, userId, attach: [{url, type}]}) -> a new post
        r.post("classAlbumInfo/saveClassAlbumInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User creator = store.user(p.getInt("creator", -1));
                    if (creator == null) return Reply.fail("用户不存在");
                    Store.SchoolClass c = store.schoolClass(p.text("classCode"));
                    if (c == null || !c.grade.schoolCode.equals(p.text("schoolCode"))) return Reply.fail("班级不存在");
                    if (!"dynamic".equals(p.text("classify")) && !"elegance".equals(p.text("classify"))) return Reply.fail("类型错误");
                    Attach a;
                    try {
                        a = new Gson().fromJson(p.text("attachInfo"), Attach.class);
                    } catch (JsonParseException e) {
                        a = null;
                    }
                    if (a == null) return Reply.fail("附件格式不正确");
                    Post o = new Post();
                    for (Post q : posts) o.id = Math.max(o.id, q.id);
                    o.id++;
                    o.schoolCode = c.grade.schoolCode;
                    o.classify = p.text("classify");
                    o.classCode = c.classCode;
                    o.creator = creator.id;
                    o.title = a.title;
                    o.userId = a.userId;
                    o.subject = p.text("subject");
                    o.text = a.text;
                    if (a.attach != null) {
                        for (Attach.File f : a.attach) o.images.add(f.url);
                    }
                    o.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    posts.add(o);
                    return Reply.ok();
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

    /** The attachInfo JSON the app sends (AttachInfoBean). */
    static final class Attach {
        String title;
        String text;
        int userId;
        List<File> attach;

        static final class File {
            String url;
        }
    }

    /** ClassDynamicBean with attachInfo {title, subject, text, attach: [{url, type}]}. */
    private static Map<String, Object> outPost(Store store, Post o) {
        Map<String, Object> attach = new LinkedHashMap<String, Object>();
        attach.put("title", o.title);
        attach.put("subject", o.subject);
        attach.put("text", o.text);
        if (o.userId != 0) attach.put("userId", o.userId);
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
