/*
 * Lists one class's students and lets the user bind or unbind a wristband for each one. A
 * presenter loads the students and runs the band queries, and its results come back through the
 * NFCBindView callbacks. Each tag read is routed to whichever dialog is showing. With the query
 * dialog open, the fragment looks up the tag's student; with the bind dialog open, it tries to
 * bind the tag to that dialog's student. The bind dialog's display is driven by setState codes. A
 * successful bind closes that dialog after one second through a delayed handler message.
 */
package com.cyrevel.fjyfx.evaluation.bindnfc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornevik.nfc.NFCBean;
import com.lornevik.nfc.NFCManger;
import com.lornevik.utils.ImageViewTintUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseNFCFragment;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @des NFC绑定
 */
public class NfcBindFragment extends BaseNFCFragment implements NFCBindView, NFCBindDialog.OnBindListener, View.OnClickListener, OnItemClickListener {
    private ClassBean classBean;
    private RecyclerView mRecyclerView;
    private NFCBindAdapter mAdapter;
    private NFCBindDialog mBindDialog;
    private NFCBindPresenter mPresenter;
    private ImageView mIVMenu;
    private NFCQueryAndUnbindDialog mQueryStudentByNfcDialog;

    /**
     * The intent extras become the arguments and must include a serializable ClassBean under
     * "class_bean", which getExtra reads.
     */
    public static NfcBindFragment newInstance(Intent intent) {
        NfcBindFragment fragment = new NfcBindFragment();
        Bundle bundle = intent.getExtras();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_bind_nfc, container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getExtra has to run first, because initView and initData both read classBean. Views are
        // looked up before initView configures them.
        getExtra();
        findView();
        initView();
        initData();
    }

    private void getExtra() {
        classBean = (ClassBean) getArguments().getSerializable("class_bean");
    }

    private void findView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mIVMenu = (ImageView) findViewById(R.id.rel_nfc_div);
    }

    private void initData() {
        mPresenter = new NFCBindPresenter(this);
        mPresenter.queryClassStudents(classBean.getClassCode());
    }

    private void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        findViewById(R.id.backBtn).setOnClickListener(this);
        ((TextView) findViewById(R.id.action_bar_title)).setText(classBean.getClassName());
        ImageViewTintUtils.setTint(mIVMenu, getResources().getColor(R.color.colorTheme), R.mipmap.icon_nfc);
        mIVMenu.setOnClickListener(this);

    }

    @Override
    public void onReadNFCInfo(NFCBean nfcBean) {
        super.onReadNFCInfo(nfcBean);
        // When the query dialog is showing it takes the tag, and the bind dialog is not checked.
        // Tags read while neither dialog is showing get no handling here beyond the super call.
        if(mQueryStudentByNfcDialog!=null&&mQueryStudentByNfcDialog.isShowing()) {
            mPresenter.queryStudentByNfc(nfcBean.getId());
        }else if(mBindDialog!=null&&mBindDialog.isShowing()) {
            UserBean userBean =  mBindDialog.getUserBean();
            // A student who is already bound, or a dialog that reports it cannot bind, causes the
            // scan to be ignored.
            if (!userBean.isNfcBind()&&mBindDialog.canBind()) {
                mPresenter.queryStudentForBind(nfcBean.getId(), mBindDialog.getUserBean(), mBindDialog.getPos());
            }
        }
    }

    @Override
    public void onRecyclerItemClick(RecyclerView.Adapter adapter, Object data, int pos) {
        // Closing the query dialog leaves only the bind dialog open to receive scans.
        if (mQueryStudentByNfcDialog!=null){
            mQueryStudentByNfcDialog.dismiss();
        }
        UserBean userBean = (UserBean) data;
        userBean.setClassCode(classBean.getClassCode());
        // The NFC hardware checks apply only to unbound students. An already-bound student can
        // still open the dialog to unbind on a device without NFC, or with NFC switched off.
        if (!userBean.isNfcBind()&&!NFCManger.getInstance().isExist()) {
            ToastUtils.show(R.string.not_support_nfc);
            return;
        }
        if (!userBean.isNfcBind()&&!NFCManger.getInstance().isNfcEnable()) {
            ToastUtils.show(R.string.disable_support_nfc);
            NFCManger.getInstance().dialogToEnableNCF(getActivity());
            return;
        }
        if (mBindDialog == null) {
            mBindDialog = new NFCBindDialog(getActivity());
            mBindDialog.setOnUnBingListener(this);
        }
        // This cancels a pending auto-close from an earlier bind, so the timer cannot close the
        // dialog now opening for this student.
        handler.removeMessages(100);
        mBindDialog.setData(userBean, pos);
        mBindDialog.show();
    }

    @Override
    public void onUnBind(UserBean userBean, int pos) {
        mPresenter.unBindNfc(userBean, pos);
        if (mBindDialog != null && mBindDialog.isShowing()) {
            // Only the bind dialog is moved to state 4. The query dialog is left as it is until
            // onBindSuccess closes it.
            mBindDialog.setState(4);
        }
    }

    /**
     * Message 100 is the delayed auto-close of the bind dialog. It is posted only after a bind
     * succeeds, at which point mBindDialog exists.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                mBindDialog.dismiss();
            }
        }
    };

    @Override
    public void onDestroy() {
        // Removing the pending auto-close stops it from touching the dialog after the fragment is
        // destroyed.
        handler.removeMessages(100);
        super.onDestroy();
    }

    @Override
    public void onBindSuccess(boolean isBind, int pos) {
        // The row is refreshed only for a valid adapter index. For example, pos -1, or pos 5 in a
        // four-item list, skips the refresh.
        if (mAdapter != null && mAdapter.getItemCount() > pos && pos >= 0) {
            mAdapter.notifyItemChanged(pos);
        }
        // After a successful bind, the dialog is set to state 1 and closes 1000 ms later. After an
        // unbind, both dialogs close at once if they are showing.
        if (isBind) {
            ToastUtils.show("绑定成功");
            mBindDialog.setState(1);
            handler.sendEmptyMessageDelayed(100, 1000);
        } else {
            ToastUtils.show("解绑成功");
            if (mBindDialog != null && mBindDialog.isShowing()) {
                mBindDialog.dismiss();
            }
            if (mQueryStudentByNfcDialog!=null&&mQueryStudentByNfcDialog.isShowing()){
                mQueryStudentByNfcDialog.dismiss();
            }
        }
    }

    @Override
    public void onBindError(boolean isBind, int type) {
        // Error type 1 maps to state 2, and any other type maps to state 3.
        if (type == 1) {
            mBindDialog.setState(2);
        } else {
            mBindDialog.setState(3);
        }
    }

    @Override
    public List<UserBean> getDataList() {
        // Returns null until showClassStudents has created the adapter.
        return mAdapter != null ? mAdapter.getData() : null;
    }

    @Override
    public void onGetStudentFromNfcId(UserBean userBean, int pos, String nfcBeanId) {
        // A result that arrives after the query dialog has closed is dropped.
        if(mQueryStudentByNfcDialog!=null&&mQueryStudentByNfcDialog.isShowing()){
            mQueryStudentByNfcDialog.setData(userBean,pos);
        }

    }

    @Override
    public void showClassStudents(ArrayList<UserBean> list) {
        // Each call builds a fresh adapter, replacing the previous list and its click listener.
        mAdapter = new NFCBindAdapter(getActivity(), list);
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while the fragment is detached from an activity.
        if (getActivity() != null) {
            if(v.getId() == R.id.backBtn){
                getActivity().finish();
            }  else if(v.getId() == R.id.rel_nfc_div){
                showNFCMenuDialog();
            }
        }
    }

    private void showNFCMenuDialog() {
        // The bind dialog is closed before the NFC checks, so it ends up closed even when the menu
        // does not open.
        if (mBindDialog != null) {
            mBindDialog.dismiss();
        }
        if (!NFCManger.getInstance().isExist()) {
            ToastUtils.show(R.string.not_support_nfc);
            return;
        }
        if (!NFCManger.getInstance().isNfcEnable()) {
            ToastUtils.show(R.string.disable_support_nfc);
            NFCManger.getInstance().dialogToEnableNCF(getActivity());
            return;
        }
        if (mQueryStudentByNfcDialog==null){
            mQueryStudentByNfcDialog = new NFCQueryAndUnbindDialog(getActivity());
            mQueryStudentByNfcDialog.setOnUnBingListener(this);
        }
        // Each opening resets the reused dialog to its prompt state, clearing the previous
        // lookup's display.
        mQueryStudentByNfcDialog.init();
        mQueryStudentByNfcDialog.show();
    }

    /**
     * This callback has an empty body here, so it changes nothing.
     */
    @Override
    public void showBindNew(UserBean newUser, UserBean binded, String nfcBeanId, int pos) {
    }
}
