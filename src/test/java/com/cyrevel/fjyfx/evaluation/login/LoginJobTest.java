/*
 * Login tests begin on LoginActivity. They check where a login lands, which depends on how many
 * schools the account has, and what ShareUtils keeps afterwards. They also check that a wrong or
 * too short password leaves the login screen on top. logIn returns the activity on top afterwards,
 * so its class tells which screen the login reached.
 */
package com.cyrevel.fjyfx.evaluation.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.user.SelectSchoolActivity;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest extends JobTestBase {

    @Test
    public void accountWithOneSchoolGoesStraightToTheMainScreenAndRemembersThePassword() {
        assertEquals(LoginActivity.class, phone.top().getClass());
        // Ticking the box before logging in is what keeps the password for getPassWord.
        phone.tap("checkbox", 1);
        assertEquals(MainNewActivity.class, logIn("head01").getClass());
        assertTrue(ShareUtils.isLogin());
        assertEquals("head01", ShareUtils.getUserName());
        assertEquals("123456", ShareUtils.getPassWord());
        // The code is that of the account's only school, kept with the user module.
        assertEquals("3501001", ShareUtils.getUserModuleNew().getSelfSchool().getSchoolCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        phone.type("et_login_user_name", "head01");
        phone.type("et_login_password", "654321");
        phone.tap("bt_login", 1);
        assertEquals(LoginActivity.class, phone.top().getClass());
        // The toast carries the server's message.
        assertEquals("用户名或密码错误", phone.takeToast());
        assertFalse(ShareUtils.isLogin());
    }

    @Test
    public void passwordShorterThanSixCharactersSendsNothing() {
        phone.type("et_login_user_name", "head01");
        phone.type("et_login_password", "12345");
        phone.tap("bt_login", 1);
        assertEquals(LoginActivity.class, phone.top().getClass());
        // With five characters nothing is sent, so no 登录中... progress appears; the same screen
        // then accepts six.
        assertFalse(shows("登录中..."));
        phone.type("et_login_password", "123456");
        phone.tap("bt_login", 1);
        assertEquals(MainNewActivity.class, phone.top().getClass());
    }

    @Test
    public void accountWithSeveralSchoolsChoosesOneFirst() {
        assertEquals(SelectSchoolActivity.class, logIn("multi01").getClass());
        phone.tap("示范第二小学", 1);
        assertTrue(shows("是否选择该校区: 示范第二小学"));
        phone.tap("确定", 1);
        assertEquals(MainNewActivity.class, phone.top().getClass());
        assertEquals("3501002", ShareUtils.getUserModuleNew().getSelfSchool().getSchoolCode());
        // the second school gives her the leave statistics as home tab
        assertTrue(shows("首页"));
    }
}
