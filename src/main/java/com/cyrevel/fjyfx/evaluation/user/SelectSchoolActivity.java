/*
 * Lists the schools held in the saved user module and lets the user switch to one after confirming
 * in a dialog. The rows come from ShareUtils.getUserModuleNew() with null entries dropped, and an
 * empty-state view appears when none remain. Choosing a school flips the local status flags and
 * calls chooseSchool. On success it stores the returned config, saves the module and login state,
 * and then either returns RESULT_OK or opens the main screen and closes other activities; on
 * failure it restores the flags. Two intent extras, read before the view is built, select reset
 * mode and result mode.
 */
package com.cyrevel.fjyfx.evaluation.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lornevik.utils.BackGroundTool;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.LoadingDialog;
import com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserConfigInfo;
import com.cyrevel.fjyfx.evaluation.user.bean.UserModuleNew;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * 选择校区
 */
public class SelectSchoolActivity extends BaseActivity implements DataBindingAdapter.OnItemClickListener<SchoolInfo>, View.OnClickListener {
    /**
     * Filled in by ButterKnife.bind in onCreate, so it is null until that call.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Read from the "extra_tag" extra; it turns on the selection tick in rows and picks the switch
     * wording for the success toast.
     */
    private boolean isReset;
    /**
     * Read from the "forResult" extra, which none of the openers here set, so a caller using
     * openActivityForResult must put it in the bundle to get RESULT_OK back.
     */
    private boolean forResult;

    public static void openActivityForResult(BaseActivity activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent(activity, SelectSchoolActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, SelectSchoolActivity.class);
        activity.startActivity(intent);
    }

    public static void openActivity(BaseActivity activity, boolean isReset) {
        Intent intent = new Intent(activity, SelectSchoolActivity.class);
        intent.putExtra("extra_tag", isReset);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        // Binding must come before initView, which uses recyclerView straight away.
        ButterKnife.bind(this);
        // Extras are read before the adapter is built, so isReset is already set when rows start
        // binding.
        getExtra();
        initView();
        initData();
    }

    private void getExtra() {
        isReset = getIntent().getBooleanExtra("extra_tag", false);
        forResult = getIntent().getBooleanExtra("forResult", false);
    }

    private void initData() {
    }

    private void initView() {
        ((TextView) findViewById(R.id.action_bar_title)).setText("选择校区");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DataBindingAdapter<SchoolInfo> adapter = new DataBindingAdapter<SchoolInfo>(this, R.layout.item_select_school) {
            @Override
            public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // A status of "1" marks the current school; resource 0 clears the image, so a
                // recycled row does not keep a tick from an earlier position.
                if (isReset) {
                    ((ImageView) holder.itemView.findViewById(R.id.iv_select)).setImageResource(getDataList().get(position).getStatus().equals("1") ? R.mipmap.icon_selected : 0);
                }
            }
        };
        // The saved list may be null or hold null entries; copying into a new list without them
        // means the adapter never binds a null item.
        ArrayList<SchoolInfo> schoolInfos = ShareUtils.getUserModuleNew().getSchoolInfos();
        ArrayList<SchoolInfo> list = new ArrayList<>();
        if (schoolInfos != null) {
            for (int i = 0; i < schoolInfos.size(); i++) {
                SchoolInfo schoolInfo = schoolInfos.get(i);
                if (schoolInfo != null) {
                    list.add(schoolInfo);
                }
            }
        }
        // With nothing to choose, the empty-state layout is shown; the adapter still gets the
        // empty list.
        if (list.size() == 0) {
            findViewById(R.id.include_empty).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_empty)).setText("没有学校可以选择");
        } else {
            findViewById(R.id.include_empty).setVisibility(View.GONE);
        }
        adapter.setDataList(list);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        // Only the back button is wired to this listener, through the binding class.
        if (R.id.btn_back == view.getId()) {
            finish();
        }
    }

    @Override
    public void onItemClick(@NotNull View view, int position, final SchoolInfo itemBean) {
        final UserModuleNew userModuleNew = ShareUtils.getUserModuleNew();
        // This compares object references, not school codes, so a row counts as current only when
        // it is the very instance returned by getSelfSchool().
        if (itemBean == userModuleNew.getSelfSchool()) {
            ToastUtils.show("已经选择当前学校");
        } else {
            new EnsureDialog(this, "提示", "是否选择该校区:\n" + itemBean.getSchoolName(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Any button other than the positive one only closes the dialog.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        RetrofitRequest.getInstance().setNormalRetrofitNull();
                        // Flags are flipped before the request so the old school reads "0" and the
                        // new one "1"; selfSchool is kept so onFailed can undo exactly this
                        // change.
                        SchoolInfo selfSchool = userModuleNew.getSelfSchool();
                        if (selfSchool != null)
                            selfSchool.setStatus("0");
                        itemBean.setStatus("1");
                        // The loading dialog cannot be dismissed by back or by tapping outside, so
                        // the user stays on this screen until the request reports back.
                        LoadingDialog loadingDialog = showLoading();
                        loadingDialog.setCancelable(false);
                        loadingDialog.setCanClickBGDismiss(false);
                        RetrofitRequest.getInstance().getNormalRetrofit().chooseSchool(itemBean.getSchoolCode(), userModuleNew.getUserId()).enqueue(new BaseCallback<BaseResponseNew<UserConfigInfo>>() {
                            @Override
                            public void onSuccess(BaseResponseNew<UserConfigInfo> baseResponseNew) {
                                dismissLoading();
                                ToastUtils.show(isReset ? "校区切换成功" : "校区选择成功");
                                // Success applies the same flips again before saving, so the
                                // stored module records the new school as selected.
                                SchoolInfo selfSchool = userModuleNew.getSelfSchool();
                                if (selfSchool != null)
                                    selfSchool.setStatus("0");
                                itemBean.setStatus("1");
                                // The module is saved to preferences only on success, after the
                                // returned config has been attached to it.
                                userModuleNew.setUserConfigInfo(baseResponseNew.getData());
                                ShareUtils.saveUserModuleNew(userModuleNew);
                                RetrofitRequest.getInstance().setNormalRetrofitNull();
                                // Login is marked complete only once a school has been chosen
                                // successfully.
                                ShareUtils.saveLoginState(true);
                                // In result mode the caller gets RESULT_OK and stays on its
                                // screen; otherwise the main screen opens and BackGroundTool
                                // closes the tracked activities.
                                if (forResult) {
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    startActivity(new Intent(SelectSchoolActivity.this, MainNewActivity.class));
                                    BackGroundTool.getInstance().closeAllActivity();
                                }
                            }

                            @Override
                            public void onFailed(int code, String msg) {
                                // This uses the selfSchool captured before the request, restoring
                                // its "1" and resetting the chosen item to "0"; the module is not
                                // saved, so preferences stay unchanged.
                                if (selfSchool != null)
                                    selfSchool.setStatus("1");
                                itemBean.setStatus("0");
                                RetrofitRequest.getInstance().setNormalRetrofitNull();
                                dismissLoading();
                            }
                        });
                    }
                }
            }).show();
        }
    }
}
