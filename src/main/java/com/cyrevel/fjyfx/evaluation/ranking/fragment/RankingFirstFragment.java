/*
 * Header page for a ranking. It shows the reward name in two title views and a period line under
 * them. newInstance stores a CustomizeBean under "reward_bean". onViewCreated reads it back, finds
 * the three TextViews and fills them. A count type of "month" or "week" picks how DataTransUtils
 * formats the period, and any other type leaves the period text empty.
 */
package com.cyrevel.fjyfx.evaluation.ranking.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.coreui.R;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.base.BaseFragment;
import com.cyrevel.fjyfx.evaluation.bean.CustomizeBean;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

public class RankingFirstFragment extends BaseFragment{
    private TextView mTVTitle1;
    private TextView mTVTitle;
    private TextView mTime;
    private CustomizeBean mCustomizeBean;
    public static Fragment newInstance(CustomizeBean customizeBean){
        RankingFirstFragment fragment = new RankingFirstFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("reward_bean",customizeBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is fully qualified because the imported R is the support library's, not the
        // app's.
        mRootView = inflater.inflate(com.cyrevel.fjyfx.evaluation.R.layout.layout_rank_first,container,false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getExtra();
        findView();
        initView();
    }

    private void initView() {
        // Without a bean the views keep whatever the layout defines.
        if(mCustomizeBean == null){
            return;
        }

        String title = "";
        String titleTwo = "";
        if(TextUtils.equals("month",mCustomizeBean.getCountType())){
            titleTwo = DataTransUtils.getMonthDuration(mCustomizeBean.getCountYear(),mCustomizeBean.getCountMonth());
        }else if(TextUtils.equals("week",mCustomizeBean.getCountType())){
                // Week values of four digits or fewer are passed to the formatter unchanged.
                int countWeek = mCustomizeBean.getCountWeek();
                // values longer than four digits carry the year in front of the week number
                if (("" + countWeek).length() > 4) {
                    // For example, 202315 becomes "202315", its substring from index 4 is "15",
                    // and it is parsed back to 15.
                    countWeek = Integer.parseInt(("" + countWeek).substring(4));
                }
            titleTwo = DataTransUtils.getWeekDuration(mCustomizeBean.getCountYear(),countWeek,true);
        }
        title = mCustomizeBean.getRewardName();
        mTVTitle.setText(title);
        mTVTitle1.setText(title);
        mTime.setText(titleTwo);
    }

    private void findView() {
        // This unqualified R resolves to the imported android.support.coreui.R, while the next two
        // lookups use the app's R.
        mTVTitle = (TextView)findViewById(R.id.title);
        mTVTitle1 = (TextView)findViewById(com.cyrevel.fjyfx.evaluation.R.id.title1);
        mTime = (TextView)findViewById(com.cyrevel.fjyfx.evaluation.R.id.time);

    }

    /**
     * Missing arguments or a missing key leave mCustomizeBean null, which initView then handles.
     */
    private void getExtra() {
        Bundle bundle = getArguments();
        if(bundle != null){
            if(bundle.containsKey("reward_bean")){
                mCustomizeBean = getArguments().getParcelable("reward_bean");
            }
        }
    }


}
