/*
 * Read-only leave record passed between screens as a Parcelable. writeToParcel flattens two ints
 * and eight strings, and the Parcel constructor reads them back in the same order to rebuild the
 * record.
 */
package com.cyrevel.fjyfx.evaluation.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VacationBean implements Parcelable {
    private int id;
    private int userId;
    private String userName;
    private String typeName;
    private String status;
    private String statusName;
    private String leaveDesc;
    private String startTime;
    private String endTime;
    private String createTime;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public String getLeaveDesc() {
        return leaveDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id and userId go first as ints, followed by the strings. A Parcel keeps no field names,
        // so each value is matched to its field purely by position in the reads below.
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.typeName);
        dest.writeString(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.leaveDesc);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.createTime);
    }

    /**
     * With no setters, an instance made this way keeps 0 ids and null strings unless it is filled
     * from outside this class.
     */
    public VacationBean() {
    }

    protected VacationBean(Parcel in) {
        // The reads must keep the exact order and types of writeToParcel; reading a string where
        // an int was written misaligns every later field.
        this.id = in.readInt();
        this.userId = in.readInt();
        this.userName = in.readString();
        this.typeName = in.readString();
        this.status = in.readString();
        this.statusName = in.readString();
        this.leaveDesc = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.createTime = in.readString();
    }

    /**
     * The static CREATOR that Android uses to rebuild a VacationBean, or an array of them, from a
     * Parcel.
     */
    public static final Parcelable.Creator<VacationBean> CREATOR = new Parcelable.Creator<VacationBean>() {
        @Override
        public VacationBean createFromParcel(Parcel source) {
            return new VacationBean(source);
        }

        @Override
        public VacationBean[] newArray(int size) {
            return new VacationBean[size];
        }
    };
}
