/*
 * Drives the app through the phone from JobTestBase, using phone.nfc to simulate wristband reads
 * and checking screen lines and toasts after each read. Bindings and scores on the server change
 * as a test runs, so later steps in a test depend on earlier ones.
 */
package com.cyrevel.fjyfx.evaluation.bindnfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.base.BaseNfcActivity;
import com.cyrevel.fjyfx.evaluation.login.LoginActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * NFC wristbands held to the phone: binding them to a class's students, evaluating by wristband,
 * the school's classes (门禁) and the quick evaluation from a tag read outside the app's NFC screens.
 * Seeded wristbands: 陈小明 04A1B2C3, 林小红 04A1B2C4 (三年级(1)班), 罗小雪 04E5F6A7 (五年级(1)班).
 */
@RunWith(RobolectricTestRunner.class)
public class NfcJobTest extends JobTestBase {

    @Test
    public void bindQueryAndUnbindWristbands() {
        logIn("head01");
        phone.tap("班级", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("icon_util", 1); // 手环绑定
        assertTrue(shows("action_bar_title: 三年级(1)班"));
        // A student with no wristband opens the bind dialog.
        phone.tap("黄小刚", 1);
        assertTrue(shows("title: 手环绑定"));
        // This wristband is already bound to another student, so it is refused and the dialog
        // stays open for the next read.
        phone.nfc("04A1B2C3"); // 陈小明's
        assertTrue(shows("tv_state: 该手环已绑定 请更换其他手环"));
        phone.nfc("04D1D2D3");
        assertEquals("绑定成功", phone.takeToast());
        // Now that he is bound, the same tap offers unbinding, which shows the list picked up the
        // new binding.
        phone.tap("黄小刚", 1);
        assertTrue(shows("title: 手环解绑"));
        phone.back();
        phone.tap("rel_nfc_div", 1);
        // The id is read in lower case here but was bound in upper case, yet the query still finds
        // 黄小刚.
        phone.nfc("04d1d2d3");
        assertTrue(shows("user_name: 黄小刚"));
        phone.tap("解绑", 1);
        phone.tap("确定", 1);
        assertEquals("解绑成功", phone.takeToast());
        // After unbinding, his row offers the bind dialog again.
        phone.tap("黄小刚", 1);
        assertTrue(shows("title: 手环绑定"));
    }

    @Test
    public void evaluateByWristband() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("img_menu", 1);
        phone.tap("手环评价", 1);
        // An unbound wristband only produces a toast, and the evaluation screen does not open.
        phone.nfc("0A0B0C0D");
        assertEquals("该手环未绑定学生", phone.takeToast());
        phone.nfc("04A1B2C3");
        assertTrue(shows("评价学生:陈小明"));
        phone.tap("img_icon", 3); // 作业优秀, +2
        phone.tap("tv_back_main", 1);
        phone.tap("img_sort", 1);
        // The "\n" joins make the score line sit directly under 陈小明's title. That proves the +2
        // went to him.
        assertTrue(phone.screen().contains("title: 陈小明\neva_score: 表扬 2 | 提醒 0\n"));
    }

    @Test
    public void aWristbandOfAnotherClassIsNotEvaluated() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(2)班", 1);
        phone.tap("img_menu", 1);
        phone.tap("手环评价", 1);
        // 陈小明's wristband belongs to 三年级(1)班, but 三年级(2)班 is open, so the read is refused.
        phone.nfc("04A1B2C3");
        assertEquals("该学生不属于本班级,不可评价!", phone.takeToast());
        assertFalse(shows("评价学生:陈小明"));
    }

    @Test
    public void schoolClassesQueryUnbindAndOpenAClass() {
        logIn("multi01");
        // multi01 first picks the school that holds 罗小雪's class.
        phone.tap("示范第二小学", 1);
        phone.tap("确定", 1);
        openApp("门禁");
        assertTrue(shows("action_bar_title: 全校班级"));
        assertTrue(shows("tv_grade_name: 五年级"));
        phone.tap("iv_menu", 1);
        phone.nfc("04E5F6A7");
        assertTrue(shows("user_name: 罗小雪"));
        assertTrue(shows("class_name: 五年级(1)班"));
        phone.tap("解绑", 1);
        phone.tap("确定", 1);
        assertEquals("解绑成功", phone.takeToast());
        phone.tap("iv_menu", 1);
        // Reading the same wristband after unbinding proves the unbind reached the server.
        phone.nfc("04E5F6A7");
        assertEquals("该手环未绑定学生", phone.takeToast());
        phone.back();
        phone.tap("iv_class", 1);
        assertTrue(shows("action_bar_title: 五年级(1)班"));
        // Her row in the class list offers the bind dialog too, so both screens agree she is
        // unbound.
        phone.tap("罗小雪", 1);
        assertTrue(shows("title: 手环绑定"));
    }

    @Test
    public void quickEvaluationFromATagReadOutsideTheApp() {
        // With no one logged in, the read leads to the log-in screen. After log-in, the pending
        // read opens the quick evaluation for 陈小明.
        phone.nfc("04A1B2C3"); // before log-in
        assertEquals(LoginActivity.class, phone.top().getClass());
        assertEquals("请先登录账号", phone.takeToast());
        logIn("head01");
        assertEquals(BaseNfcActivity.class, phone.top().getClass());
        assertTrue(shows("user_name: 陈小明"));
        assertTrue(shows("class_name: 三年级(1)班"));
        assertTrue(shows("bt2: 小小岗位")); // her head master
        phone.tap("img_icon", 2); // 行为规范: 遵守纪律, +1
        phone.tap("tv_main", 1);
        assertEquals(MainNewActivity.class, phone.top().getClass());
        // A read while the home screen is in front still opens the quick evaluation, this time for
        // 林小红.
        phone.nfc("04A1B2C4"); // another screen in front
        assertTrue(shows("user_name: 林小红"));
        // A second read on the open screen switches it to the new student. Both +1 taps then go to
        // 陈小明, which gives him 表扬 2 and leaves 林小红 at 0.
        phone.nfc("04A1B2C3"); // the next wristband on this screen
        assertTrue(shows("user_name: 陈小明"));
        phone.tap("img_icon", 2);
        phone.tap("tv_back", 1);
        phone.tap("行为规范", 1);
        phone.tap("iv_class", 1);
        phone.tap("img_sort", 1);
        assertTrue(phone.screen().contains("title: 陈小明\neva_score: 表扬 2 | 提醒 0\n"));
        assertTrue(phone.screen().contains("title: 林小红\neva_score: 表扬 0 | 提醒 0\n"));
    }
}
