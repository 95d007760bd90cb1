/*
 * Keeps a live list of activities through application lifecycle callbacks: init registers the
 * singleton, creation adds and destruction removes entries, and finishAllActivities closes each
 * listed activity whose class is not kept. init must run before activities are created, or they
 * are never listed.
 */
package com.work.site.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : Activity 管理类：记录存活的 Activity，可一次关闭其它所有界面
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager sInstance = new ActivityManager();

    /** 存活的 Activity 集合 */
    private final List<Activity> mActivitySet = new ArrayList<>();
    private Application mApplication;

    private ActivityManager() {}

    /**
     * The single shared instance, created eagerly when the class loads.
     */
    public static ActivityManager getInstance() {
        return sInstance;
    }

    /**
     * Calling again with the same application does nothing; a different one unregisters from the
     * old, clears the list and registers with the new.
     */
    public void init(Application application) {
        if (mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mActivitySet.clear();
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** 销毁所有的 Activity，除了这些类的 */
    @SafeVarargs
    public final void finishAllActivities(Class<? extends Activity>... classArray) {
        List<Class<? extends Activity>> keep = Arrays.asList(classArray);
        // Loops over a copy because destroy callbacks remove entries from the live list.
        for (Activity activity : new ArrayList<>(mActivitySet)) {
            // Matching is by exact class, so a subclass of a kept class is still finished;
            // activities already finishing are skipped, and an empty argument list finishes them
            // all.
            if (!keep.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivitySet.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivitySet.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
}
