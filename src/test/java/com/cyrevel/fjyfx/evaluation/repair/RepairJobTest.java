/*
 * Covers repairs from both sides: a teacher files a request without a photo and finds it first in
 * the list, and a repair worker completes an order and sees it move between the two filter tabs.
 * Toasts come from takeToast, which returns the last toast since its previous call.
 */
package com.cyrevel.fjyfx.evaluation.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyDetailActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepairJobTest extends JobTestBase {

    @Test
    public void teacherAppliesForARepairWithoutPhotoAndSeesItListed() {
        logIn("subj01");
        openApp("申请报修");
        assertEquals(ApplyRepairActivity.class, phone.top().getClass());
        // The list already holds an order, so the new one must come first for the index-1 lookups
        // below.
        assertTrue(shows("水龙头漏水"));
        phone.tap("tv_menu", 1);
        phone.type("et_addhandle_lsh", "实验楼");
        // Two fields share this id name; n = 2 fills the second with the room, after the first got
        // the building.
        phone.type("et_addhandle_lsh", 2, "化学实验室");
        phone.type("et_repair_info", "通风橱不转");
        // The swipe scrolls the nearest scrolling parent of the field. Views laid out off the
        // screen are not found, so text_commit must be brought into view first.
        phone.swipe("up", "et_repair_info", 1);
        phone.tap("text_commit", 1);
        assertEquals("提交成功", phone.takeToast());
        assertEquals(ApplyRepairActivity.class, phone.top().getClass());
        assertEquals("通风橱不转", ((TextView) phone.find("repair_apply_title", 1)).getText().toString());
        assertEquals("状态：待维修", ((TextView) phone.find("repair_apply_state_or_ads", 1)).getText().toString());
    }

    @Test
    public void repairWorkerMarksAnOrderRepaired() {
        logIn("fix01");
        // A checked tab shows with the "[x] " prefix, so this asserts that the unfinished tab is
        // selected and holds 3 orders.
        assertTrue(shows("[x] 未完成(3)"));
        phone.tap("投影仪无法开机", 1);
        assertEquals(ApplyDetailActivity.class, phone.top().getClass());
        assertTrue(shows("维修详情"));
        phone.tap("完成", 1);
        assertEquals("提交成功", phone.takeToast());
        // Completing one order drops the unfinished count from 3 to 2.
        assertTrue(shows("[x] 未完成(2)"));
        assertTrue(shows("[ ] 已完成(3)"));
        // The completed order leaves the unfinished list and shows again once the finished tab is
        // picked.
        assertFalse(shows("投影仪无法开机"));
        phone.tap("[ ] 已完成(3)", 1);
        assertTrue(shows("投影仪无法开机"));
    }
}
