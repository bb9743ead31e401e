/*
 * Callbacks for the results of submitting a vacation request, approving or refusing one, and
 * loading the vacation types open to the user.
 */
package com.cyrevel.fjyfx.evaluation.vacation.model;

import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;

import java.util.List;

public interface IVacationModel {
    void applyVacationSuccess();
    void applyVacationError(String error);

    void acceptVacationSuccess();
    void acceptVacationError();

    void getVacationTypeList(List<VacationTypeBean> data);
    void getVacationTypeListError();
}
