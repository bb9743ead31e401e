/*
 * Dialog base that inflates a layout into the dialog's content during construction, using the
 * update_dialog theme unless another theme is given. It can make a tap on that root view dismiss
 * the dialog, and it carries one arbitrary object for callers through setObject and getObject.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrevel.fjyfx.evaluation.R;

/**
 * Dialog whose content is the given layout, inflated in the constructor so subclasses can find
 * their views right after super(...).
 */
public class BaseDialog extends Dialog implements View.OnClickListener {

    protected View mRootView;
    protected Context mContext;
    private Object object;

    public BaseDialog(@NonNull Context context, int layoutId) {
        this(context, layoutId, R.style.update_dialog);
    }

    public BaseDialog(@NonNull Context context, int layoutId, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Inflated with no parent, so the root's XML layout params are dropped, and explicit
        // MATCH_PARENT params are supplied on the next line.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        addContentView(mRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Empty default; subclasses override it when they register this dialog as a click listener.
     */
    @Override
    public void onClick(View v) {

    }

    public void setCanClickBGDismiss(boolean can) {
        // Only taps that reach the root itself dismiss the dialog; child views that handle their
        // own clicks keep them.
        if (can) {
            mRootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            mRootView.setOnClickListener(null);
        }
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
