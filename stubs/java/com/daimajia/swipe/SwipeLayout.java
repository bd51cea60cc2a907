// Part of a small replacement for the daimajia swipe library (com.daimajia.swipe:library is not
// served). A FrameLayout whose last child, the surface, slides sideways to reveal its first child,
// the bottom view. The bottom view sits on the side its layout_gravity names (left/start, else
// right); the surface is dragged away from that side by the bottom view's width.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one bottom view, the first child, and only sideways moves are handled here, whereas the
 * library's SwipeLayout can hold a bottom view for each of its four drag edges, top and bottom
 * included.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * LayDown: the bottom view stays in place under the surface. PullOut: it moves in with the
     * surface.
     */
    public enum ShowMode {
        LayDown, PullOut
    }

    public enum Status {
        Middle, Open, Close
    }

    /**
     * Only three callbacks are declared in this stub, whereas the library's listener also has
     * onStartClose, onUpdate and onHandRelease.
     */
    public interface SwipeListener {

        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final ViewDragHelper mDragHelper;
    private final int mTouchSlop;
    private final List<SwipeListener> mSwipeListeners = new ArrayList<>();
    private ShowMode mShowMode = ShowMode.PullOut;
    private boolean mLeftSwipeEnabled = true;
    private boolean mRightSwipeEnabled = true;
    // Where the surface rests: open or closed. It is Middle only while dragging or settling.
    private boolean mOpen;
    private Status mStatus = Status.Close;
    // Whether the listeners hear about the move now under way.
    private boolean mNotify = true;
    private float mDownX;
    private float mDownY;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDragHelper = ViewDragHelper.create(this, new DragCallback());
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode showMode) {
        mShowMode = showMode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        mSwipeListeners.add(listener);
    }

    /**
     * Enables dragging when the bottom view is on the left side.
     */
    public void setLeftSwipeEnabled(boolean enabled) {
        mLeftSwipeEnabled = enabled;
    }

    /**
     * Enables dragging when the bottom view is on the right side.
     */
    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public Status getOpenStatus() {
        return mStatus;
    }

    public void open(boolean smooth) {
        open(smooth, true);
    }

    public void close(boolean smooth) {
        close(smooth, true);
    }

    /**
     * With notify false the listeners are not told (used when a recycled row gets its state back).
     */
    public void open(boolean smooth, boolean notify) {
        moveTo(true, smooth, notify);
    }

    public void close(boolean smooth, boolean notify) {
        moveTo(false, smooth, notify);
    }

    private void moveTo(boolean open, boolean smooth, boolean notify) {
        View surface = getSurfaceView();
        if (getBottomView() == null || surface == null || mStatus == (open ? Status.Open : Status.Close)) {
            return;
        }
        if (smooth && getWidth() > 0) {
            if (open && mStatus == Status.Close && notify) {
                dispatchStartOpen();
            }
            mStatus = Status.Middle;
            mNotify = notify;
            if (mDragHelper.smoothSlideViewTo(surface, surfaceLeft(open), surface.getTop())) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                settled();
            }
        } else {
            // Ends any move under way without telling the listeners.
            mNotify = false;
            mDragHelper.abort();
            mOpen = open;
            mStatus = open ? Status.Open : Status.Close;
            requestLayout();
            if (notify) {
                if (open) {
                    dispatchStartOpen();
                    dispatchOpen();
                } else {
                    dispatchClose();
                }
            }
        }
    }

    private View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private boolean isBottomOnLeft() {
        View bottom = getBottomView();
        int gravity = bottom == null ? Gravity.NO_GRAVITY : ((LayoutParams) bottom.getLayoutParams()).gravity;
        if (gravity == -1) {
            gravity = Gravity.NO_GRAVITY;
        }
        int absolute = Gravity.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
        return (absolute & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT;
    }

    private boolean isSwipeEnabled() {
        return isBottomOnLeft() ? mLeftSwipeEnabled : mRightSwipeEnabled;
    }

    private int dragRange() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    private int surfaceLeft(boolean open) {
        if (!open) {
            return getPaddingLeft();
        }
        return getPaddingLeft() + (isBottomOnLeft() ? dragRange() : -dragRange());
    }

    private void layoutBottom(int surfaceLeft) {
        View bottom = getBottomView();
        if (bottom == null) {
            return;
        }
        int range = dragRange();
        int left;
        if (isBottomOnLeft()) {
            left = mShowMode == ShowMode.LayDown ? getPaddingLeft() : surfaceLeft - range;
        } else {
            left = mShowMode == ShowMode.LayDown ? getWidth() - getPaddingRight() - range
                    : surfaceLeft + getSurfaceView().getWidth();
        }
        bottom.layout(left, bottom.getTop(), left + range, bottom.getBottom());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View surface = getSurfaceView();
        // A surface on the move keeps its place.
        int movingLeft = surface == null ? 0 : surface.getLeft();
        super.onLayout(changed, left, top, right, bottom);
        if (surface == null || getBottomView() == null) {
            return;
        }
        int surfaceLeft = mStatus == Status.Middle ? movingLeft : surfaceLeft(mOpen);
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getWidth(), surface.getBottom());
        layoutBottom(surfaceLeft);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getBottomView() == null || !isSwipeEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Leaves mostly vertical moves to the scrolling parent.
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                if (mDragHelper.getViewDragState() != ViewDragHelper.STATE_DRAGGING && (dy > dx || dx < mTouchSlop)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return mDragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getBottomView() == null || !isSwipeEnabled()) {
            return super.onTouchEvent(event);
        }
        mDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    // Called when the surface comes to rest after a drag or a smooth move.
    private void settled() {
        View surface = getSurfaceView();
        boolean open = surface.getLeft() != getPaddingLeft();
        mOpen = open;
        mStatus = open ? Status.Open : Status.Close;
        if (mNotify) {
            if (open) {
                dispatchOpen();
            } else {
                dispatchClose();
            }
        }
    }

    private void dispatchStartOpen() {
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            listener.onStartOpen(this);
        }
    }

    private void dispatchOpen() {
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            listener.onOpen(this);
        }
    }

    private void dispatchClose() {
        for (SwipeListener listener : new ArrayList<>(mSwipeListeners)) {
            listener.onClose(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == getSurfaceView() && getBottomView() != null && isSwipeEnabled();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return dragRange();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closed = surfaceLeft(false);
            int open = surfaceLeft(true);
            return Math.max(Math.min(closed, open), Math.min(Math.max(closed, open), left));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // In this stub the surface never moves up or down, because its top is always kept,
            // whereas the library also drags towards the top and bottom edges.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (mStatus != Status.Middle) {
                // The first move of a drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                mNotify = true;
                if (mStatus == Status.Close) {
                    dispatchStartOpen();
                }
                mStatus = Status.Middle;
            }
            if (mShowMode == ShowMode.PullOut) {
                layoutBottom(left);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            float towardsOpen = isBottomOnLeft() ? xvel : -xvel;
            int opened = Math.abs(releasedChild.getLeft() - getPaddingLeft());
            boolean open = towardsOpen > 0 || (towardsOpen == 0 && opened > dragRange() / 2);
            mDragHelper.settleCapturedViewAt(surfaceLeft(open), releasedChild.getTop());
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && mStatus == Status.Middle) {
                settled();
            }
        }
    }
}
