/*
 * Shows a grid of checkboxes where exactly one position is checked at a time, working like radio
 * buttons. The selected index is the only selection state: binding checks the box whose position
 * equals it, and onCheckedChanged moves it, redraws the previously checked cell and tells the
 * listener. Attempts to uncheck the current box are undone at once, so a tap never leaves nothing
 * selected.
 */
package com.cyrevel.fjyfx.evaluation.normal.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.dialog.GridSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class GridSelectAdapter extends RecyclerView.Adapter<GridSelectAdapter.ViewHolder> implements CompoundButton.OnCheckedChangeListener {
    /**
     * Index into dataList of the checked cell; set by the constructor or setData and moved only by
     * onCheckedChanged.
     */
    private int selectPos;
    private ArrayList<GridSelectDialog.GridSelectInt> dataList;
    private Context context;

    private OnSelectListener onSelectListener;

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public GridSelectAdapter(Context context, ArrayList<GridSelectDialog.GridSelectInt> dataList, int selectPos) {
        this.selectPos = selectPos;
        this.dataList = dataList;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GridSelectDialog.GridSelectInt gsi = dataList.get(position);
        CheckBox checkBox = (CheckBox) holder.itemView;
        String title = gsi.getTitle();
        // Text is cut at the first hyphen, so a title such as "Math-101" shows as "Math"; a title
        // without a hyphen shows whole.
        if (!TextUtils.isEmpty(title)) {
            if (title.contains("-")) {
                checkBox.setText(title.substring(0, title.indexOf("-")));
            } else {
                checkBox.setText(title);
            }
        }
        // The position tag lets the single shared listener know which cell changed.
        checkBox.setTag(position);
        // The listener is detached while the recycled box is set to its state, so binding never
        // counts as a user selection.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(selectPos == position);
        checkBox.setOnCheckedChangeListener(this);
    }

    @Override
    public int getItemCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    /**
     * Replaces list and index together; nothing is redrawn here.
     */
    public void setData(ArrayList<GridSelectDialog.GridSelectInt> dataList, int selectPos) {
        this.selectPos = selectPos;
        this.dataList = dataList;
    }

    public int getSelectPos() {
        return selectPos;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int pos = (int) buttonView.getTag();
        // A newly checked cell becomes the selection: e.g. with selectPos 2 and a tap on 5,
        // selectPos becomes 5, cell 2 is redrawn unchecked and the listener gets 5 with its item.
        if (isChecked && selectPos != pos) {
            final int select = selectPos;
            selectPos = pos;
            // Rebinding the old cell clears its box, because onBindViewHolder checks only the new
            // selectPos.
            notifyItemChanged(select);
            if (onSelectListener != null) {
                onSelectListener.onSelect(selectPos, dataList.get(selectPos));
            }
        } else {
            if (!isChecked) {
                // the selected item cannot be unchecked
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(this);
            }
        }
    }

    public List<GridSelectDialog.GridSelectInt> getDataList() {
        return dataList;
    }

    public GridSelectDialog.GridSelectInt getSelectObject() {
        // Returns null when the list is null or the stored index lies past its end.
        if (dataList != null && dataList.size() > selectPos) {
            return dataList.get(selectPos);
        }
        return null;
    }

    public interface OnSelectListener {
        void onSelect(int pos, GridSelectDialog.GridSelectInt gridSelectInt);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
