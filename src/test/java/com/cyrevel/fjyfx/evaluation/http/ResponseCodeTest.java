/*
 * Parses server JSON into BaseListResponseNew with Gson. Checks that code 200 maps to
 * HttpResultCode.HTTP_RESULT_SUCCESS, while 401 comes back as the text "401" together with its
 * message.
 */
package com.cyrevel.fjyfx.evaluation.http;

import static org.junit.Assert.assertEquals;

import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResponseCodeTest {

    private BaseListResponseNew<String> parse(String json) {
        // The anonymous TypeToken subclass keeps the String type argument at runtime, so Gson
        // knows the element type of the data list.
        return new Gson().fromJson(json, new TypeToken<BaseListResponseNew<String>>() {}.getType());
    }

    @Test
    public void serverCode200IsSuccessOtherCodesPassThrough() {
        BaseListResponseNew<String> ok = parse("{\"code\":200,\"msg\":\"ok\",\"data\":[\"a\",\"b\"]}");
        assertEquals(HttpResultCode.HTTP_RESULT_SUCCESS, ok.getResultCode());
        assertEquals(2, ok.getData().size());

        BaseListResponseNew<String> denied = parse("{\"code\":401,\"msg\":\"no login\"}");
        assertEquals("401", denied.getResultCode());
        assertEquals("no login", denied.getMessage());
    }
}
