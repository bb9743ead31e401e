/*
 * Implements the item_course binding. It maps four tagged views and fills them from the ClassBean:
 * the discipline icon goes into ivOption, the discipline name into tvClassName, and the teacher
 * name with title into tvClassTeacher. Dirty bits work as in the class-in-grade binding:
 * setItemBean sets 0x1 and invalidateAll sets 0x2. executeBindings reads and clears them under the
 * object's lock, then updates all three views when either bit is set.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean;

public class ItemCourseBindingImpl extends ItemCourseBinding  {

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

    public ItemCourseBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array: index 0 is the root ConstraintLayout and 1 to 3 are
        // the image and the two texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemCourseBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that mapBindings used to locate each view.
        this.ivOption.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvClassName.setTag(null);
        this.tvClassTeacher.setTag(null);
        setRootTag(root);
        // Schedules a first bind so the views get their defaults before any bean is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with 0x2. For example, right after
                // construction 0x2 & 0x3 = 2, so the first executeBindings runs with a null bean
                // and clears both texts.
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
        java.lang.String itemBeanTeacherNameWithTitle = null;
        java.lang.String itemBeanDisciplineIcon = null;
        com.cyrevel.fjyfx.evaluation.normal.bean.ClassBean itemBean = mItemBean;
        java.lang.String itemBeanDisciplineName = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves all three strings null, so the icon gets a null URL and both
                // TextViews are cleared.
                if (itemBean != null) {
                    // read itemBean.teacherNameWithTitle
                    itemBeanTeacherNameWithTitle = itemBean.getTeacherNameWithTitle();
                    // read itemBean.disciplineIcon
                    itemBeanDisciplineIcon = itemBean.getDisciplineIcon();
                    // read itemBean.disciplineName
                    itemBeanDisciplineName = itemBean.getDisciplineName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the discipline icon URL and the icon_discipline_default drawable twice to
            // loadUrl. Unlike the class-in-grade binding, this call has no trailing boolean.
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrl(this.ivOption, itemBeanDisciplineIcon, getDrawableFromResource(ivOption, R.drawable.icon_discipline_default), getDrawableFromResource(ivOption, R.drawable.icon_discipline_default));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvClassName, itemBeanDisciplineName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvClassTeacher, itemBeanTeacherNameWithTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ItemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
