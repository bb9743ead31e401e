/*
 * Shows a list of UserBean rows in a RecyclerView, each with a name, an avatar and an icon telling
 * whether the user has an NFC id. A tap on a row passes the adapter, the tapped item and its
 * position to the OnItemClickListener. setData and getData swap or expose the list reference
 * directly; setData does not notify the RecyclerView itself.
 */
package com.cyrevel.fjyfx.evaluation.bindnfc;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.normal.bean.UserBean;
import com.cyrevel.fjyfx.evaluation.normal.inteface.OnItemClickListener;

import java.util.List;

public class NFCBindAdapter extends RecyclerView.Adapter<NFCBindAdapter.ViewHolder> {
    private List<UserBean> mDataList;
    private Context context;
    private OnItemClickListener onItemClickListener;


    public NFCBindAdapter(Context context, List<UserBean> data) {
        this.context = context;
        this.mDataList = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_bind_nfc, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserBean userBean = mDataList.get(position);
        // A non-empty idno counts as bound; null or empty shows the not-bound icon.
        if (!TextUtils.isEmpty(userBean.getIdno())) {
            holder.mTVNFCBind.setImageResource(R.mipmap.icon_binded);
        } else {
            holder.mTVNFCBind.setImageResource(R.mipmap.icon_bind_no);
        }
        holder.mTVTitle.setText(userBean.getUserName());
        if (TextUtils.isEmpty(userBean.getIcon())) {
            // Clearing first stops a Glide load still running for this recycled view from
            // overwriting the local icon.
            Glide.clear(holder.mUserIcon);
            holder.mUserIcon.setImageResource(userBean.getIconRes());
        } else {
            // Loads the logo URL as a circle, with the local icon resource as both placeholder and
            // error image.
            Glide.with(context)
                    .load(userBean.getLogoUrl())
                    .transform(new BitmapCircleTransformation(context))
                    .placeholder(userBean.getIconRes())
                    .error(userBean.getIconRes())
                    .into(holder.mUserIcon);
        }
        // The position is stored as a tag on every bind, so the click handler reads the row's
        // current position instead of a captured one.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                UserBean userBean1 = mDataList.get(pos);
                // With no listener set, taps are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onRecyclerItemClick(NFCBindAdapter.this, userBean1, pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Only replaces the reference; the caller must call a notify method for the list to redraw.
     */
    public void setData(List<UserBean> data) {
        this.mDataList = data;
    }

    public List<UserBean> getData() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mTVNFCBind;
        private TextView mTVTitle;
        private ImageView mUserIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVNFCBind = itemView.findViewById(R.id.img_nfc);
            mUserIcon = itemView.findViewById(R.id.user_icon);
            mTVTitle = (TextView) itemView.findViewById(R.id.user_name);
        }
    }
}
