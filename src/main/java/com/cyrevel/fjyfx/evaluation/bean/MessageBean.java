/*
 * Parcelable notice record. Its image list is stored as a raw JSON string and is parsed into
 * AddImg items only when getImageBeans is called.
 */
package com.cyrevel.fjyfx.evaluation.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.fjyfx.evaluation.repair.repairApply.bean.AddImg;
import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.List;

/**
 * A school or class notice. level "school" is a school notice, anything else a class notice.
 */
public class MessageBean implements Parcelable {
    private String title;
    private String content;
    private String level;
    private String createTime;
    private String images;//JSON array of image urls

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLevel() {
        return level;
    }

    public String getCreateTime() {
        return createTime;
    }

    /** Null when the notice has no attachment list. */
    public List<AddImg> getImageBeans() {
        // Parses the string again on every call, so a caller that reads the list repeatedly can
        // keep the result.
        return images == null ? null : DataTransUtils.getAddImgList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match, field for field, the read order in the Parcel
        // constructor; inserting a field in only one place shifts every later value.
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.level);
        dest.writeString(this.createTime);
        dest.writeString(this.images);
    }

    public MessageBean() {
    }

    protected MessageBean(Parcel in) {
        this.title = in.readString();
        this.content = in.readString();
        this.level = in.readString();
        this.createTime = in.readString();
        this.images = in.readString();
    }

    /**
     * Android looks up this static CREATOR field to rebuild the object from a Parcel; newArray
     * supplies the typed array for lists of them.
     */
    public static final Parcelable.Creator<MessageBean> CREATOR = new Parcelable.Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel source) {
            return new MessageBean(source);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };
}
