/*
 * Holds one float chart value, the text drawn for it and a name, and is Serializable for Java
 * serialization. The accessors read and write the three fields without checks. The no-argument
 * constructor leaves the value at 0 and both strings null.
 */
package com.lornevik.widget.baseView;

import java.io.Serializable;

/**
 * One float chart value with its label and name.
 */
public class FloatEntity implements Serializable {
    private float value;
    private String valueStr;
    private String name;

    public FloatEntity() {
    }

    public FloatEntity(float value, String valueStr, String name) {
        this.value = value;
        this.valueStr = valueStr;
        this.name = name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public String getValueStr() {
        return valueStr;
    }

    public void setValueStr(String valueStr) {
        this.valueStr = valueStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
