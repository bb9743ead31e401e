/*
 * Callbacks a vacation list screen implements to receive a loaded page, a load failure, or the
 * position of a deleted record.
 */
package com.cyrevel.fjyfx.evaluation.vacation.model;

import com.cyrevel.fjyfx.evaluation.bean.VacationBean;

import java.util.List;

public interface IVacationListModel {
    void onGetVacationList(List<VacationBean> retVacationList, int currentPage, boolean hasMore);

    void getVacationListError();

    void onDeleteSuccess(int position);
}
