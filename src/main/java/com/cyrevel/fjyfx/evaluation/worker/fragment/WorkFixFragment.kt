/*
 * Hosts two WorkItemFragment pages in a ViewPager, linked to a NavigationTopView tab strip: page 0
 * holds completed flag 0 and page 1 holds flag 1. A tab tap moves the pager, and a page change
 * moves the tab highlight and sets each child's isShowing flag. Each child reports its total
 * through OnGetDataListener, which rewrites the matching tab title with that count and redraws the
 * strip. Activity results are passed down to both children. Every callback reads view!!, so it
 * relies on this fragment's view existing.
 */
package com.cyrevel.fjyfx.evaluation.worker.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.lornevik.widget.NavigationTopView
import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseFragment

class WorkFixFragment : BaseFragment(), ViewPager.OnPageChangeListener, WorkItemFragment.Companion.OnGetDataListener {

    companion object {
        fun newInstance(): WorkFixFragment {
            return WorkFixFragment()
        }
    }

    var completedFragment: WorkItemFragment? = null//已完成
    var imCompletedFragment: WorkItemFragment? = null//未完成
    private lateinit var navigationDataList: ArrayList<NavigationTopView.ItemBean>

    /**
     * The sender is matched by reference against the two fields, and tab index equals pager
     * position. For example, if page 1 reports 7, the second tab is retitled with "(7)". A sender
     * that matches neither field changes no title, but the strip is still redrawn.
     */
    override fun onGetDataList(fragment: WorkItemFragment, dataSize: Int) {
        if (fragment == completedFragment) {
            //已完成
            (navigationDataList[1] as NavigationTopView.AItemBean).title = "已完成($dataSize)"
        } else if (fragment == imCompletedFragment) {
            //未完成
            (navigationDataList[0] as NavigationTopView.AItemBean).title = "未完成($dataSize)"
        }
        view!!.findViewById<NavigationTopView>(R.id.navigationView).freshText()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * Both tabs track visibility here. Each counts as shown when its page is selected.
     */
    override fun onPageSelected(position: Int) {
        // Keeps the tab highlight in step with swipes; the tab listener set in initView moves the
        // pager the other way.
        view!!.findViewById<NavigationTopView>(R.id.navigationView).select(position, false)
        imCompletedFragment?.let {
            it.isShowing = position == 0
        }
        completedFragment?.let {
            it.isShowing = position == 1
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_fix, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        view!!.findViewById<ImageView>(R.id.iv_back).visibility = View.GONE
        view!!.findViewById<TextView>(R.id.action_bar_title).text = "首页"
        // Order matters: index 0 is the unfinished tab and index 1 the finished tab, matching the
        // pager positions and the indices used in onGetDataList.
        navigationDataList = arrayListOf(
            NavigationTopView.AItemBean("未完成", "imComplete"),
            NavigationTopView.AItemBean("已完成", "complete")
        )
        view!!.findViewById<NavigationTopView>(R.id.navigationView).setChangeTextStyle(true)
        view!!.findViewById<NavigationTopView>(R.id.navigationView).setData(navigationDataList)
        view!!.findViewById<NavigationTopView>(R.id.navigationView).setOnItemSelectListener(object :
            NavigationTopView.OnItemSelectListener {
            override fun onItemSelect(i: Int, bean: NavigationTopView.ItemBean) {
                view!!.findViewById<ViewPager>(R.id.viewPager).currentItem = i
            }
        })
        // The flags 1 and 0 become each child's completed argument, which is sent with its list
        // request.
        completedFragment = WorkItemFragment.newInstance(1)
        completedFragment!!.onGetDataListener = this
        imCompletedFragment = WorkItemFragment.newInstance(0)
        imCompletedFragment!!.onGetDataListener = this
        // Set before the adapter is attached, so only page 0 starts with a loading spinner and
        // failure toasts.
        imCompletedFragment!!.isShowing = true
        completedFragment!!.isShowing = false
        // FragmentPagerAdapter calls getItem only when childFragmentManager holds no fragment for
        // that position.
        view!!.findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment {
                return if (position == 1) {
                    completedFragment!!
                } else
                    imCompletedFragment!!
            }

            // When the fragment manager restores existing pages, getItem is skipped, and the
            // instances differ from those created above. Re-binding the listener and the fields
            // here keeps the reference check in onGetDataList and the onActivityResult forwarding
            // aimed at the live pages.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val fragment = super.instantiateItem(container, position) as WorkItemFragment
                fragment.onGetDataListener = this@WorkFixFragment
                if (position == 1) completedFragment = fragment else imCompletedFragment = fragment
                return fragment
            }

            override fun getCount(): Int {
                return 2
            }

        }
        view!!.findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
    }


    /**
     * Only page 0 inspects the result, removing a returned row on request 1004. Page 1 is reloaded
     * from its first page whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (imCompletedFragment != null) {
            imCompletedFragment!!.onActivityResult(requestCode, resultCode, data)
        }
        if (completedFragment != null) {
            completedFragment!!.fresh()
        }
    }
}
