// Part of a small replacement for the badger library (berlin.volders:badger is not served):
// a badge showing a count, drawn over a menu icon. A count of zero or less draws nothing, and
// counts above 99 show as "99+". The badge keeps its own colours when the icon is tinted.
package berlin.volders.badger;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public class CountBadge extends Drawable {

    public static class Factory implements Badger.Factory<CountBadge> {

        private final BadgeShape mShape;
        private final int mBadgeColor;
        private final int mTextColor;

        public Factory(BadgeShape shape, int badgeColor, int textColor) {
            mShape = shape;
            mBadgeColor = badgeColor;
            mTextColor = textColor;
        }

        @Override
        public CountBadge createBadge() {
            return new CountBadge(mShape, mBadgeColor, mTextColor);
        }
    }

    private final BadgeShape mShape;
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBadgeBounds = new Rect();
    private int mCount;

    private CountBadge(BadgeShape shape, int badgeColor, int textColor) {
        mShape = shape;
        mBadgePaint.setColor(badgeColor);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(int count) {
        if (mCount != count) {
            mCount = count;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        mShape.getBadgeBounds(getBounds(), DrawableCompat.getLayoutDirection(this), mBadgeBounds);
        mShape.draw(canvas, mBadgeBounds, mBadgePaint);

        String text = mCount > 99 ? "99+" : Integer.toString(mCount);
        float maxWidth = mBadgeBounds.width() * 0.8f;
        mTextPaint.setTextSize(mBadgeBounds.height() * 0.6f);
        float width = mTextPaint.measureText(text);
        if (width > maxWidth) {
            mTextPaint.setTextSize(mTextPaint.getTextSize() * maxWidth / width);
        }
        float baseline = mBadgeBounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, mBadgeBounds.exactCenterX(), baseline, mTextPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mBadgePaint.setAlpha(alpha);
        mTextPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public void setTintList(ColorStateList tint) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
