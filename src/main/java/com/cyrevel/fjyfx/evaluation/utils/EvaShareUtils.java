/*
 * Stores evaluation option groups as JSON strings in the private "eva_share" preferences, one
 * entry per caller key, and reads them back as EvaGroupBean objects.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean;

public class EvaShareUtils {
    private static final String EVAL_OPTIONS = "eva_options";

    public static SharedPreferences getShare() {
        return MyApp.getInstance().getSharedPreferences("eva_share", Context.MODE_PRIVATE);
    }

    public static void clearEvalOptions() {
        // Clears every entry in "eva_share", not only the ones written by saveEvalOptions.
        getShare().edit().clear().apply();
    }

    public static void saveEvalOptions(String key, String jsonStr) {
        Log.i("evaShare", "saveEvalOptions: " + key);
        // Key "12" is stored under "eva_options_12"; getEvalOptions builds the same name.
        String realKey = EVAL_OPTIONS + "_" + key;
        getShare().edit().putString(realKey, jsonStr).apply();
    }

    public static EvaGroupBean getEvalOptions(String key) {
        String realKey = EVAL_OPTIONS + "_" + key;
        String jsonStr = getShare().getString(realKey, "");
        // Null comes back both for a missing entry and, via the catch, for JSON that Gson cannot
        // parse.
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        } else {
            try {
                return new Gson().fromJson(jsonStr, EvaGroupBean.class);
            } catch (Exception e) {
                return null;
            }
        }
    }

}
