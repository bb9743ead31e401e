/*
 * Binds a SchoolInfo item to a row layout: the school logo URL goes to ivSchool through
 * DataBindingUtils.loadUrl, and the school name goes to a TextView. setItemBean and invalidateAll
 * set dirty bits under the object lock and call requestRebind. executeBindings later takes and
 * clears those bits, reads the bean and writes both views. The views come from an array that
 * mapBindings fills, and the slot numbers must match the casts in the private constructor.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;

public class ItemSelectSchoolBindingImpl extends ItemSelectSchoolBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // iv_select has no expression bound to it, so this id entry is the only way it reaches
        // slot 3. executeBindings never writes it.
        sViewsWithIds.put(R.id.iv_select, 3);
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemSelectSchoolBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots: 0 is the root layout, 1 is ivSchool, 2 is the name TextView
        // and 3 is iv_select.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemSelectSchoolBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.ivSchool.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Sets only bit 0x2, which replaces the all-ones initial value of mDirtyFlags. The first
        // pass therefore writes every view even before a bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit counts as pending, including the full-pass bit 0x2.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id returns false and changes nothing.
        if (1 == variableId) {
            setItemBean((com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // The bit is ORed in rather than assigned, so a pending 0x2 still forces a full pass.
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
        synchronized(this) {
            // The bits are copied and cleared under one lock. A setItemBean that runs during the
            // view writes sets a new bit and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringStudentClassName = null;
        com.cyrevel.fjyfx.evaluation.user.bean.SchoolInfo itemBean = mItemBean;
        java.lang.String itemBeanSchoolLogo = null;

        // Mask 0x3 covers both the bean bit and the full-pass bit. With a null bean both locals
        // stay null, so the TextView is given null and loadUrl gets a null URL.
        if ((dirtyFlags & 0x3L) != 0) {



                if (itemBean != null) {
                    // read itemBean.schoolName
                    androidStringStudentClassName = itemBean.getSchoolName();
                    // read itemBean.schoolLogo
                    itemBeanSchoolLogo = itemBean.getSchoolLogo();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // R.drawable.logo_app is passed as both drawable arguments, together with true.
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrl(this.ivSchool, itemBeanSchoolLogo, getDrawableFromResource(this.ivSchool, R.drawable.logo_app), getDrawableFromResource(this.ivSchool, R.drawable.logo_app), true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidStringStudentClassName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
