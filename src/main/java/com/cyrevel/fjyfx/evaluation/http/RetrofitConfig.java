/*
 * Chooses the server and QI_NIU base addresses once, in a static block, depending on whether
 * PackageUtils reports a test release. Test builds fill both test pairs and point BaseUrl and
 * QI_NIU at the first pair. Release builds use one address for both and leave the test fields
 * null.
 */
package com.cyrevel.fjyfx.evaluation.http;

import com.cyrevel.fjyfx.evaluation.utils.PackageUtils;

public class RetrofitConfig {
    public static String BaseUrl;//服务端地址

    public static String QI_NIU;//七牛地址

    /**
     * The static block never assigns this field.
     */
    public static String QI_NIU_UP;//七牛上传域名 (host:port, http); null: FixedZone.zone0 (https)

    public static String BaseUrl_1;//测试地址 1  测试服务器地址

    public static String BaseUrl_2;//测试地址 2  192.168.1.149

    public static String QI_NIU_1;//测试七牛地址 1  测试服务器地址

    public static String QI_NIU_2;//测试七牛地址 2  192.168.1.149

    static {
        if (PackageUtils.isTestRelease()) {
            QI_NIU_1 = "http://test.api-server.example/xyfx-app/";
            BaseUrl_1 = "http://test.api-server.example/xyfx-app/";
            QI_NIU_2 = "http://192.168.1.149:8183/xyfx-app/";
            BaseUrl_2 = "http://192.168.1.149:8183/xyfx-app/";
            QI_NIU = QI_NIU_1;
            BaseUrl = BaseUrl_1;
        } else {
            BaseUrl = "http://www.api-server.example/xyfx-app/";
            QI_NIU = BaseUrl;
        }
    }
}
