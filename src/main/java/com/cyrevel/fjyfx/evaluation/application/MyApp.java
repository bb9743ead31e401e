/*
 * Application entry point that records itself and the display density in static fields, then
 * initializes the toast, background, NFC, provider and MP3 helpers in onCreate. Its user accessors
 * read the stored login modules from ShareUtils on every call.
 */
package com.cyrevel.fjyfx.evaluation.application;

import android.app.Application;

import com.lornevik.nfc.NFCManger;
import com.lornevik.utils.BackGroundTool;
import com.lornevik.utils.ProviderUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.Mp3PlayTool;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class MyApp extends Application {
    /**
     * Null until onCreate runs, so getInstance cannot be relied on before the application is
     * created.
     */
    private static MyApp instance;
    public static float density;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Pixels per dp, so at a density of 2.0 a 10dp size is 20px.
        density = getResources().getDisplayMetrics().density;
        ToastUtils.init(this);
        BackGroundTool.getInstance().init(this);
        NFCManger.getInstance().init(this);
        ProviderUtils.init(this);
        Mp3PlayTool.getInstance().init(this);
    }

    /**
     * The logged-in user's id, -1 when nobody is logged in.
     */
    public int getUser_Id() {
        return getUserModuleNew().getUserId();
    }

    public UserModule getUserModule() {
        return ShareUtils.getUserModule();
    }

    public UserModuleNew getUserModuleNew() {
        return ShareUtils.getUserModuleNew();
    }
}
