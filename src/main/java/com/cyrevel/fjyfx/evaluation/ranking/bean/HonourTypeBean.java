/*
 * Holds one ranking category: an int type, a child type string, a title and its list of detail
 * records. It is Parcelable so that it can travel in a Bundle. writeToParcel and the Parcel
 * constructor must keep the same field order: int, string, string, list. Changing the order in one
 * place without the other corrupts every field read after the change.
 */
package com.cyrevel.fjyfx.evaluation.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HonourTypeBean implements Parcelable {
    private int type;
    private String childType;
    private String title;

    public String getChildType() {
        return childType;
    }

    public void setChildType(String childType) {
        this.childType = childType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Package-private, unlike the other fields, and read through getList when building the ranking
     * list.
     */
    ArrayList<HonourDetailBean> list;

    public ArrayList<HonourDetailBean> getList() {
        return list;
    }

    public void setList(ArrayList<HonourDetailBean> list) {
        this.list = list;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(type);
        parcel.writeString(childType);
        parcel.writeString(title);
        parcel.writeList(list);
    }

    public HonourTypeBean(){
    }


    protected HonourTypeBean(Parcel in) {
        type = in.readInt();
        childType = in.readString();
        title = in.readString();
        // A fresh list is created before readList fills it, so the list is non-null after
        // unparceling.
        list = new ArrayList<>();
        // HonourDetailBean's class loader lets readList rebuild its elements.
        in.readList(list,HonourDetailBean.class.getClassLoader());
    }

    public static final Creator<HonourTypeBean> CREATOR = new Creator<HonourTypeBean>() {
        @Override
        public HonourTypeBean createFromParcel(Parcel in) {
            return new HonourTypeBean(in);
        }

        @Override
        public HonourTypeBean[] newArray(int size) {
            return new HonourTypeBean[size];
        }
    };
}
