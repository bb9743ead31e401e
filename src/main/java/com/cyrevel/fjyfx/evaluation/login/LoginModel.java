/*
 * Runs a two-step network login. The user name and an MD5 hash of the password go to loginNew, and
 * the returned user's school list decides what happens next. If a school is marked status "1", or
 * there is exactly one school, chooseSchool runs; its config is attached to the user and saved,
 * then onLoginSuccess is called. When there are several unselected schools, the user is saved and
 * asked to pick one. An empty or missing list, or any failure from either request, ends in
 * onLoginError, and every result goes to the single LoginCallback given to the constructor.
 */
package com.cyrevel.fjyfx.evaluation.login;

import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.lornevik.utils.MD5Utils;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserConfigInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;

public class LoginModel {
    private LoginCallback mCallBack;
    private RetrofitService mRetrofit;


    public LoginModel(LoginCallback callBack) {
        this.mCallBack = callBack;
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * 登录
     *
     * @param userName userName
     * @param psw      password
     */
    public void login(String userName, String psw) {
        // The password is hashed before sending, and BaseCallback routes the reply to onSuccess or
        // onFailed below.
        mRetrofit.loginNew(userName, MD5Utils.getMD5Code(psw)).enqueue(new BaseCallback<BaseResponseNew<UserModuleNew>>(false) {


            @Override
            public void onSuccess(BaseResponseNew<UserModuleNew> response) {
                UserModuleNew mUserModuleNew = response.getData();
                // Records the sign-in in Umeng analytics under the user id converted to a string.
                MobclickAgent.onProfileSignIn(mUserModuleNew.getUserId() + "");

                ArrayList<SchoolInfo> schoolInfos = mUserModuleNew.getSchoolInfos();

                if (schoolInfos != null && schoolInfos.size() > 0) {
                    //找到已选择
                    SchoolInfo userChooseSchool = null;
                    // Picks the first non-null school whose status is "1"; null entries are
                    // skipped.
                    for (int i = 0; i < schoolInfos.size(); i++) {
                        SchoolInfo schoolInfo = schoolInfos.get(i);
                        if (schoolInfo != null) {
                            if (TextUtils.equals(schoolInfo.getStatus(), "1")) {
                                userChooseSchool = schoolInfo;
                                break;
                            }
                        }
                    }
                    // Example: a list holding one unselected school is picked automatically and
                    // marked "1" locally. With two unselected schools, userChooseSchool stays null
                    // and the user must choose.
                    if (userChooseSchool == null && schoolInfos.size() == 1 && schoolInfos.get(0) != null) {
                        //未选择过,去选择, 只有一个学校则直接进入
                        userChooseSchool = schoolInfos.get(0);
                        userChooseSchool.setStatus("1");
                    }

                    if (userChooseSchool != null) {
                        //选择了,加载数据
                        queryUserDataFromSchool(mUserModuleNew.getUserId(), userChooseSchool, mUserModuleNew);
                    } else {
                        //未选择过,去选择, 多个学校
                        ShareUtils.saveUserModuleNew(mUserModuleNew);
                        mCallBack.toSelectSchool();
                    }

                } else {
                    //提示
                    mCallBack.onLoginError(-1, "学校信息异常!");
                }
            }

            @Override
            public void onFailed(int code, String message) {
                mCallBack.onLoginError(code, message);
            }
        });
    }

    //获取用户在此学校下的详细信息
    private void queryUserDataFromSchool(final int userId, SchoolInfo schoolInfo, final UserModuleNew mUserModuleNew) {
        RetrofitRequest.getInstance().getNormalRetrofit().chooseSchool(schoolInfo.getSchoolCode(), userId).enqueue(new BaseCallback<BaseResponseNew<UserConfigInfo>>(false) {
            @Override
            public void onSuccess(BaseResponseNew<UserConfigInfo> response) {
                UserConfigInfo mUserConfigInfo = response.getData();
                // The config is attached and the user saved before onLoginSuccess, so the stored
                // user already holds the config when the screen reacts.
                mUserModuleNew.setUserConfigInfo(mUserConfigInfo);
                ShareUtils.saveUserModuleNew(mUserModuleNew);
                RetrofitRequest.getInstance().setNormalRetrofitNull();
                mCallBack.onLoginSuccess();
            }

            @Override
            public void onFailed(int code, String message) {
                mCallBack.onLoginError(code, message);
            }
        });
    }
}
