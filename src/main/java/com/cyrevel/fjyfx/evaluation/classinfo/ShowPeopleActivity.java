/*
 * Shows the teachers or students of one class in a pull-to-refresh list. The list comes either
 * from the launch intent or from ClassListModel, which answers through the IClassListModel
 * callbacks below. onCreate reads the extras, builds the views and then queries, so the fields set
 * by getExtra decide whether any request is made and which list is fetched. When the class bean's
 * getIsHeadMaster() is 1 and it lists students of an ordinary class, tapping a row offers to
 * change that student's number or remove the student. Each change is sent with Retrofit, applied
 * to the shared userBeanList and adapter on success, and sets RESULT_OK for the launching screen.
 */
package com.cyrevel.fjyfx.evaluation.classinfo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.classinfo.adapter.PeopleShowAdapter;
import com.cyrevel.fjyfx.evaluation.classinfo.model.ClassListModel;
import com.cyrevel.fjyfx.evaluation.classinfo.model.IClassListModel;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EnsureDialog;
import com.cyrevel.fjyfx.evaluation.normal.dialog.InputDialog;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ShowPeopleActivity extends BaseActivity implements IClassListModel, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemClickListener {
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
    @BindView(R.id.rcv_show_people)
    RecyclerView rcvShowPeople;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRLNoData;
    @BindView(R.id.tv_no_data)
    TextView mTVNoData;
    private PeopleShowAdapter mAdapter;
    private ClassListModel classListModel;
    private ClassBean mClassBean;
    private String mUserType;
    /**
     * Stays true unless a data_list extra arrives; when false, query() does nothing, so the
     * refresh control is never enabled and the list callbacks never run.
     */
    private boolean canQueryData = true;

    /**
     * The list the adapter shows. Each model callback replaces it, and removal and renumbering
     * edit it in place, using adapter positions as indexes into it.
     */
    private List<UserBean> userBeanList;

    /**
     * data_list is added only when non-null, and its mere presence turns off network loading, so
     * passing an empty list still suppresses the query.
     */
    public static void openActivity(BaseActivity activity, ClassBean classBean, ArrayList<UserBean> dataList, String userType) {
        Intent intent = new Intent(activity, ShowPeopleActivity.class);
        intent.putExtra("class_bean", classBean);
        intent.putExtra("user_type", userType);
        if (dataList != null) {
            intent.putExtra("data_list", dataList);
        }
        activity.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_people);
        ButterKnife.bind(this);
        // getExtra must run first because initView reads mUserType, mClassBean and userBeanList to
        // pick texts and flags. initData runs last because the callbacks it triggers use the
        // mAdapter built in initView.
        getExtra();
        initView();
        initData();

    }

    private void getExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("data_list")) {
                userBeanList = (List<UserBean>) getIntent().getSerializableExtra("data_list");
                canQueryData = false;
            }
            if (extras.containsKey("class_bean")) {
                mClassBean = (ClassBean) getIntent().getSerializableExtra("class_bean");
            }
            if (extras.containsKey("user_type")) {
                mUserType = getIntent().getStringExtra("user_type");
            }
        }
    }

    /**
     * Appends the count in parentheses when a list exists, so three students give the student
     * label followed by "(3)". Any type other than "teacher", including null, gets the student
     * label. It is called after every change to the list so the count stays current.
     */
    private void showTitle() {
        String number = "";
        if (userBeanList != null) {
            number = "(" + userBeanList.size() + ")";
        }
        if (TextUtils.equals("teacher", mUserType)) {
            actionBarTitle.setText("老师" + number);
        } else {
            actionBarTitle.setText("学生" + number);
        }
    }

    private void initView() {
        //下拉刷新颜色
        swipeRefreshLayout.setColorSchemeColors(DataTransUtils.getSchemeColors());
        swipeRefreshLayout.setOnRefreshListener(this);
        // Refresh stays off unless query() actually starts a request.
        swipeRefreshLayout.setEnabled(false);

        mRLNoData.setVisibility(View.GONE);
        if (TextUtils.equals("teacher", mUserType)) {
            mTVNoData.setText("未获取到教师列表");
        } else {
            mTVNoData.setText("未获取到学生列表");
        }

        showTitle();
        mAdapter = new PeopleShowAdapter(this);
        if (mClassBean != null) {
            mAdapter.setShowStudentNum(TextUtils.equals(mClassBean.getClassType(), "ordinary"));
        }

        mAdapter.setOnItemClickListener(this);
        // The adapter is attached here only for a list passed in the intent; otherwise the list
        // callbacks attach it once data arrives. Scores show only when the type is exactly
        // "student".
        if (userBeanList != null) {
            mAdapter.setShowScore(TextUtils.equals("student", mUserType));
            mAdapter.setNewData(userBeanList);
            rcvShowPeople.setAdapter(mAdapter);
        }

        rcvShowPeople.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {
        //获取老师或学生列表
        query();
    }

    /**
     * Does nothing when the list came from the intent or no class bean was given. Otherwise it
     * shows the spinner and builds a new ClassListModel on every call, including each
     * pull-to-refresh. Any type other than "teacher" fetches students, passing the discipline code
     * and whether the class type is "ordinary".
     */
    private void query() {
        if (canQueryData) {
            if (mClassBean != null) {
                swipeRefreshLayout.setEnabled(true);
                swipeRefreshLayout.setRefreshing(true);
                classListModel = new ClassListModel(this, getLifecycle());
                if (TextUtils.equals("teacher", mUserType)) {
                    classListModel.getTeacherList(mClassBean.getClassCode());
                } else {
                    boolean isOrdinaryClass = TextUtils.equals(mClassBean.getClassType(), "ordinary");
                    classListModel.getStudentList(mClassBean.getClassCode(), mClassBean.getDisciplineCode(), isOrdinaryClass);
                }
            }
        }
    }

    /**
     * tv_menu has no action; iv_back finishes the screen.
     */
    @OnClick({R.id.iv_back, R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_menu:
                break;
            case R.id.iv_back:
                closeActivity();
                break;
        }
    }

    @Override
    public void getClassInfo(ClassBean data) {

    }

    @Override
    public void getClassInfoError() {

    }

    @Override
    public void getTeacherList(List<UserBean> teacherList) {
        swipeRefreshLayout.setRefreshing(false);
        // A null or empty result shows the no-data panel. The result is still assigned, so a null
        // list makes showTitle drop the count.
        if (teacherList == null || teacherList.size() == 0) {
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        userBeanList = teacherList;
        mAdapter.setNewData(userBeanList);
        mAdapter.setShowScore(false);
        rcvShowPeople.setAdapter(mAdapter);
        showTitle();
    }

    @Override
    public void getTeacherListError() {
        // On error the previously shown list stays in the adapter and only the no-data panel is
        // made visible.
        swipeRefreshLayout.setRefreshing(false);
        mRLNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void getStudentList(List<UserBean> studentList) {
        swipeRefreshLayout.setRefreshing(false);
        if (studentList == null || studentList.size() == 0) {
            mRLNoData.setVisibility(View.VISIBLE);
        } else {
            mRLNoData.setVisibility(View.GONE);
        }
        userBeanList = studentList;
        mAdapter.setNewData(userBeanList);
        // Student rows show scores; teacher rows do not.
        mAdapter.setShowScore(true);
        rcvShowPeople.setAdapter(mAdapter);
        showTitle();
    }

    @Override
    public void getStudentListError() {
        swipeRefreshLayout.setRefreshing(false);
        mRLNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        query();
    }

    /**
     * Nothing happens unless a class bean exists, getIsHeadMaster() is 1, the type is "student"
     * and the class type is "ordinary", so teacher rows are never editable.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (mClassBean == null)
            return;
        if (mClassBean.getIsHeadMaster() != 1)
            return;
        if (TextUtils.equals("student", mUserType)) {
            List<VacationTypeBean> vacationTypeBeanList = new ArrayList<>();
            if (!TextUtils.equals(mClassBean.getClassType(), "ordinary"))
                return;
            vacationTypeBeanList.add(new VacationTypeBean("编辑学号", "change_student_num"));
            vacationTypeBeanList.add(new VacationTypeBean("移除学生", "remove_student"));
            BottomSelectDialog bottomSelectDialog = new BottomSelectDialog(this, vacationTypeBeanList, new BottomSelectDialog.OnItemClickListener() {
                @Override
                public void onBottomMenuItemClick(VacationTypeBean bean) {
                    // The row is read when a menu item is chosen, using the position captured when
                    // the row was tapped.
                    final UserBean userBean = userBeanList.get(position);
                    if (TextUtils.equals(bean.getCode(), "change_student_num")) {
                        showChangeStudentNODialog(userBean, position);
                    } else if (TextUtils.equals(bean.getCode(), "remove_student")) {
                        new EnsureDialog(ShowPeopleActivity.this, "提示", "是否从该班移除学生" + userBean.getUserName() + "?", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // -1 is DialogInterface.BUTTON_POSITIVE, so only the confirm
                                // button removes the student; any button closes the dialog.
                                if (which == -1) {
                                    removeStudent(userBean, position);
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            });
            bottomSelectDialog.setCancelButtonShow(true);
            bottomSelectDialog.show();
        }
    }

    /**
     * Kept so onDestroy can cancel a removal still in flight.
     */
    private Call<BaseResponseNew> removeStudentCall;

    private void removeStudent(UserBean userBean, int position) {
        showLoading();
        removeStudentCall = RetrofitRequest.getInstance().getNormalRetrofit().removeStudent(userBean.getId(), mClassBean.getClassCode());
        removeStudentCall.enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew data) {
                dismissLoading();
                // Removes by the index captured at tap time and notifies only that row, so the
                // title count then drops by one.
                userBeanList.remove(position);
                mAdapter.notifyItemRemoved(position);
                showTitle();
                setResult(RESULT_OK);
            }

            @Override
            public void onFailed(int code, String error) {
                dismissLoading();
            }
        });
    }


    /**
     * setClickDismiss(false) keeps the dialog open on bad input; it closes only when a number is
     * accepted. Checks run in order: zero is refused, the student's current number is refused, and
     * a number held by another student is refused with that student's name. For example, if
     * another student already has number 5, entering 5 names them and leaves the dialog open.
     * Input is numeric and capped by setLimit(2).
     */
    private void showChangeStudentNODialog(final UserBean userBean, final int position) {
        InputDialog inputDialog = new InputDialog(this, "编辑" + userBean.getUserName() + "的学号", "请输入学号(限两位数)", "取消", "确定", new InputDialog.OnInputListener() {
            @Override
            public void onInput(InputDialog dialog, String input) {
                int studentNum = Integer.parseInt(input);
                if (studentNum == 0) {
                    ToastUtils.show("不能设置学号为0!");
                    return;
                }
                if (userBean.getStudentNum() == studentNum) {
                    ToastUtils.show("学号相同,请重新设置!");
                    return;
                }
                // The student's own current number was already rejected above, so a match here
                // belongs to another student.
                UserBean hasSetBean = checkSame(studentNum);
                if (hasSetBean == null) {
                    dialog.dismiss();
                    updateStudentNO(userBeanList.get(position), studentNum, position);
                } else {
                    ToastUtils.show("已经设置该学号给学生" + hasSetBean.getUserName() + "!");
                }
            }
        });
        inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setLimit(2);
        inputDialog.setClickDismiss(false);
        inputDialog.show();
    }

    /**
     * Linear scan that returns the first student with this number, or null when none match or the
     * list is empty.
     */
    private UserBean checkSame(int studentNum) {
        int position = -1;
        for (int j = 0; j < userBeanList.size(); j++) {
            if (userBeanList.get(j).getStudentNum() == studentNum) {
                position = j;
                break;
            }
        }
        if (position != -1) {
            return userBeanList.get(position);
        } else {
            return null;
        }
    }

    private Call<BaseResponseNew> baseResponseNewCall;

    /**
     * On success it updates the local bean and re-sorts userBeanList by number. It then refreshes
     * the whole adapter, not one row, because the edited student may move to a new position.
     */
    private void updateStudentNO(final UserBean userBean, final int studentNum, final int position) {
        showLoading();
        baseResponseNewCall = RetrofitRequest.getInstance().getNormalRetrofit().updateStudentInfo(userBean.getId(), mClassBean.getClassCode(), studentNum);
        baseResponseNewCall.enqueue(new BaseCallback<BaseResponseNew>() {
            @Override
            public void onSuccess(BaseResponseNew data) {
                userBean.setStudentNum(studentNum);
                DataTransUtils.sortStudentByNum(userBeanList);
                mAdapter.notifyDataSetChanged();
                setResult(RESULT_OK);
                dismissLoading();
            }

            @Override
            public void onFailed(int code, String error) {
                dismissLoading();
            }
        });
    }

    /**
     * The back key goes through closeActivity and is consumed; other keys get the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any renumber or removal request still pending when the screen is destroyed.
        if (baseResponseNewCall != null) {
            baseResponseNewCall.cancel();
        }
        if (removeStudentCall != null) {
            removeStudentCall.cancel();
        }
    }

    /**
     * Also bound to iv_back; the binding calls it after onViewClicked(View) on each click, and it
     * does nothing.
     */
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
    }
}
