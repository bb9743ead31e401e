/*
 * Binds the vacation detail screen's views from a source view tree into the target activity's
 * fields. Each view is looked up by id, cast to the field's declared type and stored on the
 * target. Clicks on eight of these views all go to the target's single onViewClicked handler. The
 * constructor does all of this in one pass. unbind reverses it by clearing the target's fields,
 * detaching every listener it attached and dropping the target, so it can succeed only once. Each
 * clickable view is also kept in a private field here, only so unbind can reach it again.
 */
package com.cyrevel.fjyfx.evaluation.vacation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.widget.ChoiceLayout;

public class VacationDetailActivity_ViewBinding<T extends VacationDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value is what marks the
   * bindings as already released.
   */
  protected T target;

  /**
   * This and each private View field below holds one view that received a click listener, so
   * unbind can detach it later.
   */
  private View view2131230969;

  private View view2131230822;

  private View view2131230827;

  private View view2131230824;

  private View view2131230818;

  private View view2131231226;

  private View view2131230735;

  private View view2131230736;

  /**
   * Must run on the UI thread. Each lookup throws if the id is missing from source or the view has
   * another type, and the quoted text names the field in that error. Binding therefore stops at
   * the first failing view, leaving the fields already assigned in place.
   */
  @UiThread
  public VacationDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for every clickable view: it holds the untyped view long enough to cast it into the
    // target's field and also attach the listener.
    View view;
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'tvBack'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view2131230969 = view;
    // The debouncing listener drops a click that repeats before the previous one has been handled.
    // It then passes the clicked view p0 along, so one handler serves all eight views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tvMenu'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.action_bar_title, "field 'actionBarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.choice_name, "field 'choiceName' and method 'onViewClicked'");
    target.choiceName = Utils.castView(view, R.id.choice_name, "field 'choiceName'", ChoiceLayout.class);
    view2131230822 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_type, "field 'choiceType' and method 'onViewClicked'");
    target.choiceType = Utils.castView(view, R.id.choice_type, "field 'choiceType'", ChoiceLayout.class);
    view2131230827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // text1, etVacationInfo and re1 get no listener, so unbind only nulls them.
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text_1, "field 'text1'", TextView.class);
    target.etVacationInfo = Utils.findRequiredViewAsType(source, R.id.et_vacation_info, "field 'etVacationInfo'", EditText.class);
    target.re1 = Utils.findRequiredViewAsType(source, R.id.re_1, "field 're1'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.choice_start_time, "field 'choiceStartTime' and method 'onViewClicked'");
    target.choiceStartTime = Utils.castView(view, R.id.choice_start_time, "field 'choiceStartTime'", ChoiceLayout.class);
    view2131230824 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.choice_end_time, "field 'choiceEndTime' and method 'onViewClicked'");
    target.choiceEndTime = Utils.castView(view, R.id.choice_end_time, "field 'choiceEndTime'", ChoiceLayout.class);
    view2131230818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_commit, "field 'textCommit' and method 'onViewClicked'");
    target.textCommit = Utils.castView(view, R.id.text_commit, "field 'textCommit'", TextView.class);
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_pass, "field 'acceptPass' and method 'onViewClicked'");
    target.acceptPass = Utils.castView(view, R.id.accept_pass, "field 'acceptPass'", TextView.class);
    view2131230735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_refuse, "field 'acceptRefuse' and method 'onViewClicked'");
    target.acceptRefuse = Utils.castView(view, R.id.accept_refuse, "field 'acceptRefuse'", TextView.class);
    view2131230736 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call it. It nulls the target's fields, then detaches and drops
   * each listener view, then the target itself. A second call throws IllegalStateException because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvBack = null;
    target.ivBack = null;
    target.tvMenu = null;
    target.ivMenu = null;
    target.actionBarTitle = null;
    target.choiceName = null;
    target.choiceType = null;
    target.text1 = null;
    target.etVacationInfo = null;
    target.re1 = null;
    target.choiceStartTime = null;
    target.choiceEndTime = null;
    target.textCommit = null;
    target.acceptPass = null;
    target.acceptRefuse = null;

    // The view, not this class, holds the anonymous listener, and that listener captures target.
    // Detaching it stops the view from keeping the activity reachable after unbind.
    view2131230969.setOnClickListener(null);
    view2131230969 = null;
    view2131230822.setOnClickListener(null);
    view2131230822 = null;
    view2131230827.setOnClickListener(null);
    view2131230827 = null;
    view2131230824.setOnClickListener(null);
    view2131230824 = null;
    view2131230818.setOnClickListener(null);
    view2131230818 = null;
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
    view2131230735.setOnClickListener(null);
    view2131230735 = null;
    view2131230736.setOnClickListener(null);
    view2131230736 = null;

    // Clearing target last makes any later unbind call fail the check above.
    this.target = null;
  }
}
