/*
 * Collects one line of text in a dialog with a custom title, hint and button labels. The shorter
 * constructors fill in default button texts and an empty hint, then delegate to the full one,
 * which wires the buttons. Ensure rejects empty input and input containing a space, showing a
 * toast. Valid text optionally dismisses the dialog and then goes to the OnInputListener.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

/**
 * <p>
 * 输入
 */

public class InputDialog extends BaseDialog {
    private TextView tvContent;

    /**
     * Maximum input length; 0 means no limit. It takes effect through setLimit, which installs the
     * length filter.
     */
    private int contentMaxLen;

    /**
     * When false, ensure keeps the dialog open after valid input, so the listener can decide
     * whether to close it, e.g. after its own checks.
     */
    private boolean clickDismiss = true;


    public InputDialog(@NonNull final Context context, String title, OnInputListener onInputListener) {
        this(context, title, "取消", "确定", onInputListener);
    }

    /**
     * 输入框
     *
     * @param context       activity
     * @param title         标题
     * @param negative      取消文本
     * @param positive      确定文本
     * @param onInputListener listener
     */
    public InputDialog(@NonNull final Context context, String title, String negative, String positive, OnInputListener onInputListener) {
        // The empty hint is skipped by the isEmpty check below, keeping the layout's own hint.
        this(context, title, "", negative, positive, onInputListener);
    }


    /**
     * 输入框
     *
     * @param context       activity
     * @param hint          hint
     * @param title         标题
     * @param negative      取消文本
     * @param positive      确定文本
     * @param onInputListener listener
     */
    public InputDialog(@NonNull final Context context, String title, String hint, String negative, String positive, final OnInputListener onInputListener) {
        super(context, R.layout.dialog_input, R.style.dialogSelf);
        TextView tvCancel = findViewById(R.id.cancel);
        TextView tvEnsure = findViewById(R.id.ensure);
        TextView tvTitle = findViewById(R.id.title);
        tvContent = findViewById(R.id.et_input);
        tvTitle.setText(title);
        if (contentMaxLen != 0) {
            tvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentMaxLen)});
        }
        // Null or empty labels keep the texts from the layout.
        if (!TextUtils.isEmpty(negative)) {
            tvCancel.setText(negative);
        }
        if (!TextUtils.isEmpty(positive)) {
            tvEnsure.setText(positive);
        }
        if (!TextUtils.isEmpty(hint))
            tvContent.setHint(hint);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = tvContent.getText().toString();
                if (TextUtils.isEmpty(s)) {
                    ToastUtils.show("请输入内容!");
                } else if (s.contains(" ")) {
                    ToastUtils.show("请不要输入空格!");
                } else {
                    // The dialog is dismissed before the callback, so a listener that shows the
                    // dialog again does so after it has closed.
                    if (clickDismiss) {
                        dismiss();
                    }
                    if (onInputListener != null) {
                        onInputListener.onInput(InputDialog.this, s);
                    }
                }
            }
        });
    }

    public void setClickDismiss(boolean clickDismiss) {
        this.clickDismiss = clickDismiss;
    }

    public void setText(String text) {
        if (tvContent != null) {
            tvContent.setText(text);
        }
    }

    public void setLimit(int maxLen) {
        // Replaces any existing input filters with a single length filter. For example,
        // setLimit(20) cuts typed or pasted text at 20 characters.
        this.contentMaxLen = maxLen;
        if (tvContent != null) {
            tvContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(contentMaxLen)});
        }
    }

    public void setInputType(int type) {
        if (tvContent != null) {
            tvContent.setInputType(type);
        }
    }

    public void setHint(String hint) {
        if (tvContent != null) {
            tvContent.setHint(hint);
        }
    }

    public interface OnInputListener {
        void onInput(InputDialog inputDialog, String content);
    }


}
