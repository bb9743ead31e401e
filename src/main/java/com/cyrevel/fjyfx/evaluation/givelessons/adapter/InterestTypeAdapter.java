/*
 * Shows disciplines as a list of check boxes. Checked state is kept by adapter position in a
 * SparseBooleanArray rather than in the views, so a recycled row shows the state of the item it
 * now displays. Each box carries its discipline code as its tag.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.DisciplineBean;

import java.util.List;

/**
 * Interest class types as check boxes (item_class_type), each tagged with its discipline code.
 */
public class InterestTypeAdapter extends RecyclerView.Adapter<InterestTypeAdapter.ViewHolder> {
    private Context mContext;
    private List<DisciplineBean> mDataList;
    /**
     * Keyed by adapter position; a position that was never set reads as false.
     */
    private SparseBooleanArray mCheckedStates = new SparseBooleanArray();

    public InterestTypeAdapter(Context context, List<DisciplineBean> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder((CheckBox) LayoutInflater.from(mContext).inflate(R.layout.item_class_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DisciplineBean bean = mDataList.get(position);
        // The discipline code rides on the view, so anything holding the box can recover which
        // discipline it is.
        holder.checkBox.setTag(bean.getDisciplineCode());
        holder.checkBox.setText(bean.getDisciplineName());
        // The old listener is removed before restoring the checked state. Otherwise setChecked on
        // a recycled row would fire the previous listener and write state for the wrong item.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(mCheckedStates.get(position));
        final ViewHolder vh = holder;
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read when the box changes, not captured at bind time.
                // NO_POSITION, as for a row being removed, is ignored.
                int pos = vh.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mCheckedStates.put(pos, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public ViewHolder(CheckBox itemView) {
            super(itemView);
            checkBox = itemView;
        }
    }
}
