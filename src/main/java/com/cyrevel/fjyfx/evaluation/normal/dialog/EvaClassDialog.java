/*
 * Hosts the class-evaluation screen as a full-screen DialogFragment. An EvaClassFragment is
 * created with the dialog and placed into the frame layout once the view exists. Setters for
 * listeners, data and the object under evaluation pass straight through to that child, so callers
 * can use them before the dialog is shown. The title shows the class name, set either at once or
 * when the view is built. The dismiss callback fires from onDestroy.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.daily.fragment.EvaClassFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnReadyEvaListener;

public class EvaClassDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Created together with the dialog rather than in onCreateView, so forwarded setters and eva
     * calls reach the same instance before and after it is attached.
     */
    private EvaClassFragment evaFragment = new EvaClassFragment();
    private View mRootView;
    private TextView mTVTitle;
    private String className;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME with a fullscreen no-title theme makes the dialog cover the whole screen.
        // It must be set in onCreate, before the dialog is created.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        mRootView = inflater.inflate(R.layout.dialog_eva_class, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // findView must run before initView, which uses mTVTitle.
        initFragment();
        findView();
        initView();
        initData();
    }

    private void initData() {

    }

    private void findView() {
        mTVTitle = mRootView.findViewById(R.id.title);
    }

    private void initView() {
        mRootView.findViewById(R.id.iv_close).setOnClickListener(this);
        // Covers setData called before the view existed, when className was stored but mTVTitle
        // was still null.
        if (!TextUtils.isEmpty(className)) {
            mTVTitle.setText("评价班级:" + className);
        }
    }

    private void initFragment() {
        // commitAllowingStateLoss avoids an exception when state is already saved, but then this
        // replace may not be restored.
        getChildFragmentManager().beginTransaction().replace(R.id.frame_layout, evaFragment).commitAllowingStateLoss();
    }

    public void setOnEvaListener(OnEvaListener onEvaListener) {
        evaFragment.setOnEvaListener(onEvaListener);
    }

    public void setData(String className, String guideStr) {
        this.className = className;
        // mTVTitle is null until the view is created; initView then applies the stored name.
        if (mTVTitle != null) {
            mTVTitle.setText("评价班级:" + className);
        }
        evaFragment.setData(guideStr);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon is registered, so any click here closes the dialog.
        dismiss();
    }

    public void setObject(Object object) {
        evaFragment.setObject(object);
    }

    public void setOnReadyEvaListener(OnReadyEvaListener onReadyEvaListener) {
        evaFragment.setOnReadyEvaListener(onReadyEvaListener);
    }

    private OnDismissListener onDismissListener;

    @Override
    public void onDestroy() {
        // Fires on destroy rather than on dismiss, so it also runs when the fragment is destroyed
        // for other reasons, such as its host going away.
        if (onDismissListener != null) {
            onDismissListener.onDismiss(this);
        }
        super.onDestroy();
        Log.i("EvaClassDialog", "onDestroy: ");
    }

    public void eva(EvaBean evaBean) {
        evaFragment.eva(evaBean, null);
    }

    public void eva(EvaBean evaBean, String staffId) {
        evaFragment.eva(evaBean, staffId);
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss(EvaClassDialog evaClassDialog);
    }

}
