/*
 * Screen-side outcomes; the error carries no detail since the presenter toasts the message itself.
 */
package com.cyrevel.fjyfx.evaluation.login;

public interface LoginView {
    void onLoginSuccess();

    void onLoginError();

    void toSelectSchool();

}
