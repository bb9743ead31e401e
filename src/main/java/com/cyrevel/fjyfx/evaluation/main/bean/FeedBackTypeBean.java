package com.cyrevel.fjyfx.evaluation.main.bean;

import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;

/**
 * A feedback type (name/code).
 */
public class FeedBackTypeBean extends VacationTypeBean {
}
