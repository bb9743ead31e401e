/*
 * Empty abstract layer over BaseFragment; MainFragment extends it.
 */
package com.cyrevel.fjyfx.evaluation.main.fragment;

import com.cyrevel.fjyfx.evaluation.base.BaseFragment;

public abstract class BaseMainFragment extends BaseFragment {

}
