/*
 * Base activity that owns one loading dialog and one date-range dialog, each built lazily and
 * reused across calls, and opens the ImageSelector viewer. The date dialog reports back to this
 * class as its OnDateSelectListener and through a dismiss listener. Both lead to the empty
 * onDateSelect and onDateSelectDialogDismiss hooks that subclasses override. getRetrofit and
 * getUserModuleNew fetch shared singletons on every call.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;

/**
 * Base of the app's screens: loading dialog, date-range dialog and image viewer.
 */
public class BaseActivity extends AppCompatActivity implements DateSelectDialog.OnDateSelectListener {
    private LoadingDialog mLoadingDialog;
    private DateSelectDialog mDateSelectDialog;

    public UserModuleNew getUserModuleNew() {
        return ShareUtils.getUserModuleNew();
    }

    public RetrofitService getRetrofit() {
        return RetrofitRequest.getInstance().getNormalRetrofit();
    }

    public LoadingDialog showLoading() {
        return showLoading(null);
    }

    /**
     * Reuses the single dialog: the first call builds it with content, later calls only swap the
     * text, and show is skipped while it is visible, so repeated calls never stack dialogs.
     */
    public LoadingDialog showLoading(String content) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this, content);
        } else {
            mLoadingDialog.setContent(content);
        }
        if (!mLoadingDialog.isShowing()) mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * Does nothing before the first showLoading or when the dialog is already hidden.
     */
    public void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
    }

    public void finishWithNoAnim() {
        finish();
        // Passing 0 for both animations suppresses the exit transition; it comes right after
        // finish so that it applies to this close.
        overridePendingTransition(0, 0);
    }

    /**
     * Wraps the one url in a list and opens it at position 0.
     */
    public void showImage(String url, boolean canSave) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        showImage(urls, 0, canSave);
    }

    /**
     * Shows the images full screen, starting at position; canSave lets a long press save one.
     */
    public void showImage(ArrayList<String> urls, int position, boolean canSave) {
        ImageSelector.with(this)
                .options(new ShowImgOptions()
                        .setTransitionAnimRes(DataTransUtils.getTransitionAnimRes())
                        .setClickToDismiss(true)
                        .setHasTranslateAnim(false)
                        .setCanSaveImg(canSave)
                        .addImgList(urls)
                        .setCurrentPos(position))
                .execute();
    }

    /**
     * @param options the date kinds offered (week, month, season, term, year); none gives the default
     */
    protected void showDateSelectDialog(String... options) {
        // The dialog is built and its listeners wired only once; later calls reuse it.
        if (mDateSelectDialog == null) {
            mDateSelectDialog = new DateSelectDialog(this);
            mDateSelectDialog.setOnDateSelectListener(this);
            mDateSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDateSelectDialogDismiss(dialog);
                }
            });
        }
        // With no options the dialog's options are left untouched, so it shows its own defaults on
        // first use and whatever an earlier call set after that.
        if (options != null && options.length > 0) mDateSelectDialog.setShowOptions(options);
        mDateSelectDialog.show();
    }

    /**
     * Hook run whenever the date dialog closes, whether or not a date was chosen; empty by
     * default.
     */
    protected void onDateSelectDialogDismiss(DialogInterface dialog) {

    }

    /**
     * Receives the chosen range from the dialog; the base ignores it and subclasses override it.
     */
    @Override
    public void onDateSelect(DateSelectDialog.DateBean dateBean) {

    }

    /**
     * Title size of the toolbar, in sp.
     */
    protected float getToolBarTextSize() {
        return 18;
    }
}
