/*
 * Screen for filing a repair request or viewing an existing one; which of the two depends on
 * whether the launching intent carries a RepairBean. Without a bean, the user fills in building,
 * location and description, adds photos, and submits. checkCanCommit validates the form,
 * uploadImages sends any photo lacking a URL and calls checkCanCommit again after all uploads
 * succeed, and RepairModel posts the request and answers through applyRepairSuccess or
 * applyRepairError. With a bean the fields are read-only, and a worker viewing an unfinished job
 * gets a button that calls completeFix. addImgList backs the photo grid.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairApply;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.manger.MediaManger;
import com.cyrevel.fjyfx.evaluation.manger.MediaResBean;
import com.cyrevel.fjyfx.evaluation.manger.UploadTool;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.repair.adapter.ImageAdapter;
import com.cyrevel.fjyfx.evaluation.repair.model.IRepairModel;
import com.cyrevel.fjyfx.evaluation.repair.model.RepairModel;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.RepairBean;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ApplyDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, IRepairModel, MediaManger.OnGetMediaResListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * onItemClick enforces the three-photo cap as a list size of 4, because addImgList also holds
     * the add-button item.
     */
    private static final int IMG_LIMIT = 3;//最多只能上传3张图片
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(android.support.design.R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.text_commit)
    TextView textCommit;
    @BindView(R.id.choice_build)
    ChoiceLayout choiceBuild;
    @BindView(R.id.choice_ads)
    ChoiceLayout choiceAds;
    @BindView(R.id.et_repair_info)
    EditText etRepairInfo;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.re_1)
    RelativeLayout re1;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.re_2)
    RelativeLayout re2;
    @BindView(R.id.text_3)
    TextView text3;
    @BindView(R.id.repair_photo)
    RecyclerView repairPhoto;

    /**
     * True when a RepairBean was passed; showImage receives !isEdit, so it gets true only in
     * create mode.
     */
    private boolean isEdit;

    private RepairBean repairBean;
    private RepairModel repairModel;

    /**
     * Shared with imageAdapter. In create mode, index 0 is the add button (item type 2) and photos
     * (type 1) follow, which is why checkCanCommit and uploadImages start at index 1.
     */
    private List<AddImg> addImgList;
    private ImageAdapter imageAdapter;
    private MediaManger mediaManger;
    /**
     * Kept so onDestroy can cancel a completion request that is still pending.
     */
    private Call<BaseResponseNew> repairedCall;
    private boolean fromWorker;
    private boolean completed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_repair_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        addImgList = new ArrayList<>();
        imageAdapter = new ImageAdapter(this, addImgList);
        // The intent decides the mode: a RepairBean means view mode, extra_tag marks a worker
        // viewer, and extra_tag_2 marks a finished job.
        repairBean = getIntent().getParcelableExtra("RepairBean");
        //是否从维修专员列表中点进来的
        fromWorker = getIntent().getBooleanExtra("extra_tag", false);
        completed = getIntent().getBooleanExtra("extra_tag_2", false);
        if (repairBean != null) isEdit = true;
        Boolean canAccept = getIntent().getBooleanExtra("canAccept", false);
        if (repairBean != null) {
            choiceBuild.setEditEnable(false);
            choiceAds.setEditEnable(false);
            etRepairInfo.setEnabled(false);
            choiceBuild.setValue(repairBean.getBuilding());
            choiceAds.setValue(repairBean.getAddress());
            etRepairInfo.setText(repairBean.getFaultDesc());
            List<AddImg> imageBeanList = repairBean.getImageBeans();
            // A bean without images leaves the grid empty; view mode never adds the add-button
            // item.
            if (imageBeanList != null) addImgList.addAll(imageBeanList);
            textCommit.setVisibility(View.GONE);
            actionBarTitle.setText(fromWorker ? "维修详情" : "申报详情");
            text2.setText("故障图片");
            //隐藏添加按钮
            text3.setVisibility(View.GONE);
        } else {
            textCommit.setVisibility(View.VISIBLE);
            actionBarTitle.setText("申请报修");
            text2.setText("添加图片");
            //显示添加按钮
            text3.setVisibility(View.VISIBLE);
            //添加"添加"按钮
            addImgList.add(new AddImg("", 2));
            // Long-press delete is wired only in create mode, so the photos of an existing request
            // cannot be removed.
            imageAdapter.setOnItemLongClickListener(this);
        }

        //初始化recyclrView的布局
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int windowWidth = metrics.widthPixels;
        float density = metrics.density;
        // 设置item宽度
        int imgWidth = (windowWidth - (int) (20 * density)) / 4;
        imageAdapter.setItemWidth(imgWidth);
        imageAdapter.setOnItemClickListener(this);
        repairPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        repairPhoto.setAdapter(imageAdapter);

        // 如果是工人用户则判断一下&&如果不是已完成的
        if (fromWorker && !completed) {
            // The submit button, hidden in view mode, is reused as the completion button;
            // onViewClicked routes it to completeFix because fromWorker is set.
            textCommit.setText("完成");
            textCommit.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs after initView. RepairModel receives this activity as its listener and the activity
     * lifecycle for its requests.
     */
    private void initData() {
        mediaManger = MediaManger.newInstance();
        mediaManger.setOnGetMediaResListener(this);
        repairModel = new RepairModel(this, getLifecycle());
    }

    /**
     * Called twice in a submission with new photos. The first call finds photos without a URL and
     * starts the upload. After a fully successful upload, the listener calls it again, and the
     * request goes out once no photo after index 0 has an empty URL.
     */
    private void checkCanCommit() {
        //选择楼宇
        String build = choiceBuild.getValue();
        //选择地点
        String ads = choiceAds.getValue();
        //故障描述
        String content = etRepairInfo.getText().toString();
        // Checks stop at the first empty field, so only one toast shows per attempt.
        if (TextUtils.isEmpty(build)) {
            ToastUtils.show("请输入楼宇");
            return;
        } else if (TextUtils.isEmpty(ads)) {
            ToastUtils.show("请输入地点");
            return;
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入故障描述");
            return;
        }
        boolean needUpload = false;
        // Index 0 is skipped as the add button; any later item with no URL forces an upload before
        // anything is sent.
        if (addImgList.size() > 1) {
            for (int i = 1; i < addImgList.size(); i++) {
                if (TextUtils.isEmpty(addImgList.get(i).getUrl())) {
                    needUpload = true;
                    break;
                }
            }
        }
        if (needUpload) {
            //需要上传图片
            uploadImages();
        } else {
            //不需要上传
            //上传图片的地址
            List<String> urlList = new ArrayList<>();
            // Example: with two photos that have URLs, the list gets two entries and the add
            // item's empty URL is skipped. The array is then turned into a JSON string and sent as
            // imgUrls.
            for (AddImg addImg : addImgList) {
                if (!TextUtils.isEmpty(addImg.getUrl())) {
                    urlList.add(addImg.getUrl());
                }
            }
            String url = GsonUtils.objectToJson(urlList.toArray());
            repairModel.applyRepair(build, ads, content, url);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a completion request that is still in flight when the screen closes.
        if (repairedCall != null) {
            repairedCall.cancel();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, final View view, int position) {
        AddImg addImg = (AddImg) adapter.getItem(position);
        // The add-button cell opens a camera-or-album chooser; any photo cell opens the image
        // viewer.
        if (addImg.getItemType() == 2) {//添加事件
            // A size of 4 means the add item plus three photos, which is the limit.
            if (addImgList.size() >= 4) {
                ToastUtils.show("最多只能选择3张照片!");
                return;
            }
            List<VacationTypeBean> vacationTypeBeans = new ArrayList<>();
            vacationTypeBeans.add(new VacationTypeBean("相机拍照", "photo"));
            vacationTypeBeans.add(new VacationTypeBean("相册选择", "image"));
            BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this, vacationTypeBeans, new BottomSelectDialog.OnItemClickListener() {
                @Override
                public void onBottomMenuItemClick(VacationTypeBean vacationTypeBean) {
                    if (vacationTypeBean.getCode().equals("photo")) {
                        //相机拍照
                        mediaManger.getMediaRes(ApplyDetailActivity.this, 10002);
                    } else if (vacationTypeBean.getCode().equals("image")) {
                        //相册
                        mediaManger.getMediaRes(ApplyDetailActivity.this, 10001, 4 - addImgList.size());
                    }
                }
            });
            bottomSelectDialog.setCancelButtonShow(true);
            bottomSelectDialog.setTitle("图片选择方式");
            bottomSelectDialog.show();
        } else {
            // Prefers the local path and falls back to the URL for images that came from the bean.
            String localPath = TextUtils.isEmpty(addImg.getLocalPath()) ? addImg.getUrl() : addImg.getLocalPath();
            ArrayList<String> images = new ArrayList<>();
            // position2 becomes the tapped image's index among photos only, so the add item is not
            // counted. For example, tapping the second photo in create mode gives 1. If two items
            // share a path, the last match wins.
            int position2 = 0;
            for (int i = 0; i < addImgList.size(); i++) {
                AddImg addImg1 = addImgList.get(i);
                if (addImg1.getItemType() == 1) {
                    String path = TextUtils.isEmpty(addImg1.getLocalPath()) ? addImg1.getUrl() : addImg1.getLocalPath();
                    if (TextUtils.equals(path, localPath)) {
                        position2 = images.size();
                    }
                    images.add(path);
                }
            }
            showImage(images, position2, !isEdit);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so MediaManger can handle the results of the 10001 and 10002 requests it
        // started; it reports them through the listener set in initData.
        mediaManger.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_back, R.id.text_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.text_commit:
                // The same button submits the form for applicants and completes the job for
                // workers.
                if (fromWorker) {
                    completeFix();
                } else {
                    checkCanCommit();
                }
                break;
        }
    }

    private void completeFix() {
        // Without a bean there is no job id, so the tap does nothing.
        if (repairBean != null) {
            repairedCall = RetrofitRequest.getInstance().getNormalRetrofit().repaired(repairBean.getId());
            repairedCall.enqueue(new BaseCallback<BaseResponseNew>() {
                @Override
                public void onSuccess(BaseResponseNew baseResponse) {
                    ToastUtils.show("提交成功");
                    // The list index given by the launching screen is returned with RESULT_OK.
                    // When no index was given, no result is set before finishing.
                    int position = getIntent().getIntExtra("index", -1);
                    if (position != -1) {
                        Intent intent = new Intent();
                        intent.putExtra("index", position);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }

                @Override
                public void onFailed(int errorCode, String msg) {

                }
            });
        }

    }

    @Override
    public void applyRepairSuccess() {
        ToastUtils.show("提交成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void applyRepairError() {
        // The form stays open with its content, so the user can submit again.
        ToastUtils.show("提交失败，请重试");
    }

    @Override
    public void onGetRes(int type, ArrayList<String> imgs) {
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                AddImg addImg = new AddImg(imgs.get(i), 1);
                addImgList.add(addImg);
            }

        }
        imageAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        final AddImg addImg = (AddImg) adapter.getItem(position);
        // Only photos can be deleted; long-pressing the add item shows no dialog.
        if (addImg.getItemType() != 2) {
            //删除
            EnsureDialog ensureDialog = new EnsureDialog(this, "提示", "是否删除这张图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // Removes by the position captured at long-press time, which assumes the
                        // list did not change while the dialog was open.
                        addImgList.remove(position);
                        imageAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
            });
            ensureDialog.show();
        }
        // The long press is consumed only when the delete dialog is shown.
        return addImg.getItemType() != 2;
    }

    /**
     * Created on the first upload and reused after that, so its listener is registered only once.
     */
    private UploadTool uploadTool;

    private void uploadImages() {
        if (uploadTool == null) {
            uploadTool = new UploadTool();
            uploadTool.setContext(this);
            uploadTool.setMaxNum(3);
            uploadTool.setOnUploadListener(new UploadTool.OnUploadListener() {
                @Override
                public void onUpload(MediaResBean mediaResBean, boolean uploadType, int allTask, int uploadCompleteCount, int uploadFailedCount) {
                    // Acts only when every task has ended in success or failure. For example, with
                    // 3 tasks, 2 done and 1 failed, it shows the error toast instead of
                    // submitting.
                    if (allTask == uploadCompleteCount + uploadFailedCount) {
                        //全部上传完毕
                        dismissLoading();
                        // Only a fully successful batch calls checkCanCommit again to send the
                        // request.
                        if (uploadFailedCount == 0) {
                            //全部成功
                            checkCanCommit();
                        } else {
                            //有上传失败的
                            ToastUtils.show("有图片上传错误,请重新上传!");
                            return;
                        }

                    }
                }

                @Override
                public void onUploadStart(MediaResBean mediaResBean, int allTask, int completeCount, int failedCount) {
                }

                @Override
                public void onUploading(MediaResBean mediaResBean, long progress, long total, int allTask, int completeCount, int failedCount) {
                    // Updates the text on each progress callback; for example, after the first of
                    // three uploads completes, it shows 1/3.
                    showLoading("图片上传中(" + completeCount + "/" + allTask + ")...");
                }
            });
        }
        // Hands over every item after the add button, including photos that already have URLs.
        ArrayList addImages = new ArrayList<>();
        for (int i = 1; i < addImgList.size(); i++) {
            addImages.add(addImgList.get(i));
        }
        // The loading dialog cannot be dismissed by back or by an outside touch, so the form stays
        // unchanged until the listener dismisses the dialog after the last task.
        LoadingDialog loadingDialog = showLoading();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanClickBGDismiss(false);
        uploadTool.startUpload(addImages);
    }
}
