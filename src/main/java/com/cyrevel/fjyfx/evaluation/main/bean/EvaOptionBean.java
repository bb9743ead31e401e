/*
 * Serializable value object for one evaluation option. It holds the option type (standard or
 * customize), an honor code, a display name, an image resource id, a menu code and a scope (class
 * or user). EvaOptionAdapter shows only name and imgRes. toString joins evalType, honorCode and
 * scope with no separator.
 */
package com.cyrevel.fjyfx.evaluation.main.bean;

import java.io.Serializable;

public class EvaOptionBean implements Serializable {

    public static final String TYPE_STANDARD = "standard";
    public static final String TYPE_CUSTOMIZE = "customize";

    public static final String HONOR_CODE_MM = "MM";
    public static final String HONOR_CODE_QQ = "QQ";

    public static final String SCOPE_CLASS = "class";
    public static final String SCOPE_USER = "user";

    /**
     * Fixed so serialized instances stay readable while the field layout stays compatible.
     */
    private static final long serialVersionUID = 2019080917401212000L;
    private String evalType;//TYPE_STANDARD:标准 TYPE_CUSTOMIZE:自定义
    private String honorCode;//HONOR_CODE_MM / HONOR_CODE_QQ
    private String name;
    /**
     * Android drawable resource id, passed straight to ImageView.setImageResource.
     */
    private int imgRes;
    private String menuCode;
    private String scope;

    public EvaOptionBean(String evalType, String honorCode, String name, int imgRes, String menuCode, String scope) {
        this.evalType = evalType;
        this.honorCode = honorCode;
        this.name = name;
        this.imgRes = imgRes;
        this.menuCode = menuCode;
        this.scope = scope;
    }

    @Override
    public String toString() {
        // For example, "standard", "MM" and "class" give "standardMMclass"; a null field appears
        // as "null".
        return evalType + honorCode + scope;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getMenuCode() {
        return menuCode;
    }

    public void setMenuCode(String menuCode) {
        this.menuCode = menuCode;
    }

    public String getEvalType() {
        return evalType;
    }

    public void setEvalType(String evalType) {
        this.evalType = evalType;
    }

    public String getHonorCode() {
        return honorCode;
    }

    public void setHonorCode(String honorCode) {
        this.honorCode = honorCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
