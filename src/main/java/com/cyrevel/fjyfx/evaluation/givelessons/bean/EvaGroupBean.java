/*
 * Splits EvaBean items into good and bad lists. Each getter re-tags its items with the matching
 * classify string on every call and replaces a null list with a stored empty one, so neither
 * getter returns null.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import java.util.ArrayList;

public class EvaGroupBean {
    private ArrayList<EvaBean> goodList;
    private ArrayList<EvaBean> badList;

    /**
     * Every call overwrites each item's classify with "good", replacing any value set elsewhere.
     */
    public ArrayList<EvaBean> getGoodList() {
        if (goodList != null) {
            for (int i = 0; i < goodList.size(); i++) {
                goodList.get(i).setClassify("good");
            }
        } else {
            // Kept in the field, so later calls return and add to this same empty list.
            goodList = new ArrayList<>();
        }
        return goodList;
    }

    public void setGoodList(ArrayList<EvaBean> goodList) {
        this.goodList = goodList;
    }

    public ArrayList<EvaBean> getBadList() {
        if (badList != null) {
            for (int i = 0; i < badList.size(); i++) {
                badList.get(i).setClassify("bad");
            }
        } else {
            badList = new ArrayList<>();
        }
        return badList;
    }

    public void setBadList(ArrayList<EvaBean> badList) {
        this.badList = badList;
    }
}
