/*
 * Binds an EvaSignReportBean to a report row. Six strings are copied to TextViews, and the root
 * ConstraintLayout gets one of two background drawables depending on whether the rate equals
 * exactly 1.0. setItemBean and invalidateAll set dirty bits under the object lock and request a
 * rebind. executeBindings then takes and clears those bits, reads the bean's getters and writes
 * the views. The slots filled by mapBindings must match the casts in the private constructor.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean;

public class ItemSignReportBindingImpl extends ItemSignReportBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // right has no expression bound to it, so this id entry is the only way it reaches slot 7.
        // It gets no tag reset and is never written in executeBindings.
        sViewsWithIds.put(R.id.right, 7);
    }

    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public ItemSignReportBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 ivTitle, 2 tvTime, 3 tvSignInfo, 4 tvDiscipline, 5 tvCreator, 6
        // tvSignPercent and 7 right.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemSignReportBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. Each index must
        // therefore name the slot that holds that view; for example, tvCreator is slot 5.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[2]
        );
        this.ivTitle.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCreator.setTag(null);
        this.tvDiscipline.setTag(null);
        this.tvSignInfo.setTag(null);
        this.tvSignPercent.setTag(null);
        this.tvTime.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, replacing the all-ones initial value, so the first pass writes
        // every view even with no bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit, including 0x2, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only accepted variable. Other ids return false and leave the binding
        // unchanged.
        if (1 == variableId) {
            setItemBean((EvaSignReportBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean ItemBean) {
        this.mItemBean = ItemBean;
        synchronized (this) {
            // ORing keeps a pending 0x2, so a full pass requested earlier still happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the clear happen under one lock. A setItemBean arriving while the
            // views are written sets a fresh bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBeanTeacherUserName = null;
        java.lang.Double rate = null;
        java.lang.String itemBeanRateStr = null;
        java.lang.String itemBeanSignName = null;
        java.lang.String androidStringStudentClassName = null;
        java.lang.String itemBeanSignDetail = null;
        android.graphics.drawable.Drawable androidViewViewCurrentBackgroundDrawableItemBeanRateDouble1 = null;
        boolean itemBeanRateDouble1 = false;
        com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaSignReportBean itemBean = mItemBean;
        java.lang.String itemBeanSignDate = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean every string and rate stay null. All six TextViews are then given
            // null, and the background falls to click_style_sign_report_2.
            if (itemBean != null) {
                // read itemBean.teacherUserName
                itemBeanTeacherUserName = itemBean.getTeacherUserName();
                // read itemBean.rateStr
                itemBeanRateStr = itemBean.getRateStr();
                // read itemBean.disciplineName
                androidStringStudentClassName = itemBean.getDisciplineName();
                // read itemBean.rate
                rate = itemBean.getRate();
                // read itemBean.signName
                itemBeanSignName = itemBean.getSignName();
                // read itemBean.signDetail
                itemBeanSignDetail = itemBean.getSignDetail();
                // read itemBean.signDate
                itemBeanSignDate = itemBean.getSignDate();
            }


            // read android.databinding.ViewDataBinding.safeUnbox(itemBean.rate) == 1.0
            itemBeanRateDouble1 = android.databinding.ViewDataBinding.safeUnbox(rate) == 1.0;
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemBeanRateDouble1) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // safeUnbox turns a null rate into 0.0. A rate of exactly 1.0 picks
            // click_style_sign_report_1; any other value, for example 0.95, picks
            // click_style_sign_report_2. The test is exact equality, so 0.9999 does not count as
            // 1.0.
            if (itemBeanRateDouble1) {
                androidViewViewCurrentBackgroundDrawableItemBeanRateDouble1 = getDrawableFromResource(this.mboundView0, R.drawable.click_style_sign_report_1);
            } else {
                androidViewViewCurrentBackgroundDrawableItemBeanRateDouble1 = getDrawableFromResource(this.mboundView0, R.drawable.click_style_sign_report_2);
            }
        }
        // Uses the same mask as the read block, so the views are written only when the bean
        // changed or a full pass was requested.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ivTitle, itemBeanSignName);

            // Each pass replaces the root background with the drawable chosen from the rate.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidViewViewCurrentBackgroundDrawableItemBeanRateDouble1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvCreator, itemBeanTeacherUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDiscipline, androidStringStudentClassName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignInfo, itemBeanSignDetail);
            // tvSignPercent shows the bean's preformatted rateStr, not the Double used for the
            // background test.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSignPercent, itemBeanRateStr);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTime, itemBeanSignDate);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
        flag 2 (0x4L): safeUnbox(itemBean.rate) == 1.0 is false -> @drawable/click_style_sign_report_2
        flag 3 (0x8L): safeUnbox(itemBean.rate) == 1.0 is true -> @drawable/click_style_sign_report_1
    flag mapping end*/
}
