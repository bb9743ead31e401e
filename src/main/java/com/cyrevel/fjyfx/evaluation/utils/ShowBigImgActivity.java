/*
 * Full-screen image viewer: it reads an image address from the "Url" intent extra and has Glide
 * load it into the layout's big_img view.
 */
package com.cyrevel.fjyfx.evaluation.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;

public class ShowBigImgActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_img);
        showView();
    }

    private void showView() {
        ImageView bigImg = (ImageView) findViewById(R.id.big_img);
        // The extra name is case-sensitive, so callers must put the address under exactly "Url".
        String url = getIntent().getStringExtra("Url");
        Glide.with(this).load(url).into(bigImg);
    }
}
