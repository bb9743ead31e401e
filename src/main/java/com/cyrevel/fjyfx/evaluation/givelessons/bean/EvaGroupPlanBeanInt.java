/*
 * Contract for a group plan entry, giving its title, teacher and numeric id.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

public interface EvaGroupPlanBeanInt {
    String getTitle();

    String getTeacher();

    int getPlanId();
}
