/*
 * Runs a batch of media uploads with at most maxNum running at once, and reports progress for each
 * item and for the whole batch. startUpload clears the previous batch and settles some items at
 * once: those that already have a URL count as successes, and those with no readable local file
 * count as errors. It queues an UploadTask for each remaining item, and startOrNext launches tasks
 * until the concurrency limit is reached. When a task finishes, it updates successNum or errorNum,
 * frees its slot and calls startOrNext again, so the queue drains itself. The listener passed to
 * setOnUploadListener is wrapped so that each callback also writes the item's state and, when a
 * Context is set, broadcasts it.
 */
package com.cyrevel.fjyfx.evaluation.manger;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadTool {
    /**
     * Intent extra keys used by sendIntent; receivers read the state, and read the progress only
     * when the state is STATE_UPLOADING.
     */
    public static final String STR_STATE_TAG = "state";
    public static final String STR_STATE_PROGRESS = "progress";
    /**
     * State codes written into MediaResBean.setState and sent as the STR_STATE_TAG extra.
     */
    public static final int STATE_NO = 0;
    public static final int STATE_WAITING = 1;
    public static final int STATE_UPLOADING = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_SUCCESS = 4;
    private OnUploadListener onUploadListener;
    /**
     * Counts every item in the batch, including items settled immediately in startUpload;
     * startOrNext treats the batch as finished once successNum + errorNum reaches this number.
     */
    private int totalNum;//总数
    /**
     * Number of tasks currently running; it goes up when startOrNext launches a task and down when
     * that task reports back.
     */
    private int currentProgressNum;//正在进行的总数 0/maxNum
    private int successNum;//成功的总数
    private int errorNum;//失败的总数
    private int maxNum = 3;//进行最大数
    private List<UploadTask> uploadTasks;
    /**
     * Set by onDestroy; while it is true, the onUpload and onUploading callbacks are suppressed.
     */
    private boolean callCancel;//true 取消回调
    private Context context;


    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * A null argument is allowed: the wrapper then only updates state and broadcasts, without
     * forwarding anything.
     */
    public void setOnUploadListener(final OnUploadListener onUploadListener) {
        this.onUploadListener = new OnUploadListener() {
            @Override
            public void onUploadStart(MediaResBean mediaResBean, int totalMediaInt, int successNum, int errorNum) {
                if (onUploadListener != null) {
                    onUploadListener.onUploadStart(mediaResBean, totalMediaInt, successNum, errorNum);
                }
                sendIntent(mediaResBean, STATE_WAITING);
            }

            @Override
            public void onUpload(MediaResBean mediaResBean, boolean isSuccess, int totalMediaInt, int successNum, int errorNum) {
                if (onUploadListener != null) {
                    onUploadListener.onUpload(mediaResBean, isSuccess, totalMediaInt, successNum, errorNum);
                }
                sendIntent(mediaResBean, isSuccess ? STATE_SUCCESS : STATE_ERROR);
            }

            @Override
            public void onUploading(MediaResBean mediaResBean, long total, long absProgressInt, int totalMediaInt, int successNum, int errorNum) {
                if (onUploadListener != null) {
                    onUploadListener.onUploading(mediaResBean, total, absProgressInt, totalMediaInt, successNum, errorNum);
                }
                // Converts raw progress to a percentage by truncation. For example, with total 100
                // and absProgressInt 42, the percentage is (100*42)/100 = 42.
                sendIntent(mediaResBean, STATE_UPLOADING, (int) ((float) (100L * absProgressInt) / total));
            }
        };
    }

    private void sendIntent(MediaResBean mediaResBean, int stateUploading) {
        sendIntent(mediaResBean, stateUploading, 0);
    }

    /**
     * The state is written even without a Context, but a broadcast needs both a Context and a
     * non-empty local path, because that path becomes the Intent action that lets receivers filter
     * by file.
     */
    private void sendIntent(MediaResBean mediaResBean, int state, int progress) {
        if (mediaResBean != null) {
            mediaResBean.setState(state);
        }
        if (context == null || mediaResBean == null || TextUtils.isEmpty(mediaResBean.getLocalPath())) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(mediaResBean.getLocalPath());
        if (state == STATE_UPLOADING) {
            intent.putExtra(STR_STATE_PROGRESS, progress);
        }
        intent.putExtra(STR_STATE_TAG, state);
        context.sendBroadcast(intent);
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * A null list is ignored. Each call replaces the previous batch, so counters from earlier
     * calls do not carry over.
     */
    public void startUpload(List<MediaResBean> mediaResBeans) {
        if (mediaResBeans == null) {
            return;
        }
        // Failed items go back to STATE_NO, because startOrNext skips items in STATE_ERROR and
        // would otherwise never retry them.
        resetMedalBean(mediaResBeans);
        if (uploadTasks == null) {
            uploadTasks = new ArrayList<>();
        }
        // Detaches and drops the old tasks, so results that arrive late from a previous batch no
        // longer reach the counters.
        release();
        totalNum = mediaResBeans.size();//总数

        for (int i = 0; i < mediaResBeans.size(); i++) {
            MediaResBean mediaResBean = mediaResBeans.get(i);
            // An item with a URL counts as uploaded without a network call. The start and result
            // callbacks still fire so that listeners see every item.
            if (!TextUtils.isEmpty(mediaResBean.getUrl())) {//如果已有url
                if (onUploadListener != null) {
                    onUploadListener.onUploadStart(mediaResBean, totalNum, successNum, errorNum);
                }
                mediaResBean.setState(STATE_SUCCESS);
                successNum++;
                if (onUploadListener != null && !callCancel) {
                    onUploadListener.onUpload(mediaResBean, true, totalNum, successNum, errorNum);
                }
            } else if (!TextUtils.isEmpty(mediaResBean.getLocalPath()) && new File(mediaResBean.getLocalPath()).exists()) {
                // Only items whose local file exists are queued; each gets its own listener that
                // feeds results back into this batch.
                uploadTasks.add(new UploadTask(mediaResBeans.get(i), getUploadOneListener()));
            } else {//如果本地文件不存在
                // A missing file counts as an error right away and never becomes a task.
                if (onUploadListener != null) {
                    onUploadListener.onUploadStart(mediaResBean, totalNum, successNum, errorNum);
                }
                mediaResBean.setState(STATE_ERROR);
                errorNum++;
                if (onUploadListener != null && !callCancel) {
                    onUploadListener.onUpload(mediaResBean, false, totalNum, successNum, errorNum);
                }
            }
        }

        // Must run after the loop, so that totalNum and the counters already include the items
        // settled above.
        startOrNext();
    }

    private void resetMedalBean(List<MediaResBean> mediaResBeans) {
        if (mediaResBeans != null) {
            for (int i = 0; i < mediaResBeans.size(); i++) {
                MediaResBean b = mediaResBeans.get(i);
                if (b.getState() == STATE_ERROR) {//失败的文件重新设定成 等待上传
                    b.setState(STATE_NO);
                }
            }
        }
    }

    /**
     * Walks the tasks in list order, skipping tasks that are running or already done, and launches
     * tasks until the number running equals maxNum. For example, with maxNum 3 and 5 queued tasks,
     * the first call starts 3, and each later completion starts one more.
     */
    private synchronized void startOrNext() {
        if (totalNum <= successNum + errorNum) {
            return;
        }

        for (int i = 0; i < uploadTasks.size(); i++) {
            UploadTask task = uploadTasks.get(i);
            if (currentProgressNum < maxNum) {
                if (task == null || task.isLoading() || task.isUploading) {
                    continue;
                }
                MediaResBean mediaResBean = task.mediaResBean;
                // Skips items that already have a URL or have finished with success or error, so a
                // task that is done is not launched again.
                if (TextUtils.isEmpty(mediaResBean.getUrl()) &&
                        mediaResBean.getState() != STATE_ERROR &&
                        mediaResBean.getState() != STATE_SUCCESS) {
                    currentProgressNum++;
                    task.execute();
                    if (onUploadListener != null && !callCancel) {
                        onUploadListener.onUploadStart(task.mediaResBean, totalNum, successNum, errorNum);
                    }
                }
            } else {
                break;
            }
        }
    }

    /**
     * Counts the result and frees a slot before notifying the outer listener, so the counts it
     * receives already include this item and the next upload has already been launched.
     */
    private UploadTask.OnUploadListener getUploadOneListener() {
        return new UploadTask.OnUploadListener() {
            @Override
            public void onUpload(MediaResBean mediaResBean, boolean result) {
                if (result) {
                    successNum++;
                } else {
                    errorNum++;
                }
                currentProgressNum--;
                startOrNext();
                if (onUploadListener != null && !callCancel) {
                    onUploadListener.onUpload(mediaResBean, result, totalNum, successNum, errorNum);
                }
            }

            @Override
            public void onUploading(MediaResBean mediaResBean, long total, long absProgressInt) {
                if (onUploadListener != null && !callCancel) {
                    onUploadListener.onUploading(mediaResBean, total, absProgressInt, totalNum, successNum, errorNum);
                }
            }
        };
    }

    /**
     * Resets all counters to zero, and nulls each task's listener so that publishProgress from an
     * old upload does nothing.
     */
    private void release() {
        currentProgressNum = 0;
        successNum = 0;
        errorNum = 0;
        totalNum = 0;
        if (uploadTasks != null) {
            for (UploadTask uploadTask : uploadTasks) {
                if (uploadTask != null) {
                    uploadTask.cancel();
                    uploadTask.onUploadListener = null;
                }
            }
            uploadTasks.clear();
        }
    }


    /**
     * Suppresses further callbacks, then drops every queued task.
     */
    public void onDestroy() {
        callCancel = true;
        release();
    }

    /**
     * Performs a single file upload through QiNiuManger. isUploading stays true from start until
     * the success or error callback arrives.
     */
    public static class UploadTask {
        private MediaResBean mediaResBean;
        private boolean isUploading;
        private OnUploadListener onUploadListener;

        public UploadTask(MediaResBean mediaResBean, OnUploadListener onUploadListener) {
            this.mediaResBean = mediaResBean;
            this.onUploadListener = onUploadListener;
        }

        private void start() {
            isUploading = true;
            QiNiuManger.getInstance().uploadFile(mediaResBean.getLocalPath(), new QiNiuManger.UploadListener() {
                @Override
                public void onUploadStart(String key) {

                }

                @Override
                public void onUploadSuccess(String key, String hash, String url) {
                    // On success, stores the returned URL on the item and saves it through
                    // UploadShareTool keyed by local path, then reports success.
                    mediaResBean.setState(STATE_SUCCESS);
                    isUploading = false;
                    mediaResBean.setUrl(url);
                    //localUrlMap
                    UploadShareTool.saveUrl(mediaResBean.getLocalPath(), url);
                    publishProgress(mediaResBean, true);
                }

                @Override
                public void onUploading(double percent) {
                    // Reports progress on a 0–100 scale; for example, a percent of 0.5 is sent as
                    // total 100 and progress 50.
                    publishProgress(mediaResBean, (long) 100, (long) (100.0 * percent));
                }

                @Override
                public void onUploadError(String key, String error) {
                    Log.i("upload", "onUploadError: " + key);
                    isUploading = false;
                    mediaResBean.setState(STATE_ERROR);
                    publishProgress(mediaResBean, false);
                }
            });
        }

        /**
         * Dispatches on the number of arguments: two go to onUpload(bean, result), three go to
         * onUploading(bean, total, progress), and any other count is ignored.
         */
        protected void publishProgress(Object... o) {
            if (o != null) {
                if (o.length == 2) {
                    if (onUploadListener != null) {
                        onUploadListener.onUpload((MediaResBean) o[0], (Boolean) o[1]);
                    }
                } else if (o.length == 3) {
                    if (onUploadListener != null) {
                        onUploadListener.onUploading((MediaResBean) o[0], (long) o[1], (long) o[2]);
                    }
                }
            }
        }

        public void cancel() {
            // 正在进行的上传不会被中断
        }

        public boolean isLoading() {
            return isUploading;
        }

        public void execute() {
            start();
        }

        public interface OnUploadListener {
            void onUpload(MediaResBean mediaResBean, boolean result);

            void onUploading(MediaResBean mediaResBean, long total, long absProgressInt);
        }


    }

    /**
     * Each callback carries the batch counts as they stand at the moment it fires.
     */
    public interface OnUploadListener {
        void onUploadStart(MediaResBean mediaResBean, int totalMediaInt, int successNum, int errorNum);

        void onUpload(MediaResBean mediaResBean, boolean result, int totalMediaInt, int successNum, int errorNum);

        void onUploading(MediaResBean mediaResBean, long total, long absProgressInt, int totalMediaInt, int successNum, int errorNum);
    }
}
