/*
 * Shows one notice taken from the Intent's "MessageBean" extra. The title bar reads as a
 * school-level notice when the level is "school" and as a class-level notice otherwise, followed
 * by the title, the creation time and the content. A non-null image list appears in a four-column
 * grid. Tapping a picture opens the image viewer at that picture's position, while an item of type
 * 2 opens CameraActivity with request code 102.
 */
package com.cyrevel.fjyfx.evaluation.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.MessageBean;
import com.cyrevel.fjyfx.evaluation.repair.adapter.ImageAdapter;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;
import com.cyrevel.fjyfx.evaluation.utils.CameraActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {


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

    @BindView(R.id.message_title)
    TextView messageTitle;
    @BindView(R.id.create_time)
    TextView createTime;
    @BindView(R.id.text_content)
    TextView textContent;
    @BindView(R.id.text_1)
    TextView text1;
    @BindView(R.id.rcv_add_file)
    RecyclerView rcvAddFile;
    @BindView(R.id.re_add_file)
    RelativeLayout reAddFile;
    private MessageBean messageBean;
    private List<AddImg> addImgList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
        initView();

    }

    private void initView() {
        // 消息详情由 Intent 直接传入展示
        messageBean = getIntent().getParcelableExtra("MessageBean");
        actionBarTitle.setText(TextUtils.equals(messageBean.getLevel(), "school") ? "校级通知" : "班级通知");
        messageTitle.setText(messageBean.getTitle());
        createTime.setText(messageBean.getCreateTime());
        textContent.setText(messageBean.getContent());


        addImgList = messageBean.getImageBeans();
        // Any non-null list shows the attachment section, even an empty one.
        if (addImgList != null) {
            reAddFile.setVisibility(View.VISIBLE);
            ImageAdapter imageAdapter = new ImageAdapter(this, addImgList);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Fits four cells into the screen width minus 20dp. For example, at 1080px wide and
            // density 3, each cell is (1080 - 60) / 4 = 255px.
            imageAdapter.setItemWidth((int) ((displayMetrics.widthPixels - displayMetrics.density * 20) / 4));
            rcvAddFile.setLayoutManager(new GridLayoutManager(this, 4));
            rcvAddFile.setAdapter(imageAdapter);
            imageAdapter.setOnItemClickListener(this);
        } else {
            reAddFile.setVisibility(View.GONE);
        }
    }


    private void queryData() {
    }

    /**
     * Bound to both iv_back and tv_menu, but only iv_back has a case; it closes the screen.
     */
    @OnClick({R.id.iv_back,  R.id.tv_menu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        AddImg addImg = (AddImg) adapter.getItem(position);
        if (addImg.getItemType() == 2) {
            Intent intent = new Intent(this, CameraActivity.class);
            startActivityForResult(intent, 102);
        } else {
            // Each entry's address is its local path when it has one and its URL otherwise. The
            // loop below uses the same rule, so the tapped item can be matched by comparing
            // strings.
            String url = TextUtils.isEmpty(addImg.getLocalPath()) ? addImg.getUrl() : addImg.getLocalPath();
            ArrayList<String> list = new ArrayList<>();
            int index = 0;
            // Builds the viewer list from type-1 items only, so the index is the position among
            // pictures, not the adapter position. For example, for [A, type 2, B], tapping B gives
            // the list [A, B] and index 1. When addresses repeat, the last match wins.
            for (int i = 0; i < addImgList.size(); i++) {
                AddImg item = addImgList.get(i);
                if (item.getItemType() == 1) {
                    String u = TextUtils.isEmpty(item.getLocalPath()) ? item.getUrl() : item.getLocalPath();
                    if (TextUtils.equals(u, url)) {
                        index = list.size();
                    }
                    list.add(u);
                }
            }
            showImage(list, index, true);
        }
    }

}
