/*
 * Carries a reply holding an access token and a domain URL alongside the success flag, result
 * code, message and time; it has no generic payload.
 */
package com.cyrevel.fjyfx.evaluation.http.response;

public class BaseQiNiuResponse implements IBaseResponse {
    private boolean success;
    private String resultCode;
    private String msg;
    private long time;
    private String accessToken;
    private String domainUrl;

    @Override
    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String getMessage() {
        return msg;
    }

    @Override
    public boolean isSuccess() {
        return success;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDomainUrl() {
        return domainUrl;
    }
}
