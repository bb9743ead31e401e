/*
 * Sits between LoginActivity and LoginModel: it forwards login requests, toasts error messages and
 * passes each outcome to the view. isLoginRunning blocks a second request until one of the three
 * callbacks clears it. A blocked call shows a toast and returns false.
 */
package com.cyrevel.fjyfx.evaluation.login;

import com.lornevik.utils.ToastUtils;

public class LoginPresenter implements LoginCallback {
    private LoginView mView;
    private LoginModel mModel;
    private boolean isLoginRunning;

    public LoginPresenter(LoginView view) {
        this.mView = view;
        mModel = new LoginModel(this);
    }

    @Override
    public void onLoginSuccess() {
        isLoginRunning = false;
        mView.onLoginSuccess();
    }

    @Override
    public void onLoginError(int code, String message) {
        isLoginRunning = false;
        ToastUtils.show(message);
        mView.onLoginError();
    }

    @Override
    public void toSelectSchool() {
        isLoginRunning = false;
        mView.toSelectSchool();
    }

    public boolean login(String userName, String psw) {
        if (isLoginRunning) {
            ToastUtils.show("登录中,请稍候!");
            return false;
        }
        isLoginRunning = true;
        mModel.login(userName, psw);
        return true;
    }
}
