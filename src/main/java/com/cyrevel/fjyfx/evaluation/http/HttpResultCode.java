/*
 * String result codes the server puts in response bodies; BaseCallback treats only
 * HTTP_RESULT_SUCCESS as success and substitutes HTTP_RESULT_NO_RESULT when a list comes back
 * empty.
 */
package com.cyrevel.fjyfx.evaluation.http;

/**
 * 网络请求返回状态码
 */

public class HttpResultCode {
    public static final String HTTP_RESULT_SUCCESS = "0";//请求成功
    public static final String HTTP_RESULT_ERROR = "-1";//请求失败
    public static final String HTTP_RESULT_NO_PERMISSION = "-5";//无权限
    public static final String HTTP_RESULT_NO_LOGIN = "-9";//未登陆
    public static final String HTTP_RESULT_NO_RESULT = "50001";//无结果
    public static final String HTTP_RESULT_WORM = "1";//警告
    public static final String HTTP_RESULT_SUCCESS_NEW = "200";//请求成功


}
