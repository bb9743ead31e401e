/*
 * Five seconds after the screen is created, sends an openApp request with argument 1 and shows
 * "success" or "error" in the tv_user_name text view, depending on which callback method runs. The
 * Call and its callback are both built in onCreate and captured by an anonymous Handler, whose
 * delayed message is the only thing that enqueues the call.
 */
package com.cyrevel.fjyfx.evaluation.test;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;

import retrofit2.Call;
import retrofit2.Callback;

public class TestActivity extends BaseActivity {

    private static final String TAG = "TestActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // The call is built here but not started until the handler fires, so the network request
        // begins only after the delay.
        final Call<BaseResponseNew> call = RetrofitRequest.getInstance().getNormalRetrofit().openApp(1);
        final Callback<BaseResponseNew> callback = getCallback();
        // A Handler made with no Looper argument binds to the current thread's looper, which is
        // the main thread in onCreate, so handleMessage runs on the UI thread.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                call.enqueue(callback);

            }
        };
        // Message code 0 carries no meaning: any message reaching this handler enqueues the call,
        // and this is the only one posted, after 5000 ms.
        handler.sendEmptyMessageDelayed(0, 5000);
    }

    /**
     * Both outcomes write to the same text view, so whichever callback runs last sets the text.
     */
    private Callback<BaseResponseNew> getCallback() {
        return new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew baseResponseNew) {
                Log.i(TAG, "onSuccess: ");
                ((TextView) findViewById(R.id.tv_user_name)).setText("success");
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.i(TAG, "onFailed: ");
                ((TextView) findViewById(R.id.tv_user_name)).setText("error");
            }
        };
    }

    public static void main(String[] args) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }
}
