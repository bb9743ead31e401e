/*
 * Lets the user add students by scanning NFC wristbands and returns the picked students to the
 * calling activity. Each tag read triggers a server lookup of the student bound to that tag. The
 * result goes into a RecyclerView adapter, which is created on the first scan and also tracks
 * which entries are selected. The done menu starts disabled and is turned on whenever a student is
 * added or the selection is non-empty. The back key, back text and done menu all finish the
 * screen, first putting the selected and unselected students into the activity result once an
 * adapter exists.
 */
package com.cyrevel.fjyfx.evaluation.normal.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornevik.nfc.NFCBean;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.application.MyApp;
import com.cyrevel.fjyfx.evaluation.base.BaseNFCFragment;
import com.cyrevel.fjyfx.evaluation.http.BaseCallback;
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest;
import com.cyrevel.fjyfx.evaluation.http.RetrofitService;
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew;
import com.cyrevel.fjyfx.evaluation.normal.adapter.AddStudentAdapter;
import com.cyrevel.fjyfx.evaluation.normal.bean.NFCStudentBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class NFCAddStudentFragment extends BaseNFCFragment implements View.OnClickListener, AddStudentAdapter.OnStudentSelectListener {
    /**
     * Created in initData, so onReadNFCInfo depends on onViewCreated having run first.
     */
    private RetrofitService mRetrofit;
    private RecyclerView mRecyclerView;
    /**
     * Stays null until the first student arrives; addStudent and setFinish both branch on that.
     */
    private AddStudentAdapter mAdapter;
    private TextView mTVAdd;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are looked up before initView uses them, and the service is set up last.
        findView();
        initView();
        initData();
    }

    private void initData() {
        mRetrofit = RetrofitRequest.getInstance().getNormalRetrofit();
    }

    private void initView() {
        findViewById(R.id.back_text).setOnClickListener(this);
        ((TextView) findViewById(R.id.tool_bar_title)).setText("手环添加");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mTVAdd.setVisibility(View.VISIBLE);
        mTVAdd.setText("完成");
        setMenuState(false);
    }

    /**
     * True attaches this fragment as the click listener and shows solid white text; false detaches
     * it and shows translucent white.
     */
    public void setMenuState(boolean state) {
        if (state) {
            mTVAdd.setOnClickListener(this);
            mTVAdd.setTextColor(Color.WHITE);
        } else {
            // Android's setOnClickListener marks the view clickable even for a null listener, so
            // setClickable(false) has to come after it.
            mTVAdd.setOnClickListener(null);
            mTVAdd.setClickable(false);
            mTVAdd.setTextColor(Color.parseColor("#99FFFFFF"));
        }
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mTVAdd = (TextView) findViewById(R.id.text_menu1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_nfc_recycler_view, container, false);
        return mRootView;
    }

    /**
     * Takes a View visibility constant such as View.GONE for the notification banner.
     */
    private void showNotification(int state) {
        findViewById(R.id.rel_notification).setVisibility(state);
    }

    @Override
    public void onReadNFCInfo(NFCBean nfcBean) {
        // The base class handles the read first; the lookup then sends the current user id and the
        // inherited nfcId.
        super.onReadNFCInfo(nfcBean);
        mRetrofit.queryStudentByNFCNO(MyApp.getInstance().getUser_Id(), nfcId).enqueue(new BaseCallback<BaseResponseNew<NFCStudentBean>>() {
            @Override
            public void onSuccess(BaseResponseNew<NFCStudentBean> baseResponseNew) {
                addStudent(baseResponseNew.getData().getUserInfo());
            }

            @Override
            public void onFailed(int errorType, String message) {
            }
        });
    }

    //添加学生到适配器
    private void addStudent(UserBean student) {
        // The notification banner is hidden once any student has been added.
        showNotification(View.GONE);
        // First scan: builds the adapter around a one-item list, marks that student selected by
        // student id, enables the done menu and attaches the adapter.
        if (mAdapter == null) {
            List<UserBean> students = new ArrayList<>();
            students.add(student);
            mAdapter = new AddStudentAdapter(getActivity(), students, true);
            mAdapter.getSelectHashMap().put(student.getStudentId(), student);
            setMenuState(true);
            mAdapter.setOnSelectListener(this);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            // Later scans insert a new student at the top, already selected, and re-enable the
            // menu; a repeat only shows a toast.
            if (!checkExist(student)) {
                //增加一个选择
                mAdapter.getSelectHashMap().put(student.getStudentId(), student);
                mAdapter.getData().add(0, student);
                mAdapter.notifyDataSetChanged();
                setMenuState(true);
            } else {
                ToastUtils.show("已经存在该学生!");
            }
        }
    }

    /**
     * Linear scan comparing getId against each listed student; returns true on the first match and
     * false for an empty list.
     */
    private boolean checkExist(UserBean studentBean) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getId() == studentBean.getId()) {
                return true;
            }
        }
        return false;
    }

    public static BaseNFCFragment newInstance() {
        return new NFCAddStudentFragment();
    }

    /**
     * The back key also saves: setFinish(true) sets the result, then the key goes on to the base
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinish(true);
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * With true, the selected and unselected lists are returned as RESULT_OK only if an adapter
     * exists, otherwise the screen finishes without setting a result. With false, a confirm dialog
     * finishes only on the positive button and is dismissed either way.
     */
    private void setFinish(boolean hasSaved) {
        if (hasSaved) {
            if (getActivity() != null) {
                if (mAdapter != null) {
                    Intent intent = new Intent();
                    intent.putExtra("list_student", mAdapter.getSelectStudents());
                    intent.putExtra("remove_list_student", mAdapter.getNoSelectStudents());
                    getActivity().setResult(Activity.RESULT_OK, intent);
                }
            }
            finish();
        } else {
            DialogUtils.getDialog(getActivity(), "还未保存,确定要返回吗?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                    }
                    dialog.dismiss();
                }
            }).show();
        }
    }

    /**
     * The back text and the done menu both save and finish the same way.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_text) {
            setFinish(true);
        } else if (view.getId() == R.id.text_menu1) {
            setFinish(true);
        }
    }

    /**
     * Called by the adapter when the selection changes; the menu stays enabled while at least one
     * student is selected.
     */
    @Override
    public void onSelectStudent(AddStudentAdapter adapter) {
        setMenuState(adapter.getSelectHashMap().size() != 0);
    }
}
