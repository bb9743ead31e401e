/*
 * Common contract letting each response type expose a result code, message and success flag.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public interface IBaseResponse {
    String getResultCode();

    String getMessage();

    boolean isSuccess();
}
