/*
 * Renders a labelled row with a title, a value shown either as read-only text or as an editable
 * field, and an optional right-hand icon. Construction inflates the row layout into this view and
 * then applies the ChoiceLayout XML attributes, in that order, because initAttrs writes into the
 * child views found by initView. setValue keeps the read-only text and the edit field holding the
 * same value, and getValue reads it back from the edit field.
 */
package com.cyrevel.fjyfx.evaluation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;

public class ChoiceLayout extends RelativeLayout {
    private TextView mText;//left字段
    private EditText mEdit;//edittext(可编辑)
    private TextView hintTv;//hint
    private ImageView mImg;

    /**
     * Inflates the child views and applies the default attribute values.
     */
    public ChoiceLayout(Context context) {
        super(context);
        init(context, null);
    }

    public ChoiceLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ChoiceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, @Nullable AttributeSet attrs) {
        initView(context);
        initAttrs(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_go_right, this, true);

        mText = (TextView) findViewById(R.id.text_what_choice);
        hintTv = (TextView) findViewById(R.id.text_hint);
        mEdit = (EditText) findViewById(R.id.et_addhandle_lsh);
        mImg = (ImageView) findViewById(R.id.iv1);
    }

    /**
     * 设置Title
     *
     * @param str
     */
    public void setTitle(String str) {
        mText.setText(str);
    }


    /**
     * 设置Value
     *
     * @param str
     */
    public void setValue(String str) {
        // Writes both views so the value shows in whichever one is visible, and getValue returns
        // it even when the row is read-only.
        hintTv.setText(str);
        mEdit.setText(str);
        hintTv.setTextColor(Color.parseColor("#333333"));
    }

    /**
     * 获取Title
     */
    public String getTitle() {
        return mText.getText().toString();
    }

    /**
     * 获取Value
     */
    public String getValue() {
        return mEdit.getText().toString();
    }

    /**
     * 控制右边图标是否显示
     * @param flag flag
     */
    public void setImgVisibility(int flag){
        // The row is made non-clickable whatever visibility is passed.
        mImg.setVisibility(flag);
        setClickable(false);
    }

    public void setEditEnable(boolean isEnable){
        if (mEdit != null){
            mEdit.setEnabled(isEnable);
        }
    }
    /**
     * 初始化 attrs
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // A null attrs, as from the one-argument constructor, yields the default value for every
        // attribute read below.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoiceLayout);

        // The numeric indices are positions in the ChoiceLayout styleable array, so they change if
        // that array's order changes.
        String title = typedArray.getString(5);
        String value = typedArray.getString(6);
        boolean needImg = typedArray.getBoolean(1, true);
        boolean canEdit = typedArray.getBoolean(2, false);//编辑状态
        int maxLength = typedArray.getInt(4, -1);//最大长度，-1意味没有限制
        String hint = typedArray.getString(0);
        boolean singleLine = typedArray.getBoolean(3,true);//默认单行输入
        //hint
        if (!TextUtils.isEmpty(hint)) {
            mEdit.setHint(hint);
            hintTv.setText(hint);
            // The value NoText clears the hint instead of showing it.
            if (TextUtils.equals(hint,"NoText")){
                mEdit.setHint("");
                hintTv.setText("");
            }
        }
        //title
        mText.setText(title);
        //value
        if (!TextUtils.isEmpty(value)) {
            setValue(value);
            // Puts the cursor after the last character, for example at index 5 for a
            // five-character value.
            mEdit.setSelection(value.length());
        }
        //showImg
        if (needImg) {
            mImg.setVisibility(VISIBLE);
        } else {
            mImg.setVisibility(GONE);
        }
        //showEdit
        if (canEdit) {
            //可编辑
            hintTv.setVisibility(GONE);
            // Only one of the two value views is visible: the edit field when canEdit is true,
            // otherwise the read-only text.
            mEdit.setVisibility(VISIBLE);
        } else {
            hintTv.setVisibility(VISIBLE);
            mEdit.setVisibility(GONE);
        }
        //maxLength
        if (maxLength != -1) {
            // setFilters replaces any existing input filters; with the default of -1 no length
            // limit is applied.
            mEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        //输入单行
        mEdit.setSingleLine(singleLine);
        typedArray.recycle();
    }

}
