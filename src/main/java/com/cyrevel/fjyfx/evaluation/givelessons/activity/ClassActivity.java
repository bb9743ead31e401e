/*
 * Shows one class as a pager with a student fragment and, for classes that are neither interest
 * classes nor of the "standard" evaluation type, a group fragment. The activity wires the
 * fragments' callbacks back to itself so it can label the tabs with counts and track the lock
 * state. It forwards activity results and key events to the fragments. It also opens a bottom menu
 * whose item codes lead to the record, wristband NFC, attendance, lock and edit screens. IMainBean
 * and EvaOptionBean come from intent extras and are read throughout, so they must be loaded before
 * initView.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.nfc.NFCManger;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ToolBarUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseActivity;
import com.cyrevel.fjyfx.evaluation.base.BaseNfcActivity;
import com.cyrevel.fjyfx.evaluation.bean.VacationTypeBean;
import com.cyrevel.fjyfx.evaluation.evaRecord.EvaRecordActivity;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaStudentInfoBeanInt;
import com.cyrevel.fjyfx.evaluation.givelessons.dialog.SortClassStudentDialog;
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.ClassGroupFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.ClassStudentFragment;
import com.cyrevel.fjyfx.evaluation.givelessons.listener.OnLockListener;
import com.cyrevel.fjyfx.evaluation.givelessons.presenter.ClassPresenter;
import com.cyrevel.fjyfx.evaluation.givelessons.view.ClassView;
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean;
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.repair.repairApply.BottomSelectDialog;
import com.cyrevel.fjyfx.evaluation.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ClassActivity extends BaseActivity implements ClassView, ViewPager.OnPageChangeListener, SortClassStudentDialog.OnSortClickListener, View.OnClickListener, OnLockListener,
        ClassStudentFragment.OnGetStudentListener, ClassGroupFragment.OnGetGroupListener, BottomSelectDialog.OnItemClickListener {

    private static final String TAG = "classActivity";
    private TextView mTVStudent;
    private TextView mTVGroup;
    private NoScrollViewPager mViewPager;
    private ClassStudentFragment mClassFragment;
    private ClassGroupFragment mGroupFragment;
    private ClassPresenter mPresenter;
    /**
     * Class being shown, passed in under "main_bean". onActivityResult updates it in place after
     * an edit, and onGetStudent writes the student count into it when it is a ClassBean.
     */
    private IMainBean mainBean;
    private EvaOptionBean evaOptionBean;
    private ImageView mIVMenu;
    /**
     * Lock state reported by the student fragment through onLockState. getMenu2 uses it to choose
     * between the lock and unlock labels.
     */
    private boolean isLock;
    private ImageView mIVSort;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);
        // getExtra must come before initView, which reads both beans for the title, the tab
        // visibility and the page count.
        getExtra();
        findView();
        initData();
        initView();
    }

    /**
     * Packs both beans under the same keys that getExtra reads back.
     */
    public static void openActivity(Activity activity, IMainBean mainBean, EvaOptionBean eoBean) {
        Intent intent = new Intent(activity, ClassActivity.class);
        intent.putExtra("main_bean", mainBean);
        intent.putExtra("eva_option_bean", eoBean);
        activity.startActivity(intent);
    }


    private void getExtra() {
        mainBean = (IMainBean) getIntent().getSerializableExtra("main_bean");
        evaOptionBean = (EvaOptionBean) getIntent().getSerializableExtra("eva_option_bean");
    }

    private void initData() {
        mPresenter = new ClassPresenter(this);
    }

    private void findView() {
        mIVSort = (ImageView) findViewById(R.id.img_sort);
        mIVMenu = (ImageView) findViewById(R.id.img_menu);
        mViewPager = (NoScrollViewPager) findViewById(R.id.view_pager);
        mTVStudent = (TextView) findViewById(R.id.bt_student);
        mTVGroup = (TextView) findViewById(R.id.bt_group);
    }


    private void initView() {
        mIVMenu.setOnClickListener(this);
        mIVMenu.setVisibility(View.VISIBLE);
        findViewById(R.id.image_back).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        TextView toolbarTextView = (TextView) findViewById(android.support.design.R.id.action_bar_title);
        toolbarTextView.setText(mainBean.getClassName());
        // Uses the same test as getCount below: interest classes and the "standard" type get only
        // the student page, so the group tab is hidden to match.
        if (mainBean.isIsInterest() || TextUtils.equals(evaOptionBean.getEvalType(), "standard")) {
            mTVGroup.setVisibility(View.GONE);
        }
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setScroll(true);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mainBean.isIsInterest() || TextUtils.equals(evaOptionBean.getEvalType(), "standard") ? 1 : 2;
            }

            @Override
            public Fragment getItem(int position) {
                // Fragments are created lazily and kept in fields so the menu, result and key
                // handlers can reach them. The listener is set again each time.
                if (position == 0) {
                    if (mClassFragment == null) {
                        mClassFragment = ClassStudentFragment.newFragment(mainBean, evaOptionBean);
                    }
                    mClassFragment.setOnGetStudentListener(ClassActivity.this);
                    return mClassFragment;
                } else {
                    if (mGroupFragment == null) {
                        mGroupFragment = ClassGroupFragment.newFragment(mainBean, evaOptionBean);
                    }
                    mGroupFragment.setOnGetGroupListener(ClassActivity.this);
                    return mGroupFragment;
                }
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The base implementation can return a fragment already held by the
                // FragmentManager instead of calling getItem. The fields and listeners are
                // therefore re-bound here to the instance that is actually live.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                if (position == 0) {
                    mClassFragment = (ClassStudentFragment) fragment;
                    mClassFragment.setOnGetStudentListener(ClassActivity.this);
                } else {
                    mGroupFragment = (ClassGroupFragment) fragment;
                    mGroupFragment.setOnGetGroupListener(ClassActivity.this);
                }
                return fragment;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both fragments whatever the request code, before this activity handles its
        // own codes.
        if (mClassFragment != null) {
            mClassFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (mGroupFragment != null) {
            mGroupFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            // 100 is the request code the edit_class menu item uses. The presenter applies the
            // returned data to mainBean, and then the toolbar title and the student fragment are
            // refreshed from it.
            if (requestCode == 100) {
                mPresenter.onEditClassSuccessInfo(mainBean, data);
                TextView toolbarTextView = ToolBarUtils.getTollBarTextView((Toolbar) findViewById(R.id.tool_bar));
                if (toolbarTextView != null)
                    toolbarTextView.setText(mainBean.getTitle());
                mClassFragment.updateMainBeanInfo(mainBean);
            } else if (requestCode == 1003) {
                // Request code 1003 makes both pages reload their scores.
                if (mClassFragment != null) mClassFragment.freshScore();
                if (mGroupFragment != null) mGroupFragment.freshScore();
            }
        }
    }


    @Override
    public void onPageSelected(int position) {
        setSelectState(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_student:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.bt_group:
                // The pager's scroll flag also acts as a lock: while it is off, the group page
                // cannot be reached from its tab either.
                if (mViewPager.isScroll()) {
                    mViewPager.setCurrentItem(1);
                } else {
                    ToastUtils.show("多人评价中,不可切换!");
                }
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.tv_back:
                if (mClassFragment != null)
                    mClassFragment.dismissEnsureForSelectMore(false);
                break;
            case R.id.img_sort:
                // Toggles between two display styles stored in the view tag. Example: on the first
                // click the tag is null, so style 2 is requested with the vertical icon; the next
                // click sees 2 and requests style 1 with the horizontal icon. The tag and icon
                // change only if the fragment accepts the style.
                int nextTag = 2;
                int nextDrawableId = R.mipmap.icon_sort_ver;
                Object tag = v.getTag();
                if (tag != null && ((Integer) tag) == 2) {
                    nextTag = 1;
                    nextDrawableId = R.mipmap.icon_sort_hor;
                }
                if (mClassFragment.setShowStyle(nextTag)) {
                    v.setTag(nextTag);
                    mIVSort.setImageResource(nextDrawableId);
                }
                break;
            case R.id.img_menu:
                // The dialog reports the chosen item back to onBottomMenuItemClick.
                BottomSelectDialog dialog = new BottomSelectDialog(this, getMenu2(), this);
                dialog.setCancelButtonShow(true);
                dialog.show();
                break;
            default:
                break;
        }
    }

    //自定义菜单2
    private List<VacationTypeBean> getMenu2() {
        List<VacationTypeBean> vacationTypeList2 = new ArrayList<VacationTypeBean>();
        // On the group page only the record entry is offered. On the student page the items depend
        // on the evaluation type, and any type other than "customize" or "standard" gives an empty
        // menu.
        if (mViewPager.getCurrentItem() == 1) {
            vacationTypeList2.add(new VacationTypeBean("评价记录", "eva_revoke"));
        } else {
            if (TextUtils.equals(evaOptionBean.getEvalType(), "customize")) {
                vacationTypeList2.add(new VacationTypeBean(isLock ? "解锁评价维度" : "锁定评价维度", "eva_lock"));
                vacationTypeList2.add(new VacationTypeBean("手环评价", "nfc_evaluation"));
                vacationTypeList2.add(new VacationTypeBean("考勤报表", "sign_evaluation"));
                vacationTypeList2.add(new VacationTypeBean("评价记录", "eva_revoke"));
            } else if (TextUtils.equals(evaOptionBean.getEvalType(), "standard")) {
                vacationTypeList2.add(new VacationTypeBean("手环评价", "nfc_evaluation"));
                vacationTypeList2.add(new VacationTypeBean("评价记录", "eva_revoke"));
            }

        }

        return vacationTypeList2;
    }


    /**
     * Marks the tab for the given page and tells the group fragment whether it is on screen. The
     * sort button is visible only on the student page.
     */
    public void setSelectState(int position) {
        if (position == 0) {
            mGroupFragment.isShowing(false);
            mTVStudent.setBackgroundResource(R.drawable.click_style_bg_line_green);
            mTVGroup.setBackgroundResource(R.drawable.click_style_bg_white);
            mTVStudent.setTextColor(getResources().getColor(R.color.textColorSelect));
            mTVGroup.setTextColor(getResources().getColor(R.color.textColorMainLight));
            mIVSort.setVisibility(View.VISIBLE);
        } else {
            mGroupFragment.isShowing(true);
            mTVStudent.setBackgroundResource(R.drawable.click_style_bg_white);
            mTVGroup.setBackgroundResource(R.drawable.click_style_bg_line_green);
            mTVStudent.setTextColor(getResources().getColor(R.color.textColorMainLight));
            mTVGroup.setTextColor(getResources().getColor(R.color.textColorSelect));
            mIVSort.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSortClick(int tag) {
        // Only echoes the chosen sort tag as a toast.
        ToastUtils.show(tag + "");
    }


    @Override
    public void onLockState(boolean isLock) {
        // Stored so that the next menu built by getMenu2 offers the opposite lock action.
        this.isLock = isLock;
    }

    @Override
    public void onGetStudent(List<EvaStudentInfoBeanInt> data) {
        if (data == null) {
            // A null list resets the tab to its plain label, without a count.
            mTVStudent.setText("学生");
        } else {
            //-1 文件夹：头部
            if (mainBean instanceof ClassBean)
                ((ClassBean) mainBean).setStudentNum(data.size() - 1);
            // Example: a list of 31 items shows a count of 30, and the same 30 is saved as the
            // student count.
            mTVStudent.setText("学生(" + (data.size() - 1) + ")");
        }
    }


    @Override
    public void onGetGroup(List<EvaStudentInfoBeanInt> data) {
        int result = 0;
        if (data != null) {
            boolean isFolder = false;
            for (int i = 0; i < data.size(); i++) {
                EvaStudentInfoBeanInt infoBeanInt = data.get(i);
                // Item types 3 and 4 mark a folder; finding one means the list holds one header
                // row to leave out. Example: 5 items including a type 3 give a count of 4, and
                // with no such type the count stays 5. A count of 0 shows the plain label.
                if (infoBeanInt.getItemType() == 3 || infoBeanInt.getItemType() == 4) {
                    isFolder = true;
                    break;
                }
            }
            //-1 自建文件夹：头部
            result = data.size() - (isFolder ? 1 : 0);
        }
        if (result == 0) {
            mTVGroup.setText("小组");
        } else {
            mTVGroup.setText("小组(" + result + ")");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mClassFragment != null) {
            // The student fragment sees each key first and consumes it by returning true;
            // otherwise the default handling runs.
            if (mClassFragment.onKeyDown(keyCode, event)) {
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBottomMenuItemClick(VacationTypeBean vacationTypeBean) {
        // Items with an empty code do nothing. A single Intent is shared by the branches that
        // start another screen.
        if (!TextUtils.isEmpty(vacationTypeBean.getCode())) {
            Intent intentNFC = new Intent();
            switch (vacationTypeBean.getCode()) {
                case "eva_revoke":
                    // The record, attendance, lock and NFC actions each refuse to run when the
                    // class has no users.
                    if (mainBean.getUserCount() == 0) {
                        ToastUtils.show("该班级没有学生,请先添加学生!");
                    } else {
                        EvaRecordActivity.openActivity(this, evaOptionBean, mainBean);
                    }
                    break;

                case "nfc_evaluation":
                    // NFC checks run in order: the hardware exists, then NFC is enabled (with a
                    // prompt to turn it on), then the student fragment exists, the class has
                    // users, and the fragment returns a non-empty id string.
                    if (!NFCManger.getInstance().isExist()) {
                        ToastUtils.show(R.string.not_support_nfc);
                    } else if (!NFCManger.getInstance().isNfcEnable()) {
                        ToastUtils.show(R.string.disable_support_nfc);
                        NFCManger.getInstance().dialogToEnableNCF(this);
                    } else {
                        if (mClassFragment != null) {
                            if (mainBean.getUserCount() == 0) {
                                ToastUtils.show("该班级没有学生,请先添加学生!");
                            } else {
                                String ids = mClassFragment.getStudentIds();
                                if (!TextUtils.isEmpty(ids)) {
                                    intentNFC.setClass(this, BaseNfcActivity.class);
                                    intentNFC.putExtra("extra_tag", 1);
                                    intentNFC.putExtra("student_ids", ids);
                                    intentNFC.putExtra("eva_bean", mClassFragment.getLockEvaBean());
                                    intentNFC.putExtra("eva_option_bean", evaOptionBean);
                                    intentNFC.putExtra("main_bean", mainBean);
                                    startActivity(intentNFC);
                                } else {
                                    ToastUtils.show("未查询到本班级的学生,请稍候再试!");
                                }
                            }
                        } else {
                            ToastUtils.show("请稍候再试!");
                        }
                    }
                    break;

                case "edit_eva_option":
                    EditEvaOptionActivity.Companion.openActivity(this, mainBean);
                    break;

                case "sign_evaluation":
                    if (mainBean.getUserCount() == 0) {
                        ToastUtils.show("该班级没有学生,请先添加学生!");
                    } else {
                        EvaSignReportListActivity.Companion.openActivity(this, mainBean);
                    }
                    break;

                case "eva_lock":
                    if (mainBean.getUserCount() == 0) {
                        ToastUtils.show("该班级没有学生,请先添加学生!");
                    } else {
                        mClassFragment.onClickLockEva();
                        // Registers this activity so the fragment can report the lock state to
                        // onLockState, which getMenu2 reads for its label.
                        mClassFragment.setOnLockListener(ClassActivity.this);
                    }
                    break;
                case "add_student":
                    intentNFC.setClass(this, EvaAddStudentToInterestClassActivity.class);
                    intentNFC.putExtra("class_bean", mainBean);
                    startActivity(intentNFC);
                    break;
                case "edit_class":
                    intentNFC.setClass(this, AddOrEditInterestClassActivity.class);
                    // extra_tag 1 opens the editor in edit mode, and request code 100 routes its
                    // result back through onActivityResult to refresh the title and the bean.
                    intentNFC.putExtra("extra_tag", 1);
                    intentNFC.putExtra("class_bean", mainBean);
                    startActivityForResult(intentNFC, 100);
                    break;
            }
        }
    }
}
