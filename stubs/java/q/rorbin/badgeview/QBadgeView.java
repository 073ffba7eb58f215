// Stand-in for q.rorbin.badgeview (not served): only the members this app calls.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Draws a red dot with the number in a corner of the bound view (on the view's overlay). A
 * number of 0 hides the badge; numbers above 99 show as "99+".
 */
public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int badgeNumber;
    private int badgeGravity = Gravity.END | Gravity.TOP;
    private View targetView;

    private final Drawable badgeDrawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            if (badgeNumber == 0 || targetView == null) {
                return;
            }
            // A negative number is drawn as its digits, for example "-1". QBadgeView itself shows
            // a plain dot without a number for negative values.
            String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
            float textSize = 11 * getResources().getDisplayMetrics().density;
            paint.setTextSize(textSize);
            float radius = Math.max(textSize, paint.measureText(text) / 2 + textSize / 3);
            int gravity = Gravity.getAbsoluteGravity(badgeGravity, targetView.getLayoutDirection());
            // Only LEFT and BOTTOM are tested, so a centred gravity is drawn at the right or top
            // edge. QBadgeView places centred badges in the middle and throws
            // IllegalStateException for gravities outside its allowed set.
            float cx = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? radius : targetView.getWidth() - radius;
            float cy = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? targetView.getHeight() - radius : radius;
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
    }

    /**
     * The target keeps its place in its parent, and the badge is drawn on its overlay. QBadgeView
     * instead wraps the target in a container view that takes its place in the parent.
     */
    public Badge bindTarget(View targetView) {
        if (this.targetView != null) {
            this.targetView.getOverlay().remove(badgeDrawable);
        }
        this.targetView = targetView;
        targetView.getOverlay().add(badgeDrawable);
        refresh();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        refresh();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return badgeNumber;
    }

    /** No shadow is drawn either way. */
    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        badgeGravity = gravity;
        refresh();
        return this;
    }

    private void refresh() {
        if (targetView != null) {
            badgeDrawable.setBounds(0, 0, targetView.getWidth(), targetView.getHeight());
            targetView.invalidate();
        }
    }
}
