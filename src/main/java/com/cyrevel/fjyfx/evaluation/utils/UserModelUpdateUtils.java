/*
 * Edits the extra-class list of the app's current UserModule in place, then broadcasts a
 * class-info change and saves the module through ShareUtils. The single-argument methods choose
 * delete, add or update mode; updateUserModule merges a whole module instead.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.content.Intent;
import android.support.annotation.NonNull;

import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.login.UserModule;

import java.util.ArrayList;

public class UserModelUpdateUtils {

    public static void updateExtraClass(@NonNull UserModule.ExtClassBean newBean) {
        updateExtraClass(false, false, newBean);
    }

    public static void addExtraClass(@NonNull UserModule.ExtClassBean newBean) {
        updateExtraClass(false, true, newBean);
    }

    public static void deleteExtraClass(@NonNull UserModule.ExtClassBean newBean) {
        updateExtraClass(true, false, newBean);
    }

    /**
     * isAdd wins over isDelete: when isAdd is true the bean is appended and isDelete is ignored.
     */
    public static void updateExtraClass(boolean isDelete, boolean isAdd, @NonNull UserModule.ExtClassBean newBean) {
        boolean needUpdate = false;
        UserModule userModule = MyApp.getInstance().getUserModule();
        //1.获取extClass
        ArrayList<UserModule.ExtClassBean> list = userModule.getExtClass();
        // An empty list is also replaced, so later steps edit a list attached to the module.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            userModule.setExtClass(list);
        }
        //2.更新用户信息 班级 从集合中获取对应班级 未找到返回 +添加
        if (!isAdd) {
            for (UserModule.ExtClassBean extClassBean : list) {
                // Matching is by class id only; the first match is removed or merged and the loop
                // stops, which also keeps the for-each from continuing over a list it has just
                // changed.
                if (extClassBean.getClassId() == newBean.getClassId()) {
                    needUpdate = true;
                    if (isDelete) {
                        list.remove(extClassBean);
                    } else {
                        extClassBean.update(newBean);
                    }
                    break;
                }
            }
        } else {
            needUpdate = true;
            list.add(newBean);
        }

        // Without a match in delete or update mode nothing is broadcast or saved.
        if (needUpdate) {
            MyApp.getInstance().sendBroadcast(new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO"));
            ShareUtils.saveUserModule(userModule);
        }

    }

    public static void updateUserModule(UserModule newModule) {
        UserModule userModule = MyApp.getInstance().getUserModule();
        userModule.update(newModule);
        MyApp.getInstance().sendBroadcast(new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO"));
        ShareUtils.saveUserModule(userModule);
    }
}
