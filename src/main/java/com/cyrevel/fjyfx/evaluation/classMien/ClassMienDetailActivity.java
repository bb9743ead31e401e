/*
 * Lets a user compose a class showcase post with a subject, one class, one student from that class
 * and one image, then sends it to the server. The class comes from a bottom dialog, the student
 * from StudentChoiceActivity under request code 1001, and the image from MediaManger through
 * onGetRes. Publishing runs through checkAndCommit, which checks the fields in order. A local
 * image path is first passed to uploadImg, whose success callback stores the remote URL and calls
 * checkAndCommit again to send the request. When a ClassDynamicBean extra is passed, the screen
 * shows that post's text and hides the publish button.
 */
package com.cyrevel.fjyfx.evaluation.classMien;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.lornevik.utils.GsonUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.AttachInfoBean;
import com.cyrevel.fjyfx.evaluation.classdynamic.ClassDynamicBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.manger.MediaManger;
import com.cyrevel.fjyfx.evaluation.manger.QiNiuManger;
import com.cyrevel.fjyfx.evaluation.message.BottomSelectClassDialog;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ClassMienDetailActivity extends BaseActivity implements MediaManger.OnGetMediaResListener {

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
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.et_class_photo_info)
    EditText etClassPhotoInfo;
    @BindView(R.id.re_1)
    RelativeLayout re1;
    @BindView(R.id.student_name)
    ChoiceLayout studentName;
    @BindView(R.id.class_name)
    ChoiceLayout className;
    @BindView(R.id.add_img)
    ImageView addImg;
    /**
     * Holds the pending save request so that onDestroy can cancel it if it has been executed.
     */
    private Call<BaseResponseNew> call;
    /**
     * Created on the first tap of the image slot and reused after that, with this activity
     * registered as its result listener.
     */
    private MediaManger mediaManger;
    /**
     * Holds the class chosen in the dialog. It must be set before a student can be picked, and
     * choosing a different class clears mStudentBean.
     */
    private ClassBean mClassBean;
    private UserBean mStudentBean;
    /**
     * Set to true once onGetRes stores an image. It makes a tap on the image slot preview the
     * image instead of picking one, and it allows the long-press delete.
     */
    boolean hasAddImage;
    /**
     * Holds the local path of the picked image until the upload finishes, then the remote URL.
     * checkAndCommit tells the two apart by the http prefix.
     */
    private String mImgUrl;
    /**
     * Non-null only when the screen was opened to show an existing post.
     */
    private ClassDynamicBean classDynamicBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_photo_detail);
        // Binding has to come before initView, which writes to the bound views. getExtra has to
        // come before initView too, since initView branches on classDynamicBean.
        ButterKnife.bind(this);
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        classDynamicBean = (ClassDynamicBean) getIntent().getSerializableExtra("data");
    }

    /**
     * Starts in publish mode, then switches the title and hides the publish button when an
     * existing post was passed in. Only the post's text is filled in; the class, student and image
     * slots are left untouched.
     */
    private void initView() {
        actionBarTitle.setText("风采发布");
        tvMenu.setVisibility(View.VISIBLE);
        tvMenu.setText("发布");
        if (classDynamicBean != null) {
            actionBarTitle.setText("详情");
            tvMenu.setVisibility(View.GONE);
            AttachInfoBean attachInfoBean = classDynamicBean.getAttachInfo();
            if (attachInfoBean != null) {
                etClassPhotoInfo.setText(attachInfoBean.getText());
            }
        }
    }

    private void initData() {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a save that is still in flight. Detaching the media listener stops picker
        // results from reaching this finished activity.
        if (call != null && call.isExecuted()) {
            call.cancel();
        }
        if (mediaManger != null) {
            mediaManger.setOnGetMediaResListener(null);
        }
    }

    /**
     * A long press asks for confirmation before clearing the image. On confirm, the slot returns
     * to the camera placeholder and both hasAddImage and mImgUrl are reset, so publishing will
     * demand a new image. Returning true consumes the long press even when no image is set, so no
     * click follows it.
     */
    @OnLongClick(R.id.add_img)
    public boolean onLongClick(View view) {
        if (hasAddImage) {
            new EnsureDialog(this, "提示", "是否删除这张照片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Any button other than the positive one only dismisses the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        Glide.with(ClassMienDetailActivity.this).load(R.mipmap.camera_add).into(addImg);
                        hasAddImage = false;
                        mImgUrl = null;
                    }
                    dialog.dismiss();
                }
            }).show();
        }
        return true;
    }

    @OnClick({R.id.iv_back, R.id.tv_menu, R.id.student_name, R.id.class_name, R.id.add_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                checkAndCommit();
                break;
            case R.id.student_name:
                // Students are loaded per class, so a class must be chosen first. The picked
                // student comes back through onActivityResult under request code 1001.
                if (mClassBean == null) {
                    ToastUtils.show("请先选择班级");
                } else {
                    Intent studentIntent = new Intent(this, StudentChoiceActivity.class);
                    studentIntent.putExtra("class_bean", mClassBean);
                    startActivityForResult(studentIntent, 1001);
                }
                break;
            case R.id.class_name:
                // Offers the classes from getClasses(3) in single-select mode. Only the first
                // selection is used. Picking the same ClassBean instance again changes nothing,
                // because the comparison is by reference. A different class replaces the current
                // one and resets the student.
                BottomSelectClassDialog selectClassDialog = new BottomSelectClassDialog(this, getUserModuleNew().getClasses(3), new BottomSelectClassDialog.OnEnsureClickListener() {
                    @Override
                    public void onSureClick(List<ClassBean> bean) {
                        if (bean != null && bean.size() > 0 && mClassBean != bean.get(0)) {
                            mClassBean = bean.get(0);
                            className.setValue(mClassBean.getClassName());
                            mStudentBean = null;
                            studentName.setValue("请选择学生");
                        }
                    }
                });
                selectClassDialog.setMoreSelect(false);
                selectClassDialog.show();
                break;
            case R.id.add_img:
                // With no image set, this asks MediaManger for one item under request code 10001.
                // With an image set, the tap previews it instead.
                if (!hasAddImage) {
                    if (mediaManger == null) {
                        mediaManger = MediaManger.newInstance();
                        mediaManger.setOnGetMediaResListener(this);
                    }
                    mediaManger.getMediaRes(this, 10001, 1);
                } else {
                    showImage(mImgUrl, false);
                }
                break;
        }
    }

    /**
     * Checks subject, class, student and image in that order and shows a toast for the first one
     * missing, so each tap gives only one message. For example, with the text and class set but no
     * student, it stops at the student toast and never looks at the image.
     */
    private void checkAndCommit() {
        String info = etClassPhotoInfo.getText().toString();
        if (TextUtils.isEmpty(info)) {
            ToastUtils.show("请输入主题");
        } else if (mClassBean == null) {
            ToastUtils.show("请选择班级");
        } else if (mStudentBean == null) {
            ToastUtils.show("请选择学生");
        } else if (TextUtils.isEmpty(mImgUrl)) {
            ToastUtils.show("请添加图片");
        } else {
            // a local image must be uploaded first; the upload callback calls back in here with the remote url
            if (!mImgUrl.startsWith("http")) {
                uploadImg();
            } else {
                // Builds the payload: the student's name as title, the student's id, the subject,
                // and a list holding a single image attachment. The payload is then serialised to
                // JSON as the content argument.
                AttachInfoBean attachInfoBean = new AttachInfoBean();
                attachInfoBean.setTitle(mStudentBean.getUserName());
                attachInfoBean.setUserId(mStudentBean.getId());
                attachInfoBean.setSubject(info);
                AttachInfoBean.AttachBean attachBean = new AttachInfoBean.AttachBean();
                attachBean.setUrl(mImgUrl);
                attachBean.setType("image");
                ArrayList<AttachInfoBean.AttachBean> attachBeanList = new ArrayList<>();
                attachBeanList.add(attachBean);
                attachInfoBean.setAttach(attachBeanList);
                String content = GsonUtils.objectToJson(attachInfoBean);
                UserBean userBean = ShareUtils.getUserModuleNew().getUserBean();
                // The request carries the fixed type "elegance", the signed-in user's id and name,
                // the chosen class code and name, the subject, and the JSON content. Storing it in
                // call lets onDestroy cancel it.
                call = RetrofitRequest.getInstance().getNormalRetrofit().saveClassDynamics("elegance", userBean.getId(), userBean.getUserName(), mClassBean.getClassCode(), mClassBean.getClassName(), info, content);
                showLoading();
                call.enqueue(new BaseCallback<BaseResponseNew>() {
                    @Override
                    public void onSuccess(BaseResponseNew response) {
                        dismissLoading();
                        // RESULT_OK tells the caller that a post was published before this screen
                        // closes.
                        setResult(RESULT_OK);
                        ToastUtils.show("班级风采发布成功");
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure only the loader is hidden, and every field stays filled, so
                        // the user can tap publish again.
                        dismissLoading();
                    }
                });
            }
        }
    }

    /**
     * Uploads the local image through QiNiuManger and shows progress in the loading dialog. The
     * percent value is scaled by 100 and truncated, so 0.427 shows as 42%.
     */
    private void uploadImg() {
        showLoading("图片上传中...");
        QiNiuManger.getInstance().uploadFile(mImgUrl, new QiNiuManger.UploadListener() {
            @Override
            public void onUploadStart(String fileName) {
            }

            @Override
            public void onUploading(double percent) {
                showLoading("图片上传中(" + ((int) (percent * 100)) + "%)...");
            }

            @Override
            public void onUploadSuccess(String fileName, String fileKey, String fileUrl) {
                dismissLoading();
                // Replacing the local path with the remote URL makes the repeated checkAndCommit
                // take the submit branch instead of uploading again. All fields are checked once
                // more first.
                mImgUrl = fileUrl;
                checkAndCommit();
            }

            @Override
            public void onUploadError(String fileName, String error) {
                // mImgUrl still holds the local path, so a later publish tries the upload again.
                dismissLoading();
                ToastUtils.show("图片上传失败,请重试!");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to mediaManger first so it can handle its own picker request. After
        // that, the student pick is handled here.
        if (mediaManger != null) {
            mediaManger.onActivityResult(requestCode, resultCode, data);
        }
        // Only a successful student pick is handled, and the chosen UserBean arrives under
        // user_bean.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            mStudentBean = (UserBean) data.getSerializableExtra("user_bean");
            studentName.setValue(mStudentBean.getUserName());
        }
    }

    @Override
    public void onGetRes(int requestCode, ArrayList<String> images) {
        // Only the first returned path is used, which matches the one-item request. The radius
        // passed to BitmapCircleTransformation is 5 dp in pixels, for example 10 px at density
        // 2.0.
        hasAddImage = true;
        mImgUrl = images.get(0);
        int radius = (int) (5 * getResources().getDisplayMetrics().density);
        Glide.with(this).load(mImgUrl).transform(new BitmapCircleTransformation(this, radius)).into(addImg);
    }
}
