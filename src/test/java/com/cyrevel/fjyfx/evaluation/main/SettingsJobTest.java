/*
 * Settings tests on the version check, made both at start and from the 检查更新 entry, and on logging
 * out. openSettings reaches SettingActivity from the main screen through the 我的 tab and asserts it
 * arrived.
 */
package com.cyrevel.fjyfx.evaluation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.login.LoginActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.SettingActivity;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest extends JobTestBase {

    private void openSettings() {
        phone.tap("我的", 1);
        phone.tap("设置", 1);
        assertEquals(SettingActivity.class, phone.top().getClass());
    }

    @Test
    public void sameVersionShowsNoDialogAtStartAndTheLatestVersionMessageByHand() {
        logIn("subj01");
        assertFalse(shows("立即更新"));
        openSettings();
        phone.tap("检查更新", 1);
        assertEquals("已是最新版本", phone.takeToast());
        assertFalse(shows("立即更新"));
    }

    @Test
    public void newerVersionOnTheServerShowsTheUpdateDialog() {
        // Set before logIn so the check made on reaching the main screen sees version 2200.
        server.setLatestVersion(2200, "2.2.0");
        assertEquals(MainNewActivity.class, logIn("subj01").getClass());
        assertTrue(shows("立即更新"));
        phone.tap("以后再说", 1);
        assertFalse(shows("立即更新"));
    }

    @Test
    public void logOutClearsTheUserAndOpensTheLogInScreen() {
        logIn("head01");
        openSettings();
        phone.tap("tv_quit", 1);
        assertTrue(shows("是否退出当前账号?"));
        phone.tap("确定", 1);
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertFalse(ShareUtils.isLogin());
        // Logging out clears the login flag and the school but keeps the user name for the next
        // login.
        assertNull(ShareUtils.getUserModuleNew().getSelfSchool());
        assertEquals("head01", ShareUtils.getUserName());
    }
}
