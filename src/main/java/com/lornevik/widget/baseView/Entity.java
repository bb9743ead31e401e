/*
 * Holds one integer chart value and the label drawn with it; Serializable so lists of entities can
 * go through Java serialization.
 */
package com.lornevik.widget.baseView;

import java.io.Serializable;

/**
 * One int chart value with its label.
 */
public class Entity implements Serializable {
    private int value;
    private String valueStr;

    public Entity() {
    }

    public Entity(int value, String valueStr) {
        this.value = value;
        this.valueStr = valueStr;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }
}
