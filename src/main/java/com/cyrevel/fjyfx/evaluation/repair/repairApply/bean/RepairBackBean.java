package com.cyrevel.fjyfx.evaluation.repair.repairApply.bean;

import com.cyrevel.fjyfx.evaluation.http.response.BaseListBeanNew;

/**
 * One page of repair requests.
 */
public class RepairBackBean extends BaseListBeanNew<RepairBean> {
}
