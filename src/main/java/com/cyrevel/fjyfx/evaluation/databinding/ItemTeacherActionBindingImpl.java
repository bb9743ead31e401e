/*
 * Concrete binding for a teacher activity row. The constructors map the layout's eight views and
 * keep the six that the base class does not hold. setItemBean stores the bean, marks it dirty and
 * requests a rebind, and executeBindings later copies the bean's values into the views. A single
 * long, mDirtyFlags, guarded by synchronized(this), records what changed between the setter and
 * the binding pass.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.dataStatistics.bean.TeacherActionBean;

/**
 * Binds a TeacherActionBean into item_teacher_action: head image, name, activity and the four
 * comment counts.
 */
public class ItemTeacherActionBindingImpl extends ItemTeacherActionBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Unnamed TextViews for slots 3 to 7, held here because the base class keeps only the head
     * image and the name.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;

    public ItemTeacherActionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 root, 1 head, 2 name, 3 activity, 4 comment count, 5 comment person
        // count, 6 activity days, 7 comment days.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemTeacherActionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 2 go to the base class, which keeps them as ivHead and tvUserName. The 0
        // passed as the local field count means no observable fields are tracked.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.ivHead.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.tvUserName.setTag(null);
        setRootTag(root);
        // Marks the whole layout dirty, so the first pass shows the defaults even before a bean is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; because executeBindings tests both bits together, dropping
            // a pending 0x1 here changes nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a binding pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1, the same id setItemBean notifies, is accepted; any other id returns
        // false so the caller knows the variable was not consumed.
        if (1 == variableId) {
            setItemBean((TeacherActionBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBean(@Nullable TeacherActionBean ItemBean) {
        // The bean is stored before the flag is raised, so a pass triggered by the flag sees the
        // new bean.
        this.mItemBean = ItemBean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change callback applies.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter that fires during this pass
            // raises them again and schedules a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeacherActionBean itemBean = mItemBean;
        android.graphics.drawable.Drawable itemBeanMaleDrawable = null;
        boolean itemBeanMale = false;
        java.lang.String itemBeanUserLogo = null;
        java.lang.String itemBeanUserName = null;
        java.lang.String itemBeanActivityStr = null;
        java.lang.Integer itemBeanCommentNum = null;
        java.lang.Integer itemBeanCommentPersonNum = null;
        java.lang.Integer itemBeanActivityDay = null;
        java.lang.Integer itemBeanCommentDay = null;

        // 0x3 covers both the bean flag and the invalidate flag, so either one redraws every view.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean the head falls back to the female default and the counts show "0".
            if (itemBean != null) {
                itemBeanMale = itemBean.isMale();
                itemBeanUserLogo = itemBean.getUserLogo();
                itemBeanUserName = itemBean.getUserName();
                itemBeanActivityStr = itemBean.getActivityStr();
                itemBeanCommentNum = itemBean.getCommentNum();
                itemBeanCommentPersonNum = itemBean.getCommentPersonNum();
                itemBeanActivityDay = itemBean.getActivityDay();
                itemBeanCommentDay = itemBean.getCommentDay();
            }
            if (itemBeanMale) {
                itemBeanMaleDrawable = getDrawableFromResource(this.ivHead, R.mipmap.icon_head_male_teacher_default);
            } else {
                itemBeanMaleDrawable = getDrawableFromResource(this.ivHead, R.mipmap.icon_head_female_teacher_default);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The gender default drawable is passed in both drawable positions of loadUrl.
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrl(this.ivHead, itemBeanUserLogo, itemBeanMaleDrawable, itemBeanMaleDrawable, true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUserName, itemBeanUserName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemBeanActivityStr);
            // safeUnbox turns a null Integer into 0, so a commentNum of 12 shows "12" and a null
            // one shows "0"; the three lines below work the same way.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, String.valueOf(android.databinding.ViewDataBinding.safeUnbox(itemBeanCommentNum)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, String.valueOf(android.databinding.ViewDataBinding.safeUnbox(itemBeanCommentPersonNum)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, String.valueOf(android.databinding.ViewDataBinding.safeUnbox(itemBeanActivityDay)));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, String.valueOf(android.databinding.ViewDataBinding.safeUnbox(itemBeanCommentDay)));
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
