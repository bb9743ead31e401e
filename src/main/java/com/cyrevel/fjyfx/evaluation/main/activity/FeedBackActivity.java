/*
 * Collects a feedback report made of a question type picked from a server-supplied list, a text
 * description and up to three photos, then submits it. The photo grid is backed by addImgList:
 * index 0 holds the add button (item type 2) and later entries are photos (item type 1). The
 * click, long-click, media-result and upload code all depend on that layout. Pressing submit runs
 * checkCanCommit. It first uploads the photos if any still lacks a URL, and after every upload
 * succeeds it calls itself again to send the report. Pending network calls are cancelled in
 * onDestroy.
 */
package com.cyrevel.fjyfx.evaluation.main.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevik.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.bean.FeedBackTypeBean;
import com.cyrevel.fjyfx.evaluation.manger.MediaManger;
import com.cyrevel.fjyfx.evaluation.manger.MediaResBean;
import com.cyrevel.fjyfx.evaluation.manger.UploadTool;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.repair.adapter.ImageAdapter;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;
import com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class FeedBackActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, MediaManger.OnGetMediaResListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.action_bar_title)
    TextView mActionBarTitle;
    @BindView(R.id.choice_question_type)
    ChoiceLayout mChoiceQuestionType;
    @BindView(R.id.et_feed_back_content)
    EditText mETFeedBackContent;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Photo limit not counting the add button; checks compare against IMG_LIMIT + 1 because the
     * button also sits in addImgList.
     */
    private static final int IMG_LIMIT = 3;
    /**
     * Type chosen in the bottom dialog; null until the user picks one, and checkCanCommit refuses
     * to submit while it is null.
     */
    private VacationTypeBean vacationTypeBean;
    /**
     * Cached type list; stays null until the first successful fetch, after which getType reuses it
     * without a request.
     */
    private ArrayList<FeedBackTypeBean> feedBackTypeBeans;
    private List<AddImg> addImgList;
    /**
     * Created in initData; picked media comes back through onGetRes because this activity
     * registers itself as the listener.
     */
    private MediaManger mediaManger;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mActionBarTitle.setText("问题反馈");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("提交");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        addImgList = new ArrayList<>();
        // The adapter shows addImgList, so every later change to that list is followed by
        // notifyDataSetChanged; the add button is inserted first so photo entries start at index
        // 1.
        imageAdapter= new ImageAdapter(this, addImgList);
        //添加按钮
        addImgList.add(new AddImg("", 2));
        imageAdapter.setOnItemLongClickListener(this);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int dp10 = 20;
        // Four equal columns after subtracting 20 density-scaled pixels, e.g. a 1080 px screen at
        // density 3 gives (1080 - 60) / 4 = 255 px per item.
        int itemWidth = (screenWidth - (int) (dp10 * getResources().getDisplayMetrics().density)) / 4;
        imageAdapter.setItemWidth(itemWidth);
        imageAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(imageAdapter);
    }

    private void initData() {
        mediaManger = MediaManger.newInstance();
        mediaManger.setOnGetMediaResListener(this);
    }


    private ImageAdapter imageAdapter;


    /**
     * Validates the type and text, then either starts an upload round or, when every photo already
     * has a URL, sends the report with the user, school and type code.
     */
    private void checkCanCommit() {
        String content = mETFeedBackContent.getText().toString();
        if (vacationTypeBean == null) {
            ToastUtils.show("请选择问题类型");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入问题描述");
            return;
        }
        boolean needUpload = false;
        // Starts at 1 to skip the add button; a single photo without a URL is enough to trigger an
        // upload of the whole set.
        if (addImgList.size() > 1) {
            for (int i = 1; i < addImgList.size(); i++) {
                AddImg addImg = addImgList.get(i);
                if (TextUtils.isEmpty(addImg.getUrl())) {
                    needUpload = true;
                    break;
                }
            }
        }
        if (needUpload) {
            uploadImages();
        } else {

            List<String> list = new ArrayList<>();
            // Entries whose URL is empty are left out, so only uploaded photo URLs reach the
            // request.
            for (AddImg img : addImgList) {
                if (!TextUtils.isEmpty(img.getUrl())) {
                    list.add(img.getUrl());
                }
            }
            // The URL list is sent as one JSON string; with no photos it is an empty JSON array.
            String imgStr = GsonUtils.objectToJson(list.toArray());
            UserModuleNew userBean = getUserModuleNew();
            SchoolInfo schoolInfo = userBean.getSelfSchool();
            UserBean user = userBean.getUserBean();
            // Kept in a field so onDestroy can cancel it if the screen closes first.
            commitFeedBackCall = RetrofitRequest.getInstance().getNormalRetrofit().submitFeedBack(user.getId(), user.getUserName(), schoolInfo.getSchoolName(), vacationTypeBean.getCode(), content, imgStr);
            commitFeedBackCall.enqueue(new BaseCallback<BaseResponseNew>() {
                @Override
                public void onSuccess(BaseResponseNew response) {
                    FeedBackActivity.this.finish();
                    ToastUtils.show("感谢您的反馈");
                }

                // On failure the form stays open unchanged, so the user can press submit again.
                @Override
                public void onFailed(int code, String msg) {

                }
            });
        }
    }

    private Call<BaseResponseNew> commitFeedBackCall;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels whichever requests are still pending so their callbacks are not left running for
        // a destroyed screen.
        if (commitFeedBackCall != null) {
            commitFeedBackCall.cancel();
        }
        if (feedBackTypeCall != null) {
            feedBackTypeCall.cancel();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddImg addImg = (AddImg) adapter.getItem(position);
        // Type 2 is the add button; any other item is a photo to preview.
        if (addImg.getItemType() == 2) {
            // The list holds the button plus photos, so size 4 means three photos are already
            // present.
            if (addImgList.size() >= IMG_LIMIT + 1) {
                ToastUtils.show("最多只能选择" + IMG_LIMIT + "张照片!");
                return;
            }
            // Asks only for the remaining slots, e.g. one photo gives size 2 and 3 + 1 - 2 = 2
            // more.
            mediaManger.getMediaRes(this, 10001, IMG_LIMIT + 1 - addImgList.size());
        } else {
            // A local path is preferred over the URL, matching how the preview list below is
            // built.
            String image = TextUtils.isEmpty(addImg.getLocalPath()) ? addImg.getUrl() : addImg.getLocalPath();

            int checkIndex = 0;
            ArrayList<String> imagePaths = new ArrayList<>();
            for (int i = 0; i < addImgList.size(); i++) {
                AddImg addImgNew = addImgList.get(i);
                if (addImgNew.getItemType() == 1) {
                    String path = TextUtils.isEmpty(addImgNew.getLocalPath()) ? addImgNew.getUrl() : addImgNew.getLocalPath();
                    // checkIndex is the tapped photo's position among photos only, e.g. [button,
                    // A, B] with B tapped gives paths [A, B] and index 1; if two photos share a
                    // path the last match wins.
                    if (TextUtils.equals(path, image)) {
                        checkIndex = imagePaths.size();
                    }
                    imagePaths.add(path);
                }
            }
            showImage(imagePaths, checkIndex, false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so MediaManger can turn the picker result into an onGetRes callback.
        mediaManger.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.back_bar, R.id.tv_menu, R.id.choice_question_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choice_question_type:
                getType();
                break;
            case R.id.back_bar:
                finish();
                break;
            case R.id.tv_menu:
                checkCanCommit();
                break;
        }
    }

    private Call<BaseListResponseNew<FeedBackTypeBean>> feedBackTypeCall;

    private void getType() {
        // Fetches the types only once; later taps show the cached list directly.
        if (feedBackTypeBeans == null) {
            feedBackTypeCall = RetrofitRequest.getInstance().getNormalRetrofit().getFeedBackType(getUserModuleNew().getUserId());
            feedBackTypeCall.enqueue(new BaseCallback<BaseListResponseNew<FeedBackTypeBean>>() {
                @Override
                public void onSuccess(BaseListResponseNew<FeedBackTypeBean> response) {
                    feedBackTypeBeans = response.getData();
                    showSelectTypeDialog();
                }

                // Nothing is shown on failure and the cache stays null, so the next tap requests
                // the list again.
                @Override
                public void onFailed(int code, String msg) {

                }
            });
        } else {
            showSelectTypeDialog();
        }

    }

    private void showSelectTypeDialog() {
        // BottomSelectDialog works with VacationTypeBean, so each feedback type is copied into one
        // carrying its name and code.
        List<VacationTypeBean> list = new ArrayList<>();
        for (int i = 0; i < feedBackTypeBeans.size(); i++) {
            FeedBackTypeBean typeBean = feedBackTypeBeans.get(i);
            VacationTypeBean bean = new VacationTypeBean(typeBean.getName(), typeBean.getCode());
            list.add(bean);
        }
        BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this, list, new BottomSelectDialog.OnItemClickListener() {
            @Override
            public void onBottomMenuItemClick(VacationTypeBean vacationTypeBean) {
                // Stores the choice for checkCanCommit and shows its name in the question-type
                // row.
                FeedBackActivity.this.vacationTypeBean = vacationTypeBean;
                mChoiceQuestionType.setValue(vacationTypeBean.getName());
            }
        });
        bottomSelectDialog.setTitle("请选择反馈问题类型");
        bottomSelectDialog.setCancelButtonShow(true);
        bottomSelectDialog.show();
    }


    @Override
    public void onGetRes(int requestCode, ArrayList<String> list) {
        // Each returned path becomes a photo entry appended after the existing ones; a null list
        // adds nothing but the grid is still refreshed.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                AddImg addImg = new AddImg(list.get(i), 1);
                addImgList.add(addImg);
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        AddImg addImg = (AddImg) adapter.getItem(position);
        // The add button cannot be deleted, so index 0 keeps holding it.
        if (addImg.getItemType() != 2) {
            new EnsureDialog(FeedBackActivity.this, "提示", "是否删除这张图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int type) {
                    if (type == DialogInterface.BUTTON_POSITIVE) {
                        // position is used directly as the index into addImgList.
                        addImgList.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
            }).show();
        }
        // The long press is consumed only when the delete dialog is shown.
        return addImg.getItemType() != 2;
    }

    private UploadTool uploadTool;

    private void uploadImages() {
        // Built lazily once; the same listener then serves every later upload round.
        if (uploadTool == null) {
            uploadTool = new UploadTool();
            uploadTool.setContext(this);
            uploadTool.setMaxNum(3);
            uploadTool.setOnUploadListener(new UploadTool.OnUploadListener() {
                @Override
                public void onUpload(MediaResBean uploadBean, boolean success, int total, int successCount, int failedCount) {
                    // Acts only when every file has reported, e.g. total 3 with 2 successes and 1
                    // failure ends the round with the error toast.
                    if (total == successCount + failedCount) {
                        dismissLoading();
                        if (failedCount != 0) {
                            ToastUtils.show("有图片上传错误,请重新上传!");
                        } else {
                            // Runs the checks again; if every photo now has a URL the report is
                            // sent, otherwise another upload round starts.
                            checkCanCommit();
                        }
                    }
                }

                @Override
                public void onUploadStart(MediaResBean uploadBean, int total, int successCount, int failedCount) {

                }

                @Override
                public void onUploading(MediaResBean uploadBean, long currentSize, long totalSize, int total, int index, int failedCount) {
                    // Progress text shows the current file, e.g. "(2/3)".
                    showLoading("图片上传中(" + index + "/" + total + ")...");
                }
            });
        }

        ArrayList<MediaResBean> uploadImages = new ArrayList<>();
        // Collects every photo entry from index 1 on, including ones that already have a URL.
        for (int i = 1; i < addImgList.size(); i++) {
            AddImg addImg = addImgList.get(i);
            uploadImages.add(addImg);
        }
        // The loading dialog cannot be dismissed by the user, so the form stays blocked until the
        // listener dismisses it after the last file.
        LoadingDialog loadingDialog = showLoading();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanClickBGDismiss(false);
        uploadTool.startUpload(uploadImages);
    }
}
