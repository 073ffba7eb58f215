// Stand-in for com.ethanhua.skeleton (not served): only the members this app calls.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
