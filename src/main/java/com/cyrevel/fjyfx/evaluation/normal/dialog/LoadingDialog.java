/*
 * Shows a loading dialog with an optional message line. The line is visible only when non-empty
 * text is set, either in the constructor or later through setContent.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;

public class LoadingDialog extends BaseDialog {
    private TextView mTVContent;

    public LoadingDialog(@NonNull Context context, String loadingContent) {
        super(context, R.layout.dialog_loading, R.style.dialogTransBg);
        mTVContent = findViewById(R.id.content);
        mTVContent.setVisibility(View.GONE);
        setContent(loadingContent);
    }

    /**
     * 设置配置
     *
     * @param content 内容 文本 null:隐藏 默认:null
     */
    public void setContent(String content) {
        if (mTVContent != null) {
            // Null and empty both hide the line. The text is still set, so the hidden view holds
            // the empty value.
            if (TextUtils.isEmpty(content)) {
                mTVContent.setVisibility(View.GONE);
            } else {
                mTVContent.setVisibility(View.VISIBLE);
            }
            mTVContent.setText(content);
        }

    }

}
