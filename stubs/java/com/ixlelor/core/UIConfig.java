// Stand-in for the instalment pay SDK com.ixlelor (missing classes, not served): only the members this app calls.
package com.ixlelor.core;

/** Look of the SDK's pay screens; the stand-in shows none. */
public class UIConfig {

    public UIConfig setTitleColor(int color) {
        return this;
    }

    public UIConfig overrideStartTransition(int enterAnim, int exitAnim) {
        return this;
    }

    public UIConfig overrideFinishTransition(int enterAnim, int exitAnim) {
        return this;
    }
}
