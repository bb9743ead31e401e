/*
 * Shows the user's evaluation records as swipeable tabs, with one page for each evaluation option.
 * onCreate first picks the option list by user type. initView then reveals one radio button per
 * option and builds a pager whose pages are EvaRecordFragment instances. The radio group and the
 * pager drive each other, so the checked button and the shown page stay matched. A date picked in
 * the dialog is shown in the header and pushed to every page recorded so far.
 */
package com.cyrevel.fjyfx.evaluation.main.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.evaRecord.fragment.EvaRecordFragment
import com.cyrevel.fjyfx.evaluation.main.bean.EvaOptionBean
import com.cyrevel.fjyfx.evaluation.normal.dialog.DateSelectDialog
import com.cyrevel.fjyfx.evaluation.utils.ShareUtils

import kotlinx.android.synthetic.main.activity_my_eva_record.*

class MyEvaRecordActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener,
    View.OnClickListener, DateSelectDialog.OnDateSelectListener, ViewPager.OnPageChangeListener {
    // Filled by the adapter's instantiateItem, so it holds only pages the pager has created or
    // restored, in creation order rather than page order.
    var fragments: MutableList<EvaRecordFragment>? = null
    // Null until getExtra runs; if it stays null, no buttons are shown and no adapter is set.
    private var menuEvaOptionBeans: List<EvaOptionBean>? = null
    // Four fixed buttons; the button at index i selects pager page i.
    private lateinit var radioButtons: List<RadioButton>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_eva_record)
        // Must run before initView, which reads the option list to build the tabs.
        getExtra()
        initView()
        initData()

    }

    private fun getExtra() {
        if (userModuleNew.userBean.userType == "student") {
            menuEvaOptionBeans = ShareUtils.getUserModuleNew().studentEvaOptions
        } else menuEvaOptionBeans = ShareUtils.getUserModuleNew().menuEvaOptionBeans
    }

    private fun initView() {
        viewPager.addOnPageChangeListener(this)
        // With at most four tabs, this keeps every page alive once laid out, so all of them reach
        // the fragments list and receive date updates.
        viewPager.offscreenPageLimit = 4
        lin_time_select.setOnClickListener(this)
        iv_back.setOnClickListener(this)
        action_bar_title.setText("我的评价")

        radioButtons = arrayListOf(radio_1, radio_2, radio_3, radio_4)
        radioGroup.setOnCheckedChangeListener(this)

        // All four buttons start hidden, and the loop below shows only as many as there are
        // options. For example, two options leave radio_3 and radio_4 gone.
        radio_1.visibility = View.GONE
        radio_2.visibility = View.GONE
        radio_3.visibility = View.GONE
        radio_4.visibility = View.GONE

        fragments = ArrayList()
        menuEvaOptionBeans?.run {
            for (index in indices) {
                radioButtons[index].visibility = View.VISIBLE
                radioButtons[index].text = this[index].name
            }
            viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
                override fun getItem(position: Int): Fragment {
                    // Each page gets the option at its own position; the null second argument is
                    // passed as is.
                    val fragment = EvaRecordFragment.newInstance(this@run[position], null)
                    return fragment
                }

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val item = super.instantiateItem(container, position)
                    // Records each page the adapter creates or restores so onDateSelect can reach it.
                    if (item is EvaRecordFragment && fragments?.contains(item) == false) {
                        fragments?.add(item)
                    }
                    return item
                }

                override fun getCount(): Int {
                    // The page count equals the option count, matching the visible buttons.
                    return this@run.size
                }
            }

        }

    }

    override fun onDateSelect(dataBean: DateSelectDialog.DateBean) {
        tv_time.text = dataBean.content
        // Pages not yet instantiated are missing from the list and miss this date.
        fragments?.forEach {
            it.setDate(dataBean)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lin_time_select -> {
                // The arrow stays flipped while the dialog is open and is reset by the dismiss
                // listener, whether or not a date was picked.
                iv_arrow.rotation = 180f
                val dateSelectDialog = DateSelectDialog(this)
                dateSelectDialog.setOnDateSelectListener(this)
                dateSelectDialog.setOnDismissListener {
                    iv_arrow.rotation = 0f
                }
                dateSelectDialog.show()
            }
            R.id.iv_back -> {
                finish()
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Maps each button to its page index, 0 to 3; onPageSelected does the reverse.
        when (checkedId) {
            R.id.radio_1 -> {
                viewPager.currentItem = 0
            }
            R.id.radio_2 -> {
                viewPager.currentItem = 1
            }
            R.id.radio_3 -> {
                viewPager.currentItem = 2
            }
            R.id.radio_4 -> {
                viewPager.currentItem = 3
            }
        }
    }

    private fun initData() {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    override fun onPageSelected(position: Int) {
        // Checking the button fires onCheckedChanged, which sets the pager to the page already
        // shown.
        radioButtons[position].isChecked = true
    }

}
