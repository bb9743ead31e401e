/*
 * Checks the bottom bar each kind of account gets after login: teacher, repair worker, student,
 * and an account whose tabs change with the school chosen. tabs reads the bar's labels, so a whole
 * layout can be compared in one assertion.
 */
package com.cyrevel.fjyfx.evaluation.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.user.SelectSchoolActivity;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobTest extends JobTestBase {

    /** The bottom bar's labels; "+" stands for the add button, which has none. */
    private List<String> tabs() {
        // Each child of bottom_navigation_bar is one tab. A child without a tv_navigation label is
        // recorded as "+", so a teacher's five children read 评价, 消息, +, 班级, 我的.
        ViewGroup bar = phone.top().findViewById(R.id.bottom_navigation_bar);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView label = bar.getChildAt(i).findViewById(R.id.tv_navigation);
            labels.add(label == null ? "+" : label.getText().toString());
        }
        return labels;
    }

    @Test
    public void teacherHasEvaluationTabsAndTheAppMenuBehindPlus() {
        logIn("head01");
        assertEquals(Arrays.asList("评价", "消息", "+", "班级", "我的"), tabs());
        assertTrue(shows("课堂评价"));
        // The third icon is the + button, which opens the app chooser.
        phone.tap("iv_navigation", 3);
        assertTrue(shows("选择应用"));
        assertTrue(shows("请假"));
        phone.back();
        phone.tap("我的", 1);
        assertTrue(shows("我的评价"));
        assertTrue(shows("校区切换"));
        assertFalse(shows("课堂评价"));
    }

    @Test
    public void workerHasTheRepairHomeTab() {
        logIn("fix01");
        assertEquals(Arrays.asList("首页", "应用", "我的"), tabs());
        // Passes on the checked 未完成(0) tab or on any 未完成( count, whatever the number.
        assertTrue(shows("[x] 未完成(0)") || phone.screen().contains("未完成("));
        phone.tap("应用", 1);
        assertTrue(shows("申请报修"));
    }

    @Test
    public void studentHasTheCourseTabAndCannotSwitchSchool() {
        logIn("stu01");
        assertEquals(Arrays.asList("课程", "消息", "应用", "我的"), tabs());
        assertTrue(shows("语文"));
        assertTrue(shows("数学"));
        phone.tap("我的", 1);
        assertTrue(shows("设置"));
        assertFalse(shows("校区切换"));
    }

    @Test
    public void switchSchoolFromTheMineTab() {
        // multi01 lands on the school picker, so a school is chosen first.
        logIn("multi01");
        phone.tap("示范第一小学", 1);
        phone.tap("确定", 1);
        assertEquals(MainNewActivity.class, phone.top().getClass());
        phone.tap("我的", 1);
        phone.tap("校区切换", 1);
        assertEquals(SelectSchoolActivity.class, phone.top().getClass());
        phone.tap("示范第二小学", 1);
        phone.tap("确定", 1);
        assertEquals("校区切换成功", phone.takeToast());
        assertEquals(MainNewActivity.class, phone.top().getClass());
        assertEquals("3501002", ShareUtils.getUserModuleNew().getSelfSchool().getSchoolCode());
        assertTrue(tabs().contains("首页"));
    }
}
