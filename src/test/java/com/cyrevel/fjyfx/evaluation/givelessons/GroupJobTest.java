/*
 * Tests of groups in classroom evaluation, each starting from openGroups, which logs in and
 * switches 三年级(1)班 to its group view. Who created the selected plan decides what the user may do.
 * On another teacher's plan a long press offers no delete, and no add or edit controls appear. On
 * a plan of the user's own, both are offered. Evaluating a group gives the item to every member,
 * which shows later in the student list.
 */
package com.cyrevel.fjyfx.evaluation.givelessons;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrevel.fjyfx.evaluation.JobTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Groups in classroom evaluation: plans, evaluating a group, creating and editing groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest extends JobTestBase {

    /** 课堂评价 → 三年级(1)班 → 小组; subj01's plan 数学分组 has 星星队 (陈小明, 林小红). */
    private void openGroups(String user) {
        logIn(user);
        phone.tap("课堂评价", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("bt_group", 1);
    }

    @Test
    public void createApplyAndDeletePlans() {
        openGroups("head01");
        assertTrue(shows("请创建方案或选择一个方案"));
        phone.tap("rel_group_plan", 1);
        // A long press is the delete gesture, and here no confirmation appears.
        phone.hold("数学分组", 1); // not hers to delete
        assertFalse(shows("是否删除方案:数学分组"));
        phone.tap("数学分组", 1);
        assertTrue(shows("数学分组 (创建人:李强)"));
        assertFalse(shows("添加小组"));
        phone.tap("星星队", 1);
        assertFalse(shows("编辑小组"));
        phone.tap("取消", 1);
        phone.tap("rel_group_plan", 1);
        phone.tap("添加分组方案", 1);
        phone.type("et_input", "语文小组");
        phone.tap("创建方案", 1);
        phone.tap("rel_group_plan", 1);
        phone.tap("语文小组", 1);
        assertTrue(shows("语文小组 (创建人:王芳)"));
        assertTrue(shows("添加小组"));
        phone.tap("rel_group_plan", 1);
        phone.hold("语文小组", 1);
        phone.tap("确定", 1);
        // Deleting the selected plan returns the view to the no-plan prompt.
        assertTrue(shows("请创建方案或选择一个方案"));
        assertFalse(shows("语文小组"));
    }

    @Test
    public void evaluateAGroup() {
        openGroups("subj01");
        assertTrue(shows("数学分组 (创建人:李强)"));
        assertTrue(shows("表扬 2 | 提醒 1")); // 陈小明 +2, 林小红 -1, seeded
        phone.tap("星星队", 1);
        phone.tap("go_eva", 1);
        assertTrue(shows("评价小组:星星队"));
        phone.tap("img_icon", 1); // 积极发言, +1 each
        // Both members gain 1, so the group's praise goes from the seeded 2 to 4 while the
        // reminder stays at 1.
        assertTrue(shows("表扬 4 | 提醒 1"));
        phone.tap("bt_student", 1);
        phone.tap("img_sort", 1);
        String screen = phone.screen();
        // Each member got the +1: the first goes from 2 to 3, the second from 0 to 1 with its
        // reminder kept. A student outside the group stays at 0.
        assertTrue(screen.contains("title: 陈小明\neva_score: 表扬 3 | 提醒 0\n"));
        assertTrue(screen.contains("title: 林小红\neva_score: 表扬 1 | 提醒 1\n"));
        assertTrue(screen.contains("title: 黄小刚\neva_score: 表扬 0 | 提醒 0\n"));
    }

    @Test
    public void createEditAndDissolveAGroup() {
        openGroups("subj01");
        phone.tap("添加小组", 1);
        phone.type("et_group_name", "月亮队");
        phone.tap("完成", 1);
        assertTrue(shows("小组创建成功"));
        phone.tap("item_view", 3); // the new group, half shown below 星星队
        phone.tap("编辑小组", 1);
        assertTrue(shows("tv_group_name: 月亮队"));
        phone.tap("img_icon", 1); // 添加: the students in no group of the plan
        // A student already in 星星队 is not offered.
        assertFalse(shows("陈小明"));
        phone.tap("黄小刚", 1);
        phone.tap("完成", 1);
        assertTrue(shows("黄小刚"));
        phone.tap("rel_group_name", 1);
        phone.type("et_group_name", "太阳队");
        phone.tap("完成", 1);
        assertTrue(shows("tv_group_name: 太阳队"));
        // A long press on a member removes it after 确定.
        phone.hold("img_icon", 2); // 黄小刚
        phone.tap("确定", 1);
        assertFalse(shows("黄小刚"));
        phone.back();
        // The swipe brings the renamed group fully into view; with its only member removed it
        // reads 0人.
        phone.swipe("up", "recycler_view", 1);
        assertTrue(phone.screen().contains("title: 太阳队\nstudent_num: 0人\n"));
        phone.tap("太阳队", 1);
        assertFalse(shows("月亮队")); // the group dialog, shown again, takes the new name
        phone.tap("编辑小组", 1);
        phone.tap("解散小组", 1);
        phone.tap("确定", 1);
        assertTrue(shows("小组删除成功!"));
        assertFalse(shows("太阳队"));
        assertTrue(shows("星星队"));
    }
}
