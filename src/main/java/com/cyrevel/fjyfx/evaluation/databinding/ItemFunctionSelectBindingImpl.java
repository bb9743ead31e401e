/*
 * Pushes a UserMenu's icon URL and name into a list row. The icon goes to ivFun through
 * DataBindingUtils.loadUrl, and the name goes into the TextView at binding index 2. setItemBean
 * records the bean, raises flag 0x1 and schedules a rebind, while invalidateAll raises flag 0x2.
 * executeBindings later takes the flags and, when either bit is set, reads the bean and writes
 * both views.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;

public class ItemFunctionSelectBindingImpl extends ItemFunctionSelectBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemFunctionSelectBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has three slots: 0 is the root LinearLayout, 1 is the icon ImageView and 2 is
        // the name TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemFunctionSelectBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.ivFun.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces the first pass to write the views even if setItemBean is never called. With no
        // bean, the text is set to null and loadUrl receives a null URL.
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setItemBean((com.cyrevel.fjyfx.evaluation.user.bean.UserMenu) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.user.bean.UserMenu ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // The OR keeps a pending full-rebind bit 0x2 alongside the new item bit.
            mDirtyFlags |= 0x1L;
        }
        // Id 1 matches the id that setVariable maps to itemBean, so listeners on that property are
        // told of the change.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBeanMenuName = null;
        com.cyrevel.fjyfx.evaluation.user.bean.UserMenu itemBean = mItemBean;
        java.lang.String itemBeanMenuIcon = null;

        // Mask 0x3 covers both an item change (0x1) and a full rebind (0x2). For example, after
        // invalidateAll alone the flags are 0x2, and 0x2 & 0x3 is non-zero, so the views are still
        // refreshed.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both name and icon null, which clears the text and hands
                // loadUrl a null URL.
                if (itemBean != null) {
                    // read itemBean.menuName
                    itemBeanMenuName = itemBean.getMenuName();
                    // read itemBean.menuIcon
                    itemBeanMenuIcon = itemBean.getMenuIcon();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the same default drawable for both drawable arguments, resolved through
            // ivFun's resources.
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrl(this.ivFun, itemBeanMenuIcon, getDrawableFromResource(ivFun, R.drawable.icon_eva_default), getDrawableFromResource(ivFun, R.drawable.icon_eva_default));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBeanMenuName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
    flag mapping end*/
}
