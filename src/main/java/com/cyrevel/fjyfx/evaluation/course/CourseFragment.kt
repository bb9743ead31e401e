/*
 * Shows the current user's classes as a list and opens a student evaluation detail screen for the
 * class that is tapped. After onCreateView inflates the layout, onViewCreated calls initView.
 * initView reads the classes from ShareUtils.getUserModuleNew().getClasses(0), shows or hides the
 * empty-state panel, and binds a DataBindingAdapter whose item clicks come back to onItemClick.
 * onItemClick packs the tapped ClassBean, the user id, the discipline name and a fixed
 * EvaOptionBean into an Intent for EvaStudentDetailActivity.
 */
package com.cyrevel.fjyfx.evaluation.course

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment
import com.cyrevel.fjyfx.evaluation.givelessons.activity.EvaStudentDetailActivity
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingAdapter
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

import java.io.Serializable

class CourseFragment : BaseFragment(),DataBindingAdapter.OnItemClickListener<ClassBean>{

    companion object {
        /**
         * The fragment is built with no arguments Bundle, so all of its data comes from ShareUtils
         * when the view is set up.
         */
        fun newInstance(): CourseFragment {
            val fragment = CourseFragment()
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_course, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs here because it finds child views through the fragment's view property,
        // which is only set after onCreateView has returned.
        initView()
    }

    private fun initView() {
        view!!.findViewById<ImageView>(R.id.iv_back).visibility=View.GONE
        view!!.findViewById<TextView>(R.id.action_bar_title).text="课程"
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager= LinearLayoutManager(context)
        val classes = ShareUtils.getUserModuleNew().getClasses(0)
        // isNullOrEmpty treats a null list and an empty list alike and shows the no-data panel in
        // both cases.
        if (classes.isNullOrEmpty()) {
            view!!.findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_no_data).text = "没有课程"
        } else {
            view!!.findViewById<RelativeLayout>(R.id.rel_no_data).visibility = View.GONE
        }

        // The adapter is built in both branches, so the RecyclerView always gets one, with one
        // item_course row per ClassBean.
        val adapter = DataBindingAdapter<ClassBean>(context!!, R.layout.item_course, classes)
        // Registering the fragment makes the adapter pass each tapped row's view, position and
        // bean to onItemClick.
        adapter.onItemClickListener = this
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter=adapter
    }


    override fun onItemClick(itemView: View, position: Int, itemBean: ClassBean) {
        val intent = Intent(activity, EvaStudentDetailActivity::class.java)
        // The cast selects the Serializable overload of putExtra, and it throws at runtime if
        // ClassBean does not implement Serializable.
        intent.putExtra("main_bean", itemBean as Serializable)
        val module = getUserModuleNew()
        intent.putExtra("student_id", module.userId)
        intent.putExtra("title", itemBean.disciplineName)
        // The option bean is the same for every tap, so only the class bean and the title differ
        // between launches.
        intent.putExtra("eva_option_bean",
                EvaOptionBean("customize", null, "", R.mipmap.icon_eva_ketang,
                        "eval_subjects", null) as Serializable)
        startActivity(intent)

    }
}

//课程页
