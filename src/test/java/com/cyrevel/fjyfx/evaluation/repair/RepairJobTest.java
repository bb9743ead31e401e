package com.cyrevel.fjyfx.evaluation.repair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.JobTestBase;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyDetailActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyRepairActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RepairJobTest extends JobTestBase {

    /** Swipes the scrolling form holding the view called key to its end. */
    private void scrollDown(String key) {
        View v = phone.find(key, 1);
        while (!(v instanceof ScrollView)) v = (View) v.getParent();
        ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        phone.settle();
    }

    @Test
    public void teacherAppliesForARepairWithoutPhotoAndSeesItListed() {
        logIn("subj01");
        phone.tap("iv_navigation", 3);
        phone.tap("iv_fun", 2); // 申请报修
        assertEquals(ApplyRepairActivity.class, phone.top().getClass());
        assertTrue(shows("水龙头漏水"));
        phone.tap("tv_menu", 1);
        phone.type("et_addhandle_lsh", "实验楼");
        ((TextView) phone.find("et_addhandle_lsh", 2)).setText("化学实验室");
        phone.type("et_repair_info", "通风橱不转");
        scrollDown("et_repair_info");
        phone.tap("text_commit", 1);
        assertEquals("提交成功", phone.takeToast());
        assertEquals(ApplyRepairActivity.class, phone.top().getClass());
        assertEquals("通风橱不转", ((TextView) phone.find("repair_apply_title", 1)).getText().toString());
        assertEquals("状态：待维修", ((TextView) phone.find("repair_apply_state_or_ads", 1)).getText().toString());
    }

    @Test
    public void repairWorkerMarksAnOrderRepaired() {
        logIn("fix01");
        assertTrue(shows("[x] 未完成(3)"));
        phone.tap("投影仪无法开机", 1);
        assertEquals(ApplyDetailActivity.class, phone.top().getClass());
        assertTrue(shows("维修详情"));
        phone.tap("完成", 1);
        assertEquals("提交成功", phone.takeToast());
        assertTrue(shows("[x] 未完成(2)"));
        assertTrue(shows("[ ] 已完成(3)"));
        assertFalse(shows("投影仪无法开机"));
        phone.tap("[ ] 已完成(3)", 1);
        assertTrue(shows("投影仪无法开机"));
    }
}
