/*
 * Exercises attendance in 课堂评价 for 三年级(1)班. One test clears the marks, takes a new attendance and
 * finds it in the report. The other filters the report by month and changes one student's state in
 * the seeded record. A "[x]" line marks the chosen option in a student's radio group.
 */
package com.cyrevel.fjyfx.evaluation.givelessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.ClassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Attendance in classroom evaluation: taking it, and changing one from its report. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceJobTest extends JobTestBase {

    /** head01 → 课堂评价 → 三年级(1)班 (语文); 晨读考勤 of today is seeded there. */
    private void openClass() {
        logIn("head01");
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
    }

    @Test
    public void takeAttendance() {
        openClass();
        phone.tap("tv_sign_evaluation", 1);
        phone.tap("tv_menu", 1);
        phone.tap("清除考勤状态", 1);
        phone.tap("确定", 1);
        // After clearing, no option is marked for anyone.
        assertFalse(phone.screen().contains("[x]"));
        // The number picks which matching button to tap, one per student row, so the second 迟到 is
        // 林小红's.
        phone.tap("出勤", 1); // 陈小明
        phone.tap("迟到", 2); // 林小红
        phone.tap("请假", 3); // 黄小刚
        phone.tap("tv_back", 1);
        // Leaving with unsaved marks asks first, and 取消 keeps the screen, so the save that follows
        // still has all three marks.
        assertTrue(shows("未保存考勤信息,是否退出?"));
        phone.tap("取消", 1);
        phone.tap("tv_save", 1);
        phone.type("et_input", "周一早读");
        phone.tap("ensure", 1);
        assertEquals("保存考勤信息成功!", phone.takeToast());
        assertEquals(ClassActivity.class, phone.top().getClass());
        phone.tap("img_menu", 1);
        phone.tap("考勤报表", 1);
        assertTrue(phone.screen().contains("iv_title: 周一早读\n"));
        // One student in each state gives this summary line.
        assertTrue(shows("出勤1人 | 迟到1人 | 请假1人"));
    }

    @Test
    public void changeAnAttendanceFromItsReport() {
        openClass();
        phone.tap("img_menu", 1);
        phone.tap("考勤报表", 1);
        // The seeded record has two present and one absent.
        assertTrue(shows("出勤2人 | 缺勤1人"));
        phone.tap("btViewTime", 1);
        phone.tap("选择月", 1);
        // Last month has no records, so the seeded one disappears from the list.
        phone.tap("content", 2); // last month
        assertTrue(shows("未查询到考勤记录"));
        assertFalse(shows("晨读考勤"));
        phone.tap("btViewTime", 1);
        phone.tap("选择月", 1);
        phone.tap("content", 1); // this month
        phone.tap("晨读考勤", 1);
        assertTrue(phone.screen().contains("user_name: 林小红\nradio_group: \n[ ] 出勤\n[ ] 迟到\n[x] 缺勤\n"));
        // The second row is 林小红's, so her 缺勤 becomes 请假.
        phone.tap("请假", 2);
        phone.tap("tv_save", 1);
        // After saving, the 缺勤 count is gone from the summary and one 请假 takes its place.
        assertTrue(shows("出勤2人 | 请假1人"));
        phone.tap("晨读考勤", 1); // as the server now has it
        assertTrue(phone.screen().contains("user_name: 林小红\nradio_group: \n[ ] 出勤\n[ ] 迟到\n[ ] 缺勤\n[x] 请假\n"));
    }
}
