/*
 * Holds a class's praise and remind totals, goodScore and badScore, plus one InfosBean per
 * evaluation item. Only the item type is Parcelable, so the infos entries can be put in a Parcel
 * while the outer bean cannot.
 */
package com.cyrevel.fjyfx.evaluation.dataStatistics.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Praise and remind totals of a class, with one entry per evaluation item.
 */
public class DataSunClassBean {
    private int goodScore;
    private int badScore;
    private ArrayList<InfosBean> infos;

    public int getGoodScore() {
        return goodScore;
    }

    public int getBadScore() {
        return badScore;
    }

    public ArrayList<InfosBean> getInfos() {
        return infos;
    }

    public static class InfosBean implements Parcelable {
        private int evalId;
        private String title;
        private String icon;
        private int goodScore;
        private int badScore;
        /**
         * Stored as received; nothing here derives it from goodScore and badScore.
         */
        private int totalScore;

        public int getEvalId() {
            return evalId;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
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
            // Field order here is the contract with the Parcel constructor: one int, two strings,
            // then three ints.
            dest.writeInt(this.evalId);
            dest.writeString(this.title);
            dest.writeString(this.icon);
            dest.writeInt(this.goodScore);
            dest.writeInt(this.badScore);
            dest.writeInt(this.totalScore);
        }

        public InfosBean() {
        }

        protected InfosBean(Parcel in) {
            this.evalId = in.readInt();
            this.title = in.readString();
            this.icon = in.readString();
            this.goodScore = in.readInt();
            this.badScore = in.readInt();
            this.totalScore = in.readInt();
        }

        /**
         * The static CREATOR Android uses to rebuild InfosBean items from a Parcel, such as when a
         * list of them is read back.
         */
        public static final Parcelable.Creator<InfosBean> CREATOR = new Parcelable.Creator<InfosBean>() {
            @Override
            public InfosBean createFromParcel(Parcel source) {
                return new InfosBean(source);
            }

            @Override
            public InfosBean[] newArray(int size) {
                return new InfosBean[size];
            }
        };
    }
}
