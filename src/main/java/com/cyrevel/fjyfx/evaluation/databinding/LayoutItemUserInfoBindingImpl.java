/*
 * Pushes one ItemInfoBean into the six views of a user-info row. setItemBean stores the bean, sets
 * dirty bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings takes and
 * clears the dirty flags under the object lock, reads the bean once and applies every value when
 * either bit is set. The constructor maps the views, clears their tags and ends with
 * invalidateAll, so the row is bound once even before any bean is set.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.main.bean.ItemInfoBean;

/**
 * Binds an ItemInfoBean into layout_item_user_info: top margin on the root, icon, title, content
 * with its hint, arrow and bottom line.
 */
public class LayoutItemUserInfoBindingImpl extends LayoutItemUserInfoBinding {

    /**
     * No included layouts and no extra id table, so mapBindings gets null for both and finds views
     * only through their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Title text; the content TextView below also takes the hint, mboundView4 is the arrow and
     * mboundView5 the bottom line.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.view.View mboundView5;

    /**
     * mapBindings is asked for six slots: 0 root, 1 icon, 2 title, 3 content, 4 arrow, 5 bottom
     * line.
     */
    public LayoutItemUserInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 icon, 2 title, 3 content, 4 arrow, 5 bottom line.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    /**
     * Slot 1 goes to the base class as ivIcon, and the other slots are kept in the fields of this
     * class.
     */
    private LayoutItemUserInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, which is consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
        );
        // Each view's binding tag is cleared once the view has been picked out of the array.
        this.ivIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Without this the first frame would show the layout defaults until a bean arrives.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, which drops a pending 0x1. Nothing is lost by that,
            // because executeBindings tests both bits together with the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flags are read under the same lock that setItemBean and executeBindings use to write
        // them.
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
        // Id 1 is the itemBean variable. Any other id leaves everything unchanged and returns
        // false, so the caller knows the variable was not taken.
        if (1 == variableId) {
            setItemBean((ItemInfoBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItemBean(@Nullable ItemInfoBean ItemBean) {
        this.mItemBean = ItemBean;
        synchronized (this) {
            // The OR keeps a pending invalidateAll bit.
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 matches the variable id that setVariable accepts.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock. A setItemBean that arrives during
        // binding therefore sets a fresh bit and schedules another pass instead of being cleared
        // by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bean is read into a local once, so a concurrent setItemBean cannot split one pass
        // between two beans.
        ItemInfoBean itemBean = mItemBean;
        java.lang.Integer itemBeanTop = null;
        java.lang.Integer itemBeanIcon = null;
        java.lang.String itemBeanTitle = null;
        java.lang.String itemBeanContent = null;
        java.lang.String itemBeanHintString = null;
        // Default visibility is GONE, so a null bean hides the icon, the arrow and the line.
        int itemBeanShowIconViewVISIBLEViewGONE = View.GONE;
        int itemBeanShowArrowViewVISIBLEViewGONE = View.GONE;
        int itemBeanShowBottomLineViewVISIBLEViewGONE = View.GONE;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null bean the texts are cleared, the margin and icon are 0 and the icon,
            // arrow and line are gone.
            if (itemBean != null) {
                itemBeanTop = itemBean.getTop();
                itemBeanIcon = itemBean.getIcon();
                itemBeanTitle = itemBean.getTitle();
                itemBeanContent = itemBean.getContent();
                itemBeanHintString = itemBean.getHintString();
                itemBeanShowIconViewVISIBLEViewGONE = itemBean.isShowIcon() ? View.VISIBLE : View.GONE;
                itemBeanShowArrowViewVISIBLEViewGONE = itemBean.isShowArrow() ? View.VISIBLE : View.GONE;
                itemBeanShowBottomLineViewVISIBLEViewGONE = itemBean.isShowBottomLine() ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null Integer into 0. For example, a bean whose getTop() returns
            // null passes 0 for the root, as does a null bean.
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrlFromRes(this.mboundView0, android.databinding.ViewDataBinding.safeUnbox(itemBeanTop));
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrlFromRes(this.ivIcon, android.databinding.ViewDataBinding.safeUnbox(itemBeanIcon));
            this.ivIcon.setVisibility(itemBeanShowIconViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, itemBeanContent);
            // The hint is shown only while the content text is empty.
            this.mboundView3.setHint(itemBeanHintString);
            this.mboundView4.setVisibility(itemBeanShowArrowViewVISIBLEViewGONE);
            this.mboundView5.setVisibility(itemBeanShowBottomLineViewVISIBLEViewGONE);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
