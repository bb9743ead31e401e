/*
 * Runs in one of two modes, chosen by whether a VacationBean parcelable arrives in the intent.
 * With one, it shows that application read-only, plus pass and refuse buttons when "CanAccept" is
 * true. Without one, it is a blank application form prefilled with the current user's name.
 * VacationModel loads the vacation types on start, submits applications and sends approve or
 * refuse. Results return through the IVacationModel callbacks, which set RESULT_OK and finish so
 * the caller can reload.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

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

import com.bigkoo.pickerview.TimePickerView;
import com.lornevik.utils.DateUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.VacationBean;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;
import com.cyrevel.fjyfx.evaluation.utils.InputMethodUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;
import com.cyrevel.fjyfx.evaluation.vacation.model.IVacationModel;
import com.cyrevel.fjyfx.evaluation.vacation.model.VacationModel;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

import java.util.Date;
import java.util.List;

public class VacationDetailActivity extends BaseActivity implements IVacationModel {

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
    @BindView(R.id.choice_start_time)
    ChoiceLayout choiceStartTime;
    @BindView(R.id.choice_end_time)
    ChoiceLayout choiceEndTime;
    @BindView(R.id.et_vacation_info)
    EditText etVacationInfo;
    @BindView(R.id.text_commit)
    TextView textCommit;
    private VacationModel vacationModel;
    /**
     * Filled by getVacationTypeList and null until the type request returns. The type picker
     * refuses to open while it is null or empty.
     */
    private List<VacationTypeBean> vacationTypeBeanList;
    @BindView(R.id.choice_type)
    ChoiceLayout choiceType;
    @BindView(R.id.choice_name)
    ChoiceLayout choiceName;
    @BindView(R.id.accept_pass)
    TextView acceptPass;
    @BindView(R.id.accept_refuse)
    TextView acceptRefuse;
    /**
     * Code of the type picked in the bottom dialog. applyVacation submits this code, not the
     * displayed name.
     */
    private String choiceTypeStr;
    /**
     * Non-null only in detail mode; the approve and refuse actions read its id.
     */
    private VacationBean vacationBean;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.re_1)
    RelativeLayout re1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vacation_detail);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        // The presence of this extra decides the mode for the whole screen.
        vacationBean = getIntent().getParcelableExtra("VacationBean");
        if (vacationBean != null) {
            actionBarTitle.setText("申请详情");
            choiceName.setEditEnable(false);
            choiceEndTime.setImgVisibility(View.GONE);
            choiceStartTime.setImgVisibility(View.GONE);
            etVacationInfo.setEnabled(false);
            choiceType.setImgVisibility(View.GONE);
            choiceType.setValue(vacationBean.getTypeName());
            // The stored times separate date and time with "T", which is replaced by a space for
            // display.
            choiceStartTime.setValue(vacationBean.getStartTime().replace("T", " "));
            choiceEndTime.setValue(vacationBean.getEndTime().replace("T", " "));
            etVacationInfo.setText(vacationBean.getLeaveDesc());
            // Approval buttons appear only when the caller passes CanAccept true, as the approval
            // list does.
            if (getIntent().getBooleanExtra("CanAccept", false)) {
                acceptPass.setVisibility(View.VISIBLE);
                acceptRefuse.setVisibility(View.VISIBLE);
            }
            choiceName.setValue(vacationBean.getUserName());
        } else {
            // In form mode the name is prefilled from the stored user module and the submit button
            // is shown.
            choiceName.setValue(ShareUtils.getUserModuleNew().getUserBean().getUserName());
            textCommit.setVisibility(View.VISIBLE);
            actionBarTitle.setText("请假申请");
        }

    }

    private void initData() {
        vacationModel = new VacationModel(this, getLifecycle());
        // The type list is requested in both modes, although only form mode uses the picker.
        vacationModel.getVacationType();
    }

    /**
     * Checks name, type, reason, start and end in that order. The first empty one shows a toast
     * and stops the method. Only when all are filled does it show loading and submit start, end,
     * reason and the type code.
     */
    private void applyVacation() {
        String startTime = choiceStartTime.getValue();
        String endTime = choiceEndTime.getValue();
        String name = choiceName.getValue();
        String value = etVacationInfo.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请填写申请人姓名");
            return;
        }
        if (TextUtils.isEmpty(choiceTypeStr)) {
            ToastUtils.show("请选择请假类型");
            return;
        }
        if (TextUtils.isEmpty(value)) {
            ToastUtils.show("请填写请假理由");
            return;
        }
        if (TextUtils.isEmpty(startTime)) {
            ToastUtils.show("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime)) {
            ToastUtils.show("请选择结束时间");
            return;
        }
        showLoading();
        vacationModel.applyVacation(startTime, endTime, value, choiceTypeStr);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.choice_start_time, R.id.choice_end_time, R.id.text_commit, R.id.choice_type, R.id.accept_pass, R.id.accept_refuse, R.id.choice_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.choice_start_time:
                // Hides the soft keyboard so it does not cover the picker.
                InputMethodUtils.hideInputMethod(this, this);
                // The flags pick year, month, day, hour and minute, and hide seconds. The chosen
                // date is formatted with DateUtils.getDateStr into the field.
                new TimePickerView.Builder(VacationDetailActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        choiceStartTime.setValue(DateUtils.getDateStr(date, null));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .build()
                        .show();
                break;
            case R.id.choice_end_time:
                InputMethodUtils.hideInputMethod(this, this);
                new TimePickerView.Builder(VacationDetailActivity.this, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        choiceEndTime.setValue(DateUtils.getDateStr(date, null));
                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .build()
                        .show();
                break;
            case R.id.text_commit:
                applyVacation();
                break;
            case R.id.choice_type:
                // Types come from the request made in initData; until it succeeds there is nothing
                // to pick from.
                if (vacationTypeBeanList == null || vacationTypeBeanList.size() == 0) {
                    ToastUtils.show("数据获取失败，请检查网络");
                    return;
                }
                new BottomSelectDialog(this, vacationTypeBeanList, new BottomSelectDialog.OnItemClickListener() {
                    @Override
                    public void onBottomMenuItemClick(VacationTypeBean vacationTypeBean) {
                        // Stores the code for submission and shows the name to the user.
                        choiceTypeStr = vacationTypeBean.getCode();
                        choiceType.setValue(vacationTypeBean.getName());
                    }
                }).show();
                break;
            case R.id.accept_pass:
                // These buttons are only made visible in detail mode, where vacationBean has been
                // read from the intent.
                vacationModel.agreeVacationApply(vacationBean.getId());
                break;
            case R.id.accept_refuse:
                vacationModel.refuseVacationApply(vacationBean.getId());
                break;
            default:
                break;
        }
    }

    @Override
    public void getVacationTypeList(List<VacationTypeBean> vacationTypeBeans) {
        // Stored so the choice_type click can build the bottom dialog from it.
        this.vacationTypeBeanList = vacationTypeBeans;
    }

    @Override
    public void getVacationTypeListError() {

    }

    @Override
    public void applyVacationSuccess() {
        dismissLoading();
        // RESULT_OK lets the opening screen know to reload its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void applyVacationError(String info) {
        dismissLoading();
        ToastUtils.show(info);
    }

    @Override
    public void acceptVacationSuccess() {
        // Approve and refuse never call showLoading, so there is nothing to dismiss here.
        ToastUtils.show("审批成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void acceptVacationError() {
        // The screen stays open so the user can press the button again.
        ToastUtils.show("审批失败，请重试");
    }
}
