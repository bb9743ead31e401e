/*
 * Contract for ranking entries: a title per type, content, and creation time.
 */
package com.cyrevel.fjyfx.evaluation.ranking.bean;

public interface IRank {
    public String getTitle(int type);
    public String getContent();
    public String getCreateTime();
}
