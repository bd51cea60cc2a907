/*
 * Draws a horizontal segment at one fixed y between pin x positions, reusing a single Paint set up
 * in the constructor, so each draw call only supplies the two end points.
 */
package com.jalvobex.views.subviews.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

public class ConnectingLine {
    private final Paint mPaint;
    private final float mY;

    public ConnectingLine(Context ctx, float y, float lineWidthDP, int color) {
        // The width arrives in dp and is scaled by the display density, so 2dp on a density-3
        // screen gives a 6px stroke.
        float lineWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, lineWidthDP,
                ctx.getResources().getDisplayMetrics());
        this.mPaint = new Paint();
        this.mPaint.setColor(color);
        this.mPaint.setStrokeWidth(lineWidthPixels);
        this.mPaint.setStrokeCap(Paint.Cap.ROUND);
        this.mPaint.setAntiAlias(true);
        this.mY = y;
    }

    public void draw(Canvas canvas, PinView leftView, PinView rightView) {
        canvas.drawLine(leftView.getX(), this.mY, rightView.getX(), this.mY, this.mPaint);
    }

    public void draw(Canvas canvas, float leftX, PinView rightView) {
        canvas.drawLine(leftX, this.mY, rightView.getX(), this.mY, this.mPaint);
    }
}
