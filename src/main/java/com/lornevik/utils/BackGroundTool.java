/*
 * Tracks live activities through the application's lifecycle callbacks. onActivityCreated appends
 * each activity and onActivityDestroyed removes it, so the list holds activities that are created
 * but not yet destroyed, in creation order. Callers can look an activity up by its toString() or
 * finish all of them.
 */
package com.lornevik.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Keeps the stack of live activities; init(Application) registers the lifecycle callbacks.
 */
public class BackGroundTool implements Application.ActivityLifecycleCallbacks {
    /**
     * Created on the first getInstance() call, so one shared tracker serves every caller.
     */
    private static BackGroundTool instance;
    private final ArrayList<Activity> activities = new ArrayList<>();

    public static BackGroundTool getInstance() {
        if (instance == null) instance = new BackGroundTool();
        return instance;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * @param tag the activity's toString()
     * @return whether that activity is still in the stack and not finishing
     */
    public boolean checkActivityAlive(String tag) {
        for (Activity activity : activities) {
            // The first activity whose toString() matches decides the result, and one that has
            // been asked to finish counts as gone.
            if (activity.toString().equals(tag)) return !activity.isFinishing();
        }
        return false;
    }

    public void closeAllActivity() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
