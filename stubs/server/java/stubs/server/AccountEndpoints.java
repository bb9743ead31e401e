// Stand-in for the app's backend, used for tests and the local start: own account (password, profile) and problem feedback.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of RetrofitService about the own account: updatePwd, updateUserInfo, getFeedBackType, submitFeedBack. */
final class AccountEndpoints {
    private AccountEndpoints() {
    }

    /** A feedback type (FeedBackTypeBean). */
    static final class FeedbackType {
        String name;
        String code;
    }

    /** One submitted problem report. */
    static final class Feedback {
        int id;
        int userId;
        String userName;
        String schoolCode;
        String schoolName;
        String questionType;
        String questionDes;
        List<String> images;
        String createTime;
    }

    static void register(Router r, final Store store) {
        List<FeedbackType> seeded = store.section("feedbackTypes", new TypeToken<List<FeedbackType>>() {
        }.getType());
        final List<FeedbackType> types = seeded == null ? new ArrayList<FeedbackType>() : seeded;
        final List<Feedback> feedbacks = new ArrayList<Feedback>();

        // updatePwd: userCode, userPwd (MD5 of the old password), newPwd (MD5 of the new one)
        r.post("userInfo/updatePwd", new Router.Endpoint() {
            public Reply handle(Params p) {
                String userCode = p.text("userCode");
                String newPwd = p.text("newPwd");
                if (userCode == null || p.text("userPwd") == null || newPwd == null) return Reply.fail(400, "请输入旧密码和新密码");
                synchronized (store) {
                    Store.User u = store.login(userCode, p.text("userPwd"));
                    if (u == null) return Reply.fail("旧密码错误");
                    u.userPwd = newPwd.toLowerCase();
                    return Reply.ok();
                }
            }
        });

        // updateUserInfo: userId, userLogo, userName, userSex, teacherNum, mobile; a field left out keeps its value
        r.post("userInfo/updateUserInfo", new Router.Endpoint() {
            public Reply handle(Params p) {
                synchronized (store) {
                    Store.User u = store.user(p.getInt("userId", -1));
                    if (u == null) return Reply.fail("用户不存在");
                    if (p.get("userLogo") != null) u.userLogo = p.get("userLogo");
                    if (p.text("userName") != null) u.userName = p.text("userName");
                    if (p.get("userSex") != null) u.userSex = p.get("userSex");
                    if (p.get("teacherNum") != null && "teacher".equals(u.userType)) u.teacherNum = p.get("teacherNum");
                    if (p.get("mobile") != null) u.mobile = p.get("mobile");
                    return Reply.ok();
                }
            }
        });

        // getFeedBackType: userId -> [FeedBackTypeBean {name, code}]
        r.post("appQuestion/getAllStatus", new Router.Endpoint() {
            public Reply handle(Params p) {
                if (store.user(p.getInt("userId", -1)) == null) return Reply.fail("用户不存在");
                List<Object> out = new ArrayList<Object>();
                for (FeedbackType t : types) {
                    Map<String, Object> m = new LinkedHashMap<String, Object>();
                    m.put("name", t.name);
                    m.put("code", t.code);
                    out.add(m);
                }
                return Reply.ok(out);
            }
        });

        // submitFeedBack: userId, userName, schoolName, questionType (a type code), questionDes, imges (JSON array of URLs)
        r.post("appQuestion/submit", new Router.Endpoint() {
            public Reply handle(Params p) {
                Store.User u = store.user(p.getInt("userId", -1));
                if (u == null) return Reply.fail("用户不存在");
                String type = p.text("questionType");
                boolean known = false;
                for (FeedbackType t : types) known |= t.code.equals(type);
                if (!known) return Reply.fail(400, "请选择问题类型");
                String des = p.text("questionDes");
                if (des == null) return Reply.fail(400, "请输入问题描述");
                List<String> images = new ArrayList<String>();
                if (p.text("imges") != null) {
                    try {
                        String[] urls = new Gson().fromJson(p.text("imges"), String[].class);
                        if (urls != null) images.addAll(Arrays.asList(urls));
                    } catch (JsonParseException e) {
                        return Reply.fail(400, "图片格式不正确");
                    }
                }
                Feedback f = new Feedback();
                f.userId = u.id;
                f.userName = p.text("userName");
                f.schoolCode = p.text("schoolCode");
                f.schoolName = p.text("schoolName");
                f.questionType = type;
                f.questionDes = des;
                f.images = images;
                f.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                synchronized (feedbacks) {
                    f.id = feedbacks.size() + 1;
                    feedbacks.add(f);
                }
                return Reply.ok();
            }
        });
    }
}
