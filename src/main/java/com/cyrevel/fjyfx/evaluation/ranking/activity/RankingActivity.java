/*
 * Shows a pager of ranking pages for the item passed in the intent. The first page is always built
 * from that item, and one honour-list page is appended when the detail request succeeds, so the
 * page count grows from one to two. An arrow fades with the scroll offset and is hidden on the
 * last page, while a front view is clickable only while the pager settles. The pager's scroller is
 * swapped by reflection for a fixed-duration one, and the pending request is cancelled when the
 * activity is destroyed.
 */
package com.cyrevel.fjyfx.evaluation.ranking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.lornevik.utils.ToolBarUtils;
import com.lornevik.widget.FixedSpeedScroller;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourBean;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourDetailBean;
import com.cyrevel.fjyfx.evaluation.ranking.bean.HonourTypeBean;
import com.cyrevel.fjyfx.evaluation.ranking.bean.RewardBean;
import com.cyrevel.fjyfx.evaluation.ranking.fragment.RankingContentFragment;
import com.cyrevel.fjyfx.evaluation.ranking.fragment.RankingFirstFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;

import retrofit2.Call;

public class RankingActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "RankingActivity";
    private CustomizeBean mCustomizeBean;
    private ArrayList<HonourTypeBean> mPageDataList;
    private ImageView mIVUpArrow;
    private ViewPager mViewPager;
    private View mFrontView;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private Call<BaseListResponseNew<HonourDetailBean>> honorCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolBarUtils.trans(this, false);
        setContentView(R.layout.activity_ranking);
        // Order matters: the extra is read before initData uses it, views are found before
        // initView, and initView creates mPageDataList before the request callback adds to it.
        getExtra();
        findView();
        initView();
        initData();
    }


    private void initData() {
        showLoading();
        RetrofitService retrofitService = RetrofitRequest.getInstance().getNormalRetrofit();
        // The period argument is the week number when the count type equals "week" and the month
        // number otherwise, so count type week with countWeek 12 sends "12"; the year is also sent
        // as a string.
        honorCall = retrofitService.getRankingDetail(mCustomizeBean.getId(), mCustomizeBean.getRewardCode(), mCustomizeBean.getCountYear() + "", mCustomizeBean.getCountType(), TextUtils.equals(mCustomizeBean.getCountType(), "week") ? (mCustomizeBean.getCountWeek() + "") : (mCustomizeBean.getCountMonth() + ""));
        honorCall.enqueue(new BaseCallback<BaseListResponseNew<HonourDetailBean>>() {
            @Override
            public void onSuccess(BaseListResponseNew<HonourDetailBean> baseResponseNew) {
                dismissLoading();
                // The result becomes one titled page appended to the list; notifying the adapter
                // raises getCount by one so the pager shows it.
                HonourTypeBean typeBean = new HonourTypeBean();
                typeBean.setTitle("光荣榜");
                typeBean.setList(baseResponseNew.getData());
                mPageDataList.add(typeBean);
                mViewPager.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailed(int errorType, String message) {
                dismissLoading();
            }
        });
    }

    private void getExtra() {
        // Read under the key CustomizeBean; initData and the first page both depend on it.
        mCustomizeBean = getIntent().getParcelableExtra("CustomizeBean");
    }

    private void findView() {
        mIVUpArrow = (ImageView) findViewById(R.id.img_up_arrow);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mFrontView = findViewById(R.id.front_view);
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        // Above API 19 the action bar is pushed down by the status bar height so it does not sit
        // under the status bar.
        if (Build.VERSION.SDK_INT > 19) {
            View linActionBar = findViewById(R.id.lin_action_bar);
            ((ViewGroup.MarginLayoutParams) linActionBar.getLayoutParams()).topMargin = ToolBarUtils.getStatusBarHeight(this);
        }
        initViewPager();
    }

    private void initViewPager() {
        controlViewPagerSpeed();
        mPageDataList = new ArrayList<>();
        // Keeps up to six pages on each side of the current one alive, so they are not rebuilt
        // while swiping.
        mViewPager.setOffscreenPageLimit(6);
        mViewPager.addOnPageChangeListener(this);


        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the page built from mCustomizeBean and position n maps to
                // mPageDataList entry n-1, so getCount is the list size plus one and an empty list
                // shows only the first page.
                if (position == 0) {
                    return RankingFirstFragment.newInstance(mCustomizeBean);
                } else
                    return RankingContentFragment.newInstance(mPageDataList.get(position - 1));
            }

            @Override
            public int getCount() {
                return mPageDataList.size() + 1;
            }
        });
    }

    /**
     * Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller of
     * duration 750; if the field cannot be found or set, the exception is printed and the default
     * scroller stays.
     */
    private void controlViewPagerSpeed() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateDecelerateInterpolator());
            field.set(mViewPager, scroller);
            scroller.setmDuration(750);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Offsets of exactly 0 or 1 mean the pager rests on a page, so the alpha is left as it is.
        if (Math.abs(positionOffset) == 1 || positionOffset == 0) {
            return;
        }
        // Before the last page the arrow alpha is |offset - 0.5| * 2, dipping to 0 halfway: offset
        // 0.25 gives 0.5, 0.5 gives 0 and 0.9 gives 0.8. At the last position the alpha follows
        // the offset directly.
        if (position == mViewPager.getAdapter().getCount() - 1) {
            mIVUpArrow.setAlpha(Math.abs(positionOffset));
        } else mIVUpArrow.setAlpha(Math.abs(Math.abs(positionOffset) - 0.5f) * 2);
    }

    @Override
    public void onPageSelected(int position) {
        // The arrow is hidden on the last page and shown elsewhere; appending the honour page
        // changes which page is last.
        if (position == mViewPager.getAdapter().getCount() - 1) {
            mIVUpArrow.setVisibility(View.GONE);
        } else {
            mIVUpArrow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The front view is clickable only while the pager settles; the dragging state leaves it
        // unchanged.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mFrontView.setClickable(false);
        }
        if (state == ViewPager.SCROLL_STATE_SETTLING) {
            mFrontView.setClickable(true);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }


    /**
     * Puts the honour type and the bean as extras and starts this activity from the given context.
     */
    public static void openActivity(Context context, HonourBean honourBean) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("honour_type", honourBean.getType());
        intent.putExtra("honour_bean", honourBean);
        context.startActivity(intent);
    }

    /**
     * Same as above, but with the fixed honour type 3 and a reward bean.
     */
    public static void openActivity(Context context, RewardBean rewardBean) {
        Intent intent = new Intent(context, RankingActivity.class);
        intent.putExtra("honour_type", 3);
        intent.putExtra("reward_bean", rewardBean);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null only if onCreate never reached initData; cancelling stops a request still in flight
        // when the screen closes.
        if (honorCall != null) {
            honorCall.cancel();
        }

    }
}
