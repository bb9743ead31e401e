/*
 * Holds one repair request and makes it Parcelable so a row can be handed to another screen.
 * getImageBeans converts the stored image text into AddImg cells through DataTransUtils on each
 * call, so the list is rebuilt every time rather than cached. writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.cyrevel.fjyfx.evaluation.repair.repairApply.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyrevel.fjyfx.evaluation.utils.DataTransUtils;

import java.util.List;

public class RepairBean implements Parcelable {
    private int id;
    private String building;
    private String address;
    private String faultDesc;
    private String faultUrl;//JSON array of image urls
    private String status;
    private String statusName;
    private String createTime;

    public int getId() {
        return id;
    }

    public String getBuilding() {
        return building;
    }

    public String getAddress() {
        return address;
    }

    public String getFaultDesc() {
        return faultDesc;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Builds a fresh list from faultUrl on each call, so changes made to a returned list are not
     * kept in the bean.
     */
    public List<AddImg> getImageBeans() {
        return DataTransUtils.getAddImgList(faultUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, then the seven strings; the Parcel constructor must read in this same
        // order. faultUrl travels as its raw text, not as the parsed image list.
        dest.writeInt(this.id);
        dest.writeString(this.building);
        dest.writeString(this.address);
        dest.writeString(this.faultDesc);
        dest.writeString(this.faultUrl);
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.createTime);
    }

    public RepairBean() {
    }

    protected RepairBean(Parcel in) {
        // Mirrors writeToParcel one field at a time; reordering either side alone would mix up the
        // fields.
        this.id = in.readInt();
        this.building = in.readString();
        this.address = in.readString();
        this.faultDesc = in.readString();
        this.faultUrl = in.readString();
        this.status = in.readString();
        this.statusName = in.readString();
        this.createTime = in.readString();
    }

    /**
     * Must be a public static field named CREATOR for Parcel-based rebuilding to find it.
     */
    public static final Parcelable.Creator<RepairBean> CREATOR = new Parcelable.Creator<RepairBean>() {
        @Override
        public RepairBean createFromParcel(Parcel source) {
            return new RepairBean(source);
        }

        @Override
        public RepairBean[] newArray(int size) {
            return new RepairBean[size];
        }
    };
}
