/*
 * Shows an evaluation screen for one option. A caller passes an EvaOptionBean through
 * openActivity, and onCreate reads it back from the intent. It sets the action bar title to the
 * bean's name and hands the same bean to a MainFragment placed in the frame layout. The back icon,
 * bound by ButterKnife, closes the screen.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.fragment.MainFragment;

public class EvaClassListActivity extends BaseActivity {

    private EvaOptionBean optionBean;

    /**
     * The bean travels under the key eva_option_bean; getExtra reads it back with
     * getSerializableExtra, and initView reuses the same key for the fragment arguments.
     */
    public static void openActivity(Activity activity, EvaOptionBean optionBean) {
        Intent intent = new Intent(activity, EvaClassListActivity.class);
        intent.putExtra("eva_option_bean", optionBean);
        activity.startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva);
        ButterKnife.bind(this);
        // getExtra must run before initView, which dereferences optionBean for the title and the
        // fragment.
        getExtra();
        initView();
    }

    private void getExtra() {
        optionBean = (EvaOptionBean) getIntent().getSerializableExtra("eva_option_bean");
    }

    private void initView() {
        ((TextView) findViewById(android.support.design.R.id.action_bar_title)).setText(optionBean.getName());
        MainFragment mainFragment = MainFragment.newInstance();

        Bundle bundle = new Bundle();

        bundle.putSerializable("eva_option_bean", optionBean);
        mainFragment.setArguments(bundle);
        // The fragment is added only when the container is empty, so a recreated activity whose
        // fragment manager restored the old fragment does not stack a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.frame_layout) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, mainFragment).commitAllowingStateLoss();
        }
    }

    @OnClick(R.id.iv_back_item)
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back_item) {
            finish();
        }
    }
}
