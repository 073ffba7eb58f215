// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.View;

public class BaseVideoView extends View {

    public enum BaseRenderMode {
        BLACK_TO_FILL
    }

    public BaseVideoView(Context context) {
        super(context);
    }
}
