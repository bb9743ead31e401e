/*
 * Maps the views of item_eva into a five-slot array and exposes them, but never writes data into
 * them from the EvaBean. All four child views are found by id, and only the root's tag is cleared.
 * setItemBean stores the bean and does nothing else. executeBindings only clears the dirty flags,
 * so the views keep whatever the layout or calling code gives them. invalidateAll and
 * hasPendingBindings follow the same locked flag pattern as the other bindings in this package.
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;

public class ItemEvaBindingImpl extends ItemEvaBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each child view is found by id: icon in slot 1, score in slot 2, title in slot 3, check
        // image in slot 4. The root takes slot 0.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.img_icon, 1);
        sViewsWithIds.put(R.id.eva_score, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.img_check, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ItemEvaBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the size of the view array, slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemEvaBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots match the id map above: 2 score, 4 check image, 1 icon, 3 title.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (com.cyrevel.fjyfx.evaluation.widget.CheckBoxImageView) bindings[4]
            , (com.cyrevel.fjyfx.evaluation.widget.SelfForTagImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root's tag is cleared, because the child views were found by id and not by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the invalidate-all bit, replacing any other pending bits.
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
            setItemBean((com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean) variable);
        }
        else {
            variableSet = false;
        }
            // Returns true only for variable id 1; any other id is ignored.
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.givelessons.bean.EvaBean ItemBean) {
        // No dirty bit, no property notification and no rebind request follow. getItemBean returns
        // the new bean, but listeners and views are not told about it.
        this.mItemBean = ItemBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock so hasPendingBindings returns false after the pass; no
        // view is written.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
