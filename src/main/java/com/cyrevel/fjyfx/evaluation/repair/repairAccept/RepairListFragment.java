/*
 * Fragment page that only inflates fragment_repair_list and holds no data or state of its own.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairAccept;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fjyfx.evaluation.R;

/**
 * One page of the repair acceptance screen.
 */
public class RepairListFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the returned view to container to the fragment framework.
        return inflater.inflate(R.layout.fragment_repair_list, container, false);
    }
}
