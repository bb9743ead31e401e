package com.cyrevel.fjyfx.evaluation.http.response;

/**
 * Page container of the old responses.
 */
public class BaseListBean<T> extends BaseListBeanNew<T> {
}
