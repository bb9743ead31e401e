/*
 * Lets a teacher create a group under a plan, or rename an existing group, with the mode chosen by
 * the "extra_tag" extra. onCreate must run findView before initView, because initView fills the
 * fields that findView looks up. initView reads the plan, the group and the class name from the
 * Intent and pre-fills the name when renaming. commit checks the name and sends one
 * createOrEditClassGroup request, with a group id only for rename. On success it broadcasts the
 * change, sets RESULT_OK with the matching extra and finishes.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaClassGroupBean;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupPlanBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.utils.BroadCastUtils;

/**
 * description : 创建小组 (extra_tag 0) 或修改小组名称 (extra_tag 1)
 * Create returns "evaGroupInfo" and broadcasts CREATE_CLASS_GROUP_TO_PLAN; rename returns
 * "group_name" and broadcasts EVA_EDIT_GROUP_NAME with group_id and group_name.
 */
public class EvaAddGroupToPlanActivity extends BaseActivity implements View.OnClickListener {
    private EditText mETGroupName;
    private TextView mTVPlanInfo;
    private int tag;//0:创建 1:修改名称
    /**
     * Taken from "plan_bean"; commit reads its scheme code, so the screen expects it to be
     * present.
     */
    private EvaGroupPlanBean mPlanBean;
    /**
     * Taken from "group_bean" and read only when tag is 1, for the id that is sent and broadcast.
     */
    private EvaClassGroupBean mGroupBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_add_group_to_plan);
        findView();
        initView();
    }

    private void findView() {
        mETGroupName = findViewById(R.id.et_group_name);
        mTVPlanInfo = findViewById(R.id.tv_plan_info);
    }

    private void initView() {
        Intent intent = getIntent();
        // Defaults to 0, so an Intent without the extra opens in create mode.
        tag = intent.getIntExtra("extra_tag", 0);
        mPlanBean = (EvaGroupPlanBean) intent.getSerializableExtra("plan_bean");
        mGroupBean = (EvaClassGroupBean) intent.getSerializableExtra("group_bean");
        String className = intent.getStringExtra("class_name");
        ((TextView) findViewById(R.id.action_bar_title)).setText(tag == 1 ? "修改小组名称" : "创建小组");
        // Each part is dropped when it is missing. For example, class "Class 3" and plan title
        // "Plan A" give "Class 3 Plan A", a null class gives just "Plan A", and both null give an
        // empty line.
        mTVPlanInfo.setText((className == null ? "" : className + " ") + (mPlanBean == null ? "" : mPlanBean.getTitle()));
        if (tag == 1) {
            mETGroupName.setText(intent.getStringExtra("group_name"));
            // Puts the cursor after the pre-filled name so typing continues at its end.
            mETGroupName.setSelection(mETGroupName.getText().length());
        }
        TextView menu = findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText("完成");
        menu.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_menu) {
            commit();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void commit() {
        final String groupName = mETGroupName.getText().toString();
        // Empty input is checked first. Any name containing a space character, such as "Group A",
        // is then refused, and no request is sent in either case.
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show("请输入小组名称");
            return;
        } else if (groupName.contains(" ")) {
            ToastUtils.show("请不要输入空格!");
            return;
        }
        // Create sends a null id. Rename sends the group's int id as text, for example 12 becomes
        // "12".
        String id = tag == 1 ? mGroupBean.getId() + "" : null;
        showLoading();
        // The user id comes from the application object, and the plan's scheme code tells the
        // request which plan the group belongs to.
        RetrofitRequest.getInstance().getNormalRetrofit().createOrEditClassGroup(MyApp.getInstance().getUser_Id(), groupName, id, mPlanBean.getSchemeCode())
                .enqueue(new BaseCallback<BaseResponseNew<EvaClassGroupBean>>() {
                    @Override
                    public void onSuccess(BaseResponseNew<EvaClassGroupBean> response) {
                        // The loading view is dismissed in both callbacks, so a failure does not
                        // leave it showing.
                        dismissLoading();
                        Intent data = new Intent();
                        if (tag == 1) {
                            ToastUtils.show("小组名称修改成功");
                            // The broadcast carries both the id and the new name, so a receiver
                            // can find and relabel the group.
                            Intent broadcast = new Intent(BroadCastUtils.EVA_EDIT_GROUP_NAME);
                            broadcast.putExtra("group_id", mGroupBean.getId());
                            broadcast.putExtra("group_name", groupName);
                            sendBroadcast(broadcast);
                            data.putExtra("group_name", groupName);
                        } else {
                            ToastUtils.show("小组创建成功");
                            sendBroadcast(new Intent(BroadCastUtils.CREATE_CLASS_GROUP_TO_PLAN));
                            // Create returns the group object from the response under
                            // "evaGroupInfo".
                            data.putExtra("evaGroupInfo", response.getData());
                        }
                        // The result is set before finish so the calling screen receives it.
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // On failure no result is set and the screen stays open with the typed
                        // name.
                        dismissLoading();
                    }
                });
    }
}
