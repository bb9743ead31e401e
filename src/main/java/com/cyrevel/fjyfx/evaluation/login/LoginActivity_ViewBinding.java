/*
 * Fills and clears the annotated view fields of a LoginActivity for ButterKnife. The constructor
 * looks up each id in the source view, checks its type and assigns it to the matching field.
 * unbind nulls those same fields and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.cyrevel.fjyfx.evaluation.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LoginActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type, and the quoted field name is used in that message.
        target.mETUserName = Utils.findRequiredViewAsType(source, R.id.et_login_user_name, "field 'mETUserName'", EditText.class);
        target.mETPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mETPassword'", EditText.class);
        target.mTVLogin = Utils.findRequiredViewAsType(source, R.id.bt_login, "field 'mTVLogin'", Button.class);
        target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
        target.mIVAccount = Utils.findRequiredViewAsType(source, R.id.iv_account, "field 'mIVAccount'", ImageView.class);
        target.mIVPassword = Utils.findRequiredViewAsType(source, R.id.iv_password, "field 'mIVPassword'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mETUserName = null;
        target.mETPassword = null;
        target.mTVLogin = null;
        target.mCheckBox = null;
        target.mIVAccount = null;
        target.mIVPassword = null;

        this.target = null;
    }
}
