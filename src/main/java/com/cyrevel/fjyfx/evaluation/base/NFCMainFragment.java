/*
 * Shows the student found by a scanned NFC tag and lets the teacher evaluate them on up to two
 * pager pages. showNfcId takes a tag id held by the base fragment. If the user is not logged in,
 * it sends them to login first; otherwise it asks the presenter to look up the student. The
 * presenter's onGetStudentInfo callback then fills the header, works out the allowed evaluation
 * types, rebuilds the pager and resets the tabs. That callback writes studentId, classBean and
 * mEvaTypeList, and the pager adapter reads them later when it creates pages.
 */
package com.cyrevel.fjyfx.evaluation.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.lornevik.nfc.NFCBean;
import com.lornevik.utils.ToastUtils;
import com.lornevik.widget.NavigationBottomView;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean;
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.EvaFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnEvaListener;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.NFCEvaClassStudentPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.NFCEvaClassStudentView;
import com.cyrevel.fjyfx.evaluation.login.LoginActivity;
import com.cyrevel.fjyfx.evaluation.main.activity.MainNewActivity;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.dialog.EvaSuccessDialog;
import com.cyrevel.fjyfx.evaluation.utils.EvaShareUtils;
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 老师 nfc扫描之后显示的页面
 * 行为规范 小小岗位
 */
public class NFCMainFragment extends BaseNFCFragment implements NFCEvaClassStudentView,
        View.OnClickListener, ViewPager.OnPageChangeListener, OnEvaListener {

    private static final String TAG = "nfcMainFragment";
    private ViewPager mViewPager;
    private NavigationBottomView mNavigationView;
    private TextView mTVTitle1, mTVTitle2, mTVLast;
    private RelativeLayout mRLNfc;
    private int mCurrentPos;
    /**
     * Tab labels; in code, only the second is applied, to mTVTitle2 in initTitle.
     */
    private String[] titleRes = {"行为规范", "小小岗位"};
    private NFCEvaClassStudentPresenter mPresenter;
    private EvaSuccessDialog mEvaSuccessDialog;
    private int studentId;
    /**
     * Set at the end of initView; showNfcId does nothing until it is true, so a tag read before
     * the views exist is handled when initView calls showNfcId itself.
     */
    private boolean isViewCreate;
    private ClassBean classBean;
    private UserBean studentBean;
    private boolean isDutyTeacher, isHeadMaster;
    /**
     * Evaluation types the teacher may use, in page order; types 1 and 2 map to the two option
     * beans in newFragment. checkPermission rebuilds this list on every lookup.
     */
    private ArrayList<Integer> mEvaTypeList;
    /**
     * Pages the adapter created, keyed by pager position, kept so that the next scan can remove
     * them from the child fragment manager.
     */
    private HashMap<Integer, EvaFragment> evaFragmentHashMap;


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Clears the evaluation options held by EvaShareUtils each time the view is created.
        EvaShareUtils.clearEvalOptions();
        if (mPresenter == null) {
            mPresenter = new NFCEvaClassStudentPresenter(this);
        }
    }


    /**
     * 初始化fragment
     */
    private void initFragment() {
        // On a repeated scan, the pages made for the last student are dropped, so the adapter
        // makes new ones for this student and class.
        if (evaFragmentHashMap == null) {
            evaFragmentHashMap = new HashMap<>();
        } else {
            for (EvaFragment old : evaFragmentHashMap.values())
                getChildFragmentManager().beginTransaction().remove(old).commitNowAllowingStateLoss();
            evaFragmentHashMap.clear();
        }
        //设置适配器
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter calls this per position; the type at that index picks the page's
                // option, and the new page gets this fragment as its listener and is recorded in
                // the map.
                EvaFragment evaFragment = newFragment(mEvaTypeList.get(position));
                evaFragment.setOnEvaListener(NFCMainFragment.this);
                evaFragmentHashMap.put(position, evaFragment);
                return evaFragment;
            }

            @Override
            public int getCount() {
                return mEvaTypeList.size();
            }
        };
        // A fresh adapter makes the pager request pages again for the current type list.
        mViewPager.setAdapter(pagerAdapter);

        mNavigationView.setVisibility(View.VISIBLE);
        // The indicator is sized to the page count and reset to page 0 with offset 0.
        mNavigationView.setNum(mEvaTypeList.size());
        mNavigationView.setRadio(0, 0);
        setSelectState(mTVTitle1);
        // A limit equal to the page count keeps every page alive, so none is destroyed when
        // swiping away from it.
        mViewPager.setOffscreenPageLimit(mEvaTypeList.size());
    }

    private void initTitle() {
        mTVTitle1.setVisibility(View.GONE);
        mTVTitle2.setVisibility(View.GONE);
        // An empty list shows the no-permission text instead of tabs; the second tab appears only
        // for a head master, whose list holds both types.
        if (mEvaTypeList.size() == 0) {
            findViewById(R.id.tv_no_permission).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_no_permission).setVisibility(View.GONE);
            mTVTitle1.setVisibility(View.VISIBLE);
            // The tags hold the page index that onClick reads to move the pager.
            mTVTitle1.setTag(0);
            if (isHeadMaster) {
                mTVTitle2.setVisibility(View.VISIBLE);
                mTVTitle2.setTag(1);
                mTVTitle2.setText(titleRes[1]);
            } else if (isDutyTeacher) {
            }
        }
    }


    private EvaFragment newFragment(int type) {
        EvaOptionBean option = null;
        // Types 1 and 2 each build their option bean; any other type passes a null option to the
        // page.
        if (type == 1) {
            option = new EvaOptionBean("standard", "MM", "行为规范", R.mipmap.icon_eva_active, "eval_behaviors", "user");
        }
        if (type == 2) {
            option = new EvaOptionBean("standard", "QQ", "小小岗位", R.mipmap.icon_eva_work, "eval_jobs", "user");
        }
        // studentId and classBean come from the latest onGetStudentInfo, so new pages belong to
        // the student of the latest scan.
        return EvaFragment.newInstance("" + studentId, option, classBean);
    }

    private void initView() {
        // mTVLast starts on the first tab so that setSelectState always has a previous tab to
        // reset.
        mTVLast = mTVTitle1 = (TextView) findViewById(R.id.bt1);
        mTVTitle2 = (TextView) findViewById(R.id.bt2);

        mTVTitle1.setOnClickListener(this);
        mTVTitle2.setOnClickListener(this);

        mNavigationView = (NavigationBottomView) findViewById(R.id.navigation_radius);
        // Stays hidden until initFragment shows it, once a student is loaded.
        mNavigationView.setVisibility(View.GONE);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mViewPager.addOnPageChangeListener(this);
        mRLNfc = (RelativeLayout) findViewById(R.id.rel_nfc);
        // The NFC prompt stays visible until showStudentInfo hides it.
        mRLNfc.setVisibility(View.VISIBLE);
        mRootView.findViewById(R.id.tv_back).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_user).setVisibility(View.GONE);
        mRootView.findViewById(R.id.tv_back).setVisibility(View.VISIBLE);
        TextView titleView = (TextView) mRootView.findViewById(R.id.action_bar_title);
        titleView.setText("学生评价");
        // Marking the view ready before showNfcId lets a tag id the base fragment already holds be
        // processed right away.
        isViewCreate = true;
        showNfcId(nfcId);
        TextView tv_main = (TextView) findViewById(R.id.tv_main);
        tv_main.setVisibility(View.VISIBLE);
        tv_main.setText("进入主页");
        tv_main.setOnClickListener(this);
        tv_main.setVisibility(View.VISIBLE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_nfc_main, container, false);
        return mRootView;
    }

    @Override
    public void onReadNFCInfo(NFCBean nfcBean) {
        super.onReadNFCInfo(nfcBean);
        // Each tag read starts a fresh lookup through showNfcId.
        showNfcId(nfcId);
    }

    private void showNfcId(String nfcId) {
        // Needs both a non-empty id and built views; otherwise the call does nothing.
        if (!TextUtils.isEmpty(nfcId) && isViewCreate)
            if (!ShareUtils.isLogin()) {
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // Login is launched with REQUEST_LOGIN; onActivityResult calls showNfcId again
                    // when that request returns RESULT_OK.
                    intent.putExtra("forResult", true);
                    getActivity().startActivityForResult(intent, REQUEST_LOGIN);
                    ToastUtils.show("请先登录账号");
                }
            } else {
                // Created on demand, because initView calls this before initData makes the
                // presenter.
                if (mPresenter == null)
                    mPresenter = new NFCEvaClassStudentPresenter(this);
                mPresenter.queryStudentByNFCNO(nfcId, false);
            }
    }


    public static BaseNFCFragment newInstance() {
        return new NFCMainFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.bt1:
            case R.id.bt2:
                // The tag is the page index set in initTitle: 0 for the first tab, 1 for the
                // second.
                int pos = (Integer) v.getTag();
                mViewPager.setCurrentItem(pos);
                setSelectState((TextView) v);
                break;
        }

        // Checked outside the switch. It opens the main screen when the user is logged in, or
        // login otherwise, then closes the host without animation; the host must be a
        // BaseActivity.
        if (v.getId() == R.id.tv_main) {
            if (getActivity() != null) {
                if (ShareUtils.isLogin()) {
                    getActivity().startActivity(new Intent(getActivity(), MainNewActivity.class));
                } else {
                    getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
                }

                ((BaseActivity) getActivity()).finishWithNoAnim();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Settled offsets of 0 or ±1 are skipped, so the indicator moves only during a partial
        // swipe; for example, position 0 at offset 0.4 is passed on as-is.
        if (positionOffset != 0 && positionOffset != 1 && positionOffset != -1) {
            mNavigationView.setRadio(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPos = position;
        // Only positions 0 and 1 map to a tab, matching the two types at most that checkPermission
        // can produce.
        if (mCurrentPos == 0) {
            setSelectState(mTVTitle1);
        } else if (mCurrentPos == 1) {
            setSelectState(mTVTitle2);
        }

    }


    @Override
    public void onPageScrollStateChanged(int state) {


    }

    private void setSelectState(TextView newSelected) {
        // Resets the previous tab's colour before colouring the new one, so only one tab is
        // highlighted.
        mTVLast.setTextColor(getResources().getColor(R.color.textColorMainLight));
        mTVLast = newSelected;
        mTVLast.setTextColor(getResources().getColor(R.color.textColorSelect));
    }

    @Override
    public void onGetStudentInfo(UserBean studentInfo, boolean isHeadMaster, boolean isMonitor) {
        classBean = studentInfo.getClassBean();
        studentBean = studentInfo;

        // Order matters here: showStudentInfo sets studentId for new pages, and checkPermission
        // fills mEvaTypeList, which initFragment and initTitle both read.
        showStudentInfo(classBean, studentBean);
        checkPermission(isMonitor, isHeadMaster);
        initFragment();
        initTitle();
        setSelectState(mTVTitle1);
    }

    private void checkPermission(boolean isMonitor, boolean isHeadMaster) {
        isDutyTeacher = isMonitor;
        this.isHeadMaster = isHeadMaster;
        mEvaTypeList = new ArrayList<>();
        // Worked cases: monitor only gives [1]; head master, alone or with monitor, gives [1, 2];
        // neither gives an empty list and the no-permission text.
        if (isDutyTeacher || this.isHeadMaster) {
            if (isDutyTeacher && this.isHeadMaster) {
                mEvaTypeList.add(1);
                mEvaTypeList.add(2);
            } else {
                if (isDutyTeacher) {
                    mEvaTypeList.add(1);
                }
                if (this.isHeadMaster) {
                    mEvaTypeList.add(1);
                    mEvaTypeList.add(2);
                }
            }
        }
    }

    /**
     * 显示学生信息
     */
    private void showStudentInfo(ClassBean classBean, UserBean studentBean) {
        studentId = studentBean.getId();
        mRLNfc.setVisibility(View.GONE);
        ((TextView) findViewById(R.id.user_name)).setText(studentBean.getUserName());
        // A missing class or an empty class name hides the class row.
        if (classBean == null || TextUtils.isEmpty(classBean.getClassName())) {
            findViewById(R.id.rel_class).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.class_name)).setText(classBean.getClassName());
        }
        ImageView iv_user_icon = (ImageView) findViewById(R.id.user_icon);
        // Loads the student's avatar URL with a circle crop, showing the student's icon resource
        // while loading and on error.
        Glide.with(getActivity()).load(studentBean.getLogoUrl()).placeholder(studentBean.getIconRes())
                .error(studentBean.getIconRes()).transform(new BitmapTransformation[]{new BitmapCircleTransformation(getActivity())}).into(iv_user_icon);
    }


    /**
     * 评价成功
     */
    @Override
    public void showEvaSuccessDialog(EvaBean evaOption) {
        if (getActivity() != null) {
            // Created once and reused for later evaluations.
            if (mEvaSuccessDialog == null) {
                mEvaSuccessDialog = new EvaSuccessDialog(getActivity());
            }
            // A classify of "good" shows the smiling icon; any other value, including null, shows
            // the crying one.
            mEvaSuccessDialog.show(TextUtils.equals(evaOption.getClassify(), "good") ? R.mipmap.icon_smail : R.mipmap.icon_cry);
        }
    }

    @Override
    public void onEva(Object o, boolean isGood, int type) {

    }

    /**
     * Request code used when launching login and matched in onActivityResult.
     */
    private static final int REQUEST_LOGIN = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_LOGIN) {
            showNfcId(nfcId);
        }

    }
}
