// Stand-in for Tencent ILiveSDK com.tencent.ilivesdk (not served): only the members this app calls.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A plain view in the root view's place for one video; no frame is ever received. */
public class AVVideoView extends BaseVideoView {
    private int posWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    private int posHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public interface RecvFirstFrameListener {
        void onFirstFrameRecved(int width, int height, int angle, String identifier);
    }

    public AVVideoView(Context context) {
        super(context);
    }

    public void setSameDirectionRenderMode(BaseRenderMode mode) {
    }

    public void setDiffDirectionRenderMode(BaseRenderMode mode) {
    }

    public void setRecvFirstFrameListener(RecvFirstFrameListener listener) {
    }

    public void setPosWidth(int posWidth) {
        this.posWidth = posWidth;
    }

    public void setPosHeight(int posHeight) {
        this.posHeight = posHeight;
    }

    /** Applies the size set through setPosWidth/setPosHeight. */
    public void autoLayout() {
        setLayoutParams(new FrameLayout.LayoutParams(posWidth, posHeight));
    }
}
