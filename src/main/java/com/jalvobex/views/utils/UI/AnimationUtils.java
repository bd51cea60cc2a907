package com.jalvobex.views.utils.UI;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.jalvobex.views.listeners.OnFilterTagsListener;

/**
 * View animations shared by the screens: height expand/collapse, fades, rotations and the filter
 * tag transitions. Not to be confused with android.view.animation.AnimationUtils.
 */
public class AnimationUtils {

    private static final int DEFAULT_DURATION = 300;
    private static final int FADE_DURATION = 300;
    private static final int ROTATION_DURATION = 300;
    private static final int SLIDE_DURATION = 300;
    private static final int TAGS_DURATION = 200;

    public static void expand(View view) {
        expand(view, DEFAULT_DURATION);
    }

    /**
     * Makes the view visible and grows its height from 0 to its full height. The layout height
     * it had before is restored at the end.
     */
    public static void expand(final View view, int duration) {
        startHeightAnimation(view, duration, false);
    }

    /**
     * Same as {@link #expand(View)}, for sections that open inside a form.
     */
    public static void expandView(View view) {
        expand(view, DEFAULT_DURATION);
    }

    /**
     * Like {@link #expand(View)}, fading the view in while it grows.
     */
    public static void dropDown(View view) {
        startHeightAnimation(view, DEFAULT_DURATION, true);
    }

    public static void collapse(View view) {
        collapse(view, null, DEFAULT_DURATION);
    }

    public static void collapse(View view, Animation.AnimationListener listener) {
        collapse(view, listener, DEFAULT_DURATION);
    }

    /**
     * Shrinks the view's height to 0 and then hides it (GONE). The layout height it had before
     * is restored once it is hidden. The listener, if any, gets the animation's events.
     */
    public static void collapse(final View view, Animation.AnimationListener listener, int duration) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = layoutParams.height;
        final int initialHeight = view.getMeasuredHeight();

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime >= 1) {
                    view.setVisibility(View.GONE);
                    layoutParams.height = originalHeight;
                } else {
                    layoutParams.height = initialHeight - (int) (initialHeight * interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        if (listener != null) {
            animation.setAnimationListener(listener);
        }
        view.startAnimation(animation);
    }

    public static void fadeIn(View view) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(FADE_DURATION).setListener(null);
    }

    /**
     * Fades the view out and then hides it (GONE), leaving its alpha back at 1.
     */
    public static void fadeOut(final View view) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(FADE_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.animate().setListener(null);
                view.setVisibility(View.GONE);
                view.setAlpha(1f);
            }
        });
    }

    /**
     * Rotates the view to the given angle in degrees, e.g. 180 turns an arrow upside down and 0
     * turns it back.
     */
    public static void animateView180degrees(View view, int degrees) {
        view.animate().rotation(degrees).setDuration(ROTATION_DURATION);
    }

    /**
     * Moves from one step to the next: the current view slides out to the right and is hidden,
     * then the next view slides in from the left.
     */
    public static void animateLeftToRight(final View currentView, final View nextView) {
        final float distance = currentView.getWidth();
        currentView.animate().translationX(distance).setDuration(SLIDE_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        currentView.animate().setListener(null);
                        currentView.setVisibility(View.GONE);
                        currentView.setTranslationX(0f);

                        nextView.setTranslationX(-distance);
                        nextView.setVisibility(View.VISIBLE);
                        nextView.animate().translationX(0f).setDuration(SLIDE_DURATION).setListener(null);
                    }
                });
    }

    /**
     * Tags fade and scale in when added and fade out when removed. When a removal ends, the
     * container's height is fitted to the remaining tags (it is hidden when none is left) and the
     * listener is told.
     */
    public static void setupTagsAnimations(LayoutTransition transition, final ViewGroup container,
                                           final OnFilterTagsListener listener) {
        transition.setDuration(TAGS_DURATION);

        ObjectAnimator appearing = ObjectAnimator.ofPropertyValuesHolder((Object) null,
                PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.5f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.5f, 1f));
        transition.setAnimator(LayoutTransition.APPEARING, appearing);

        ObjectAnimator disappearing = ObjectAnimator.ofFloat((Object) null, View.ALPHA.getName(), 1f, 0f);
        transition.setAnimator(LayoutTransition.DISAPPEARING, disappearing);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup viewGroup, View view, int transitionType) {
                if (transitionType != LayoutTransition.DISAPPEARING) {
                    return;
                }
                view.setAlpha(1f);
                if (container.getChildCount() == 0) {
                    container.setVisibility(View.GONE);
                } else {
                    container.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    container.getLayoutParams().height = container.getMeasuredHeight();
                    container.requestLayout();
                }
                if (listener != null) {
                    listener.onRemoveFilterAnimationEnded();
                }
            }
        });
    }

    /**
     * Animates the height between 0 and the view's full height; the layout height it had before
     * is restored at the end.
     */
    private static void startHeightAnimation(final View view, int duration, final boolean fadeIn) {
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = layoutParams.height;
        final int targetHeight;
        if (originalHeight > 0) {
            targetHeight = originalHeight;
        } else {
            View parent = (View) view.getParent();
            int widthSpec = parent != null && parent.getWidth() > 0
                    ? View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            targetHeight = view.getMeasuredHeight();
        }

        // A height of 1 rather than 0 keeps the view laid out, so the animation starts.
        layoutParams.height = 1;
        view.setVisibility(View.VISIBLE);

        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime >= 1) {
                    layoutParams.height = originalHeight;
                } else {
                    layoutParams.height = Math.max(1, (int) (targetHeight * interpolatedTime));
                }
                if (fadeIn) {
                    t.setAlpha(interpolatedTime);
                }
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration(duration);
        view.startAnimation(animation);
    }
}
