/*
 * Carries a single int type and implements Parcelable so it can travel in a Bundle or Intent.
 * writeToParcel and the Parcel constructor must handle fields in the same order; here that is just
 * the one int.
 */
package com.cyrevel.fjyfx.evaluation.ranking.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HonourBean implements Parcelable {
    private int type;

    public int getType() {
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    public HonourBean() {
    }

    protected HonourBean(Parcel in) {
        this.type = in.readInt();
    }

    /**
     * Android finds the static field named CREATOR to rebuild instances; it delegates to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HonourBean> CREATOR = new Parcelable.Creator<HonourBean>() {
        @Override
        public HonourBean createFromParcel(Parcel source) {
            return new HonourBean(source);
        }

        @Override
        public HonourBean[] newArray(int size) {
            return new HonourBean[size];
        }
    };
}
