/*
 * Keeps an ImageView tied to a Toolbar inside a CoordinatorLayout and slides it between a starting
 * point and a fixed spot beside the toolbar's left inset as the toolbar moves. The first
 * dependency callback captures the start and end coordinates into fields, and every later callback
 * interpolates the image's X and Y from the toolbar's current Y.
 */
package com.jalvobex.views.utils.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalvobex.views.R;

public class ToolbarImageBehavior extends CoordinatorLayout.Behavior<ImageView> {

    private static final int EXTRA_FINAL_AVATAR_PADDING = 80;
    private static final float MIN_AVATAR_PERCENTAGE_SIZE = .999999999999999999999999999999f;
    private float mAvatarMaxSize;
    private float mStartPosition;
    private float mStartToolbarPosition;
    /**
     * These start and final fields use 0 to mean "not captured yet"; maybeInitProperties fills
     * each from the views on the first dependency change.
     */
    private int mStartXPosition;
    private int mStartYPosition;
    private int mStartHeight;

    private int mFinalYPosition;
    private int mFinalXPosition;

    private int finalHeight;

    private final Context mContext;
    private float mFinalLeftAvatarPadding;

    public ToolbarImageBehavior(final Context context, final AttributeSet attrs) {
        super();

        mContext = context;
        init();

        mFinalLeftAvatarPadding = context.getResources().getDimension( R.dimen.activity_horizontal_margin );
    }

    private void init() {
        bindDimensions();
    }

    private void bindDimensions() {
        mAvatarMaxSize = 500.f;
    }

    @Override
    public boolean layoutDependsOn( final CoordinatorLayout parent, final ImageView child, final View dependency ) {
        // Only a Toolbar dependency triggers onDependentViewChanged, so the dependency seen there
        // is always a Toolbar.
        return dependency instanceof androidx.appcompat.widget.Toolbar;
    }

    @Override
    public boolean onDependentViewChanged( final CoordinatorLayout parent, final ImageView child, final View dependency ) {
        maybeInitProperties( child, dependency );

        // Moves the image between its start position and its final position in the toolbar
        // in proportion to how far the toolbar has scrolled.
        final int maxScrollDistance = (int) ( mStartToolbarPosition - getStatusBarHeight() );
        // The factor is the toolbar's Y over the scroll range: 1 keeps the start position and 0
        // reaches the final one. Example: start Y 400, final Y 28, child height 100 and factor 0.5
        // give 372 * 0.5 + 50 = 236, so setY(164).
        float expandedPercentageFactor = dependency.getY() / maxScrollDistance;

        // Half the child's size is subtracted so the stored positions act as the image's centre
        // rather than its top-left corner.
        float distanceYToSubtract = ( ( mStartYPosition - mFinalYPosition )
                * ( 1f - expandedPercentageFactor ) ) + ( child.getHeight() / 2 );

        float distanceXToSubtract = ( ( mStartXPosition - mFinalXPosition )
                * ( 1f - expandedPercentageFactor ) ) + ( child.getWidth() / 2 );

        child.setY( mStartYPosition - distanceYToSubtract );
        child.setX( mStartXPosition - distanceXToSubtract );

        return true;
    }

    private void maybeInitProperties( final ImageView child, final View dependency ) {
        // Each value is captured only while it is still 0, so a position that really is 0 is read
        // again on later calls.
        if ( mStartYPosition == 0 )
            mStartYPosition = (int) ( dependency.getY() );

        if ( mFinalYPosition == 0 )
            mFinalYPosition = ( dependency.getHeight() / 2 );

        if ( mStartHeight == 0 )
            mStartHeight = child.getHeight();

        if ( finalHeight == 0 )
            finalHeight = mContext.getResources().getDimensionPixelOffset( R.dimen.logo_image_height );

        if ( mStartXPosition == 0 )
            mStartXPosition = (int) ( child.getX() + child.getWidth() / 2 );

        if ( mFinalXPosition == 0 )
            mFinalXPosition = mContext.getResources().getDimensionPixelOffset( R.dimen.abc_action_bar_content_inset_material )
                    + finalHeight / 2;

        if ( mStartToolbarPosition == 0 )
            mStartToolbarPosition = dependency.getY() + dependency.getHeight() / 2;
    }

    public int getStatusBarHeight() {
        int result = 0;
        final TypedValue tv = new TypedValue();
        // Uses the theme's actionBarSize when it resolves; only otherwise reads the system
        // status_bar_height dimension, and returns 0 if that is missing too.
        if ( mContext.getTheme().resolveAttribute( android.R.attr.actionBarSize, tv, true ) ) {
            result = TypedValue.complexToDimensionPixelSize( tv.data,
                    mContext.getResources().getDisplayMetrics() );
        } else {
            int resourceId = mContext.getResources().getIdentifier( "status_bar_height", "dimen", "android" );
            if ( resourceId > 0 ) {
                result = mContext.getResources().getDimensionPixelSize( resourceId );
            }
        }
        return result;
    }
}
