/*
 * Shows every class of the signed-in user's school as a list of grades, each row holding a
 * four-column grid of that grade's classes, and opens a class screen when a class image is tapped.
 * On view creation it wires the toolbar, builds the NFC bind presenter and fetches the grade list
 * from the server, then fills the outer list when the response arrives. When the device has NFC, a
 * menu icon opens a query-and-unbind dialog. While that dialog is showing, each tag read goes to
 * the presenter to look up its student, and the presenter's callbacks either feed the result into
 * the dialog or close it after an unbind.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.lornevik.nfc.NFCBean
import com.lornevik.nfc.NFCManger
import com.lornevik.utils.ImageViewTintUtils
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.base.BaseNFCFragment
import com.cyrevel.fjyfx.evaluation.base.BaseNfcActivity
import com.cyrevel.fjyfx.evaluation.bindnfc.NFCBindDialog
import com.cyrevel.fjyfx.evaluation.bindnfc.NFCBindPresenter
import com.cyrevel.fjyfx.evaluation.bindnfc.NFCBindView
import com.cyrevel.fjyfx.evaluation.bindnfc.NFCQueryAndUnbindDialog
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseListResponseNew
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.bean.GradeBean
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils
import java.io.Serializable

class NFCSchoolClassFragment : BaseNFCFragment(), DataBindingAdapter.OnClickListener<ClassBean>, View.OnClickListener, NFCBindView, NFCBindDialog.OnBindListener {
    /**
     * Assigned in initData, so it must not be touched before onViewCreated has run; a callback
     * reaching it earlier would throw for an uninitialized lateinit property.
     */
    lateinit var nfcBindPresenter: NFCBindPresenter
    /**
     * Null until the menu icon is first tapped; each tap replaces it with a fresh dialog, and NFC
     * reads and lookup results are acted on only while the current one is showing.
     */
    var queryAndUnbindDialog: NFCQueryAndUnbindDialog? = null

    override fun getDataList(): MutableList<UserBean>? {
        return null;
    }

    override fun onUnBind(userBean: UserBean?, pos: Int) {
        // Passes -1 as the position; the outcome returns through onBindSuccess, which does not
        // read the position.
        nfcBindPresenter.unBindNfc(userBean, -1)
    }

    override fun showBindNew(willBindStudent: UserBean?, hasBindStudent: UserBean?, nfcId: String?, pos: Int) {
        TODO("not implemented")
    }

    override fun onBindError(isBind: Boolean, code: Int) {

    }

    override fun onBindSuccess(bind: Boolean, pos: Int) {
        // Shows the unbind-success toast and closes the dialog whatever the bind flag and position
        // are.
        ToastUtils.show("解绑成功")
        queryAndUnbindDialog?.dismiss()
    }

    override fun showClassStudents(students: ArrayList<UserBean>?) {

    }

    override fun onGetStudentFromNfcId(userBean: UserBean, pos: Int, tag: String) {
        // A lookup result that arrives after the dialog was closed is dropped.
        if (queryAndUnbindDialog != null && queryAndUnbindDialog!!.isShowing) {
            queryAndUnbindDialog?.setData(userBean, pos)
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle to start.
         */
        @JvmStatic
        fun newInstance(): BaseNFCFragment {
            return NFCSchoolClassFragment()
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.fragment_nfc_show_classes, container, false)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()

    }

    private fun initView() {
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        val mNFCManger = NFCManger.getInstance()
        // The NFC menu icon is tinted, made visible and made clickable only when NFCManger reports
        // the hardware exists; otherwise it keeps its layout state.
        if (mNFCManger.isExist) {
            ImageViewTintUtils.setTint(requireView().findViewById<ImageView>(R.id.iv_menu), resources.getColor(R.color.colorTheme), R.mipmap.icon_nfc)
            requireView().findViewById<ImageView>(R.id.iv_menu).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_menu).setOnClickListener(this)
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.action_bar_title).text = "全校班级"
    }

    private fun initData() {
        // Built before any dialog can be opened, since the menu icon only works once the view
        // exists.
        nfcBindPresenter = NFCBindPresenter(this)
        queryData()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> activity?.finish()
            R.id.iv_menu -> showNfcDialog()
        }
    }

    override fun onReadNFCInfo(nfcBean: NFCBean?) {
        // The base handling runs first; a null bean passes a null id to the presenter.
        super.onReadNFCInfo(nfcBean)
        if (queryAndUnbindDialog != null && queryAndUnbindDialog!!.isShowing) {
            nfcBindPresenter.queryStudentByNfc(nfcBean?.id)
        }
    }

    private fun showNfcDialog() {
        if (context != null) {
            queryAndUnbindDialog = NFCQueryAndUnbindDialog(context!!)
            queryAndUnbindDialog?.setOnUnBingListener(this)
            queryAndUnbindDialog?.show()
        }
    }

    private fun queryData() {
        // The school code is read from the stored user module at request time; on failure nothing
        // is shown and the list stays empty.
        RetrofitRequest.getInstance().normalRetrofit.getAllClassBySchool(ShareUtils.getUserModuleNew().selfSchool.schoolCode).enqueue(object : BaseCallback<BaseListResponseNew<GradeBean>>() {
            override fun onSuccess(t: BaseListResponseNew<GradeBean>) {
                showClass(t.data)
            }

            override fun onFailed(code: Int, message: String?) {
            }

        })
    }

    private fun showClass(data: ArrayList<GradeBean>) {
        // If the fragment is detached when the response arrives, context is null and the result is
        // discarded rather than reaching requireView.
        context?.let {
            requireView().findViewById<RecyclerView>(R.id.recyclerView)
                    .adapter = object : DataBindingAdapter<GradeBean>(it, R.layout.item_grade_for_classes, data) {
                override fun onBindViewHolder(viewHolder: ViewHolder, pos: Int) {
                    super.onBindViewHolder(viewHolder, pos)
                    val classRecyclerView = viewHolder.itemView.findViewById<RecyclerView>(R.id.recyclerView)
                    classRecyclerView.layoutManager = GridLayoutManager(it, 4)
                    // Grade is looked up by the bound pos, and every bind builds a new
                    // four-column grid adapter, so a recycled row always shows its current grade's
                    // classes.
                    val gradeBean = data[pos]
                    val adapter = DataBindingAdapter(it, R.layout.item_class_in_grade, gradeBean.classList)
                    // Only taps on the iv_class view inside a class cell are routed to this
                    // fragment's three-argument onClick.
                    adapter.partOnClickListeners = hashMapOf<Int, DataBindingAdapter.OnClickListener<ClassBean>>(Pair(R.id.iv_class, this@NFCSchoolClassFragment))
                    classRecyclerView.adapter = adapter
                }
            };
        }
    }

    override fun onClick(view: View, position: Int, itemBean: ClassBean) {
        // Starts BaseNfcActivity with extra_tag 4 and the tapped class under class_bean; the casts
        // require ClassBean to be Serializable and the host activity to be a BaseActivity.
        val intent = Intent(context, BaseNfcActivity::class.java)
        intent.putExtra("extra_tag", 4)
        intent.putExtra("class_bean", itemBean as Serializable)
        (activity as BaseActivity).startActivity(intent)
    }
}
