package com.jalvobex.views.subviews.rangebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalvobex.views.R;

/**
 * A horizontal bar of evenly spaced ticks with two thumbs that select a range of ticks, or one
 * thumb (the right one, moving from the start of the bar) when it is not a range bar.
 * <p>
 * Tick i has the value tickStart + i * tickInterval; the last tick has the value tickEnd. A touch
 * moves the nearest thumb, which snaps to the nearest tick when released. The listener is told
 * whenever a thumb reaches another tick, and whenever the pins are set from code.
 */
public class CustomRangeBar extends View {

    private static final String TAG = "CustomRangeBar";

    private static final float DEFAULT_TICK_START = 0;
    private static final float DEFAULT_TICK_END = 5;
    private static final float DEFAULT_TICK_INTERVAL = 1;

    private static final float BAR_WEIGHT_DP = 2;
    private static final float CONNECTING_LINE_WEIGHT_DP = 4;
    private static final float THUMB_RADIUS_DP = 10;
    /**
     * Room left at each end of the bar so a pressed thumb is not cut off.
     */
    private static final float BAR_MARGIN_DP = 16;
    private static final float DEFAULT_WIDTH_DP = 250;
    private static final float DEFAULT_HEIGHT_DP = 48;

    private float mTickStart = DEFAULT_TICK_START;
    private float mTickEnd = DEFAULT_TICK_END;
    private float mTickInterval = DEFAULT_TICK_INTERVAL;
    private int mTickCount = countTicks(DEFAULT_TICK_START, DEFAULT_TICK_END, DEFAULT_TICK_INTERVAL);

    private boolean mIsRangeBar = true;
    private int mLeftIndex = 0;
    private int mRightIndex = mTickCount - 1;

    private final Paint mBarPaint;
    private final int mActiveColor;
    private final int mInactiveColor;

    private float mBarLeftX;
    private float mBarRightX;
    private float mBarY;

    /**
     * Created once the size is known.
     */
    private ConnectingLine mConnectingLine;
    private PinView mLeftThumb;
    private PinView mRightThumb;

    private PinView mPressedThumb;
    private OnRangeBarChangeListener mListener;

    public CustomRangeBar(Context context) {
        this(context, null);
    }

    public CustomRangeBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRangeBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mActiveColor = ContextCompat.getColor(context, R.color.primary);
        mInactiveColor = ContextCompat.getColor(context, R.color.grey);

        mBarPaint = new Paint();
        mBarPaint.setColor(mInactiveColor);
        mBarPaint.setStrokeWidth(dpToPx(BAR_WEIGHT_DP));
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setAntiAlias(true);
    }

    public void setOnRangeBarChangeListener(OnRangeBarChangeListener listener) {
        mListener = listener;
    }

    /**
     * With false the bar has a single thumb and the left index stays 0.
     */
    public void setRangeBarEnabled(boolean isRangeBar) {
        mIsRangeBar = isRangeBar;
        if (!isRangeBar) {
            mLeftIndex = 0;
        }
        updateThumbPositions();
        invalidate();
    }

    public boolean isRangeBar() {
        return mIsRangeBar;
    }

    public int getTickCount() {
        return mTickCount;
    }

    public float getTickStart() {
        return mTickStart;
    }

    public float getTickEnd() {
        return mTickEnd;
    }

    public int getLeftIndex() {
        return mLeftIndex;
    }

    public int getRightIndex() {
        return mRightIndex;
    }

    /**
     * Each tick setter is ignored (and logged) when it would leave fewer than two ticks. An
     * accepted change puts the thumbs back at the first and the last tick.
     */
    public void setTickStart(float tickStart) {
        int tickCount = countTicks(tickStart, mTickEnd, mTickInterval);
        if (tickCount < 2) {
            Log.e(TAG, "tickStart " + tickStart + " leaves fewer than 2 ticks");
            return;
        }
        mTickStart = tickStart;
        mTickCount = tickCount;
        resetIndices();
    }

    public void setTickEnd(float tickEnd) {
        int tickCount = countTicks(mTickStart, tickEnd, mTickInterval);
        if (tickCount < 2) {
            Log.e(TAG, "tickEnd " + tickEnd + " leaves fewer than 2 ticks");
            return;
        }
        mTickEnd = tickEnd;
        mTickCount = tickCount;
        resetIndices();
    }

    public void setTickInterval(float tickInterval) {
        int tickCount = countTicks(mTickStart, mTickEnd, tickInterval);
        if (tickCount < 2) {
            Log.e(TAG, "tickInterval " + tickInterval + " leaves fewer than 2 ticks");
            return;
        }
        mTickInterval = tickInterval;
        mTickCount = tickCount;
        resetIndices();
    }

    /**
     * Sets the interval back to 1, so that new start and end values can be set before the new
     * interval.
     */
    public void setDefaultTickInterval() {
        setTickInterval(DEFAULT_TICK_INTERVAL);
    }

    /**
     * Places both thumbs. Indices are clamped to the ticks, and a left index above the right one
     * is lowered to it. The listener is told.
     */
    public void setRangePinsByIndices(int leftPinIndex, int rightPinIndex) {
        mRightIndex = clampIndex(rightPinIndex);
        mLeftIndex = mIsRangeBar ? Math.min(clampIndex(leftPinIndex), mRightIndex) : 0;
        updateThumbPositions();
        invalidate();
        notifyListener();
    }

    /**
     * Places the single thumb of a bar that is not a range bar. The index is clamped to the
     * ticks. The listener is told.
     */
    public void setSeekPinByIndex(int pinIndex) {
        mLeftIndex = 0;
        mRightIndex = clampIndex(pinIndex);
        updateThumbPositions();
        invalidate();
        notifyListener();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The thumbs and the line are drawn in the accent colour only while enabled.
        if (mRightThumb != null) {
            createThumbsAndLine();
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int defaultHeight = (int) dpToPx(DEFAULT_HEIGHT_DP);

        // The bar takes all the width it is offered, and its default height unless told otherwise.
        int width = MeasureSpecMode.getMode(widthMeasureSpec) == MeasureSpecMode.UNSPECIFIED
                ? (int) dpToPx(DEFAULT_WIDTH_DP) : widthSize;

        int height;
        MeasureSpecMode heightMode = MeasureSpecMode.getMode(heightMeasureSpec);
        if (heightMode == MeasureSpecMode.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpecMode.AT_MOST) {
            height = Math.min(defaultHeight, heightSize);
        } else {
            height = defaultHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float margin = dpToPx(BAR_MARGIN_DP);
        mBarLeftX = getPaddingLeft() + margin;
        mBarRightX = Math.max(mBarLeftX, w - getPaddingRight() - margin);
        mBarY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        createThumbsAndLine();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mRightThumb == null) {
            return;
        }
        canvas.drawLine(mBarLeftX, mBarY, mBarRightX, mBarY, mBarPaint);
        if (mIsRangeBar) {
            mConnectingLine.draw(canvas, mLeftThumb, mRightThumb);
            mLeftThumb.draw(canvas);
        } else {
            mConnectingLine.draw(canvas, mBarLeftX, mRightThumb);
        }
        mRightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mRightThumb == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the drag.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                mPressedThumb = getNearestThumb(x);
                mPressedThumb.press();
                moveThumb(mPressedThumb, x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPressedThumb != null) {
                    moveThumb(mPressedThumb, x);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mPressedThumb != null) {
                    mPressedThumb.release();
                    mPressedThumb = null;
                    // Snaps both thumbs onto their ticks.
                    updateThumbPositions();
                    invalidate();
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * The thumb closest to x. When both thumbs are at the same place, the one that can still move
     * toward x is taken.
     */
    private PinView getNearestThumb(float x) {
        if (!mIsRangeBar) {
            return mRightThumb;
        }
        float leftDistance = Math.abs(x - mLeftThumb.getX());
        float rightDistance = Math.abs(x - mRightThumb.getX());
        if (leftDistance == rightDistance) {
            if (x < mLeftThumb.getX()) {
                return mLeftThumb;
            } else if (x > mRightThumb.getX()) {
                return mRightThumb;
            }
            return mRightIndex == mTickCount - 1 ? mLeftThumb : mRightThumb;
        }
        return leftDistance < rightDistance ? mLeftThumb : mRightThumb;
    }

    /**
     * Moves the thumb to x, kept on the bar and, in a range bar, on its own side of the other
     * thumb. The listener is told when the thumb reaches another tick.
     */
    private void moveThumb(PinView thumb, float x) {
        float minX = mBarLeftX;
        float maxX = mBarRightX;
        if (mIsRangeBar) {
            if (thumb == mLeftThumb) {
                maxX = mRightThumb.getX();
            } else {
                minX = mLeftThumb.getX();
            }
        }
        thumb.setX(Math.max(minX, Math.min(maxX, x)));

        int index = getNearestTickIndex(thumb.getX());
        boolean changed;
        if (thumb == mLeftThumb) {
            index = Math.min(index, mRightIndex);
            changed = index != mLeftIndex;
            mLeftIndex = index;
        } else {
            if (mIsRangeBar) {
                index = Math.max(index, mLeftIndex);
            }
            changed = index != mRightIndex;
            mRightIndex = index;
        }
        invalidate();
        if (changed) {
            notifyListener();
        }
    }

    private void createThumbsAndLine() {
        int color = isEnabled() ? mActiveColor : mInactiveColor;
        mConnectingLine = new ConnectingLine(getContext(), mBarY, CONNECTING_LINE_WEIGHT_DP, color);
        mLeftThumb = new PinView(getContext(), mBarY, THUMB_RADIUS_DP, color);
        mRightThumb = new PinView(getContext(), mBarY, THUMB_RADIUS_DP, color);
        mPressedThumb = null;
        updateThumbPositions();
    }

    private void resetIndices() {
        mLeftIndex = 0;
        mRightIndex = mTickCount - 1;
        updateThumbPositions();
        invalidate();
    }

    private void updateThumbPositions() {
        if (mRightThumb == null) {
            return;
        }
        mLeftThumb.setX(getTickX(mLeftIndex));
        mRightThumb.setX(getTickX(mRightIndex));
    }

    private float getTickDistance() {
        return (mBarRightX - mBarLeftX) / (mTickCount - 1);
    }

    private float getTickX(int index) {
        return mBarLeftX + index * getTickDistance();
    }

    private int getNearestTickIndex(float x) {
        float tickDistance = getTickDistance();
        if (tickDistance <= 0) {
            return 0;
        }
        return clampIndex(Math.round((x - mBarLeftX) / tickDistance));
    }

    private int clampIndex(int index) {
        return Math.max(0, Math.min(mTickCount - 1, index));
    }

    private void notifyListener() {
        if (mListener != null) {
            mListener.onRangeChangeListener(this, mLeftIndex, mRightIndex, getPinValue(mLeftIndex),
                    getPinValue(mRightIndex));
        }
    }

    /**
     * The value of a tick as a whole number, e.g. "5000".
     */
    private String getPinValue(int index) {
        double value = index == mTickCount - 1 ? mTickEnd : (double) mTickStart + (double) index * mTickInterval;
        return String.valueOf(Math.round(value));
    }

    private static int countTicks(float tickStart, float tickEnd, float tickInterval) {
        if (tickInterval <= 0) {
            return 0;
        }
        return (int) ((tickEnd - tickStart) / tickInterval) + 1;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnRangeBarChangeListener {
        void onRangeChangeListener(CustomRangeBar rangeBar, int leftPinIndex, int rightPinIndex,
                                   String leftPinValue, String rightPinValue);
    }
}
