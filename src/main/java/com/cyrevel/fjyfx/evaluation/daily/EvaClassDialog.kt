/*
 * Builds a non-cancelable dialog from the dialog_eva_student_2 layout, hides its score view and
 * closes only through its close icon. The init block first runs initFragment, which finds an
 * EvaFragment already attached to the host activity, then initView wires the close button, and
 * finally back-press and outside-touch dismissal are turned off.
 */
package com.cyrevel.fjyfx.evaluation.daily

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cyrevel.fjyfx.evaluation.R
import com.cyrevel.fjyfx.evaluation.base.BaseDialog
import com.cyrevel.fjyfx.evaluation.givelessons.fragment.EvaFragment

import android.support.v7.app.AppCompatActivity

class EvaClassDialog(context: Context) : BaseDialog(context, R.layout.dialog_eva_student_2, R.style.dialogSelf) {

    var evaFragment: EvaFragment? = null

    init {
        initFragment()
        initView()
        this.setCancelable(false)
    }

    private fun initView() {
        findViewById<TextView>(R.id.see_score).visibility = View.GONE
        findViewById<ImageView>(R.id.close).setOnClickListener {
            this.dismiss()
        }
    }

    fun setTitle(titleStr: String) {
        findViewById<TextView>(R.id.title).text = titleStr
    }

    private fun initFragment() {
        // The dialog's context has to be an AppCompatActivity, otherwise this cast throws while
        // the dialog is being constructed.
        val fragmentManager = (mContext as AppCompatActivity).supportFragmentManager
        for (fragment in fragmentManager.fragments) {
            // If no fragment has this tag, evaFragment stays null. If several have it, the last
            // one in the list is kept.
            if ("eva_fragment_in_dialog" == fragment.tag) {
                evaFragment = fragment as EvaFragment
            }
        }
    }
}
