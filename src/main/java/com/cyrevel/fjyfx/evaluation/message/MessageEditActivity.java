/*
 * Lets a user write and publish a notice with a title, content, a level (school or class), target
 * classes and photos, with IMG_LIMIT capping the photo count. The level choices come from the
 * account's menu permissions and the class list from the stored user module. Both feed
 * bottom-sheet dialogs that fill messageTypeStr and selectClassList. Photos live in addImgList
 * behind a fixed add tile at index 0; they arrive from MediaManger through onActivityResult and
 * onGetRes, and a long press removes them. Publishing runs checkCanCommit, which either uploads
 * photos that have no URL through UploadTool and then calls itself again, or sends saveMessage and
 * on success broadcasts an update, sets RESULT_OK and closes.
 */
package com.cyrevel.fjyfx.evaluation.message;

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
import android.widget.LinearLayout;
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
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.repair.adapter.ImageAdapter;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The activity is its own listener for photo-grid taps, long presses and MediaManger results, so
 * all these callbacks act on the shared addImgList and imageAdapter.
 */
public class MessageEditActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, MediaManger.OnGetMediaResListener, BaseQuickAdapter.OnItemLongClickListener {
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    @BindView(R.id.action_bar_title)
    TextView actionBarTitle;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.edit_title)
    EditText editTitle;
    @BindView(R.id.re_1)
    LinearLayout re1;
    @BindView(R.id.message_type)
    ChoiceLayout messageType;
    @BindView(R.id.class_type)
    ChoiceLayout classType;
    @BindView(R.id.text_2)
    TextView text2;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.text_3)
    TextView text3;
    @BindView(R.id.rcv_add_photo)
    RecyclerView rcvAddPhoto;
    @BindView(R.id.lin_1)
    LinearLayout lin1;

    @BindView(R.id.text_commit)
    TextView textCommit;
    /**
     * Holds only the levels this account may post, so it can be empty, and then the level row
     * ignores taps.
     */
    private List<VacationTypeBean> vacationTypeBeanList;
    /**
     * Holds the code of the chosen level, "school" or "class". It stays null when the account may
     * post neither, and checkCanCommit then refuses to publish.
     */
    private String messageTypeStr;

    private ImageAdapter imageAdapter;
    /**
     * Backs the photo grid. Index 0 is the add tile (item type 2) and is never removed, and later
     * entries are picked photos (item type 1), so loops over photos start at 1.
     */
    private List<AddImg> addImgList;
    /**
     * Counts photos only, not the add tile, so the list may hold IMG_LIMIT + 1 entries.
     */
    private final int IMG_LIMIT = 10;
    private MediaManger mediaManger;
    /**
     * Created on the first upload and reused after that; onDestroy releases it.
     */
    private UploadTool uploadTool;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_edit);
        // Binding must come before initView, which reads the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Holds the classes the user can target and is passed to the class dialog. When it is null or
     * empty, the class row only shows a toast.
     */
    private List<ClassBean> classBeanList;

    private void initView() {
        textCommit.setVisibility(View.VISIBLE);
        textCommit.setText("发布");
        actionBarTitle.setText("发布通知");
        //图片九宫格
        {
            rcvAddPhoto.setLayoutManager(new GridLayoutManager(this, 4));

            // Seeds the list with the add tile; picked photos are appended after it.
            AddImg addImgDefault = new AddImg("", 2);
            addImgList = new ArrayList<>();
            addImgList.add(addImgDefault);
            imageAdapter = new ImageAdapter(this, addImgList);
            // Splits the screen width, less 20 dp of margin, over four columns. For example, 1080
            // px at density 3 gives (1080 - 60) / 4 = 255 px per tile.
            int itemWidth = (getResources().getDisplayMetrics().widthPixels - (int) (20 * getResources().getDisplayMetrics().density)) / 4;
            imageAdapter.setItemWidth(itemWidth);
            rcvAddPhoto.setAdapter(imageAdapter);

            imageAdapter.setOnItemClickListener(this);
            imageAdapter.setOnItemLongClickListener(this);
        }

        //获取当前账号权限
        UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();

        vacationTypeBeanList = new ArrayList<>();
        // Only the third flag of the returned array is tested for each permission.
        boolean[] bools = userModuleNew.containsMenu("app", "send_msg", "post_tz_school");
        if (bools[2]) {
            VacationTypeBean vacationTypeBean = new VacationTypeBean("学校通知", "school");
            vacationTypeBeanList.add(vacationTypeBean);
            messageType.setValue("校级通知");
            messageTypeStr = "school";
        }
        // This check runs after the school one, so an account allowed both ends up with class as
        // the preset level.
        bools = userModuleNew.containsMenu("app", "send_msg", "post_tz_class");
        if (bools[2]) {
            VacationTypeBean vacationTypeBean = new VacationTypeBean("班级通知", "class");
            vacationTypeBeanList.add(vacationTypeBean);
            messageType.setValue("班级通知");
            messageTypeStr = "class";
        }

        // The class row is shown from the start whatever the preset level is; picking school in
        // the level dialog hides it.
        classType.setVisibility(View.VISIBLE);
    }


    private void initData() {
        mediaManger = MediaManger.newInstance();
        mediaManger.setOnGetMediaResListener(this);
        classBeanList = ShareUtils.getUserModuleNew().getClassNoRepeat(false);
        // Clears every select flag so the class dialog opens with nothing ticked.
        if (classBeanList != null) {
            for (int i = 0; i < classBeanList.size(); i++) {
                classBeanList.get(i).setSelect(false);
            }
        }
    }

    /**
     * Checks title, level, classes (class level only) and content in that order, and stops at the
     * first gap with a toast. It then either uploads pending photos or posts the notice.
     */
    private void checkCanCommit() {
        String title = editTitle.getText().toString();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请填写通知标题");
            return;
        }
        if (TextUtils.isEmpty(messageTypeStr)) {
            ToastUtils.show("请选择通知级别");
            return;
        }
        if (TextUtils.equals(messageTypeStr, "class")) {
            if (selectClassList == null || selectClassList.size() == 0) {
                ToastUtils.show("请选择通知班级");
                return;
            }
        }

        String content = editContent.getText().toString();

        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入通知内容");
            return;
        }
        // A photo still needs uploading when its URL is empty; the add tile at index 0 is skipped.
        boolean needUpload = false;
        if (addImgList.size() > 1) {
            for (int i = 1; i < addImgList.size(); i++) {
                AddImg img = addImgList.get(i);
                if (TextUtils.isEmpty(img.getUrl())) {
                    needUpload = true;
                    break;
                }
            }
        }

        // The upload path ends by calling checkCanCommit again, so the form is checked again and
        // the request goes out only when no photo lacks a URL.
        if (needUpload) {
            uploadImages();
        } else {//直接请求
            // Entries with an empty URL are skipped, so only non-empty URLs go into picJson.
            List<String> urls = new ArrayList<>();
            for (AddImg img : addImgList) {
                if (!TextUtils.isEmpty(img.getUrl())) {
                    urls.add(img.getUrl());
                }
            }
            String picJson = GsonUtils.objectToJson(urls.toArray());
            // Class codes are added only for a class notice; otherwise an empty string is joined.
            List<String> classCodes = new ArrayList<>();
            if (TextUtils.equals(messageTypeStr, "class")) {
                for (ClassBean classBean : selectClassList) {
                    classCodes.add(classBean.getClassCode());
                }
            }
            showLoading();
            textCall = RetrofitRequest.getInstance().getNormalRetrofit().saveMessage(content, title, "text", "" + ShareUtils.getUserModuleNew().getUserId(), messageTypeStr, null, TextUtils.join(",", classCodes), picJson);
            textCall.enqueue(new BaseCallback<BaseResponseNew>(true) {
                @Override
                public void onSuccess(BaseResponseNew response) {
                    // Announces the new notice with a broadcast, then reports RESULT_OK to the
                    // caller and closes.
                    sendBroadcast(new Intent("com.cyrevel.fjyfx.evaluation.broadcast.UPDATE_MESSAGE"));
                    dismissLoading();
                    MessageEditActivity.this.setResult(RESULT_OK);
                    MessageEditActivity.this.finish();
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    dismissLoading();
                    ToastUtils.show(errorMsg);
                }
            });
        }
    }

    /**
     * Passes every photo entry from index 1 onward to the tool under a loading dialog that cannot
     * be cancelled. The listener is attached once, when the tool is first created.
     */
    private void uploadImages() {
        if (uploadTool == null) {
            uploadTool = new UploadTool();
            uploadTool.setContext(this);
            uploadTool.setMaxNum(3);
            uploadTool.setOnUploadListener(new UploadTool.OnUploadListener() {
                @Override
                public void onUploadStart(MediaResBean mediaResBean, int total, int successNum, int failNum) {

                }

                @Override
                public void onUpload(MediaResBean mediaResBean, boolean success, int total, int successNum, int failNum) {
                    // Acts only after every file has finished; for example, total 3 with 2
                    // successes and 1 failure counts as done. Any failure stops here with a toast,
                    // otherwise the commit runs again.
                    if (total == successNum + failNum) {
                        dismissLoading();
                        if (failNum != 0) {
                            ToastUtils.show("有图片上传错误,请重新上传!");
                        } else {
                            checkCanCommit();
                        }
                    }
                }

                @Override
                public void onUploading(MediaResBean mediaResBean, long progress, long totalLength, int total, int current, int failNum) {
                    // The progress text shows the current file number out of the total, such as
                    // (2/3).
                    showLoading("图片上传中(" + current + "/" + total + ")...");
                }
            });
        }
        List<MediaResBean> imgFiles = new ArrayList<>();
        for (int i = 1; i < addImgList.size(); i++) {
            imgFiles.add(addImgList.get(i));
        }
        LoadingDialog loadingDialog = showLoading();
        // Back presses and outside taps cannot close the dialog, so the form stays locked while
        // files upload.
        loadingDialog.setCancelable(false);
        loadingDialog.setCanClickBGDismiss(false);
        uploadTool.startUpload(imgFiles);
    }

    /**
     * Holds the pending save request so onDestroy can cancel it if the screen closes mid-request.
     */
    private Call<BaseResponseNew> textCall;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the upload tool and detaches listeners so no callback reaches this destroyed
        // activity.
        if (uploadTool != null) {
            uploadTool.onDestroy();
            uploadTool.setContext(null);
            uploadTool = null;
        }
        if (mediaManger != null) {
            mediaManger.setOnGetMediaResListener(null);
        }
        if (textCall != null) {
            textCall.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.message_type, R.id.text_commit, R.id.class_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.class_type:
                // With no classes the dialog is not opened, and a toast tells the user why.
                if (classBeanList == null || classBeanList.size() == 0) {
                    ToastUtils.show("当前账号没有管理班级");
                    return;
                }
                new BottomSelectClassDialog(MessageEditActivity.this, classBeanList, new BottomSelectClassDialog.OnEnsureClickListener() {
                    @Override
                    public void onSureClick(List<ClassBean> list) {
                        // Replaces the whole selection. One class shows its name on the row;
                        // several show a generic label.
                        selectClassList = list;
                        if (list.size() == 1) {
                            classType.setValue(list.get(0).getClassName());
                        } else {
                            classType.setValue("已选多个班级");
                        }
                    }
                }).show();
                break;
            case R.id.message_type:
                if (vacationTypeBeanList == null || vacationTypeBeanList.size() == 0) {
                    return;
                }
                BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this, vacationTypeBeanList, new BottomSelectDialog.OnItemClickListener() {
                    @Override
                    public void onBottomMenuItemClick(VacationTypeBean vacationTypeBean) {
                        messageType.setValue(vacationTypeBean.getName());
                        messageTypeStr = vacationTypeBean.getCode();
                        // The class row is shown only for the class level. Switching away does not
                        // clear selectClassList, but checkCanCommit joins class codes only for the
                        // class level.
                        if (TextUtils.equals(vacationTypeBean.getCode(), "class")) {
                            classType.setVisibility(View.VISIBLE);
                        } else {
                            classType.setVisibility(View.GONE);
                        }
                    }
                });
                bottomSelectDialog.show();
                break;
            case R.id.text_commit:
                checkCanCommit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera and gallery results so MediaManger can pass the picked paths to
        // onGetRes.
        mediaManger.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddImg item = (AddImg) adapter.getItem(position);
        // Type 2 is the add tile. It opens the camera or gallery choice unless IMG_LIMIT photos
        // are already present, meaning the list holds IMG_LIMIT + 1 entries.
        if (item.getItemType() == 2) {
            if (addImgList.size() >= IMG_LIMIT + 1) {
                ToastUtils.show("最多只能选择" + IMG_LIMIT + "张照片!");
                return;
            }
            List<VacationTypeBean> list = new ArrayList<>();
            list.add(new VacationTypeBean("相机拍照", "photo"));
            list.add(new VacationTypeBean("相册选择", "image"));
            final BottomSelectDialog dialog = new BottomSelectDialog(this, list, new BottomSelectDialog.OnItemClickListener() {
                @Override
                public void onBottomMenuItemClick(VacationTypeBean vacationTypeBean) {
                    if (vacationTypeBean.getCode().equals("photo")) {
                        mediaManger.getMediaRes(MessageEditActivity.this, 10002);
                    } else if (vacationTypeBean.getCode().equals("image")) {
                        // Gallery picking is limited to the free slots. For example, with 3 photos
                        // the list holds 4 entries, so 10 + 1 - 4 = 7 more may be chosen.
                        mediaManger.getMediaRes(MessageEditActivity.this, 10001, (IMG_LIMIT + 1 - addImgList.size()));
                    }
                }
            });
            dialog.setCancelButtonShow(true);
            dialog.setTitle("图片选择方式");
            dialog.show();
        } else {
            // Tapping a photo tile opens a preview. A local path is preferred over the URL, both
            // for the tapped item and for the preview list.
            String url = null;
            if (TextUtils.isEmpty(item.getLocalPath())) {
                url = item.getUrl();
            } else {
                url = item.getLocalPath();
            }
            int positionTemp = 0;
            ArrayList<String> stringArrayList = new ArrayList<>();
            // Builds the preview list from photo entries only, so positionTemp is the index among
            // photos; for example, adapter position 3 becomes 2. If two entries share a path, the
            // later one wins.
            for (int i = 0; i < addImgList.size(); i++) {
                AddImg temp = addImgList.get(i);
                if (temp.getItemType() == 1) {
                    String urlTemp;
                    if (TextUtils.isEmpty(temp.getLocalPath())) {
                        urlTemp = temp.getUrl();
                    } else {
                        urlTemp = temp.getLocalPath();
                    }
                    if (TextUtils.equals(urlTemp, url)) {
                        positionTemp = stringArrayList.size();
                    }
                    stringArrayList.add(urlTemp);
                }
            }

            showImage(stringArrayList, positionTemp, false);
        }
    }

    /**
     * Holds the classes picked in the class dialog. It starts empty, so the class-level check sees
     * size 0 rather than null.
     */
    private List<ClassBean> selectClassList = new ArrayList<>();

    @Override
    public void onGetRes(int requestCode, ArrayList<String> localPaths) {
        if (localPaths != null) {
            for (int i = 0; i < localPaths.size(); i++) {
                AddImg addImg = new AddImg(localPaths.get(i), 1);
                addImgList.add(addImg);
            }
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
        final AddImg item = (AddImg) adapter.getItem(position);
        // The add tile cannot be deleted. For a photo, a confirm dialog removes the entry at the
        // long-pressed position when the positive button is pressed.
        if (item.getItemType() != 2) {
            new EnsureDialog(this, "提示", "是否删除这张图片?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    switch (i) {
                        case DialogInterface.BUTTON_POSITIVE:
                            addImgList.remove(position);
                            imageAdapter.notifyDataSetChanged();
                            break;
                    }
                    dialogInterface.dismiss();
                }
            }).show();
        }
        // Returns true only for photos, which marks the long press as handled; for the add tile it
        // returns false.
        return item.getItemType() != 2;
    }
}
