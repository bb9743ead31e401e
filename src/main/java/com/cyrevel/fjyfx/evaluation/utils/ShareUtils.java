/*
 * Keeps login state, saved credentials, preference flags and two JSON-serialized user profiles in
 * the private "setting" preferences. The two profiles are also cached in static fields: each
 * getter reads preferences only until its cache is filled, and each save writes both the cache and
 * preferences so later reads agree. isLogin combines the stored flag with the cached new-style
 * profile.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.lornevik.utils.GsonUtils;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;

public class ShareUtils {
    private static final String SHARE_NAME = "setting";
    private static final String USER_NAME = "user_name";
    private static final String EVAL_OPTIONS = "eva_options_json";
    private static final String SHARE_IS_LOGIN = "is_login";
    private static final String PASS_WORD = "pass_word";
    private static UserModule sUserModule;

    public static SharedPreferences getShare() {
        return MyApp.getInstance().getSharedPreferences(SHARE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveLoginState(boolean isLogin) {
        if (isLogin) {
            // The analytics sign-in uses the stored user name, so saveUserName should come first
            // for the profile to carry the right name.
            MobclickAgent.onProfileSignIn(getUserName());
        } else {
            MobclickAgent.onProfileSignOff();
        }
        getShare().edit().putBoolean(SHARE_IS_LOGIN, isLogin).apply();
    }

    public static boolean isLogin() {
        // Both the flag and a user id other than -1 are needed; the first call may load the
        // profile from preferences.
        return getShare().getBoolean(SHARE_IS_LOGIN, false) && getUserModuleNew().getUserId() != -1L;
    }

    public static void saveUserName(String name) {
        getShare().edit().putString(USER_NAME, name).apply();
    }

    public static void savePassword(String password) {
        getShare().edit().putString(PASS_WORD, password).apply();
    }

    public static String getPassWord() {
        // An empty string means no password has been saved.
        return getShare().getString(PASS_WORD, "");
    }

    public static String getUserName() {
        return getShare().getString(USER_NAME, "");
    }

    private static final String SAVE_PASSWORD = "save_password";
    private static final String AUTO_SAVE = "auto_save";
    private static final String SHARE_USER_MODULE = "user_module";
    private static final String SHARE_USER_MODULE_NEW = "user_module_new";
    private static UserModuleNew sUserModuleNew;

    public static boolean getAutoSaveAccount() {
        return getShare().getBoolean(AUTO_SAVE, false);
    }

    public static void saveAuto(boolean save) {
        getShare().edit().putBoolean(AUTO_SAVE, save).apply();
    }

    public static void saveUserModule(@NonNull UserModule userModule) {
        // Updating the cache here means getUserModule returns this same object without parsing
        // again.
        sUserModule = userModule;
        getShare().edit().putString(SHARE_USER_MODULE, GsonUtils.objectToJson(userModule)).apply();
    }

    public static void saveUserModuleNew(UserModuleNew userModuleNew) {
        sUserModuleNew = userModuleNew;
        getShare().edit().putString(SHARE_USER_MODULE_NEW, GsonUtils.objectToJson(userModuleNew)).apply();
    }

    public static UserModule getUserModule() {
        // Once filled, the cache is returned from then on and preferences are not read again.
        if (sUserModule == null) {
            String inforStr = getShare().getString(SHARE_USER_MODULE, null);
            // With no stored entry a new empty UserModule is cached, so this branch never returns
            // null.
            if (TextUtils.isEmpty(inforStr)) {
                sUserModule = new UserModule();
                return sUserModule;
            }
            sUserModule = new Gson().fromJson(inforStr, UserModule.class);
            return sUserModule;
        } else {
            return sUserModule;
        }
    }

    public static UserModuleNew getUserModuleNew() {
        if (sUserModuleNew == null) {
            String inforStr = getShare().getString(SHARE_USER_MODULE_NEW, null);
            // Same fallback as getUserModule: an empty stored entry yields a fresh UserModuleNew
            // rather than null.
            if (TextUtils.isEmpty(inforStr)) {
                sUserModuleNew = new UserModuleNew();
                return sUserModuleNew;
            }
            sUserModuleNew = new Gson().fromJson(inforStr, UserModuleNew.class);
            return sUserModuleNew;
        } else {
            return sUserModuleNew;
        }
    }

    public static void saveSavePWState(boolean save) {
        getShare().edit().putBoolean(SAVE_PASSWORD, save).apply();
    }

    public static boolean getSavePWState() {
        return getShare().getBoolean(SAVE_PASSWORD, false);
    }
}
