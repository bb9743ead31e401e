/*
 * Picks students for an interest class by browsing grade then class, then sends the choice to a
 * preview screen. The presenter loads the school's grades and classes and reports back through
 * showGradeName, showClassName, onSelectClass and showStudents. One adapter is kept for the whole
 * session, and only its data is swapped per class, so its selection map keeps students ticked in
 * earlier classes. next opens EvaPreviewAddStudentToInterestActivity for a result. That result
 * either closes this screen or unticks the students removed in the preview.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.EvaAddStudentToInterestClassPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.EvaAddStudentToInterestClassView;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.adapter.AddStudentAdapter;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * description : 拓展课程添加学生
 * Picks students grade by grade and class by class; the selection is kept across classes and
 * previewed in EvaPreviewAddStudentToInterestActivity, which sends it.
 */
public class EvaAddStudentToInterestClassActivity extends BaseActivity implements EvaAddStudentToInterestClassView, View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Matches the preview's answer in onActivityResult.
     */
    private static final int REQUEST_PREVIEW = 100;

    private EvaAddStudentToInterestClassPresenter mPresenter;
    /**
     * Passed through unchanged to the preview screen.
     */
    private UserModule.ExtClassBean mClassBean;
    private AddStudentAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private TextView mTVGradeName;
    private TextView mTVClassName;
    private ImageView mIVArrowGrade;
    private ImageView mIVArrowClass;
    /**
     * Index of the shown grade in the presenter's grade list; class lists and class picks are
     * looked up with it.
     */
    private int mGradeIndex;
    /**
     * Pre-selects the current class when the class grid opens.
     */
    private int mClassIndex;
    /**
     * The class whose students the list is waiting for. showStudents compares against it by
     * reference.
     */
    private ClassBean mCurrentClass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_add_student_to_interest_class);
        findView();
        initView();
        initData();
    }

    private void findView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mTVGradeName = findViewById(R.id.tv_grade_name);
        mTVClassName = findViewById(R.id.tv_class_name);
        mIVArrowGrade = findViewById(R.id.iv_arrow_grade);
        mIVArrowClass = findViewById(R.id.iv_arrow_class);
    }

    private void initView() {
        ((TextView) findViewById(R.id.action_bar_title)).setText("添加学生");
        TextView menu = findViewById(R.id.tv_menu);
        menu.setVisibility(View.VISIBLE);
        menu.setText("下一步");
        menu.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.lin_grade).setOnClickListener(this);
        findViewById(R.id.lin_class).setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created once with an empty list, so getSelectStudents works before any
        // class loads and the selection survives class changes.
        mAdapter = new AddStudentAdapter(this, new ArrayList<UserBean>());
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initData() {
        mClassBean = (UserModule.ExtClassBean) getIntent().getSerializableExtra("class_bean");
        mPresenter = new EvaAddStudentToInterestClassPresenter(this);
        // Starts the grade/class load; labels and students arrive through the presenter callbacks.
        mPresenter.querySchoolClass();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_menu:
                next();
                break;
            case R.id.lin_grade:
                ArrayList<GridSelectDialog.GridSelectInt> grades = mPresenter.getGradeList();
                // An empty grade list means nothing has loaded yet, so tapping retries the query
                // instead of opening an empty grid.
                if (grades.isEmpty()) {
                    mPresenter.querySchoolClass();
                } else {
                    showSelectDialog(grades, mGradeIndex, mIVArrowGrade, true);
                }
                break;
            case R.id.lin_class:
                // The class grid lists only the classes of the grade at mGradeIndex.
                if (mPresenter.hasMoreClass(mGradeIndex)) {
                    showSelectDialog(mPresenter.getClassList(mGradeIndex), mClassIndex, mIVArrowClass, false);
                }
                break;
        }
    }

    private void showSelectDialog(ArrayList<GridSelectDialog.GridSelectInt> list, int selectPos, ImageView arrow, final boolean isGrade) {
        // The grid opens just below the grade/class bar.
        View bar = findViewById(R.id.lin_grade);
        int[] barLocation = new int[2];
        int[] contentLocation = new int[2];
        bar.getLocationInWindow(barLocation);
        findViewById(android.R.id.content).getLocationInWindow(contentLocation);
        GridSelectDialog dialog = new GridSelectDialog(this, barLocation[1] - contentLocation[1] + bar.getHeight(), 4);
        dialog.setDataList(list, selectPos);
        dialog.setOnItemSelectListener(new OnItemSelectListener() {
            @Override
            public void onItemSelect(Object object, Object value, int code) {
                // A grade pick sends only its code. A class pick is paired with mGradeIndex, the
                // grade whose classes the grid listed.
                if (isGrade) {
                    mPresenter.onSelectGrade(code);
                } else {
                    mPresenter.onSelectClass(mGradeIndex, code);
                }
            }
        });
        dialog.setOnDismissListener(this);
        // The arrow turns while the grid is open. onDismiss resets both arrows, since it does not
        // know which grid closed.
        arrow.setRotation(180f);
        dialog.show();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        mIVArrowGrade.setRotation(0f);
        mIVArrowClass.setRotation(0f);
    }

    private void next() {
        // The selection can span several classes, because clearing the list does not clear the
        // selection map.
        ArrayList<UserBean> selectStudents = mAdapter.getSelectStudents();
        if (selectStudents.isEmpty()) {
            ToastUtils.show("未选择学生!");
            return;
        }
        Intent intent = new Intent(this, EvaPreviewAddStudentToInterestActivity.class);
        intent.putExtra("class_bean", mClassBean);
        intent.putExtra("list_student", selectStudents);
        startActivityForResult(intent, REQUEST_PREVIEW);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            // A "success" flag means the preview saved the students, so this screen closes too.
            if (data.getBooleanExtra("success", false)) {
                finish();
                return;
            }
            // Students unticked in the preview are unticked here too.
            ArrayList<UserBean> removed = (ArrayList<UserBean>) data.getSerializableExtra("remove_list_student");
            if (removed != null) {
                for (UserBean userBean : removed) {
                    // The selection map is keyed by student id, so a removed student is unticked
                    // even if their class is not the one shown.
                    mAdapter.getSelectHashMap().remove(userBean.getStudentId());
                }
                // Refreshes the visible rows so their check boxes match the map.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /********************************** presenter 回调***********************************/

    @Override
    public void showGradeName(String gradeName, int indexInAlGrades) {
        mGradeIndex = indexInAlGrades;
        mTVGradeName.setText(gradeName);
        // A new grade empties the list and sets the awaited class to null. Any student answer
        // still pending is then dropped until a class is chosen.
        clearStudents(null);
    }

    @Override
    public void showClassName(String className, int indexInAlClasses) {
        mClassIndex = indexInAlClasses;
        mTVClassName.setText(className);
    }

    @Override
    public boolean canQueryStudent() {
        // Reports false once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public void onSelectClass(ClassBean classBean) {
        clearStudents(classBean);
    }

    /**
     * The old class's students leave the list while the new class loads; the selection is kept.
     */
    private void clearStudents(ClassBean currentClass) {
        // Set before the students arrive, so showStudents can tell whether an answer is still
        // wanted.
        mCurrentClass = currentClass;
        mAdapter.setData(new ArrayList<UserBean>());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showStudents(List<UserBean> studentBeans, ClassBean classBean) {
        // A late answer for a class no longer selected is dropped.
        if (classBean != mCurrentClass) {
            // Only the same ClassBean object passes, not an equal one.
            return;
        }
        mAdapter.setData(studentBeans);
        mAdapter.notifyDataSetChanged();
        // A null or empty class shows the no-data view over the empty list.
        findViewById(R.id.rel_no_data).setVisibility(studentBeans == null || studentBeans.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
