/*
 * Builds and shows two kinds of dialog: an EnsureDialog confirmation with texts the caller
 * chooses, and a bottom menu that lets the user pick the camera or the gallery and passes the
 * choice to MediaManger. Both methods call show themselves before returning.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.manger.MediaManger;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {

    /**
     * 弹窗
     *
     * @param context
     * @param message
     * @param onClickListener
     * @return
     */
    public static Dialog getDialog(Context context, String message, DialogInterface.OnClickListener onClickListener) {
        // Defaults to the title "提示" and the button texts "确定" and "取消".
        return getDialog(context, "提示", message, "确定", "取消", onClickListener);
    }

    /**
     * 弹窗
     *
     * @param context
     * @param title
     * @param message
     * @param positive
     * @param negative
     * @param onClickListener
     * @return
     */
    public static Dialog getDialog(Context context, String title, String message, String positive, String negative, DialogInterface.OnClickListener onClickListener) {
        // The button texts are set before show(), so the dialog returned is already on screen with
        // them; the listener goes to EnsureDialog unchanged.
        EnsureDialog ensureDialog = new EnsureDialog(context, title, message, onClickListener);
        ensureDialog.getBTPositive().setText(positive);
        ensureDialog.getBTNegative().setText(negative);
        ensureDialog.show();
        return ensureDialog;
    }

    /**
     * 弹出选择图片样式
     *
     * @param activity
     * @param mediaManger
     * @param needCrop
     * @param limit
     */
    public static void showSelectImgDialog(final Activity activity, final MediaManger mediaManger, final boolean needCrop, final int limit) {
        final List<VacationTypeBean> vacationList = new ArrayList<>();
        vacationList.add(new VacationTypeBean("相机拍照", "photo"));
        vacationList.add(new VacationTypeBean("相册选择", "image"));
        BottomSelectDialog selectDialog = new BottomSelectDialog(activity, vacationList, new BottomSelectDialog.OnItemClickListener() {
            @Override
            public void onBottomMenuItemClick(VacationTypeBean bottomItem) {
                // The codes tested here are the ones given to the menu items above. A camera pick
                // passes code 10002 and a count of 1, a gallery pick passes 10001 and the caller's
                // limit, and needCrop goes to both.
                if (bottomItem.getCode().equals("photo")) {
                    // 拍照
                    mediaManger.getMediaRes(activity, 10002, 1, needCrop);
                } else if (bottomItem.getCode().equals("image")) {
                    // 多图
                    mediaManger.getMediaRes(activity, 10001, limit, needCrop);
                }
            }
        });
        selectDialog.setCancelButtonShow(true);
        selectDialog.setTitle("图片选择方式");
        selectDialog.show();
    }
}
