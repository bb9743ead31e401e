package com.cyrevel.fjyfx.evaluation.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class VacationJobTest extends JobTestBase {

    /** Opens an app menu item from the centre "+" of a teacher. */
    private void openApp(String name) {
        phone.tap("iv_navigation", 3);
        phone.tap("iv_fun", indexOf(name));
    }

    /** The place of the app item called name in the grid (its icon is the line above the name). */
    private int indexOf(String name) {
        String[] lines = phone.screen().split("\n");
        int n = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("iv_fun")) {
                n++;
                if (i + 1 < lines.length && lines[i + 1].equals(name)) return n;
            }
        }
        throw new IllegalArgumentException(name);
    }

    private static DatePicker datePicker(View v) {
        if (v instanceof DatePicker) return (DatePicker) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                DatePicker d = datePicker(((ViewGroup) v).getChildAt(i));
                if (d != null) return d;
            }
        }
        return null;
    }

    /** Sets the date of the time picker showing to days from today and confirms (its buttons lie below the small test screen). */
    private void pick(int days) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        datePicker(picker.getWindow().getDecorView()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        phone.settle();
    }

    @Test
    public void applyForLeaveThenDeleteThePendingRequest() {
        logIn("head01");
        openApp("请假");
        assertTrue(shows("未查询到请假记录"));
        phone.tap("tv_menu", 1);
        phone.tap("choice_type", 1);
        phone.tap("事假", 1);
        phone.tap("choice_start_time", 1);
        pick(0);
        phone.tap("choice_end_time", 1);
        pick(1);
        phone.type("et_vacation_info", "家长会");
        phone.tap("text_commit", 1);

        assertEquals(VacationRequestHistoryActivity.class, phone.top().getClass());
        assertTrue(shows("申请人: 王芳"));
        assertTrue(shows("事假"));
        assertTrue(shows("状态：待审批"));
        phone.hold("vacation_apply_name", 1);
        assertTrue(shows("是否删除这条请假记录?"));
        phone.tap("确定", 1);
        assertEquals("删除成功", phone.takeToast());
        assertFalse(shows("申请人: 王芳"));
    }

    @Test
    public void leaderApprovesStaffLeaveAndTheApplicantSeesItApproved() {
        logIn("multi01");
        phone.tap("示范第二小学", 1);
        phone.tap("确定", 1);
        openApp("处理请假");
        assertTrue(shows("申请人：周丽"));
        phone.tap("申请人：周丽", 1);
        assertEquals(VacationDetailActivity.class, phone.top().getClass());
        phone.tap("accept_pass", 1);
        assertEquals("审批成功", phone.takeToast());
        assertTrue(shows("未查询到请假申请记录"));
        phone.back();
        openApp("请假");
        assertEquals("公假", ((TextView) phone.find("vacation_state", 1)).getText().toString());
        assertEquals("状态：已同意", ((TextView) phone.find("vacation_apply_state", 1)).getText().toString());
    }
}
