/*
 * Walks leave requests through the app. A head teacher applies for personal leave and deletes it
 * while it is still pending. A leader approves a staff request and then sees it approved in the
 * leave list. A head teacher approves one student's request and refuses another's, and the student
 * then sees the decision. Accounts switch by logging out through settings inside one test, so the
 * second account sees what the first one did.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VacationJobTest extends JobTestBase {

    @Test
    public void applyForLeaveThenDeleteThePendingRequest() {
        logIn("head01");
        openApp("请假");
        // The account starts with no leave records, so the new request is the only row.
        assertTrue(shows("未查询到请假记录"));
        phone.tap("tv_menu", 1);
        phone.tap("choice_type", 1);
        phone.tap("事假", 1);
        phone.tap("choice_start_time", 1);
        phone.tap("确定", 1); // now
        phone.tap("choice_end_time", 1);
        phone.swipe("up", "numberpicker_input", 2); // the day wheel, a few days on
        phone.tap("确定", 1);
        phone.type("et_vacation_info", "家长会");
        phone.tap("text_commit", 1);

        assertEquals(VacationRequestHistoryActivity.class, phone.top().getClass());
        assertTrue(shows("申请人: 王芳"));
        assertTrue(shows("事假"));
        assertTrue(shows("状态：待审批"));
        // hold walks up from the name to a long-clickable view or a RecyclerView row. The long
        // press on that row brings up the delete prompt.
        phone.hold("vacation_apply_name", 1);
        assertTrue(shows("是否删除这条请假记录?"));
        phone.tap("确定", 1);
        assertEquals("删除成功", phone.takeToast());
        assertFalse(shows("申请人: 王芳"));
    }

    @Test
    public void leaderApprovesStaffLeaveAndTheApplicantSeesItApproved() {
        // This account is offered more than one school and must choose one before the home screen
        // opens.
        logIn("multi01");
        phone.tap("示范第二小学", 1);
        phone.tap("确定", 1);
        openApp("处理请假");
        assertTrue(shows("申请人：周丽"));
        phone.tap("申请人：周丽", 1);
        assertEquals(VacationDetailActivity.class, phone.top().getClass());
        // After approval the pending list is empty again.
        phone.tap("accept_pass", 1);
        assertEquals("审批成功", phone.takeToast());
        assertTrue(shows("未查询到请假申请记录"));
        phone.back();
        openApp("请假");
        // The lookups with n = 1 read the first row of the leave list.
        assertEquals("公假", ((TextView) phone.find("vacation_state", 1)).getText().toString());
        assertEquals("状态：已同意", ((TextView) phone.find("vacation_apply_state", 1)).getText().toString());
    }

    @Test
    public void headMasterDecidesHerStudentsLeaveAndTheStudentSeesIt() {
        logIn("head01");
        phone.tap("班级", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("icon_util", 2); // 请假审批
        assertEquals(VacationAcceptHistoryActivity.class, phone.top().getClass());
        phone.tap("申请人：陈小明", 1);
        phone.tap("accept_pass", 1);
        assertEquals("审批成功", phone.takeToast());
        phone.tap("申请人：林小红", 1);
        phone.tap("accept_refuse", 1);
        assertEquals("审批成功", phone.takeToast());
        // Both pending requests are now decided, so nothing is left to approve.
        assertTrue(shows("未查询到请假申请记录"));
        phone.tap("审批记录", 1);
        // screen() prints each view as "id: text" in layout order. This checks that the applicant
        // line is directly followed by its leave type. Because 林小红 is listed first, accept_state 1
        // and 2 are the refusal and the approval.
        assertTrue(phone.screen().contains("申请人：林小红\nvacation_state: 病假\n"));
        assertEquals("已拒绝", ((TextView) phone.find("accept_state", 1)).getText().toString());
        assertTrue(phone.screen().contains("申请人：陈小明\nvacation_state: 事假\n"));
        assertEquals("已同意", ((TextView) phone.find("accept_state", 2)).getText().toString());

        // Three backs climb out of the approval screens to the one with the 我的 tab.
        phone.back();
        phone.back();
        phone.back();
        phone.tap("我的", 1);
        phone.tap("设置", 1);
        phone.tap("tv_quit", 1);
        phone.tap("确定", 1);
        logIn("stu01");
        phone.tap("应用", 1);
        phone.tap("iv_fun", 1); // 请假
        // The student sees the personal leave approved above.
        assertEquals("事假", ((TextView) phone.find("vacation_state", 1)).getText().toString());
        assertEquals("状态：已同意", ((TextView) phone.find("vacation_apply_state", 1)).getText().toString());
    }
}
