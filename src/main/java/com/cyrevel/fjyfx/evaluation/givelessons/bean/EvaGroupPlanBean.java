/*
 * Holds one grouping plan as plain fields with read-only getters. Nothing in the class assigns
 * them, so their values come from however instances are built, for example deserialization.
 * Serializable lets a plan be passed whole between components.
 */
package com.cyrevel.fjyfx.evaluation.givelessons.bean;

import java.io.Serializable;

/**
 * A grouping plan of a class. use marks the plan the teacher applies.
 */
public class EvaGroupPlanBean implements EvaGroupPlanBeanInt, Serializable {
    private int planId;
    private String title;
    private String schemeCode;
    private String classCode;
    private int userId;
    private String creatorName;
    private boolean use;

    @Override
    public int getPlanId() {
        return planId;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getTeacher() {
        return creatorName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public String getClassCode() {
        return classCode;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isUse() {
        return use;
    }
}
