/*
 * Fragment base that mirrors BaseActivity: it owns one lazily built loading dialog and one date
 * dialog, and routes the date dialog's callbacks to overridable hooks. It finds views in the root
 * a subclass stores in mRootView. showImage delegates to the host activity, and onKeyDown and
 * onFragmentResume are empty hooks for a host to call.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.content.DialogInterface;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

/**
 * Base of the app's fragments. Subclasses keep their inflated root in mRootView.
 */
public class BaseFragment extends Fragment implements DateSelectDialog.OnDateSelectListener {
    protected View mRootView;
    private LoadingDialog mLoadingDialog;
    private DateSelectDialog mDateSelectDialog;

    /**
     * Generic, so callers skip the cast; it throws through requireView when no view exists yet.
     */
    public <T extends View> T findViewById(@IdRes int id) {
        return requireView().findViewById(id);
    }

    public View requireView() {
        // mRootView takes precedence over getView, so lookups also work inside onCreateView,
        // before the framework holds the view.
        View view = mRootView != null ? mRootView : getView();
        if (view == null) throw new IllegalStateException("Fragment " + this + " has no view");
        return view;
    }

    public UserModuleNew getUserModuleNew() {
        return ShareUtils.getUserModuleNew();
    }

    public UserBean getUserBean() {
        return getUserModuleNew().getUserBean();
    }

    public LoadingDialog showLoading() {
        return showLoading(null);
    }

    /**
     * The first call creates the dialog with the activity from getActivity(); later calls reuse it
     * and only change its text.
     */
    public LoadingDialog showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity(), content);
        } else {
            mLoadingDialog.setContent(content);
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
        return mLoadingDialog;
    }

    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    public void showImage(String title, String url) {
        // Only a BaseActivity host shows the image, and any other host makes this do nothing. The
        // image is always offered for saving.
        if (getActivity() instanceof BaseActivity) ((BaseActivity) getActivity()).showImage(url, true);
    }

    /**
     * Key events the host activity passes on; true when consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Called by the host when this page comes into view.
     */
    public void onFragmentResume() {

    }

    protected void showDateSelectDialog(String... options) {
        if (mDateSelectDialog == null) {
            mDateSelectDialog = new DateSelectDialog(getActivity());
            mDateSelectDialog.setOnDateSelectListener(this);
            mDateSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDateSelectDialogDismiss(dialog);
                }
            });
        }
        // Passing no options keeps whatever an earlier call set.
        if (options != null && options.length > 0) mDateSelectDialog.setShowOptions(options);
        mDateSelectDialog.show();
    }

    protected void onDateSelectDialogDismiss(DialogInterface dialog) {

    }

    @Override
    public void onDateSelect(DateSelectDialog.DateBean dateBean) {

    }
}
