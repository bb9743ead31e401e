/*
 * Shows a screen that either composes a new class dynamic post or displays an existing one,
 * depending on whether a ClassDynamicBean arrived in the intent under "data". In compose mode the
 * image grid starts with an add tile at index 0. Images picked through MediaManger are appended
 * after it and can be removed by long-press. In view mode the class, text and images are shown
 * read-only. Publishing runs through checkAndCommit: if any image lacks a URL it hands the images
 * to UploadTool, whose completion callback calls checkAndCommit again. Once every image has a URL,
 * it posts the text and URLs as JSON through Retrofit.
 */
package com.cyrevel.fjyfx.evaluation.classdynamic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.manger.MediaManger;
import com.cyrevel.fjyfx.evaluation.manger.MediaResBean;
import com.cyrevel.fjyfx.evaluation.manger.UploadTool;
import com.cyrevel.fjyfx.evaluation.message.BottomSelectClassDialog;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.repair.adapter.ImageAdapter;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ClassDynamicDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, MediaManger.OnGetMediaResListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.et_class_photo_info)
    EditText etClassPhotoInfo;
    @BindView(R.id.re_1)
    RelativeLayout re1;
    @BindView(R.id.rcv_dynamic_photo)
    RecyclerView rcvDynamicPhoto;
    @BindView(R.id.class_name)
    ChoiceLayout className;
    /**
     * Maximum number of real images; the list may hold one more entry, the add tile, so its full
     * size is IMG_LIMIT + 1.
     */
    private final int IMG_LIMIT = 9;
    /**
     * Backs the image grid. In compose mode index 0 is always the add tile (type 2) and later
     * indexes are images (type 1), which is why the upload and commit loops start at 1.
     */
    private ArrayList<AddImg> addImgList;
    private ImageAdapter mImageAdapter;
    /**
     * Null when composing; set when an existing post is opened for viewing.
     */
    private ClassDynamicBean mClassDynamicBean;
    private MediaManger mediaManger;
    private UploadTool uploadTool;
    /**
     * Class picked in the bottom dialog; commit refuses to post while it is null.
     */
    private ClassBean mClassBean;
    /**
     * Kept so onDestroy can cancel a publish request that is still in flight.
     */
    private Call<BaseResponseNew> call;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_dynamic_detail);
        ButterKnife.bind(this);
        // getExtra must run before initView, which branches on mClassDynamicBean.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        mClassDynamicBean = (ClassDynamicBean) getIntent().getSerializableExtra("data");
    }

    private void initView() {
        actionBarTitle.setText("班级动态");
        addImgList = new ArrayList<>();
        // Compose mode: show the publish menu and seed the grid with the add tile, whose empty URL
        // the commit loop later skips.
        if (mClassDynamicBean == null) {
            tvMenu.setVisibility(View.VISIBLE);
            tvMenu.setText("发布");
            AddImg itemImg = new AddImg("", 2);
            addImgList.add(itemImg);
        } else {
            className.setTitle("动态班级");
            className.setValue(mClassDynamicBean.getClassName());
            className.setImgVisibility(View.GONE);
            AttachInfoBean attachInfo = mClassDynamicBean.getAttachInfo();
            if (attachInfo != null) {
                etClassPhotoInfo.setText(attachInfo.getText());
                ArrayList<AddImg> addImgList = DataTransUtils.getAddImgList(attachInfo.getAttachImgs());
                // When the post has no images, the grid is hidden entirely.
                if (addImgList.size() == 0) {
                    rcvDynamicPhoto.setVisibility(View.GONE);
                } else {
                    this.addImgList.addAll(addImgList);
                }

            }
            // The text is read-only in view mode.
            etClassPhotoInfo.setEnabled(false);
        }

        rcvDynamicPhoto.setLayoutManager(new GridLayoutManager(this, 4));
        rcvDynamicPhoto.setAdapter(mImageAdapter = new ImageAdapter(this, addImgList));
        // Long-press deletion is wired only in compose mode; taps work in both modes, either to
        // add images or to preview them.
        if (mClassDynamicBean == null) {
            mImageAdapter.setOnItemLongClickListener(this);
        }
        mImageAdapter.setOnItemClickListener(this);
    }

    private void initData() {

    }


    @Override
    protected void onDestroy() {
        // Cancels a publish call that has been enqueued and releases the upload tool.
        super.onDestroy();
        if (call != null && call.isExecuted()) {
            call.cancel();
        }

        if (mediaManger != null) {
            mediaManger.setOnGetMediaResListener(this);
        }
        if (uploadTool != null) {
            uploadTool.onDestroy();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_menu, R.id.class_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                checkAndCommit();
                break;

            case R.id.class_name:
                // Offers the user's classes in single-select mode; the first selected class
                // becomes mClassBean and its name is shown.
                BottomSelectClassDialog dialog = new BottomSelectClassDialog(this, getUserModuleNew().getClassNoRepeat(false), new BottomSelectClassDialog.OnEnsureClickListener() {
                    @Override
                    public void onSureClick(List<ClassBean> result) {
                        mClassBean = result.get(0);
                        className.setValue(mClassBean.getClassName());
                    }
                });
                dialog.setMoreSelect(false);
                dialog.show();
                break;
        }
    }


    /**
     * Checks run in order: text, then class, then at least one image (size > 1, because of the add
     * tile).
     */
    private void checkAndCommit() {
        String photoInfo = etClassPhotoInfo.getText().toString();
        if (TextUtils.isEmpty(photoInfo)) {
            ToastUtils.show("请输入班级活动内容!");
            return;
        }
        if (mClassBean == null) {
            ToastUtils.show("请选择班级!");
            return;
        }
        if ((addImgList.size() > 1)) {
            boolean hasNoUploadImg = false;
            for (int i = 1; i < addImgList.size(); i++) {
                AddImg addImg = addImgList.get(i);
                if (TextUtils.isEmpty(addImg.getUrl())) {
                    hasNoUploadImg = true;
                    break;
                }
            }
            // E.g. with [add, A, B] where B has no URL yet, the images are uploaded instead of
            // posted.
            if (hasNoUploadImg) {
                uploadImages();
            } else {
                //所有图片已上传
                List<String> imgPaths = new ArrayList<>();
                // The add tile's empty URL is filtered out here, so only image URLs reach the
                // attachment list.
                for (AddImg addImg : addImgList) {
                    String url = addImg.getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        imgPaths.add(url);
                    }
                }
                List<AttachInfoBean.AttachBean> attachBeanList = DataTransUtils.getAttachBeanList(imgPaths);
                AttachInfoBean bean = new AttachInfoBean();
                bean.setAttach(attachBeanList);
                bean.setText(photoInfo);
                // The same string, the class name plus a fixed suffix, serves as the attachment's
                // title and subject and as the request's title argument.
                String title = mClassBean.getClassName() + "班级动态";
                bean.setTitle(title);
                bean.setSubject(title);
                String attachInfoJson = GsonUtils.objectToJson(bean);
                UserBean userBean = getUserModuleNew().getUserBean();
                // Stored in call so onDestroy can cancel it.
                call = RetrofitRequest.getInstance().getNormalRetrofit().saveClassDynamics("dynamic", userBean.getId(), userBean.getUserName(), mClassBean.getClassCode(), mClassBean.getClassName(), title, attachInfoJson);
                showLoading();
                call.enqueue(new BaseCallback<BaseResponseNew>() {
                    @Override
                    public void onSuccess(BaseResponseNew response) {
                        dismissLoading();
                        // RESULT_OK tells the caller that a post was made.
                        setResult(RESULT_OK);
                        ToastUtils.show("班级动态发布成功");
                        finish();
                    }

                    // On failure only the loading dialog is closed; the screen stays open so the
                    // user can tap publish again.
                    @Override
                    public void onFailed(int code, String errorMsg) {
                        dismissLoading();
                    }
                });
            }
        } else {
            ToastUtils.show("请添加图片!");
        }
    }

    /**
     * Uploads every image entry from index 1 on, including ones that already have a URL; the tool
     * is created once and reused for later attempts.
     */
    private void uploadImages() {
        showLoading("图片上传中...");
        if (uploadTool == null) {
            uploadTool = new UploadTool();
            uploadTool.setContext(this);
            uploadTool.setMaxNum(3);
            uploadTool.setOnUploadListener(new UploadTool.OnUploadListener() {
                @Override
                public void onUploadStart(MediaResBean pathInfoResult, int taskTotalNum, int uploadedTaskNum, int currentFailedTaskNum) {

                }

                @Override
                public void onUpload(MediaResBean pathInfoResult, boolean success, int taskTotalNum, int taskSuccessNum, int taskFailedNum) {
                    // Fires once all tasks have settled. E.g. with 4 tasks, 3 succeeded and 1
                    // failed ends with an error toast, while 4 successes re-enter checkAndCommit,
                    // which posts if every image now has a URL.
                    if (taskTotalNum == taskSuccessNum + taskFailedNum) {
                        dismissLoading();
                        if (taskFailedNum != 0) {
                            ToastUtils.show("有图片上传错误,请从重新上传!");
                        } else {
                            checkAndCommit();
                        }
                    }
                }

                @Override
                public void onUploading(MediaResBean pathInfoResult, long uploadSize, long totalSize, int taskTotalNum, int uploadedTaskNum, int currentFailedTaskNum) {
                    // Progress reads as uploaded/total, e.g. (2/5).
                    showLoading("图片上传中(" + uploadedTaskNum + "/" + taskTotalNum + ")...");
                }
            });
        }
        ArrayList<MediaResBean> uploadList = new ArrayList<>();
        for (int i = 1; i < addImgList.size(); i++) {
            // The AddImg entries themselves are passed as MediaResBean, so the uploader works on
            // the same objects the grid holds.
            uploadList.add(addImgList.get(i));
        }
        // showLoading() returns the dialog, which is made non-cancellable so it cannot be
        // dismissed while the upload runs.
        LoadingDialog loadingDialog = showLoading();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanClickBGDismiss(false);
        uploadTool.startUpload(uploadList);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddImg addImg = (AddImg) adapter.getItem(position);
        // Type 2 is the add tile: it opens the source chooser unless IMG_LIMIT images are already
        // present.
        if (addImg.getItemType() == 2) {
            // E.g. with 9 images the size is 10, so the limit toast shows instead.
            if (addImgList.size() >= (IMG_LIMIT + 1)) {
                ToastUtils.show("最多只能选择" + IMG_LIMIT + "张照片!");
            } else {
                List<VacationTypeBean> vacationTypeBeanList = new ArrayList<>();
                vacationTypeBeanList.add(new VacationTypeBean("相机拍照", "photo"));
                vacationTypeBeanList.add(new VacationTypeBean("相册选择", "image"));
                BottomSelectDialog dialog = new BottomSelectDialog(this, vacationTypeBeanList, new BottomSelectDialog.OnItemClickListener() {
                    @Override
                    public void onBottomMenuItemClick(VacationTypeBean vacationType) {
                        // mediaManger is created on first use and registers this activity to
                        // receive onGetRes.
                        if (mediaManger == null) {
                            mediaManger = MediaManger.newInstance();
                            mediaManger.setOnGetMediaResListener(ClassDynamicDetailActivity.this);
                        }
                        if (vacationType.getCode().equals("photo")) {
                            mediaManger.getMediaRes(ClassDynamicDetailActivity.this, 10002);
                        } else if (vacationType.getCode().equals("image")) {
                            // Album picks are capped at the remaining capacity: with 7 images
                            // (size 8), 10 - 8 = 2 more are allowed.
                            mediaManger.getMediaRes(ClassDynamicDetailActivity.this, 10001, (IMG_LIMIT + 1) - addImgList.size());
                        }
                    }
                });
                dialog.setCancelButtonShow(true);
                dialog.setTitle("图片选择方式");
                dialog.show();
            }
        } else {
            //启动浏览界面
            String url2Browse = TextUtils.isEmpty(addImg.getLocalPath()) ? addImg.getUrl() : addImg.getLocalPath();
            ArrayList<String> imgList = new ArrayList<>();
            int index = 0;
            for (int i = 0; i < addImgList.size(); i++) {
                AddImg addImg1 = addImgList.get(i);
                if (addImg1.getItemType() == 1) {
                    String url = TextUtils.isEmpty(addImg1.getLocalPath()) ? addImg1.getUrl() : addImg1.getLocalPath();
                    // The index is the tapped image's position among images only: for [add, A, B,
                    // C], tapping B gives index 1. If two entries share a path, the last match
                    // wins.
                    if (TextUtils.equals(url, url2Browse)) {
                        index = imgList.size();
                    }
                    imgList.add(url);
                }
            }
            showImage(imgList, index, false);
        }
    }

    @Override
    public void onGetRes(int requestType, ArrayList<String> resUrlList) {
        // Each returned path becomes an image entry appended after the existing ones; a null list
        // adds nothing but still refreshes the grid.
        if (resUrlList != null) {
            for (int i = 0; i < resUrlList.size(); i++) {
                AddImg addImg = new AddImg(resUrlList.get(i), 1);
                addImgList.add(addImg);
            }
        }
        mImageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        AddImg addImg = (AddImg) adapter.getItem(position);
        // The add tile is never deletable; images ask for confirmation before they are removed by
        // position.
        if (addImg.getItemType() != 2) {
            new EnsureDialog(this, "提示", "是否删除这张图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        addImgList.remove(position);
                        mImageAdapter.notifyDataSetChanged();
                    }
                    dialog.dismiss();
                }
            }).show();
        }
        // The long click is consumed for images, so the item click does not also fire.
        return addImg.getItemType() != 2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded only if a picker was opened, since mediaManger is created lazily.
        if (mediaManger != null) {
            mediaManger.onActivityResult(requestCode, resultCode, data);
        }
    }
}
