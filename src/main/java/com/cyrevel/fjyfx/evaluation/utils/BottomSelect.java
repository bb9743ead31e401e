/*
 * A bottom-sheet chooser with two configurable buttons and a cancel button, each reporting through
 * its own listener interface. Although the class extends Dialog, show() builds and displays a
 * separate inner Dialog from view_bottomselect, and isShowing and hide are overridden to act on
 * that inner dialog. Because hide() always clears the inner dialog, every show() rebuilds it and
 * re-binds the buttons. For the same reason, setBottomSelectOne and setBottomSelectTwo work only
 * after show().
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.cyrevel.fjyfx.evaluation.R;

public class BottomSelect extends Dialog {
    /**
     * The listeners may stay null, and each click handler checks for null before calling one.
     */
    private onBottomSelectOneListener onBottomSelectOneListener;
    private Button btn_bottomselect_one;
    private Button btn_bottomselect_two;
    private LayoutInflater mInflater;
    private Dialog mDialog;
    private Activity activity;

    private onBottomSelectTwoListener onBottomSelectTwoListener;

    private onBottomCancelListener onBottomCancelListener;

    /**
     * Takes an Activity rather than a plain Context because show() needs its window manager for
     * the display height.
     */
    public BottomSelect(@NonNull Activity context) {
        super((Context) context, true, (DialogInterface.OnCancelListener) null);
        mInflater = LayoutInflater.from(context);
        activity = context;
    }

    @Override
    public void show() {
        // hide() dismisses and nulls any earlier inner dialog, so the null check below always
        // passes and a fresh dialog is built.
        hide();
        if (mDialog == null) {
            View view = mInflater.inflate(R.layout.view_bottomselect, null);
            mDialog = new Dialog(activity, R.style.DialogStyle_true);
            mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = mDialog.getWindow();
            window.setWindowAnimations(R.style.main_menu_animstyle);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;// 新位置X坐标
            // y is set to the full display height to push the sheet to the bottom of the screen.
            lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
            mDialog.onWindowAttributesChanged(lp);
        }
        // The sheet is not cancelable, so back presses and outside taps leave it open. Only the
        // cancel button or a listener calling hide() closes it.
        mDialog.setCancelable(false);
        mDialog.show();
        // The buttons are looked up again after each show(), because the inner dialog and its
        // views are new every time.
        btn_bottomselect_one = (Button) mDialog.findViewById(R.id.btn_bottomselect_one);
        btn_bottomselect_two = (Button) mDialog.findViewById(R.id.btn_bottomselect_two);
        btn_bottomselect_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Button one does not close the sheet itself; its listener must call hide() if the
                // sheet should close.
                if (onBottomSelectOneListener != null)
                    onBottomSelectOneListener.onBottomSelectOne(BottomSelect.this);
            }
        });

        btn_bottomselect_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBottomSelectTwoListener != null)
                    onBottomSelectTwoListener.onBottomSelectTwo(BottomSelect.this);

            }
        });

        mDialog.findViewById(R.id.btn_bottomselect_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the sheet before notifying, so the listener already sees
                // isShowing() as false.
                hide();
                if (onBottomCancelListener != null)
                    onBottomCancelListener.onBottomCancel(BottomSelect.this);
            }
        });
    }

    /**
     * 是否在显示
     */
    @Override
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 隐藏
     */
    @Override
    public void hide() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // The field is cleared even when the dialog was not showing, which forces the next show()
        // to rebuild.
        mDialog = null;
    }

    /**
     * Must follow show(). Before that the button field is null and setText throws
     * NullPointerException.
     */
    public void setBottomSelectOne(String mStr, onBottomSelectOneListener onBottomSelectOneListener) {
        btn_bottomselect_one.setText(mStr);
        this.onBottomSelectOneListener = onBottomSelectOneListener;
    }

    public void setBottomSelectTwo(String mStr, onBottomSelectTwoListener onBottomSelectTwoListener) {
        btn_bottomselect_two.setText(mStr);
        this.onBottomSelectTwoListener = onBottomSelectTwoListener;
    }

    /**
     * Only stores the listener, so unlike the two setters above it may be called before show().
     */
    public void setBottomCancle(onBottomCancelListener onBottomCancelListener) {
        this.onBottomCancelListener = onBottomCancelListener;
    }

    public interface onBottomSelectOneListener {
        void onBottomSelectOne(BottomSelect bottomSelect);
    }

    public interface onBottomSelectTwoListener {
        void onBottomSelectTwo(BottomSelect bottomSelect);
    }

    public interface onBottomCancelListener {
        void onBottomCancel(BottomSelect bottomSelect);
    }

}
