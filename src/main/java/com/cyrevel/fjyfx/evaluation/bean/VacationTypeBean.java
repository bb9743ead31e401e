package com.cyrevel.fjyfx.evaluation.bean;

/**
 * A name/code item, e.g. a vacation type or an entry of a bottom menu.
 */
public class VacationTypeBean {
    private String name;
    private String code;

    public VacationTypeBean() {
    }

    public VacationTypeBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
