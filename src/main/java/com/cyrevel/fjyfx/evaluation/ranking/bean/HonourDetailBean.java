/*
 * Holds one ranking row's display values behind getters only and makes the row Parcelable so it
 * can be passed between components. writeToParcel and the Parcel constructor form a pair that must
 * stay in step: four strings, then three ints, in one fixed order.
 */
package com.cyrevel.fjyfx.evaluation.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a ranking. objectType "user" is a student, otherwise a class.
 */
public class HonourDetailBean implements Parcelable {
    private String objectName;
    private String objectType;
    private String icon;
    private String className;
    private int goodScore;
    private int badScore;
    /**
     * Kept as received; the class does not compute it from goodScore and badScore.
     */
    private int totalScore;

    public String getObjectName() {
        return objectName;
    }

    public String getObjectType() {
        return objectType;
    }

    public String getIcon() {
        return icon;
    }

    public String getClassName() {
        return className;
    }

    public int getGoodScore() {
        return goodScore;
    }

    public int getBadScore() {
        return badScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor field by field;
        // adding a field in only one place shifts every later value, e.g. goodScore would then be
        // read from badScore's slot.
        dest.writeString(this.objectName);
        dest.writeString(this.objectType);
        dest.writeString(this.icon);
        dest.writeString(this.className);
        dest.writeInt(this.goodScore);
        dest.writeInt(this.badScore);
        dest.writeInt(this.totalScore);
    }

    public HonourDetailBean() {
    }

    protected HonourDetailBean(Parcel in) {
        // Reads back in exactly the order writeToParcel wrote; a string written as null comes back
        // as null.
        this.objectName = in.readString();
        this.objectType = in.readString();
        this.icon = in.readString();
        this.className = in.readString();
        this.goodScore = in.readInt();
        this.badScore = in.readInt();
        this.totalScore = in.readInt();
    }

    /**
     * Must be a public static field with this name for Parcel-based rebuilding to find it.
     */
    public static final Parcelable.Creator<HonourDetailBean> CREATOR = new Parcelable.Creator<HonourDetailBean>() {
        @Override
        public HonourDetailBean createFromParcel(Parcel source) {
            return new HonourDetailBean(source);
        }

        @Override
        public HonourDetailBean[] newArray(int size) {
            return new HonourDetailBean[size];
        }
    };
}
