/*
 * Binds a StudentAttentionBean to a row. The user name and two Integer counts are shown as text,
 * and the head image is loaded from the bean's logo URL through DataBindingUtils.loadUrl, with a
 * default drawable chosen by gender. setItemBean and invalidateAll set dirty bits under the object
 * lock and request a rebind. executeBindings later snapshots and clears the bits, reads the bean
 * and writes the views. The slots filled by mapBindings must match the casts in the private
 * constructor.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.StudentAttentionBean;

public class ItemStudentAttentionBindingImpl extends ItemStudentAttentionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // progress_bar has no expression bound to it, so it reaches slot 5 only through this id
        // entry. executeBindings never writes it.
        sViewsWithIds.put(R.id.progress_bar, 5);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ItemStudentAttentionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root RelativeLayout, 1 studentNum text, 2 ivHead, 3 tvUserName, 4
        // beReviewed text and 5 progressBar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemStudentAttentionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (com.cyrevel.fjyfx.evaluation.widget.NormalProgressBar) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.ivHead.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Sets bit 0x2, overwriting the all-ones initial value, so the first pass writes every
        // view even with no bean.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setItemBean((StudentAttentionBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.dataStatistics.bean.StudentAttentionBean ItemBean) {
        this.mItemBean = ItemBean;
        synchronized (this) {
            // ORing keeps a pending full-pass bit 0x2 instead of dropping it.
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
            // The bits are cleared under the same lock that setItemBean uses. A bean set during
            // the writes therefore marks a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrevel.fjyfx.evaluation.dataStatistics.bean.StudentAttentionBean itemBean = mItemBean;
        android.graphics.drawable.Drawable itemBeanMaleDrawable = null;
        boolean itemBeanMale = false;
        java.lang.String itemBeanUserLogo = null;
        java.lang.Integer itemBeanStudentNum = null;
        java.lang.String itemBeanUserName = null;
        java.lang.Integer itemBeanBeReviewed = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null bean, male stays false, so the female default drawable is used. The URL
            // and name stay null, and both counts become "0".
            if (itemBean != null) {
                // read itemBean.male
                itemBeanMale = itemBean.isMale();
                // read itemBean.userLogo
                itemBeanUserLogo = itemBean.getUserLogo();
                // read itemBean.studentNum
                itemBeanStudentNum = itemBean.getStudentNum();
                // read itemBean.userName
                itemBeanUserName = itemBean.getUserName();
                // read itemBean.beReviewed
                itemBeanBeReviewed = itemBean.getBeReviewed();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (itemBeanMale) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }

            // The chosen default drawable is passed as both drawable arguments to loadUrl.
            if (itemBeanMale) {
                itemBeanMaleDrawable = getDrawableFromResource(this.ivHead, R.drawable.icon_head_male_student_default);
            } else {
                itemBeanMaleDrawable = getDrawableFromResource(this.ivHead, R.drawable.icon_head_female_student_default);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrl(this.ivHead, itemBeanUserLogo, itemBeanMaleDrawable, itemBeanMaleDrawable, true);
            // safeUnbox maps a null Integer to 0, so a missing count shows "0" rather than "null";
            // a count of 12 shows "12".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, String.valueOf(android.databinding.ViewDataBinding.safeUnbox(itemBeanStudentNum)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, String.valueOf(android.databinding.ViewDataBinding.safeUnbox(itemBeanBeReviewed)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, itemBeanUserName);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
        flag 2 (0x4L): itemBean.male is false -> @drawable/icon_head_female_student_default
        flag 3 (0x8L): itemBean.male is true -> @drawable/icon_head_male_student_default
    flag mapping end*/
}
