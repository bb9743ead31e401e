/*
 * Drives the message screens as logged-in users: reading a class notice, opening two reward
 * rankings, and publishing a notice with one account that another account then reads. Each step
 * finds a view by its text or id name through the phone helper, which lets the app settle after
 * every tap. The test then checks the top activity class and the text on the screen.
 */
package com.cyrevel.fjyfx.evaluation.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.ranking.activity.RankingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageJobTest extends JobTestBase {

    @Test
    public void readANotice() {
        logIn("head01");
        phone.tap("消息", 1);
        phone.tap("通知", 1);
        phone.tap("三年级(1)班家长会通知", 1);
        assertEquals(MessageDetailActivity.class, phone.top().getClass());
        assertTrue(shows("班级通知"));
        assertTrue(shows("本周四下午四点在教室召开家长会，请家长准时参加。"));
        assertFalse(shows("附件")); // the notice has no attachment list
    }

    @Test
    public void viewARewardRanking() {
        logIn("head01");
        phone.tap("消息", 1);
        phone.tap("2025年5月先进班级", 1);
        assertEquals(RankingActivity.class, phone.top().getClass());
        assertTrue(shows("2025.5.1~2025.5.31"));
        // The pager is found by its id name, and a left swipe turns it one page on (current item
        // plus one) to the ranked list.
        phone.swipe("left", "view_pager", 1);
        // screen() lists the views top-down in layout order, so comparing text positions checks
        // the rank order; passing the screen as the message prints all of it on failure.
        String screen = phone.screen();
        assertTrue(screen, screen.indexOf("三年级(2)班") < screen.indexOf("三年级(1)班"));
        assertTrue(screen, screen.indexOf("三年级(1)班") < screen.indexOf("四年级(1)班"));

        // Back returns to the message list so the weekly ranking can be opened from it.
        phone.back();
        phone.tap("2025年18周阳光小宝贝", 1);
        assertTrue(shows("2025.4.27~2025.5.3")); // a week runs from Sunday to Saturday
    }

    @Test
    public void publishAClassNoticeThatTheClassSees() {
        logIn("head01");
        openApp("发布通知");
        assertEquals(MessageListActivity.class, phone.top().getClass());
        phone.tap("tv_menu", 1);
        phone.type("edit_title", "明天春游");
        phone.tap("class_type", 1);
        phone.tap("三年级(1)班", 1);
        phone.tap("text_sure", 1);
        phone.type("edit_content", "早上八点在校门口集合");
        phone.tap("text_commit", 1);
        // After the commit the list is on top again and shows the new title.
        assertEquals(MessageListActivity.class, phone.top().getClass());
        assertTrue(shows("明天春游"));

        // These taps log out through settings so that stu01 can log in within the same run and
        // find the new notice.
        phone.tap("iv_back", 1);
        phone.tap("我的", 1);
        phone.tap("设置", 1);
        phone.tap("tv_quit", 1);
        phone.tap("确定", 1);
        logIn("stu01");
        phone.tap("消息", 1);
        phone.tap("通知", 1);
        phone.tap("明天春游", 1);
        assertTrue(shows("早上八点在校门口集合"));
    }
}
