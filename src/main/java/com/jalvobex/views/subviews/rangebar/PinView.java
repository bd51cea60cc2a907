package com.jalvobex.views.subviews.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

/**
 * One thumb of a {@link CustomRangeBar}: a filled circle at a fixed y whose x follows the touch.
 * It is drawn by the bar and is not a View of its own. While pressed it is drawn larger.
 */
public class PinView {

    private static final float PRESSED_SCALE = 1.3f;

    private final Paint mPaint;
    private final float mRadiusPx;
    private final float mY;
    private float mX;
    private boolean mIsPressed;

    public PinView(Context ctx, float y, float radiusDP, int color) {
        mRadiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDP,
                ctx.getResources().getDisplayMetrics());
        mPaint = new Paint();
        mPaint.setColor(color);
        mPaint.setAntiAlias(true);
        mY = y;
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public boolean isPressed() {
        return mIsPressed;
    }

    public void press() {
        mIsPressed = true;
    }

    public void release() {
        mIsPressed = false;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(mX, mY, mIsPressed ? mRadiusPx * PRESSED_SCALE : mRadiusPx, mPaint);
    }
}
