/*
 * Fills the item_data_sun_class views from an InfosBean each time a binding pass runs. The
 * constructor maps the layout into a nine-slot view array, clears the mapping tags, and calls
 * invalidateAll so the first pass fills every view. setItemBean and invalidateAll set bits in
 * mDirtyFlags under the instance lock and request a rebind. executeBindings takes and clears those
 * bits, reads the bean, and writes one icon and four strings. All flag reads and writes happen
 * inside synchronized(this).
 */
package com.cyrevel.fjyfx.evaluation.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.databinding.DataBindingUtils;

public class ItemDataSunClassBindingImpl extends ItemDataSunClassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three title TextViews are found by id and go to slots 6, 7 and 8. Slots 0 to 5 are
        // found by mapBindings from their binding tags; those are the views whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_good_score_title, 6);
        sViewsWithIds.put(R.id.tv_bad_score_title, 7);
        sViewsWithIds.put(R.id.tv_total_score_title, 8);
    }
    /**
     * Root of the layout, slot 0; it is held only so its tag can be cleared.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    /**
     * Slot 2, the view that shows the bean's title; it has no public field in the base class.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemDataSunClassBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the view array, indexes 0 to 8, which matches the highest slot, 8, used
        // in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemDataSunClassBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are tracked, which is why onFieldChange
        // always returns false. Slots map as 1 icon, 4 bad score, 7 bad title, 3 good score, 6
        // good title, 5 total score, 8 total title.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the tags that mapBindings used to find the views, so they are free for other
        // uses.
        this.ivEvaIcon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvBadScore.setTag(null);
        this.tvGoodScore.setTag(null);
        this.tvTotalScore.setTag(null);
        // Links the root view to this binding so that a later bind(view) call finds the same
        // instance.
        setRootTag(root);
        // Called last, after every view field is assigned, so the first pass can write all views
        // even when no bean has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means everything is invalid. Assignment replaces any pending 0x1 bit,
                // and that is harmless because executeBindings treats both bits alike through the
                // mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the flags are checked, because this layout has no child bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the only one this binding accepts; any other id leaves the state
        // unchanged and returns false. A value of the wrong type throws ClassCastException on the
        // cast.
        if (1 == variableId) {
            setItemBean((com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean.InfosBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemBean(@Nullable com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean.InfosBean ItemBean) {
        // The bean is stored before the dirty bit is set, so a pass started by the rebind request
        // always reads the new value.
        this.mItemBean = ItemBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that property 1, the item bean, changed.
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
            // Taking and clearing the flags in one locked step means that a setter running during
            // this pass sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyrevel.fjyfx.evaluation.dataStatistics.bean.DataSunClassBean.InfosBean itemBean = mItemBean;
        java.lang.String stringValueOfItemBeanTotalScore = null;
        java.lang.String stringValueOfItemBeanGoodScore = null;
        java.lang.String itemBeanTitle = null;
        int itemBeanGoodScore = 0;
        int itemBeanTotalScore = 0;
        java.lang.String stringValueOfItemBeanBadScore = null;
        int itemBeanBadScore = 0;
        java.lang.String itemBeanIcon = null;

        // True when the bean changed (0x1) or everything was invalidated (0x2). The initial
        // all-ones value also matches.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean the three scores stay 0 and become the string "0", while the
                // icon and title stay null. For example, a bean with totalScore 12 gives the text
                // "12".
                if (itemBean != null) {
                    // read itemBean.totalScore
                    itemBeanTotalScore = itemBean.getTotalScore();
                    // read itemBean.goodScore
                    itemBeanGoodScore = itemBean.getGoodScore();
                    // read itemBean.badScore
                    itemBeanBadScore = itemBean.getBadScore();
                    // read itemBean.icon
                    itemBeanIcon = itemBean.getIcon();
                    // read itemBean.title
                    itemBeanTitle = itemBean.getTitle();
                }


                // read String.valueOf(itemBean.totalScore)
                stringValueOfItemBeanTotalScore = java.lang.String.valueOf(itemBeanTotalScore);
                // read String.valueOf(itemBean.goodScore)
                stringValueOfItemBeanGoodScore = java.lang.String.valueOf(itemBeanGoodScore);
                // read String.valueOf(itemBean.badScore)
                stringValueOfItemBeanBadScore = java.lang.String.valueOf(itemBeanBadScore);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Passes the icon string together with the icon_eva_default drawable in both drawable
            // arguments; with a null bean the icon string is null.
            DataBindingUtils.loadUrl(this.ivEvaIcon, itemBeanIcon, getDrawableFromResource(ivEvaIcon, R.drawable.icon_eva_default), getDrawableFromResource(ivEvaIcon, R.drawable.icon_eva_default));
            // The title goes to the slot-2 view, which is kept only in this class.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemBeanTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBadScore, stringValueOfItemBeanBadScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodScore, stringValueOfItemBeanGoodScore);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalScore, stringValueOfItemBeanTotalScore);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
