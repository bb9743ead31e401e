/*
 * Edits the evaluation options of one class and discipline, taken from the IMainBean passed under
 * the "class_bean" extra. A ViewPager holds two EditEvaOptionFragment pages, "good" at index 0 and
 * "bad" at index 1, kept in step with a two-button RadioGroup. queryEvaOptions loads an
 * EvaGroupBean over Retrofit on start, on pull-to-refresh and on any RESULT_OK return. The first
 * result builds the pager, and later results are pushed into the existing fragments. The menu
 * button opens EditEvaOptionDeleteActivity for the list on the current page.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.lornevik.utils.ToastUtils
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaGroupBean
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.EditEvaOptionFragment
import com.cyrevel.fjyfx.evaluation.http.BaseCallback
import com.cyrevel.fjyfx.evaluation.http.RetrofitRequest
import com.cyrevel.fjyfx.evaluation.http.response.BaseResponseNew
import com.cyrevel.fjyfx.evaluation.main.bean.IMainBean
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils
import java.io.Serializable

class EditEvaOptionActivity : BaseActivity(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

    /**
     * Set from every successful response, which may itself be null, and left unchanged by a failed
     * request, so it can hold an earlier load.
     */
    var evaGroupData: EvaGroupBean? = null
    var mainBean: IMainBean? = null

    /**
     * Stays null until the first onGetData call. Index 0 is the good page and index 1 is the bad
     * page.
     */
    var fragmentList: ArrayList<EditEvaOptionFragment>? = null
    /**
     * State 0 is the ViewPager idle state, so pull-to-refresh is turned off while a page is being
     * dragged or is settling.
     */
    override fun onPageScrollStateChanged(state: Int) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isEnabled = (state == 0)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Any position other than 0 checks radio_2. Checking a button fires onCheckedChanged, whose
     * currentItem guard stops the two listeners from calling each other without end.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            findViewById<RadioButton>(R.id.radio_1).apply {
                if (!isChecked) {
                    isChecked = true
                }
            }
        } else {
            findViewById<RadioButton>(R.id.radio_2).apply {
                if (!isChecked) {
                    isChecked = true
                }
            }
        }
    }

    /**
     * Mirrors onPageSelected in the other direction. Changing currentItem fires onPageSelected,
     * where the isChecked guard ends the loop.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.radio_1 -> {
                findViewById<ViewPager>(R.id.viewPager).apply {
                    if (currentItem != 0) {
                        currentItem = 0
                    }
                }
            }
            R.id.radio_2 -> {
                findViewById<ViewPager>(R.id.viewPager).apply {
                    if (currentItem != 1) {
                        currentItem = 1
                    }
                }
            }
        }
    }

    companion object {
        /**
         * The "as Serializable" cast throws if the IMainBean passed in is not Serializable.
         * onGetData and the delete action later cast the same object to ClassBean.
         */
        fun openActivity(activity: Activity, mainBean: IMainBean) {
            val intent = Intent(activity, EditEvaOptionActivity::class.java)
            intent.putExtra("class_bean", mainBean as Serializable)
            activity.startActivity(intent)
        }
    }

    override fun onRefresh() {
        queryEvaOptions()
    }

    override fun onClick(v: View?) {
        v?.let {
            when (v.id) {
                R.id.iv_back -> {
                    finish()
                }
                // Page 0 deletes from goodList with type "good", and any other page deletes from
                // badList with type "bad".
                R.id.tv_menu -> {
                    if (evaGroupData == null) {
                        ToastUtils.show("未获取到评价指标")
                        return
                    }
                    var type = ""
                    val data: ArrayList<EvaBean>? = if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                        type = "good"
                        evaGroupData!!.goodList
                    } else {
                        type = "bad"
                        evaGroupData!!.badList
                    }

                    if (data != null && data.size != 0) {
                        EditEvaOptionDeleteActivity.openActivity(this, type, mainBean as ClassBean, data)
                    } else {
                        ToastUtils.show("没有评价指标可删除")
                    }

                }
            }
        }
    }


    /**
     * getExtra must run first because the view setup and the query both read mainBean. initView
     * turns the spinner on before initData starts the load that turns it off.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_eva_option)
        getExtra()
        initView()
        initData()
    }

    private fun getExtra() {
        // This is a non-null cast, so a missing extra throws here and does not leave mainBean
        // null.
        mainBean = intent.getSerializableExtra("class_bean") as IMainBean
    }

    private fun initData() {
        queryEvaOptions()
    }

    /**
     * Both callbacks end in onGetData, so the refresh spinner is cleared whether the request
     * succeeds or fails.
     */
    private fun queryEvaOptions() {
        RetrofitRequest.getInstance().normalRetrofit.getClassDisciplineEval(mainBean?.classCode, mainBean?.disciplineCode)
                .enqueue(object : BaseCallback<BaseResponseNew<EvaGroupBean>>() {
                    override fun onSuccess(t: BaseResponseNew<EvaGroupBean>?) {
                        evaGroupData = t?.data
                        onGetData(t?.data)
                    }

                    override fun onFailed(code: Int, message: String?) {
                        // A failure gives both pages null lists but leaves evaGroupData as it was.
                        onGetData(null)
                    }

                })
    }

    /**
     * Example: the first call, even with null data, creates both fragments and the pager adapter.
     * A later refresh only calls showEvaList on the two stored fragments.
     */
    private fun onGetData(data: EvaGroupBean?) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        if (fragmentList == null) {
            val goodFragment = EditEvaOptionFragment.newInstance("good", data?.goodList, mainBean as ClassBean)
            val badFragment = EditEvaOptionFragment.newInstance("bad", data?.badList, mainBean as ClassBean)
            fragmentList = arrayListOf(goodFragment, badFragment)
            findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment = fragmentList!![position]

                // FragmentPagerAdapter may return a fragment the FragmentManager already holds,
                // such as after recreation, rather than one from getItem. Storing that instance
                // keeps showEvaList aimed at the fragments actually shown.
                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val fragment = super.instantiateItem(container, position)
                    fragmentList!![position] = fragment as EditEvaOptionFragment
                    return fragment
                }

                override fun getCount(): Int = fragmentList!!.size

            }
        } else {
            fragmentList!![0].showEvaList(data?.goodList)
            fragmentList!![1].showEvaList(data?.badList)
        }
    }

    private fun initView() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.action_bar_title).text = "评价指标"
        findViewById<TextView>(R.id.tv_menu).apply {
            text = "删除指标"
            visibility = View.VISIBLE
            setOnClickListener(this@EditEvaOptionActivity)
        }

        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).setOnRefreshListener(this)
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(this)
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            setColorSchemeColors(*DataTransUtils.getSchemeColors())
            isRefreshing = true
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
    }

    /**
     * Any request code counts here. A RESULT_OK from any child activity reloads both lists.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            queryEvaOptions()
        }
    }
}
