/*
 * Hosts two pages, a TeacherActionFragment and a StudentAttentionFragment, in a ViewPager and
 * keeps a two-button RadioGroup in the action bar in step with it. Checking a radio button moves
 * the pager through onCheckedChanged, and swiping the pager checks the matching button through
 * onPageSelected. onCreate sets the layout and then builds the title group, the fragments and the
 * pager adapter in initView.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseActivity
import com.cyrevel.fjyfx.evaluation.dataStatistics.fragment.StudentAttentionFragment
import com.cyrevel.fjyfx.evaluation.dataStatistics.fragment.TeacherActionFragment

class AttentionActivity : BaseActivity(), RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {



    private lateinit var teacherActionFragment: TeacherActionFragment
    private lateinit var studentAttentionFragment: StudentAttentionFragment

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Only positions 0 and 1 exist because the adapter reports two pages, and each one checks its
     * own radio button.
     */
    override fun onPageSelected(position: Int) {
        if (position == 0) {
            findViewById<RadioButton>(R.id.tv_teacher).isChecked = true
        }
        if (position == 1) {
            findViewById<RadioButton>(R.id.tv_student).isChecked = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_attention)
        getExtra()

        initView()
    }

    private fun getExtra() {

    }

    private fun initView() {
        // Inflating with the action bar root as parent, without attaching, gives the group
        // RelativeLayout.LayoutParams, which the cast below needs so it can center the group.
        val rg = LayoutInflater.from(this).inflate(R.layout.layout_attention_title, findViewById<RelativeLayout>(R.id.root_action_bar), false) as RadioGroup
        // The default title is hidden because the radio group takes its place.
        findViewById<TextView>(R.id.action_bar_title).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.root_action_bar).addView(rg)
        val layoutParams: ViewGroup.LayoutParams = rg.layoutParams
        (layoutParams as RelativeLayout.LayoutParams).addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        rg.setOnCheckedChangeListener(this)
        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Both fragments are created once per onCreate and are handed out again by getItem.
        this.teacherActionFragment = TeacherActionFragment()
        this.studentAttentionFragment = StudentAttentionFragment()

        findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                return 2
            }

            // FragmentPagerAdapter calls getItem only when the manager does not already hold a
            // fragment for that position, so isShow is only updated at those moments: true for
            // position 1, false for any other position.
            override fun getItem(position: Int): Fragment {
                if (position == 1) {
                    studentAttentionFragment.isShow(true)
                    return studentAttentionFragment
                }
                studentAttentionFragment.isShow(false)
                return teacherActionFragment
            }
        }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)

    }


    /**
     * Any id other than tv_teacher, including -1 when the group is cleared, selects page 1.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        if (checkedId == R.id.tv_teacher) {
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(0)
        } else {
            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(1)
        }
    }


}
