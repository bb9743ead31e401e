/*
 * Issues paged list requests through the Retrofit service obtained from RetrofitRequest and
 * reports each result to the IMessageModel passed in at construction. Every request asks for 10
 * records per page and is submitted with ApiMethods.ApiSubscribe together with the stored
 * Lifecycle. On success the response's records, its current page and a hasMore flag computed as
 * current < pages are forwarded; on failure only an error callback is made, and the code and
 * message text are dropped. User and class details are read from ShareUtils on each call rather
 * than stored.
 */
package com.cyrevel.fjyfx.evaluation.message.model;

import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ListPageObserverCallBack;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class MessageModel {
    private Lifecycle lifecycle;
    private IMessageModel iMessageModel;

    public MessageModel(Lifecycle lifecycle, IMessageModel iMessageModel) {
        this.lifecycle = lifecycle;
        this.iMessageModel = iMessageModel;
    }

    /**
     * Fetched on every call rather than cached in a field.
     */
    public RetrofitService getRetrofitService() {
        return RetrofitRequest.getInstance().getNormalRetrofit();
    }

    /**
     * @param isOner true queries the current user's own messages, false the messages addressed to the user
     */
    public void queryMessageList(boolean isOner, int pageNo) {
        // Own messages need only the user id; received messages also need the user type and, for
        // students, a class code.
        if (isOner) {
            ApiMethods.ApiSubscribe(getRetrofitService()
                    .getOwerMessageList(ShareUtils.getUserModuleNew().getUserId(), pageNo, 10), lifecycle, new ListPageObserverCallBack() {
                @Override
                public void onSuccess(BaseListPageResponseNew response) {
                    BaseListBeanNew data = response.getData();
                    // hasMore example: current 2 with 5 pages gives true, while current 5 of 5
                    // gives false.
                    iMessageModel.getMessageList(data.getRecords(), data.getCurrent(), data.getCurrent() < data.getPages());
                }

                @Override
                public void onFail(String code, String msg) {
                    iMessageModel.getMessageListError();
                }
            });
        } else {
            UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();
            UserBean userBean = userModuleNew.getUserBean();

            // Stays at its initial value for non-student users and for students with no class
            // bean.
            String classCode = "";
            if (TextUtils.equals(userBean.getUserType(), "student")) {
                ClassBean classBean = userModuleNew.getStudentClassBean();
                if (classBean != null) {
                    classCode = classBean.getClassCode();
                }
            }

            ApiMethods.ApiSubscribe(getRetrofitService()
                    .getMessageList(userBean.getId(), userBean.getUserType(), classCode, pageNo, 10), lifecycle, new ListPageObserverCallBack() {
                @Override
                public void onSuccess(BaseListPageResponseNew response) {
                    BaseListBeanNew data = response.getData();
                    iMessageModel.getMessageList(data.getRecords(), data.getCurrent(), data.getCurrent() < data.getPages());
                }

                @Override
                public void onFail(String code, String msg) {
                    iMessageModel.getMessageListError();
                }
            });
        }

    }


    /**
     * Same paging scheme as queryMessageList, but results and failures go to the customize
     * callbacks.
     */
    public void getCustomizeList(int pageNo) {
        ApiMethods.ApiSubscribe(getRetrofitService()
                .getCustomizeList(pageNo, 10), lifecycle, new ListPageObserverCallBack() {
            @Override
            public void onSuccess(BaseListPageResponseNew response) {
                BaseListBeanNew data = response.getData();
                iMessageModel.getCustomizeList(data.getRecords(), data.getCurrent(), data.getCurrent() < data.getPages());
            }

            @Override
            public void onFail(String code, String msg) {
                iMessageModel.getCustomizeListError();
            }
        });

    }
}
