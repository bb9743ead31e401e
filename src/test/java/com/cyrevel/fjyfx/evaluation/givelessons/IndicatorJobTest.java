/*
 * One test edits the indicators of 三年级(1)班 from the class page. It adds a library item, makes a
 * custom one with an icon and category, and deletes one. It then checks that a student's
 * evaluation grid shows the result, and that an indicator can also be added from inside the
 * evaluation page. img_icon indices count tiles in order, so each index depends on the indicators
 * present at that moment.
 */
package com.cyrevel.fjyfx.evaluation.givelessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EditEvaOptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A class's evaluation indicators: added from the library, made with an icon, deleted. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorJobTest extends JobTestBase {

    @Test
    public void manageTheIndicatorsOfAClass() {
        logIn("subj01"); // teaches 数学 in 三年级(1)班, heads no class
        phone.tap("班级", 1);
        phone.tap("三年级(1)班", 1);
        phone.swipe("up", null, 1);
        phone.tap("icon_util", 1); // 评价指标
        assertEquals(EditEvaOptionActivity.class, phone.top().getClass());
        phone.tap("img_icon", 4); // 添加指标, after 积极发言, 作业优秀, 乐于助人
        phone.tap("img_icon", 1); // 认真听讲
        phone.tap("btEnsure", 1);
        assertEquals("评价指标添加成功", phone.takeToast());
        assertTrue(shows("认真听讲"));

        // The item just added pushes the 添加指标 tile from fourth to fifth place.
        phone.tap("img_icon", 5); // 添加指标
        phone.tap("自定义指标", 1);
        phone.tap("iv_eva_icon", 1);
        phone.tap("img_icon", 3); // the blue triangle
        phone.type("请输入指标名称", "按时交作业");
        phone.tap("choice_eva_mark", 1);
        phone.tap("学习习惯", 1);
        phone.tap("btEnsure", 1);
        assertEquals(EditEvaOptionActivity.class, phone.top().getClass());
        assertTrue(shows("按时交作业"));

        phone.tap("删除指标", 1);
        phone.tap("img_icon", 2); // 作业优秀
        phone.tap("btEnsure", 1);
        assertEquals("评价指标删除成功", phone.takeToast());
        assertFalse(shows("作业优秀"));

        phone.back();
        phone.back();
        phone.tap("评价", 1);
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("陈小明", 1);
        String grid = phone.screen();
        // Each name is matched as a whole title line of the grid.
        assertTrue(grid.contains("title: 积极发言\n") && grid.contains("title: 认真听讲\n") && grid.contains("title: 按时交作业\n"));
        assertFalse(grid.contains("作业优秀"));
        phone.tap("提醒", 1);
        phone.tap("img_icon", 3); // 添加指标, after 作业未完成, 上课讲话
        phone.tap("img_icon", 5); // 上课走神
        phone.tap("btEnsure", 1);
        // btEnsure returns to the student's evaluation page, which now lists the added item.
        assertTrue(shows("评价学生:陈小明"));
        assertTrue(shows("上课走神"));
    }
}
