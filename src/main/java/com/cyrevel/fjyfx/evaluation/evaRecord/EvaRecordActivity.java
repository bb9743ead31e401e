/*
 * Shows one evaluation-record list fragment under a title bar, with a date picker above it. The
 * caller starts it through openActivity and gets the result back under request code 1003. The
 * intent extras are read in onCreate and passed to the fragment through newInstance. Picking a
 * date updates the label and hands the date to the fragment, which reloads its list. Closing with
 * the back key or the back icon returns RESULT_OK only if the fragment recorded a successful
 * revoke.
 */
package com.cyrevel.fjyfx.evaluation.evaRecord;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.evaRecord.fragment.EvaRecordFragment;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog;

public class EvaRecordActivity extends BaseActivity implements View.OnClickListener, DateSelectDialog.OnDateSelectListener {
    private EvaRecordFragment mStudentRevokeFragment;
    private EvaOptionBean evaOptionBean;
    private IMainBean mainBean;
    private ImageView mIVArrow;
    private TextView mTVTime;

    /**
     * The main bean extra is added only when it is non-null, so getExtra leaves mainBean null in
     * that case. The caller gets the result in onActivityResult under request code 1003.
     */
    public static void openActivity(Activity activity, EvaOptionBean evaOptionBean, IMainBean mainBean) {
        Intent intent = new Intent(activity, EvaRecordActivity.class);
        if (mainBean != null) {
            intent.putExtra("main_bean", mainBean);
        }
        intent.putExtra("eva_option_bean", evaOptionBean);
        activity.startActivityForResult(intent, 1003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revoke);
        // getExtra must run before initFragment, because the fragment is built from the two beans
        // it reads.
        getExtra();
        initView();
        initFragment();
    }

    private void getExtra() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("main_bean")) {
            mainBean = (IMainBean) getIntent().getSerializableExtra("main_bean");
        }
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("eva_option_bean")) {
            evaOptionBean = (EvaOptionBean) getIntent().getSerializableExtra("eva_option_bean");
        }
    }

    private void initView() {
        findViewById(R.id.date_select_method_container).setOnClickListener(this);
        mTVTime = findViewById(R.id.tv_time);
        mIVArrow = findViewById(R.id.iv_arrow);
        findViewById(R.id.iv_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.action_bar_title);
        tvTitle.setText("评价记录");
    }


    private void initFragment() {
        // After recreation the fragment manager has already restored the fragment in frame_layout.
        // Reusing it avoids adding a second copy and keeps mStudentRevokeFragment pointing at the
        // visible instance.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        if (existing instanceof EvaRecordFragment) {
            mStudentRevokeFragment = (EvaRecordFragment) existing;
            return;
        }
        getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, getStudentFragment()).commit();
    }


    /**
     * Builds the fragment lazily, at most once for each activity instance.
     */
    private Fragment getStudentFragment() {
        if (mStudentRevokeFragment == null) {
            mStudentRevokeFragment = EvaRecordFragment.newInstance(evaOptionBean, mainBean);
        }
        return mStudentRevokeFragment;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            closeActivity();

        } else if (id == R.id.date_select_method_container) {
            // The arrow is flipped while the dialog is open, and the dismiss listener turns it
            // back whether or not a date was chosen.
            mIVArrow.setRotation(180);
            DateSelectDialog dateSelectDialog = new DateSelectDialog(this).setOnDateSelectListener(this);
            dateSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIVArrow.setRotation(0);
                }
            });
            dateSelectDialog.show();
        }
    }


    private void closeActivity() {
        // Without a revoke the result stays at the Activity default, RESULT_CANCELED.
        if (mStudentRevokeFragment != null && mStudentRevokeFragment.getHasRevoke()) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts the back key so the revoke result is set here too; returning true consumes
        // the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDateSelect(DateSelectDialog.DateBean dateBean) {
        mTVTime.setText(dateBean.getContent());
        // initFragment has already set this field during onCreate, before the user can open the
        // dialog.
        mStudentRevokeFragment.setDate(dateBean);
    }
}
