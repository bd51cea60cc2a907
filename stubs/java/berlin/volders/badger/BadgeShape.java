// Part of a small replacement for the badger library (berlin.volders:badger is not served):
// where a badge sits on an icon and how big it is.
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

public class BadgeShape {

    private final float mScale;
    private final int mGravity;

    private BadgeShape(float scale, int gravity) {
        mScale = scale;
        mGravity = gravity;
    }

    /**
     * A circle whose diameter is scale times the icon's shorter side, placed by gravity inside
     * the icon bounds.
     */
    public static BadgeShape circle(float scale, int gravity) {
        return new BadgeShape(scale, gravity);
    }

    void getBadgeBounds(Rect iconBounds, int layoutDirection, Rect outBounds) {
        int size = Math.round(Math.min(iconBounds.width(), iconBounds.height()) * mScale);
        Gravity.apply(mGravity, size, size, iconBounds, outBounds, layoutDirection);
    }

    void draw(Canvas canvas, Rect badgeBounds, Paint paint) {
        canvas.drawOval(new RectF(badgeBounds), paint);
    }
}
