package com.jalvobex.views.custom;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

/**
 * Pull-to-refresh from the bottom: holds one scrolling child (a RecyclerView) and, when the
 * child is scrolled to its end and the user keeps pulling up far enough, shows a spinner at the
 * bottom and calls {@link OnRefreshListener#onRefresh()}.
 * <p>
 * The pull is read from the child's nested scrolling, so the child must support it (RecyclerView
 * does by default).
 */
public class SwipeRefreshLayoutBottom extends ViewGroup {

    private static final float INDICATOR_SIZE_DP = 40;
    private static final float INDICATOR_MARGIN_DP = 16;
    /**
     * How far past the end of the list the user has to pull to refresh.
     */
    private static final float REFRESH_TRIGGER_DISTANCE_DP = 64;

    private final ProgressBar mProgress;
    private final int mIndicatorSize;
    private final int mIndicatorMargin;
    private final float mRefreshTriggerDistance;

    private OnRefreshListener mListener;
    private boolean mRefreshing;
    /**
     * Distance, in pixels, pulled up past the end of the child in the current gesture.
     */
    private float mPullDistance;

    public SwipeRefreshLayoutBottom(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayoutBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorSize = (int) dpToPx(INDICATOR_SIZE_DP);
        mIndicatorMargin = (int) dpToPx(INDICATOR_MARGIN_DP);
        mRefreshTriggerDistance = dpToPx(REFRESH_TRIGGER_DISTANCE_DP);

        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * Shows or hides the spinner. It does not call the listener.
     */
    public void setRefreshing(boolean refreshing) {
        mRefreshing = refreshing;
        mProgress.setAlpha(1f);
        mProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    /**
     * The spinner takes the first colour.
     */
    public void setColorSchemeResources(int... colorResIds) {
        if (colorResIds.length > 0) {
            mProgress.setIndeterminateTintList(
                    ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorResIds[0])));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinner was added first; it is moved after the child so it is drawn on top.
        bringChildToFront(mProgress);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);

        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
        mProgress.measure(MeasureSpec.makeMeasureSpec(mIndicatorSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mIndicatorSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        View target = getTarget();
        if (target != null) {
            target.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }

        int indicatorLeft = (width - mIndicatorSize) / 2;
        int indicatorTop = height - getPaddingBottom() - mIndicatorMargin - mIndicatorSize;
        mProgress.layout(indicatorLeft, indicatorTop, indicatorLeft + mIndicatorSize, indicatorTop + mIndicatorSize);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && !mRefreshing && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mPullDistance = 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // Moving back down while pulled first undoes the pull before the list scrolls.
        if (mPullDistance > 0 && dy < 0) {
            int undone = (int) Math.min(mPullDistance, -dy);
            mPullDistance -= undone;
            consumed[1] = -undone;
            showPullProgress();
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // What the child could not scroll upward means the end of the list has been reached.
        if (dyUnconsumed > 0) {
            mPullDistance += dyUnconsumed;
            showPullProgress();
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);
        if (mPullDistance >= mRefreshTriggerDistance && !mRefreshing) {
            setRefreshing(true);
            if (mListener != null) {
                mListener.onRefresh();
            }
        } else if (!mRefreshing) {
            setRefreshing(false);
        }
        mPullDistance = 0;
    }

    /**
     * The spinner fades in as the pull gets closer to the refresh distance.
     */
    private void showPullProgress() {
        if (mRefreshing) {
            return;
        }
        if (mPullDistance > 0) {
            mProgress.setVisibility(View.VISIBLE);
            mProgress.setAlpha(Math.min(1f, mPullDistance / mRefreshTriggerDistance));
        } else {
            mProgress.setVisibility(View.GONE);
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mProgress) {
                return child;
            }
        }
        return null;
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
