/*
 * Fetches pages of vacation records and deletes single records for a screen that implements
 * IVacationListModel, reporting each outcome back through that interface. List requests are
 * subscribed with the lifecycle given at construction, while delete is an enqueued call with its
 * own callback. Each list request reads the current user's id from ShareUtils.
 */
package com.cyrevel.fjyfx.evaluation.vacation.model;

import android.arch.lifecycle.Lifecycle;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListPageResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ListPageObserverCallBack;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

public class VacationListModel {
    private RetrofitService retrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
    private IVacationListModel iVacationListModel;
    private Lifecycle lifecycle;

    public VacationListModel(IVacationListModel iVacationListModel, Lifecycle lifecycle) {
        this.iVacationListModel = iVacationListModel;
        this.lifecycle = lifecycle;
    }

    /**
     * Shorter form for callers with no approval filter; it passes null for approveFlag.
     */
    public void getVacationList(String status, String classCode, String beginDate, String endDate, int pageNo, int pageSize) {
        getVacationList(status, classCode, beginDate, endDate, null, pageNo, pageSize);
    }

    public void getVacationList(String status, String classCode, String beginDate, String endDate, String approveFlag, int pageNo, int pageSize) {
        int userId = ShareUtils.getUserModuleNew().getUserId();
        // The service takes its arguments in a different order from this method: page and size
        // come first, then class code before status.
        ApiMethods.ApiSubscribe(retrofitService.getVacationList(pageNo, pageSize, classCode, status, beginDate, endDate, approveFlag, userId), lifecycle, new ListPageObserverCallBack<VacationBean>() {
            @Override
            public void onSuccess(BaseListPageResponseNew<VacationBean> response) {
                BaseListBeanNew<VacationBean> data = response.getData();
                // hasMore is true while the current page is below the page count: page 2 of 3
                // gives true, page 3 of 3 gives false.
                iVacationListModel.onGetVacationList(response.getData().getRecords(), data.getCurrent(), data.getCurrent() < data.getPages());
            }

            @Override
            public void onFail(String code, String error) {
                iVacationListModel.getVacationListError();
            }
        });
    }

    public void delete(VacationBean vacationBean, final int position) {
        // The record's own id and its owner's id are sent, not the logged-in user's id.
        retrofitService.deleteVacation(vacationBean.getId(), vacationBean.getUserId()).enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew response) {
                ToastUtils.show("删除成功");
                // The position given by the caller comes back unchanged, so the screen can remove
                // that row.
                iVacationListModel.onDeleteSuccess(position);
            }

            @Override
            public void onFailed(int type, String error) {
            }
        });

    }
}
