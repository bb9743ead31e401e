/*
 * Uploads local files to Qiniu storage, fetching an upload token from the app's server before each
 * new upload. The public uploadFile checks the file, then either reattaches a listener to an
 * upload already running for that path or requests a token. The private overload registers the
 * upload in three maps and hands the file to the UploadManager. Progress and completion look up
 * the current listener by object key, so a listener swapped in mid-upload receives the later
 * events.
 */
package com.cyrevel.fjyfx.evaluation.manger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitConfig;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseQiNiuResponse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONObject;

public class QiNiuManger {
    private static final String TAG = "qiniuManger";

    /**
     * Created lazily by getInstance, which also runs init to build the upload manager and the
     * maps.
     */
    private static QiNiuManger qiNiuManger;

    public static QiNiuManger getInstance() {
        if (qiNiuManger == null) {
            qiNiuManger = new QiNiuManger();
            qiNiuManger.init();
        }
        return qiNiuManger;
    }

    /**
     * Object key to upload record, file path to object key, and object key to current listener.
     * Entries live from upload start until the completion handler for that key runs.
     */
    private HashMap<String, UploadBean> uploadBeanHash;
    private HashMap<String, String> uploadBeanKeyHash;
    private HashMap<String, UploadListener> uploadListenerHash;

    private void init() {
        // Files above 1 MiB go up in 512 KiB chunks, so a 3 MiB file is sent as six pieces. With
        // no host in QI_NIU_UP, HTTPS and zone0 are used; otherwise that host is used without
        // HTTPS.
        Configuration config = new Configuration.Builder()
                .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                .connectTimeout(10)           // 链接超时
                .useHttps(RetrofitConfig.QI_NIU_UP == null) // 是否使用https上传域名
                .responseTimeout(60)          // 服务器响应超时
                .zone(RetrofitConfig.QI_NIU_UP == null ? FixedZone.zone0 : new FixedZone(new String[]{RetrofitConfig.QI_NIU_UP}))
                .build();
        uploadManager = new UploadManager(config);
        uploadBeanHash = new HashMap<>();
        uploadBeanKeyHash = new HashMap<>();
        uploadListenerHash = new HashMap<>();
    }


    private UploadManager uploadManager;


    public void uploadFile(String filePath, UploadListener listener) {
        File file = new File(filePath);
        if (!file.exists()) {
            listener.onUploadError(filePath, "没有找到文件");
            return;
        }
        // A path is registered only after its token arrives, so this branch matches uploads
        // already handed to the UploadManager. The new listener is told the last stored percent
        // right away.
        if (uploadBeanKeyHash.containsKey(filePath)) {//正在上传  重新设置listener
            String key = uploadBeanKeyHash.get(filePath);
            UploadBean uploadBean = uploadBeanHash.get(key);
            if (listener != null) {
                uploadListenerHash.put(key, listener);
                listener.onUploading(uploadBean.getPercent());
            }
        } else {
            requestToken(filePath, listener);
        }
    }

    private void requestToken(String filePath, UploadListener uploadListener) {
        RetrofitService retrofitService = RetrofitRequest.getInstance().getQiNiuRetrofit();
        int user_id = MyApp.getInstance().getUser_Id();
        if (uploadListener != null) {
            // onUploadStart fires before the token request, and a failed request ends in an error
            // message carrying its failure code.
            uploadListener.onUploadStart(filePath);
        }
        retrofitService.getQiNiuAccessToken(user_id, user_id).enqueue(new BaseCallback<BaseQiNiuResponse>(false) {
            @Override
            public void onSuccess(BaseQiNiuResponse token) {
                String accessToken = token.getAccessToken();
                String domainUrl = token.getDomainUrl();
                uploadFile(filePath, accessToken, domainUrl, uploadListener);
            }

            @Override
            public void onFailed(int failCode, String failString) {
                if (uploadListener != null) {
                    uploadListener.onUploadError(filePath, "图片上传失败!(" + failCode + ")");
                }
            }
        });
    }

    private void uploadFile(String filePath, String uploadToken, String domainUrl, UploadListener listener) {
        File file = new File(filePath);
        // Checked again because the token request is asynchronous and the file may be gone by the
        // time it returns.
        if (!file.exists()) {
            listener.onUploadError(filePath, "未找到文件");
            return;
        }
        // Each upload gets a freshly generated key, so the same file uploaded twice gets two
        // object names.
        String qiNiuKey = getQiNiuKey(filePath);
        UploadBean uploadBean = new UploadBean();
        uploadBean.setFilePath(filePath);
        uploadBean.setKey(qiNiuKey);
        uploadBeanKeyHash.put(filePath, qiNiuKey);
        uploadListenerHash.put(qiNiuKey, listener);
        uploadBeanHash.put(qiNiuKey, uploadBean);

        uploadManager.put(file, qiNiuKey, uploadToken, new UpCompletionHandler() {//上传结果
            @Override
            public void complete(final String key, final ResponseInfo info, JSONObject response) {
                final UploadListener uploadListener = uploadListenerHash.get(key);
                if (uploadListener != null) {
                    // On status 200 the public URL is domainUrl followed directly by the key, with
                    // no separator added.
                    if (info.statusCode == 200) {
                        uploadListener.onUploadSuccess(filePath, key, domainUrl + key);
                    } else {//上传失败  主线程
                        // A failure is posted to the main thread through a Handler on the main
                        // looper; Looper.prepare runs only when the current thread has no looper
                        // yet.
                        if (Looper.myLooper() == null) {
                            Looper.prepare();
                        }
                        new Handler(Looper.getMainLooper()) {
                            @Override
                            public void handleMessage(Message msg) {
                                super.handleMessage(msg);
                                uploadListener.onUploadError(filePath, info.error);
                            }
                        }.sendEmptyMessage(0);
                    }
                }
                // Cleanup uses the record's stored path to drop the path entry, then removes the
                // key's record and listener, so a later uploadFile for that path starts a new
                // upload.
                UploadBean bean = uploadBeanHash.get(key);
                if (bean != null) {
                    String filePath = bean.getFilePath();
                    uploadBeanKeyHash.remove(filePath);
                }
                uploadBeanHash.remove(key);
                uploadListenerHash.remove(key);
            }
        }, new UploadOptions(null, null, false, new UpProgressHandler() {//上传进度
            @Override
            public void progress(final String key, final double percent) {
                Log.i(TAG, "progress: " + (Looper.myLooper() != null ? Looper.myLooper().toString() : ""));
                UploadBean bean = uploadBeanHash.get(key);
                if (bean != null) {
                    bean.setPercent(percent);
                }
                final UploadListener listener = uploadListenerHash.get(key);
                if (listener != null) {
                    listener.onUploading(percent);
                }
            }
        }, null));
    }

    public class UploadBean {
        private String filePath;
        private String key;
        private double percent;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public double getPercent() {
            return percent;
        }

        public void setPercent(double percent) {
            this.percent = percent;
        }
    }


    public static String getQiNiuKey(String fileName) {
        return getQiNiuUpLoadFileName(fileName);
    }

    public static String getQiNiuUpLoadFileName(String fileName) {
        String suffix = getFileSuffix(fileName);
        // Key format is user id, eight random characters and a timestamp, then the lowercase
        // suffix, for example "42_aB3x9Kq1_<timestamp>.jpg". The pattern "sss" pads seconds to
        // three digits, so 5 seconds prints as "005".
        return MyApp.getInstance().getUserModuleNew().getUserId()
                + "_" + getStringRandom(8)
                + "_" + new SimpleDateFormat("yyyyMMddHHmmsss").format(new Date()) + "." + suffix;
    }

    /**
     * 获取随机大小写字母或数字组合字符串
     */
    public static String getStringRandom(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // 输出字母还是数字
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            // 字符串
            if ("char".equalsIgnoreCase(charOrNum)) {
                // 取得大写字母还是小写字母
                int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
                val += (char) (choice + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 数字
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    public static String getFileSuffix(String fileName) {
        int extIndex = fileName.lastIndexOf('.');
        if (extIndex == -1) {
            return "*/*";
        }
        return fileName.substring(extIndex + 1, fileName.length()).toLowerCase();
    }


    /**
     * Only the error after a failed upload is explicitly posted to the main thread; the other
     * calls arrive on whichever thread raises them.
     */
    public interface UploadListener {
        void onUploadStart(String filePath);

        void onUploadSuccess(String filePath, String objKey, String url);

        void onUploadError(String filePath, String msg);

        void onUploading(double percent);
    }
}
