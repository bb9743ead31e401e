/*
 * Lets the user pick one of eight lessons from checkboxes laid out in a TagLayoutView, then
 * reports the chosen index and label to a listener and closes. The current box is kept checked:
 * unchecking it is undone, while checking any other box reports that box and dismisses the dialog.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lornevik.widget.TagLayoutView;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

public class SignSelectClassDialog extends BaseDialog implements CompoundButton.OnCheckedChangeListener {

    private TagLayoutView mTLVClass;
    private OnSelectClassListener onSelectClassListener;
    private CheckBox currentCheckBox;

    public SignSelectClassDialog(@NonNull Context context, int selectClassIndex, OnSelectClassListener onSelectClassListener) {
        super(context, R.layout.dialog_sign_select_class, R.style.dialogTransBg);
        mTLVClass = findViewById(R.id.tag_layout);
        this.onSelectClassListener = onSelectClassListener;
        initView(selectClassIndex);
    }

    private void initView(int selectItem) {
        // Eight boxes are inflated, each tagged with its index 0 to 7. onCheckedChanged reports
        // that tag back as the position.
        for (int i = 0; i < 8; i++) {
            CheckBox checkBox = (CheckBox) LayoutInflater.from(getContext()).inflate(R.layout.item_class_num, mTLVClass, false);
            // out-of-range selection falls back to the first lesson
            if (i == 0 && (selectItem < 0 || selectItem > 7)) {
                currentCheckBox = checkBox;
                // The initial check is made before the listener is attached, so it does not count
                // as a selection.
                currentCheckBox.setChecked(true);
            } else if (i == selectItem) {
                currentCheckBox = checkBox;
                currentCheckBox.setChecked(true);
            }
            checkBox.setTag(i);
            checkBox.setOnCheckedChangeListener(this);
            checkBox.setText(getText(i));
            mTLVClass.addView(checkBox);
        }
        mTLVClass.requestLayout();
    }

    @Override
    public void onCheckedChanged(CompoundButton checkBox, boolean b) {
        // A click on the current box would uncheck it. It is rechecked with its listener removed
        // so this method is not entered again.
        if (checkBox == currentCheckBox) {
            // keep the current selection checked
            currentCheckBox.setOnCheckedChangeListener(null);
            currentCheckBox.setChecked(true);
            currentCheckBox.setOnCheckedChangeListener(this);
        } else {
            if (onSelectClassListener != null) {
                // The tag holds the Integer set in initView. For example, the third box yields 2
                // and the text 第三节课.
                onSelectClassListener.onSelectClass((int) checkBox.getTag(), checkBox.getText().toString());
            }
            currentCheckBox.setChecked(false);
            dismiss();
        }
    }

    /**
     * Maps indices 0 to 7 to the lesson labels. Any other index returns an empty string.
     */
    private String getText(int i) {
        String text = "";
        switch (i) {
            case 0:
                text = "第一节课";
                break;
            case 1:
                text = "第二节课";
                break;
            case 2:
                text = "第三节课";
                break;
            case 3:
                text = "第四节课";
                break;
            case 4:
                text = "第五节课";
                break;
            case 5:
                text = "第六节课";
                break;
            case 6:
                text = "第七节课";
                break;
            case 7:
                text = "第八节课";
                break;
        }
        return text;
    }

    public interface OnSelectClassListener {
        void onSelectClass(int position, String text);
    }
}
