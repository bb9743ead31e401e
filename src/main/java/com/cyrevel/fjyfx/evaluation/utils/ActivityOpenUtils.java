/*
 * Maps a function-menu entry to the screen that serves it and starts that screen from the calling
 * activity. The menu code picks a target activity class. Most statistics screens also get the
 * whole UserMenu as an extra, while the access-control entry gets a numeric tag instead. "chart",
 * unknown codes and any case that sets no class leave the target null, so the user sees a toast
 * and the caller gets false.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.content.Intent;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.base.BaseNfcActivity;
import com.cyrevel.fjyfx.evaluation.classMien.ClassMienActivity;
import com.cyrevel.fjyfx.evaluation.classdynamic.ClassDynamicActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.AttentionActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataDisciplineActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataStudentXXBXActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataStudentZHBXActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataSunBabyActivity;
import com.cyrevel.fjyfx.evaluation.dataStatistics.activity.DataSunClassActivity;
import com.cyrevel.fjyfx.evaluation.message.MessageListActivity;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.ApplyRepairActivity;
import com.cyrevel.fjyfx.evaluation.user.bean.UserMenu;
import com.cyrevel.fjyfx.evaluation.vacation.VacationAcceptHistoryActivity;
import com.cyrevel.fjyfx.evaluation.vacation.VacationRequestHistoryActivity;

public class ActivityOpenUtils {
    /**
     * Returns true only after startActivity has been called, and false when no screen matched the
     * code. userMenu and its menu code must be non-null, because a switch on a null String throws
     * NullPointerException.
     */
    public static boolean openFromFunMenu(BaseActivity activity, UserMenu userMenu) {
        // Stays null unless a case picks a target, and the null check after the switch depends on
        // that.
        Class c = null;
        // The Intent is built before the switch so each case can attach extras; its target class
        // is set only after the switch.
        Intent intent = new Intent();
        switch (userMenu.getMenuCode()) {
            // "chart" shares the default branch, so it is handled exactly like an unknown code.
            case "chart":
            default:
                break;
            case "absence_submit"://请假
                c = VacationRequestHistoryActivity.class;
                break;
            case "absence_handle"://处理请假
                c = VacationAcceptHistoryActivity.class;
                break;
            case "repair_submit"://申请报修
                c = ApplyRepairActivity.class;
                break;
            case "class_log"://班级动态
                c = ClassDynamicActivity.class;
                break;
            case "class_show"://班级风采
                c = ClassMienActivity.class;
                break;
            case "advanced_class_chart"://班级统计-光荣榜
                c = DataSunClassActivity.class;
                // Statistics screens receive the menu under EXTRA_USER_MENU. This putExtra
                // overload compiles only because UserMenu is Serializable or Parcelable.
                intent.putExtra(ConstantUtils.EXTRA_USER_MENU, userMenu);
                break;
            case "subject_chart"://班级统计-纪律评价
                c = DataDisciplineActivity.class;
                intent.putExtra(ConstantUtils.EXTRA_USER_MENU, userMenu);
                break;
            case "active_index"://班级统计-关注指数
                c = AttentionActivity.class;
                intent.putExtra(ConstantUtils.EXTRA_USER_MENU, userMenu);
                break;
            case "advanced_student_chart"://学生统计-阳光小宝贝
                c = DataSunBabyActivity.class;
                intent.putExtra(ConstantUtils.EXTRA_USER_MENU, userMenu);
                break;
            case "send_msg"://发送短信
                c = MessageListActivity.class;
                break;
            case "nfc_all"://门禁

                c = BaseNfcActivity.class;
                // The access-control screen gets the number 5 under EXTRA_TAG instead of the menu.
                // The receiving screen gives the number its meaning.
                intent.putExtra(ConstantUtils.EXTRA_TAG, 5);
                break;
            case "studyBehaviour"://学习行为习惯
                c = DataStudentXXBXActivity.class;
                intent.putExtra(ConstantUtils.EXTRA_USER_MENU, userMenu);
                break;
            // Same as the other statistics cases; putting the extra before choosing the class
            // makes no difference to the result.
            case "zhbx":
                intent.putExtra(ConstantUtils.EXTRA_USER_MENU, userMenu);
                c = DataStudentZHBXActivity.class;
                break;
        }

        if (c == null) {
            ToastUtils.show("功能待开发");
            return false;
        }
        // The explicit component is bound using the calling activity as the package context.
        intent.setClass(activity, c);
        activity.startActivity(intent);
        return true;
    }
}
