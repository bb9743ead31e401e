/*
 * Turns a MenuBean into one option row. Its text fills tvMenu, and its icon resource is loaded
 * into ivMenu and also decides whether ivMenu shows. Its newAction flag shows or hides the extra
 * view at binding index 3. setItemBean stores the bean, sets dirty bit 0x1, notifies property 1
 * and schedules a rebind, while invalidateAll sets bit 0x2. executeBindings reads the bean first,
 * then derives the unboxed icon and the two visibilities, and finally writes all four view
 * properties in one batch whenever bit 0x1 or 0x2 was pending.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ItemOptionMenuBindingImpl extends ItemOptionMenuBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.view.View mboundView3;

    public ItemOptionMenuBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has four slots: 0 is the root RelativeLayout, 1 is ivMenu, 2 is tvMenu and 3
        // is the plain View whose visibility follows newAction.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemOptionMenuBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.ivMenu.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.tvMenu.setTag(null);
        setRootTag(root);
        // Makes the first pass run even with no bean, in which case the icon is hidden, the extra
        // view is gone and the text is null.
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
            setItemBean((com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog.Companion.MenuBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog.Companion.MenuBean ItemBean) {
        this.mItemBean = ItemBean;
        synchronized(this) {
            // The OR keeps any pending full-rebind bit 0x2.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemBeanText = null;
        java.lang.Integer itemBeanIcon = null;
        // These defaults apply when the bean is null: no text, no icon and newAction false.
        boolean itemBeanNewAction = false;
        com.cyrevel.fjyfx.evaluation.normal.dialog.OptionMenuDialog.Companion.MenuBean itemBean = mItemBean;

        if ((dirtyFlags & 0x3L) != 0) {



                if (itemBean != null) {
                    // read itemBean.text
                    itemBeanText = itemBean.getText();
                    // read itemBean.icon
                    itemBeanIcon = itemBean.getIcon();
                    // read itemBean.newAction
                    itemBeanNewAction = itemBean.getNewAction();
                }
                // Bits 0x8 and 0x4 record which newAction branch was taken, as listed in the flag
                // mapping below. They are set only on the local copy of the flags.
                if((dirtyFlags & 0x3L) != 0) {
                    if(itemBeanNewAction) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
        }
        // batch finished
        int androidxDatabindingViewDataBindingSafeUnboxItemBeanIcon = 0;
        int itemBeanNewActionViewVISIBLEViewGONE = 0;
        int ivMenuAndroidGoneItemBeanIcon = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxItemBeanIconJavaLangObjectNull = false;

        // safeUnbox turns a null icon into 0, so a missing icon and an icon of 0 behave the same.
        // Example: an icon of 0 or null gives 0 == 0 and ivMenu becomes GONE, while any non-zero
        // id makes it VISIBLE. newAction true makes the extra view VISIBLE, and false makes it
        // GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                // read android.databinding.ViewDataBinding.safeUnbox(itemBean.icon)
                androidxDatabindingViewDataBindingSafeUnboxItemBeanIcon = android.databinding.ViewDataBinding.safeUnbox(itemBeanIcon);
                // read itemBean.newAction ? View.VISIBLE : View.GONE
                itemBeanNewActionViewVISIBLEViewGONE = (itemBeanNewAction) ? (View.VISIBLE) : (View.GONE);


                // read android.databinding.ViewDataBinding.safeUnbox(itemBean.icon) == 0
                androidxDatabindingViewDataBindingSafeUnboxItemBeanIconJavaLangObjectNull = (androidxDatabindingViewDataBindingSafeUnboxItemBeanIcon) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x20 and 0x10 mark the icon-is-zero and icon-present branches on the local
                // flags.
                if(androidxDatabindingViewDataBindingSafeUnboxItemBeanIconJavaLangObjectNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read android.databinding.ViewDataBinding.safeUnbox(itemBean.icon) == 0 ? View.GONE : View.VISIBLE
                ivMenuAndroidGoneItemBeanIcon = ((androidxDatabindingViewDataBindingSafeUnboxItemBeanIconJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility is set before loadUrlFromRes runs. loadUrlFromRes still receives the
            // value when it is 0 and the view is hidden.
            this.ivMenu.setVisibility(ivMenuAndroidGoneItemBeanIcon);
            com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils.loadUrlFromRes(this.ivMenu, androidxDatabindingViewDataBindingSafeUnboxItemBeanIcon);
            this.mboundView3.setVisibility(itemBeanNewActionViewVISIBLEViewGONE);
            // A null text, whether from a null bean or a null getText, sets tvMenu's text to null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMenu, itemBeanText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemBean
        flag 1 (0x2L): null
        flag 2 (0x4L): itemBean.newAction ? View.VISIBLE : View.GONE
        flag 3 (0x8L): itemBean.newAction ? View.VISIBLE : View.GONE
        flag 4 (0x10L): android.databinding.ViewDataBinding.safeUnbox(itemBean.icon) == 0 ? View.GONE : View.VISIBLE
        flag 5 (0x20L): android.databinding.ViewDataBinding.safeUnbox(itemBean.icon) == 0 ? View.GONE : View.VISIBLE
    flag mapping end*/
}
