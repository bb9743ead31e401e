/*
 * Loads an EvaIconBen's icon string into the item_eva_icon image view during each binding pass.
 * Both views, the root and the icon, are located by mapBindings from their binding tags, so no id
 * map is needed. setItemBean and invalidateAll set dirty bits under the instance lock and request
 * a rebind. executeBindings takes and clears those bits and, when bit 0x1 or 0x2 is set, passes
 * the icon string to DataBindingUtils.loadUrlFromRes.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils;

public class ItemEvaIconBindingImpl extends ItemEvaIconBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view in this layout is found only by id; both slots come from binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemEvaIconBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the size of the view array: slot 0 is the root and slot 1 is the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemEvaIconBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.cyrevel.fjyfx.evaluation.widget.SelfForTagImageView) bindings[1]
            );
        // Clears the mapping tags on both views once their references are stored.
        this.imgIcon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Run after the fields are assigned, so the first pass loads the icon even before any bean
        // is set.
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
            setItemBean((com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaIconBen) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaIconBen ItemBean) {
        this.mItemBean = ItemBean;
        // The bean is stored before the bit is set, so the pass that the rebind starts reads the
        // new value.
        synchronized(this) {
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
            // Taken and cleared together under the lock, so bits set by a concurrent setter carry
            // over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaIconBen itemBean = mItemBean;
        java.lang.String itemBeanIconJavaLangString = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the icon string stays null, and that null is still passed on
                // below.
                if (itemBean != null) {
                    // read itemBean.icon
                    itemBeanIconJavaLangString = itemBean.getIcon();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs on every pass where bit 0x1 or 0x2 was set, including the first pass from the
            // constructor.
            DataBindingUtils.loadUrlFromRes(this.imgIcon, itemBeanIconJavaLangString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
