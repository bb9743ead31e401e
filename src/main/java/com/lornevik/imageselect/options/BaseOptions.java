package com.lornevik.imageselect.options;

import java.io.Serializable;

/**
 * What every ImageSelector screen takes: the transition animations and a tag handed back with the result.
 */
@SuppressWarnings("unchecked")
public class BaseOptions<T extends BaseOptions<T>> implements Serializable {
    private int[] transitionAnimRes;
    private String tag;

    /**
     * @param animRes {enter in, enter out, exit in, exit out}
     */
    public T setTransitionAnimRes(int[] animRes) {
        this.transitionAnimRes = animRes;
        return (T) this;
    }

    public int[] getTransitionAnimRes() {
        return transitionAnimRes;
    }

    public T setTag(String tag) {
        this.tag = tag;
        return (T) this;
    }

    public String getTag() {
        return tag;
    }
}
