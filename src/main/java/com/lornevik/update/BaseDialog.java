/*
 * A Dialog base that inflates the given layout into a full-size content view and then runs three
 * overridable hooks in a fixed order inside the constructor. Subclasses fill in those hooks, and
 * callers can attach any object to read back later.
 */
package com.lornevik.update;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrevel.fjyfx.evaluation.R;

public class BaseDialog extends Dialog {

    protected View mRootView;
    protected Context mContext;

    public BaseDialog(@NonNull Context context, int layoutId) {
        this(context, layoutId, R.style.update_dialog);
    }

    public BaseDialog(@NonNull Context context, int layoutId, @StyleRes int themeResId) {
        super(context, themeResId);
        mContext = context;
        // Inflated with no parent, so the layout's own root params are dropped and the
        // MATCH_PARENT params on the next line apply instead.
        mRootView = LayoutInflater.from(context).inflate(layoutId, null);
        addContentView(mRootView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // These hooks run during the super constructor, so a subclass's field initializers have
        // not been applied yet when they run.
        initData1();
        initView();
        initData();
    }

    protected void initData1() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * Passing true makes a click on the root view dismiss the dialog, and passing false clears
     * that listener.
     */
    public void setCanClickBGDismiss(boolean can) {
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

    /**
     * Opaque payload that is only stored and returned; the dialog never reads it.
     */
    private Object object;

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }
}
