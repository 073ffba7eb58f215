// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.lbs;

/** The app's location provider for the SDK. */
public abstract class FqlLbsService {
    public abstract void onGetLocationAsync(FqlLbsListener listener);
}
