/*
 * Stores the ClassCallback given to its constructor; no other methods are declared.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.givelessons.callback.ClassCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;

public class ClassModel {
    private RetrofitService mRetrofit;
    private ClassCallback mCallback;

    public ClassModel(ClassCallback classCallback) {
        mCallback = classCallback;

    }
}
