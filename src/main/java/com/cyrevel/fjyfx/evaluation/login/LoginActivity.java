/*
 * Shows the login screen, enables the login button only while both fields hold acceptable input,
 * and hands the credentials to a LoginPresenter, which answers through the LoginView methods.
 * onCreate binds the views, restores the saved user name and, when the save-password flag is set,
 * the saved password, then reads the forResult extra. On success the screen either returns
 * RESULT_OK to its caller or stores the credentials and opens the main screen. A user with several
 * schools is sent to school selection under request code 1001, and a RESULT_OK from there is
 * passed on to this screen's own caller.
 */
package com.cyrevel.fjyfx.evaluation.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.PermissionUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.user.SelectSchoolActivity;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

/**
 * 登录页面
 */

public class LoginActivity extends BaseActivity implements LoginView {

    @BindView(R.id.et_login_user_name)
    EditText mETUserName;
    @BindView(R.id.et_login_password)
    EditText mETPassword;
    @BindView(R.id.bt_login)
    Button mTVLogin;
    @BindView(R.id.checkbox)
    CheckBox mCheckBox;
    @BindView(R.id.iv_account)
    ImageView mIVAccount;
    @BindView(R.id.iv_password)
    ImageView mIVPassword;
    /**
     * Created on the first login tap and reused after that; the presenter callbacks dismiss it, so
     * they depend on login having run first.
     */
    private LoadingDialog mLoginDialog;
    private LoginPresenter mPresenter;
    /**
     * Read from the launching intent. When true, a successful login returns a result instead of
     * opening the main screen, and the flag is also forwarded to school selection.
     */
    private boolean forResult = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // initView has to run first because ButterKnife.bind fills the view fields that the rest
        // of setup uses.
        initView();
        initData();
        initPermission();
    }

    private void initPermission() {
        PermissionUtils.requestPermission(this, 2);
    }

    private void initData() {
        mPresenter = new LoginPresenter(this);
        forResult = getIntent().getBooleanExtra("forResult", false);
    }


    private void initView() {
        ButterKnife.bind(this);
        // Both watchers call checkET on every edit, so restoring the saved text below already
        // updates the button state.
        mETUserName.addTextChangedListener(new Watcher(Watcher.TAG_USERNAME));
        mETPassword.addTextChangedListener(new Watcher(Watcher.TAG_PASSWORD));
        mETUserName.setText(ShareUtils.getUserName());
        if (ShareUtils.getSavePWState()) {
            mETPassword.setText(ShareUtils.getPassWord());
        }
        // The checkbox mirrors the stored flag, so the next successful login saves or clears the
        // password the same way unless the user changes it.
        mCheckBox.setChecked(ShareUtils.getSavePWState());
        // Settles the button state explicitly, including the case where no saved text was
        // restored.
        checkET();
        // The focus listeners only swap each field's icon between its focused and normal image.
        mETUserName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIVAccount.setImageResource(R.mipmap.icon_login_account_focus);
                } else {
                    mIVAccount.setImageResource(R.mipmap.icon_login_account);
                }
            }
        });
        mETPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mIVPassword.setImageResource(R.mipmap.icon_login_password_focus);
                } else {
                    mIVPassword.setImageResource(R.mipmap.icon_login_password);
                }
            }

        });
    }


    /**
     * Shows the loading dialog before delegating so the callbacks have a dialog to dismiss; the
     * plain password is passed on and hashed in LoginModel.
     */
    public void login(View view) {
        if (mLoginDialog == null) {
            mLoginDialog = new LoadingDialog(this, "登录中...");
        }
        mLoginDialog.show();
        mPresenter.login(mETUserName.getText().toString(), mETPassword.getText().toString());
    }

    @Override
    public void onLoginSuccess() {
        ShareUtils.saveLoginState(true);
        mLoginDialog.dismiss();
        // When opened for a result, the credentials are not stored here and the caller just
        // receives RESULT_OK.
        if (forResult) {
            setResult(RESULT_OK);
        } else {
            ShareUtils.saveUserName(mETUserName.getText().toString());
            // An unchecked box stores an empty password, so the next launch leaves the password
            // field empty along with the false flag.
            ShareUtils.savePassword(mCheckBox.isChecked() ? mETPassword.getText().toString() : "");
            ShareUtils.saveSavePWState(mCheckBox.isChecked());
            //打开主页
            startActivity(new Intent(this, MainNewActivity.class));
        }
        finishWithNoAnim();
    }

    @Override
    public void onLoginError() {
        mLoginDialog.dismiss();
    }

    @Override
    public void toSelectSchool() {
        // Stores the credentials the same way as a direct success before leaving for school
        // selection, and the forResult flag travels in the bundle.
        mLoginDialog.dismiss();
        ShareUtils.saveUserName(mETUserName.getText().toString());
        ShareUtils.savePassword(mCheckBox.isChecked() ? mETPassword.getText().toString() : "");
        ShareUtils.saveSavePWState(mCheckBox.isChecked());
        Bundle bundle = new Bundle();
        bundle.putBoolean("forResult", forResult);
        SelectSchoolActivity.openActivityForResult(this, bundle, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 1001 closes this screen and passes RESULT_OK on; any other
        // result leaves the user here to try again.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * The button is enabled when the user name is non-empty and the password has at least six
     * characters. For example, "abc12" (5 characters) keeps it grey and unclickable, while
     * "abc123" turns it green and clickable.
     */
    private void checkET() {
        String userName = mETUserName.getText().toString();
        String psw = mETPassword.getText().toString();
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(psw) && psw.length() >= 6) {
            // 提交检测
            mTVLogin.setBackgroundResource(R.drawable.click_style_round_green_40dp);
            mTVLogin.setClickable(true);
        } else {
            mTVLogin.setBackgroundResource(R.drawable.click_style_round_green_no_click_40dp);
            mTVLogin.setClickable(false);
        }
    }


    /**
     * Both fields use this watcher type, and every edit re-runs checkET whatever the tag.
     */
    class Watcher implements TextWatcher {
        static final int TAG_USERNAME = 1;
        static final int TAG_PASSWORD = 2;

        private int tag;

        Watcher(int tag) {
            this.tag = tag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkET();
        }
    }

}
