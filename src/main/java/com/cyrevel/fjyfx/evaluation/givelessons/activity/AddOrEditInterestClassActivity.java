/*
 * Lets the user create a class or rename an existing one, choosing its discipline from checkbox
 * tags. onCreate binds the views, reads the mode and the optional class bean from the intent, and
 * then builds the presenter. The presenter's queryClassType result comes back through
 * showClassTypeList. The chosen checkbox is held in mCBSelect, whose view tag carries the
 * discipline code. onClickNext validates the name and hands the name and code to the presenter,
 * which answers through onCreateClassSuccess or onEditClassSuccess; both answers end by finishing
 * the activity.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ToolBarUtils;
import com.lornevik.widget.TagLayoutView;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.adapter.InterestTypeAdapter;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.AddOrEditInterestClassPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.AddOrEditInterestClassView;
import com.cyrevel.fjyfx.evaluation.login.UserModule;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

import java.util.List;

public class AddOrEditInterestClassActivity extends BaseActivity implements AddOrEditInterestClassView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private EditText mETInputName;
    private TagLayoutView mTLVClassType;
    private InterestTypeAdapter mAdapter;
    private AddOrEditInterestClassPresenter mPresenter;
    private int tag;//1:EDIT
    /**
     * Class being edited, read from the "class_bean" extra. When it is null, the name field starts
     * empty and no type box is preselected.
     */
    private UserModule.ExtClassBean mClassBean;
    /**
     * Most recently chosen type checkbox. It can still point at a box the user has since
     * unchecked, so onClickNext tests isChecked() as well as null.
     */
    private CheckBox mCBSelect;
    private TextView mTVToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_interest_class);
        // findView must run first, because initView writes to mTVToolbar and mTLVClassType.
        findView();
        initView();
        initData();

    }

    private void initData() {
        mPresenter = new AddOrEditInterestClassPresenter(this);
        mPresenter.queryClassType();
    }


    private void initView() {
        mTLVClassType.removeAllViews();
        Intent intent = getIntent();
        // A missing "extra_tag" defaults to 2, the create mode. onClickNext treats any value other
        // than 2 as editing.
        tag = intent.getIntExtra("extra_tag", 2);
        mClassBean = (UserModule.ExtClassBean) intent.getSerializableExtra("class_bean");
        ToolBarUtils.setTranslucentStatus(this, true);
        findViewById(R.id.back_text).setOnClickListener(this);
        TextView rightView = (TextView) findViewById(R.id.text_menu1);
        rightView.setVisibility(View.VISIBLE);
        rightView.setOnClickListener(this);
        if (tag == 1) {
            rightView.setText("完成");
            mTVToolbar.setText("编辑拓展课程");
            // In edit mode the type tags are hidden, so the type cannot be changed. mCBSelect is
            // only set if showClassTypeList finds the class's own discipline code among the loaded
            // types; otherwise onClickNext keeps the class's own type.
            mTLVClassType.setVisibility(View.GONE);
            findViewById(R.id.tv_type).setVisibility(View.GONE);
        } else {
            rightView.setText("完成");
            mTVToolbar.setText("创建拓展课程");
        }
        if (mClassBean != null) {
            mETInputName.setText(mClassBean.getClassName());
        }

    }

    private void findView() {
        mETInputName = (EditText) findViewById(R.id.input_interest_class_name);
        mTLVClassType = (TagLayoutView) findViewById(R.id.tag_layout);
        mTVToolbar = (TextView) findViewById(R.id.tool_bar_title);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_menu1:
                onClickNext();
                break;
            case R.id.back_text:
                finish();
                break;
        }
    }

    private void onClickNext() {
        String className = mETInputName.getText().toString();
        // Rules are checked in order: empty name, any space, then the type. With a type box set,
        // its tag and text supply the code and name, and the first argument is true only when
        // creating (tag 2). Example: when editing with tag 1, a preselected box makes the third
        // branch run with false even if the box is unchecked.
        if (TextUtils.isEmpty(className)) {
            ToastUtils.show("请输入班级名字");
        } else if (className.contains(" ")) {
            ToastUtils.show("请不要输入空格!");
        } else if (mCBSelect != null && (mCBSelect.isChecked() || tag != 2)) {
            mPresenter.createOrEditClass(tag == 2, mClassBean, className, (String) mCBSelect.getTag(),mCBSelect.getText().toString());
        } else if (tag != 2) {
            mPresenter.createOrEditClass(false, mClassBean, className, mClassBean.getDisciplineCode(), mClassBean.getDisciplineName());
        } else {
            ToastUtils.show("请选择班级类型");
        }
    }

    @Override
    public void onEditClassSuccess(String className,String code,String typeName) {
        // Hands the new name and discipline back to the caller. ClassActivity opens this screen
        // with request code 100 and passes this intent on to its presenter.
        Intent intent = new Intent();
        intent.putExtra("discipline_code",code);
        intent.putExtra("discipline_name",typeName);
        intent.putExtra("class_name", className);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onCreateClassSuccess(final UserModule.ExtClassBean extClassBean) {
        // The activity finishes whichever button is pressed. Only the positive button also opens
        // the add-student screen for the newly created class.
        DialogUtils.getDialog(this, "提示", "创建班级成功,是否添加学生?", "添加", "稍后添加", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent(AddOrEditInterestClassActivity.this, EvaAddStudentToInterestClassActivity.class);
                    intent.putExtra("class_bean", extClassBean);
                    startActivity(intent);
                }
                finish();
            }
        }).show();
    }

    @Override
    public void showClassTypeList(List<DisciplineBean> data) {
        mTLVClassType.removeAllViews();
        if (data != null)
            for (int i = 0; i < data.size(); i++) {
                DisciplineBean bean = data.get(i);
                CheckBox cb = (CheckBox) LayoutInflater.from(this).inflate(R.layout.item_class_type, mTLVClassType, false);
                // The discipline code kept as the view tag is what onClickNext later reads back as
                // the code to save.
                cb.setTag(bean.getDisciplineCode());
                cb.setText(bean.getDisciplineName());
                // The matching box is checked before the listener is attached, so onCheckedChanged
                // does not fire for this preselection.
                if (mClassBean != null && TextUtils.equals(mClassBean.getDisciplineCode(), bean.getDisciplineCode())) {
                    cb.setChecked(true);
                    mCBSelect = cb;
                }
                cb.setOnCheckedChangeListener(this);
                mTLVClassType.addView(cb);
            }
        mTLVClassType.requestLayout();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Keeps at most one box checked. Example: with A selected, the user checks B.
        // A.setChecked(false) re-enters this method with A itself, which changes nothing, and then
        // mCBSelect becomes B. Unchecking the selected box leaves mCBSelect on that box, now
        // unchecked.
        if (mCBSelect != null && mCBSelect != buttonView) {
            mCBSelect.setChecked(false);
        }
        mCBSelect = (CheckBox) buttonView;
    }

}
