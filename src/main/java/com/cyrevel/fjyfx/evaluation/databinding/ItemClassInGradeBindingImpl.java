/*
 * Implements the item_class_in_grade binding. The constructor maps three tagged views: the root
 * ConstraintLayout, the class icon and a TextView for the short name. executeBindings fills the
 * icon and text from the ClassBean. Changes are tracked in mDirtyFlags: setItemBean sets bit 0x1
 * and invalidateAll sets 0x2. executeBindings takes and clears the flags under the object's lock,
 * then refreshes both views when either bit was set.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;

public class ItemClassInGradeBindingImpl extends ItemClassInGradeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemClassInGradeBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the size of the bindings array: index 0 is the root, 1 the ImageView and 2 the
        // TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemClassInGradeBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tag that mapBindings used to locate each view.
        this.ivClass.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules a first bind so the views get their defaults before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2. For example, right after
                // construction 0x2 & 0x3 = 2, so executeBindings runs with a null bean and passes
                // a null URL and null text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Anything not yet applied counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one accepted; any other id returns false without changing
        // state.
        if (1 == variableId) {
            setItemBean((ClassBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable ClassBean ItemBean) {
        this.mItemBean = ItemBean;
        // Uses the same lock as executeBindings, so a flag set during a bind is not lost between
        // its read and its reset.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the binding under id 1, then schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered (count 0), no field change needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the flags and clears them, so changes made after this point
            // schedule another bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBeanClassIcon = null;
        com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean itemBean = mItemBean;
        java.lang.String itemBeanClassNameShort = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, so the icon gets a null URL and the text
                // is cleared.
                if (itemBean != null) {
                    // read itemBean.classIcon
                    itemBeanClassIcon = itemBean.getClassIcon();
                    // read itemBean.classNameShort
                    itemBeanClassNameShort = itemBean.getClassNameShort();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the icon URL, the icon_class_default drawable twice and true to the project's
            // loadUrl helper.
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrl(this.ivClass, itemBeanClassIcon, getDrawableFromResource(ivClass, R.drawable.icon_class_default), getDrawableFromResource(ivClass, R.drawable.icon_class_default), true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBeanClassNameShort);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ItemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
