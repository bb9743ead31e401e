/*
 * Sends requests to create an extra class, edit one, and list the disciplines a class can use.
 * Each method enqueues one request on the normal Retrofit service and returns at once. A
 * successful result is passed later to the AddOrEditInterestClassCallback given to the
 * constructor. The onFailed handlers make no callback.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.model;

import com.cyrevel.fjyfx.evaluation.givelessons.callback.AddOrEditInterestClassCallback;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponse;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponse;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;

public class AddOrEditInterestClassModel {
    private final AddOrEditInterestClassCallback mCallback;
    private RetrofitService mRetrofit;

    public AddOrEditInterestClassModel(AddOrEditInterestClassCallback callback) {
        mCallback=callback;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * The server call receives userId in both of its first two arguments. On success the created
     * class from the response object is passed to the callback.
     */
    public void createExtraClass(int userId, final String className, final String disciplineCode) {
        mRetrofit.createExtraClass( userId,userId,className,disciplineCode).enqueue(new BaseCallback<BaseResponse<UserModule.ExtClassBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserModule.ExtClassBean> response) {
                mCallback.onCreateClassSuccess(response.getObj());

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * disciplineName is not sent to the server; it is handed back on success with the name and
     * code so the caller can update its display without another query.
     */
    public void editExtraClass(int userId, int classId,final String className, final String disciplineCode,final  String disciplineName) {
        mRetrofit.updateExtraClass(userId,userId,classId,className,disciplineCode).enqueue(new BaseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mCallback.onEditClassSuccess(className,disciplineCode,disciplineName);

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Delivers the discipline list from the response data, as returned, to onGetClassTypeList.
     */
    public void queryClassType(int userId) {
        mRetrofit.queryDiscipline(userId).enqueue(new BaseCallback<BaseListResponse<DisciplineBean>>() {
            @Override
            public void onSuccess(BaseListResponse<DisciplineBean> response) {
              mCallback.onGetClassTypeList(response.getData());

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }
}
