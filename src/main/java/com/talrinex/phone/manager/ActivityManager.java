package com.talrinex.phone.manager;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open screens, in the order they were created (BaseActivity pushes and pops itself).
 */
public class ActivityManager {

    private static ActivityManager sInstance;

    private final List<Activity> mActivities = new ArrayList<>();
    private Application mApplication;

    public static ActivityManager getScreenManager() {
        if (sInstance == null) {
            sInstance = new ActivityManager();
        }
        return sInstance;
    }

    public void pushActivity(Activity activity) {
        // Screens of an earlier run of the application object are no longer open.
        if (activity.getApplication() != mApplication) {
            mApplication = activity.getApplication();
            mActivities.clear();
        }
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        mActivities.remove(activity);
    }

    public boolean isActivityExist(Class<?> cls) {
        for (Activity activity : mActivities) {
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /** Finishes every screen except those of the given class (null: every screen). */
    public void popAllActivityExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass() != cls) {
                activity.finish();
                mActivities.remove(activity);
            }
        }
    }
}
