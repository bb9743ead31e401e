// Stand-in for the app's backend, used for tests and the local start: session endpoints (login, school choice, app start, version).
package stubs.server;

/**
 * Endpoints of RetrofitService used by logging in and starting the app:
 * loginNew, chooseSchool, openApp, checkVersion.
 */
final class UserEndpoints {
    private UserEndpoints() {
    }

    static void register(Router r, final Store store) {
        // loginNew: userCode, userPwd (MD5 of the password) -> UserModuleNew {userId, schoolInfos}
        r.post("userInfo/login", new Router.Endpoint() {
            public Reply handle(Params p) {
                String userCode = p.text("userCode");
                String pwd = p.text("userPwd");
                if (userCode == null || pwd == null) return Reply.fail(400, "请输入用户名和密码");
                Store.User u = store.login(userCode, pwd);
                if (u == null) return Reply.fail("用户名或密码错误");
                if (u.schools.isEmpty()) return Reply.fail("该账号未分配学校");
                return Reply.ok(store.outUserModule(u));
            }
        });

        // chooseSchool: schoolCode, userId -> UserConfigInfo {user, userMenus, tasks}; remembers the choice
        r.post("userInfo/chooseSchool", new Router.Endpoint() {
            public Reply handle(Params p) {
                int userId = p.getInt("userId", -1);
                String schoolCode = p.text("schoolCode");
                Store.User u = store.user(userId);
                if (u == null) return Reply.fail("用户不存在");
                if (schoolCode == null) return Reply.fail(400, "请选择学校");
                Store.Membership m = Store.membership(u, schoolCode);
                if (m == null) return Reply.fail("您不属于该学校");
                store.choose(u, m);
                return Reply.ok(store.outUserConfig(u, m));
            }
        });

        // openApp: userId -> no data; counts app starts
        r.post("userInfo/openApp", new Router.Endpoint() {
            public Reply handle(Params p) {
                Store.User u = store.user(p.getInt("userId", -1));
                if (u == null) return Reply.fail("用户不存在");
                store.openApp(u);
                return Reply.ok();
            }
        });

        // checkVersion: appType -> UpdateBean of the latest version
        r.post("app/getLastVersion", new Router.Endpoint() {
            public Reply handle(Params p) {
                Object v = store.outLatestVersion(p.text("appType"));
                return v == null ? Reply.fail("暂无版本信息") : Reply.ok(v);
            }
        });
    }
}
