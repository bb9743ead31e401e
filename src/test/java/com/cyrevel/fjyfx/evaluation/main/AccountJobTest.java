/*
 * Account jobs from the 我的 tab: changing the password, clearing the cache, sending feedback
 * without a photo and editing the profile. Where a result must come from the server, the test logs
 * out with logOut and back in before checking. That way nothing left on the open screen can
 * satisfy the assertion.
 */
package com.cyrevel.fjyfx.evaluation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.login.LoginActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.FeedBackActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.SettingActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AccountJobTest extends JobTestBase {

    /**
     * Needs a visible 设置 entry, as on the 我的 tab. It ends on LoginActivity so the caller can log
     * in again at once.
     */
    private void logOut() {
        phone.tap("设置", 1);
        phone.tap("tv_quit", 1);
        phone.tap("确定", 1);
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneNoLonger() {
        logIn("head01");
        phone.tap("我的", 1);
        phone.tap("设置", 1);
        phone.tap("密码修改", 1);
        phone.type("etOldPW", "123456");
        phone.type("etNewPW", "654321");
        phone.type("etNewPWAgain", "654321");
        phone.tap("btEnsure", 1);
        assertEquals("密码修改成功", phone.takeToast());
        assertEquals(SettingActivity.class, phone.top().getClass());
        phone.back();
        logOut();
        // The old password is now refused: logIn stays on LoginActivity and the server's message
        // is toasted.
        assertEquals(LoginActivity.class, logIn("head01").getClass());
        assertEquals("用户名或密码错误", phone.takeToast());
        // Only the password is retyped; the user name field keeps its text.
        phone.type("et_login_password", "654321");
        phone.tap("bt_login", 1);
        assertEquals(MainNewActivity.class, phone.top().getClass());
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsZero() throws IOException {
        // The file is 1536 × 1024 = 1,572,864 bytes, exactly 1.5 MiB, so the settings page shows
        // 1.5M once it is in the cache directory.
        File junk = new File(phone.app().getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[1536 * 1024]);
        out.close();
        logIn("subj01");
        phone.tap("我的", 1);
        phone.tap("设置", 1);
        assertTrue(shows("1.5M"));
        phone.tap("清除缓存", 1);
        assertTrue(shows("是否要清除缓存?"));
        phone.tap("确定", 1);
        assertTrue(shows("0.0M"));
        // The file itself is deleted, not just the shown size.
        assertFalse(junk.exists());
    }

    @Test
    public void feedbackWithoutPhotoIsSent() {
        logIn("stu01");
        phone.tap("我的", 1);
        phone.tap("问题反馈", 1);
        phone.tap("choice_question_type", 1);
        assertTrue(shows("请选择反馈问题类型"));
        phone.tap("使用建议", 1);
        phone.type("et_feed_back_content", "希望增加夜间模式");
        phone.tap("提交", 1);
        assertEquals("感谢您的反馈", phone.takeToast());
        // Sending closes the feedback screen.
        assertFalse(phone.top() instanceof FeedBackActivity);
    }

    @Test
    public void editedProfileIsKeptByTheServer() {
        logIn("head01");
        phone.tap("我的", 1);
        phone.tap("viewHead", 1);
        phone.tap("性别", 1);
        phone.tap("男", 1);
        phone.tap("师训号", 1);
        phone.type("et_input", "350100999");
        phone.tap("ensure", 1);
        phone.tap("手机号", 1);
        phone.type("et_input", "13911112222");
        phone.tap("ensure", 1);
        phone.tap("保存", 1);
        assertEquals("个人信息更新成功", phone.takeToast());
        // Logging out and in again makes the profile load from the server.
        logOut();
        logIn("head01");
        phone.tap("我的", 1);
        phone.tap("viewHead", 1);
        assertEquals(UserInfoActivity.class, phone.top().getClass());
        assertTrue(shows("男"));
        assertTrue(shows("350100999"));
        assertTrue(shows("13911112222"));
    }
}
