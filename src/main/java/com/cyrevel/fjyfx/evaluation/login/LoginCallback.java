/*
 * Outcomes LoginModel reports back: success, error with code and message, or school selection.
 */
package com.cyrevel.fjyfx.evaluation.login;

public interface LoginCallback {
    void onLoginSuccess();

    void onLoginError(int code, String message);

    void toSelectSchool();
}
