/*
 * Builds a fresh map of request parameters describing the client on each call: school code,
 * platform tag, app version, SDK level, package name and, when known, the user id. Optional
 * entries are left out rather than set to empty, so callers must treat a missing key as absent.
 */
package com.cyrevel.fjyfx.evaluation.http.request;

import android.os.Build;

import com.lornevik.utils.VersionUtils;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.HashMap;

public class PopParamsUtils {

    public static HashMap<String, String> getPopParams() {
        HashMap<String, String> map = new HashMap<>();
        SchoolInfo selfSchool = ShareUtils.getUserModuleNew().getSelfSchool();
        if (selfSchool != null) {
            map.put("schoolCode", selfSchool.getSchoolCode());
        }
        map.put("appType", "android");
        map.put("clientVersion", VersionUtils.getVersion(MyApp.getInstance()));
        // SDK_INT is an int turned into text, so for example 30 becomes "30".
        map.put("systemVersion", Build.VERSION.SDK_INT + "");
        map.put("clientPackage", MyApp.getInstance().getPackageName());
        UserModuleNew userModule = ShareUtils.getUserModuleNew();
        // Only a positive id is sent as operatorId; a missing module or an id of 0 leaves the key
        // out.
        if (userModule != null && userModule.getUserId() > 0) {
            map.put("operatorId", userModule.getUserId() + "");
        }
        return map;
    }

}
