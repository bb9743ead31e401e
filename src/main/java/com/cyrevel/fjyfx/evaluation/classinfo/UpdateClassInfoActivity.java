/*
 * Edits a class's icon, nickname and slogan, starting from a ClassBean passed in the launching
 * Intent, and saves the changes to the server. initView fills the form, and initData records the
 * starting values. commitData compares the form against that record, uploads a newly chosen local
 * image through QiNiuManger if there is one, then sends modifyClassInfo. On success it patches the
 * cached UserModuleNew, sends a broadcast and finishes with RESULT_OK. Image picking goes through
 * MediaManger, whose result arrives in onGetRes and puts a local path into logoUrl.
 */
package com.cyrevel.fjyfx.evaluation.classinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.http.rxjava.ApiMethods;
import com.cyrevel.fjyfx.evaluation.http.rxjava.NewObserverCallBack;
import com.cyrevel.fjyfx.evaluation.manger.MediaManger;
import com.cyrevel.fjyfx.evaluation.manger.QiNiuManger;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class UpdateClassInfoActivity extends BaseActivity implements MediaManger.OnGetMediaResListener {
    @BindView(R.id.class_logo)
    ImageView classLogo;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.re_choice_img)
    RelativeLayout reChoiceImg;
    @BindView(R.id.class_name)
    ChoiceLayout className;
    @BindView(R.id.nike_name)
    ChoiceLayout nikeName;
    @BindView(R.id.class_sign)
    ChoiceLayout classSign;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    /**
     * Holds either a remote address or, after a pick in onGetRes, a local file path. commitData
     * treats any non-empty value not starting with "http" as a file still to upload.
     */
    private String logoUrl = "";
    private MediaManger mediaManger;
    private ClassBean classBean;
    /**
     * Icon, nickname and slogan joined at start; commitData uses it to tell whether anything
     * changed.
     */
    private String oriInfo;
    /**
     * Stays true while a save is in progress, so onViewClicked refuses a second save until a
     * callback clears it.
     */
    private boolean isLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_class_info);
        ButterKnife.bind(this);
        // initView must run first: it reads classBean from the Intent, and initData then
        // dereferences classBean.
        initView();
        initData();

    }

    /**
     * Builds the unchanged-form key in the same order commitData uses (icon, nickname, slogan),
     * with an empty or null nickname or slogan replaced by "". For icon "I", nickname "N" and no
     * slogan the key is "IN". The class name is not part of the key.
     */
    private void initData() {
        oriInfo = classBean.getClassIcon() +
                (TextUtils.isEmpty(classBean.getOtherName()) ? "" : classBean.getOtherName()) +
                (TextUtils.isEmpty(classBean.getClassSlogan()) ? "" : classBean.getClassSlogan());
    }

    private void initView() {
        tvMenu.setText("保存");
        tvMenu.setVisibility(View.VISIBLE);
        actionBarTitle.setText("班级信息");
        // The ClassBean extra is required, because every later step dereferences it.
        classBean = (ClassBean) getIntent().getSerializableExtra("ClassBean");
        className.setValue(TextUtils.isEmpty(classBean.getClassName()) ? "" : classBean.getClassName());
        classSign.setValue(TextUtils.isEmpty(classBean.getClassSlogan()) ? "" : classBean.getClassSlogan());
        nikeName.setValue(TextUtils.isEmpty(classBean.getOtherName()) ? "" : classBean.getOtherName());
        // A stored icon that already starts with "http" is sent as it is on save and is not
        // uploaded again.
        logoUrl = classBean.getClassIcon();
        // The error drawable covers an icon that is missing or fails to load; the image is cropped
        // to a circle.
        Glide.with(this).load(classBean.getClassIcon())
                .error(R.drawable.icon_class_default)
                .bitmapTransform(new CropCircleTransformation(this))
                .into(classLogo);
    }

    /**
     * logoUrl decides the path a save takes. An unchanged form stops early. A local path starts an
     * upload whose success calls this method again. A remote or empty logo goes straight to the
     * server request.
     */
    private void commitData() {
        // The flag is raised before any check, so each path below must clear it in the end, either
        // right away or in a callback.
        isLoading = true;
        // With the example key "IN", leaving the icon, nickname and slogan as they were yields
        // "IN" again, and nothing is sent.
        if (TextUtils.equals(oriInfo, logoUrl +
                nikeName.getValue() +
                classSign.getValue())) {
            ToastUtils.show("没有修改,不需要保存!");
            isLoading = false;
            return;
        }
        if (!TextUtils.isEmpty(logoUrl)) {
            // A value without the "http" prefix is a local path from the picker, and it has to be
            // uploaded before the server can store it.
            if (!logoUrl.startsWith("http")) {
                showLoading("班级头像上传中...");
                QiNiuManger.getInstance().uploadFile(logoUrl, new QiNiuManger.UploadListener() {
                    @Override
                    public void onUploadSuccess(String key, String hash, String url) {
                        // The local path is replaced with the uploaded address before commitData
                        // runs again. On that second pass this branch is skipped and the request
                        // is sent.
                        logoUrl = url;
                        commitData();
                    }

                    @Override
                    public void onUploadStart(String key) {

                    }

                    @Override
                    public void onUploading(double progress) {
                        // Progress arrives as a fraction; 0.456 shows as 45 after the int cast.
                        showLoading("班级头像上传中(" + (int) (progress * 100) + ")...");
                    }

                    @Override
                    public void onUploadError(String key, String error) {
                        dismissLoading();
                        ToastUtils.show("班级头像上传失败,请重新上传!");
                        // Clearing the flag lets the user tap save again. logoUrl still holds the
                        // local path, so a retry uploads the image again.
                        isLoading = false;
                    }
                });
                // Once the upload succeeds, only the re-entered call sends the request.
                return;
            }
            showLoading("班级信息更新中...");
            // The values are captured now, so the cache update in onSuccess stores exactly what
            // was submitted even if the fields change in the meantime.
            String nikeNameStr = nikeName.getValue();
            String classSignStr = classSign.getValue();
            ApiMethods.ApiSubscribe(
                    RetrofitRequest.getInstance().getNormalRetrofit().modifyClassInfo(
                            classBean.getClassCode(),
                            classSignStr,
                            nikeNameStr,
                            logoUrl
                    ), getLifecycle(), new NewObserverCallBack() {
                        @Override
                        public void onSuccess(BaseResponseNew resultData) {
                            isLoading = false;
                            dismissLoading();

                            //保存修改信息
                            UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();
                            // Every cached class whose code matches is patched in place, because
                            // the loop does not stop at the first match.
                            ArrayList<ClassBean> classes = userModuleNew.getClasses();
                            boolean isModify = false;
                            if (classes != null) {
                                for (int i = 0; i < classes.size(); i++) {
                                    if (TextUtils.equals(classBean.getClassCode(), classes.get(i).getClassCode())) {
                                        // This local shadows the field, so the setters below
                                        // change the cached entry and not the bean from the
                                        // Intent.
                                        ClassBean classBean = classes.get(i);
                                        classBean.setClassIcon(logoUrl);
                                        classBean.setOtherName(nikeNameStr);
                                        classBean.setClassSlogan(classSignStr);
                                        isModify = true;
                                    }
                                }
                            }
                            // The cache is written back and the broadcast sent only when some
                            // entry matched. The activity finishes with RESULT_OK either way.
                            if (isModify) {
                                ShareUtils.saveUserModuleNew(userModuleNew);

                                //广播通知修改成功
                                sendBroadcast(new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO"));
                            }
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            // The flag is cleared so the user can retry; the form and logoUrl keep
                            // their values.
                            isLoading = false;
                            dismissLoading();
                            ToastUtils.show("修改失败，请重试");
                        }
                    }
            );
        } else {
            // An empty logoUrl skips the upload check, and the request is sent with an empty logo.
            // The callbacks behave as in the branch above.
            showLoading("班级信息更新中...");
            String nikeNameStr = nikeName.getValue();
            String classSignStr = classSign.getValue();
            ApiMethods.ApiSubscribe(
                    RetrofitRequest.getInstance().getNormalRetrofit().modifyClassInfo(
                            classBean.getClassCode(),
                            classSignStr,
                            nikeNameStr,
                            logoUrl
                    ), getLifecycle(), new NewObserverCallBack() {
                        @Override
                        public void onSuccess(BaseResponseNew resultData) {
                            isLoading = false;
                            dismissLoading();
                            //保存修改信息
                            UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();
                            ArrayList<ClassBean> classes = userModuleNew.getClasses();
                            boolean isModify = false;
                            if (classes != null) {
                                for (int i = 0; i < classes.size(); i++) {
                                    if (TextUtils.equals(classBean.getClassCode(), classes.get(i).getClassCode())) {
                                        ClassBean classBean = classes.get(i);
                                        classBean.setClassIcon(logoUrl);
                                        classBean.setOtherName(nikeNameStr);
                                        classBean.setClassSlogan(classSignStr);
                                        isModify = true;
                                    }
                                }
                            }
                            if (isModify) {
                                ShareUtils.saveUserModuleNew(userModuleNew);

                                //广播通知修改成功
                                sendBroadcast(new Intent("com.cyrevel.fjyfx.evaluation.broadcast.EVA_EDIT_USER_MODEL_CLASS_INFO"));
                            }
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFail(String code, String msg) {
                            isLoading = false;
                            dismissLoading();
                            ToastUtils.show("修改失败，请重试");
                        }
                    }
            );
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_menu, R.id.re_choice_img, R.id.class_name, R.id.nike_name, R.id.class_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                // Guarded by isLoading, so a tap during an upload or a request only shows a wait
                // message.
                if (!isLoading)
                    commitData();
                else
                    ToastUtils.show("请稍候再试");
                break;
            case R.id.re_choice_img:
                // The picker manager is created once and reused, with this activity as its result
                // listener.
                if (mediaManger == null) {
                    mediaManger = MediaManger.newInstance();
                    mediaManger.setOnGetMediaResListener(this);
                }
                DialogUtils.showSelectImgDialog(this, mediaManger, true, 1);
                break;
            case R.id.class_name:
                break;
            case R.id.nike_name:
                break;
            case R.id.class_sign:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The manager may not exist here, for example when the activity was recreated while the
        // picker ran, because onCreate does not create it. Without it the picked result would be
        // lost.
        if (mediaManger == null) {
            mediaManger = MediaManger.newInstance();
            mediaManger.setOnGetMediaResListener(this);
        }
        mediaManger.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onGetRes(int action, ArrayList<String> selectList) {
        // Only the first selection is used; a null or empty list leaves the current logo
        // unchanged.
        if (selectList != null && selectList.size() > 0) {
            String localMedia = selectList.get(0);
            // Storing a local path here is what makes the next save upload the image.
            logoUrl = localMedia;
            Glide.with(this).load(logoUrl).bitmapTransform(new CropCircleTransformation(this)).
                    into(classLogo);
        }
    }

}
