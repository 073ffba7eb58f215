/*
 * Rotates an activity between portrait and landscape as the device is turned. An
 * OrientationEventListener compares the angle with the activity's current mode and calls
 * PolyvScreenUtils to rotate it. toggle sets the two flags the listener checks. enable and disable
 * start and stop the readings.
 */
package com.talrinex.phone.polyv.utils;

import android.app.Activity;
import android.view.OrientationEventListener;

import java.lang.ref.WeakReference;

public class PolyvSensorHelper {

    private boolean switchFlag;
    private boolean isLandscape;
    private OrientationEventListener eventListener;

    public PolyvSensorHelper(final Activity activity) {
        // The weak reference keeps the listener from holding the activity, and once the activity
        // is collected each callback returns early.
        final WeakReference activityRef = new WeakReference<>(activity);
        eventListener = new OrientationEventListener(activity.getApplicationContext()) {

            public void onOrientationChanged(int orientation) {

                Activity activity = (Activity) activityRef.get();
                if (activity == null)
                    return;

                boolean isPortrait = PolyvScreenUtils.isPortrait(activity);

                // Angles from 0 to 10, from 350 up, or from 170 to 190 count as upright. The check
                // orientation > -1 excludes ORIENTATION_UNKNOWN, which is reported when the device
                // lies flat.
                if (((orientation > -1) && (orientation <= 10)) || orientation >= 350 || ((orientation <= 190) && (orientation >= 170))) {
                    if (!isPortrait && switchFlag && !isLandscape)
                        PolyvScreenUtils.setPortrait(activity);

                    // Once the activity is portrait, isLandscape becomes true, so a later reading
                    // in the landscape range may rotate it again.
                    if (isPortrait && !isLandscape)
                        isLandscape = !isLandscape;

                } else if ((((orientation <= 100) && (orientation >= 80)) || ((orientation <= 280) && (orientation >= 260)))) {
                    if (isPortrait && switchFlag && isLandscape)
                        PolyvScreenUtils.setLandscape(activity);

                    // Once the activity is landscape, isLandscape goes back to false, so the flag
                    // alternates and only allows the opposite rotation next.
                    if (!isPortrait && isLandscape)
                        isLandscape = !isLandscape;
                }
            }
        };
    }

    public void enable() {
        eventListener.enable();
    }

    public void disable() {
        eventListener.disable();
    }

    public void toggle(boolean switchFlag, boolean isTurnBigScreen) {
        this.switchFlag = switchFlag;
        this.isLandscape = isTurnBigScreen;
    }
}
