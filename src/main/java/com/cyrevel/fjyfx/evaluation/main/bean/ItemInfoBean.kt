/*
 * Holds the display data for one row of a settings-style list: a code identifying the row, an
 * optional icon resource, title, top spacing, content and hint text, plus flags for the bottom
 * divider and the arrow. Each constructor sets a different subset of these fields. Fields it
 * leaves out stay at their defaults, which are null, or true for both flags. isShowIcon and
 * hintString are worked out from the stored fields on every read.
 */
package com.cyrevel.fjyfx.evaluation.main.bean

class ItemInfoBean {
    var isShowBottomLine: Boolean = true
    var itemCode: String? = null
    /**
     * Icon resource id; isShowIcon treats both null and 0 as "no icon".
     */
    var icon: Int? = null
    var title: String? = null
    var top: Int? = null
    var content: String? = null
    var hint: String? = null
    /**
     * Defaults to true; only the five-argument and seven-argument constructors can set it to
     * false.
     */
    var isShowArrow = true


    constructor(code: String?, icon: Int?, title: String?, top: Int?, isShowBottomLine: Boolean) {
        itemCode = code
        this.icon = icon
        this.title = title
        this.top = top
        this.isShowBottomLine = isShowBottomLine
    }

    constructor(code: String?, icon: Int?, title: String?, isShowBottomLine: Boolean) {
        itemCode = code
        this.icon = icon
        this.title = title
        this.isShowBottomLine = isShowBottomLine
    }

    constructor(code: String?, title: String?, top: Int?, isShowBottomLine: Boolean) {
        itemCode = code
        this.title = title
        this.top = top
        this.isShowBottomLine = isShowBottomLine
    }

    constructor(code: String?, title: String?, top: Int?, isShowBottomLine: Boolean, isShowArrow: Boolean) {
        itemCode = code
        this.title = title
        this.top = top
        this.isShowBottomLine = isShowBottomLine
        this.isShowArrow = isShowArrow
    }

    constructor(code: String?, title: String?, content: String?, hint: String?, top: Int?, isShowArrow: Boolean, isShowBottomLine: Boolean) {
        itemCode = code
        this.title = title
        this.content = content
        this.hint = hint
        this.top = top
        this.isShowArrow = isShowArrow
        this.isShowBottomLine = isShowBottomLine
    }


    /**
     * True only for a non-null, non-zero icon; for example, icon = 0 gives false even though the
     * value is not null.
     */
    val isShowIcon: Boolean
        get() {
            if (icon != null && icon != 0)
                return true
            return false
        }

    /**
     * Built on each access from the current title; a null title appears as the text "null", as
     * Kotlin string templates do.
     */
    val hintString: String
        get() = "请输入$title"
}
