/*
 * Base for swipeable listing rows. The row's SwipeLayout reveals trash and share actions, whose
 * taps are forwarded to an OnSwipeViewHolderListener, and a clicks label can slide in to show a
 * count. The constructor finds the views, sets the LayDown show mode, plays a Tada animation on
 * both action icons whenever a row opens, and wires the delete and share taps. setSharingItem
 * swaps the share icon for a progress bar while sharing, and setUpFavoriteButton only records a
 * flag in mIsFavorite for callers to read.
 */
package com.jalvobex.views.adapters.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.jalvobex.views.R;
import com.jalvobex.views.listeners.OnListingDetailListener;

public class SwipeViewHolder extends RecyclerView.ViewHolder {

    public SwipeLayout mSwipeLayout;
    public boolean mIsFavorite;
    public ViewGroup mDeleteView;
    public TextView mClicksTextView;

    public SwipeViewHolder(View itemView, final SwipeItemRecyclerMangerImpl itemMager,
                           OnListingDetailListener listingListener,
                           final OnSwipeViewHolderListener swipeListener) {
        super(itemView);
        // Layouts must provide swipe, layout_trash, layout_share and textview_listingitem_clicks,
        // because the listeners below call methods on these views directly.
        mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe);
        mDeleteView = (ViewGroup) itemView.findViewById(R.id.layout_trash);
        mClicksTextView = (TextView) itemView.findViewById(R.id.textview_listingitem_clicks);

        ViewGroup shareView = (ViewGroup) itemView.findViewById(R.id.layout_share);
        mSwipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);

        mSwipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                ViewGroup viewGroup = (ViewGroup) layout.findViewById(R.id.swipe_item);
                // Both icons get a 500 ms Tada that starts 100 ms after the row opens.
                int duration = 500;
                int delay = 100;
                YoYo.with(Techniques.Tada).duration(duration).delay(delay).playOn(viewGroup.findViewById(R.id.trash));
                YoYo.with(Techniques.Tada).duration(duration).delay(delay).playOn(viewGroup.findViewById(R.id.share));
            }
        });

        mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's layout is dropped from the manager's shown layouts and every open row
                // is closed before the listener removes the item, so no open swipe state remains
                // for the row being removed.
                itemMager.removeShownLayouts(mSwipeLayout);
                itemMager.closeAllItems();
                swipeListener.onRemoveItem(SwipeViewHolder.this);
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeListener.onShareItem(SwipeViewHolder.this);
            }
        });
    }

    public void setUpFavoriteButton(boolean isFavorite) {
        // Only stores the flag; no view is changed here.
        mIsFavorite = isFavorite;
    }

    public void setSharingItem(boolean isSharing) {
        // Looks up swipe_item inside the swipe layout on each call, then toggles share and
        // share_progress_bar so that exactly one of them shows.
        ViewGroup viewGroup = (ViewGroup) mSwipeLayout.findViewById(R.id.swipe_item);
        if (isSharing) {
            viewGroup.findViewById(R.id.share).setVisibility(View.GONE);
            viewGroup.findViewById(R.id.share_progress_bar).setVisibility(View.VISIBLE);
        } else {
            viewGroup.findViewById(R.id.share).setVisibility(View.VISIBLE);
            viewGroup.findViewById(R.id.share_progress_bar).setVisibility(View.GONE);
        }

    }

    public void setListingClicks(int clicks) {
        // Example: 1 uses the singular string and 2 or more the plural one; 0 or less clears the
        // text and hides the label without animation.
        if (clicks > 0) {
            String clickstTextToDisplay;
            if (clicks == 1) {
                clickstTextToDisplay = String.format(mClicksTextView.getResources().getString(R.string.current_listing_clicks_singular), clicks);
            } else {
                clickstTextToDisplay = String.format(mClicksTextView.getResources().getString(R.string.current_listing_clicks_plural), clicks);
            }
            mClicksTextView.setText(clickstTextToDisplay);
            animateShowClicks();
        } else {
            mClicksTextView.setText(null);
            mClicksTextView.setVisibility(View.GONE);
        }
    }

    public void animateShowClicks() {
        // An empty label is hidden instead of animated.
        if (!TextUtils.isEmpty(mClicksTextView.getText())) {
            Animation inAnimation = AnimationUtils.loadAnimation(mClicksTextView.getContext(), R.anim.slide_in_left);
            Animation outAnimation = AnimationUtils.loadAnimation(mClicksTextView.getContext(), R.anim.slide_out_left);
            // Both animations start together in the set, so the 4500 ms offset keeps the label on
            // screen for roughly four and a half seconds before it slides out.
            long start_offset = 4_500L;
            outAnimation.setStartOffset(start_offset);
            mClicksTextView.setVisibility(View.VISIBLE);

            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hiding the label when the slide-out ends leaves it gone instead of back at
                    // its layout position.
                    mClicksTextView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // Passing true makes both child animations use the set's interpolator.
            AnimationSet animationSet = new AnimationSet(true);
            animationSet.addAnimation(inAnimation);
            animationSet.addAnimation(outAnimation);
            mClicksTextView.startAnimation(animationSet);
        } else {
            mClicksTextView.setVisibility(View.GONE);
        }
    }


    /**
     * Callbacks for the two swipe actions; each receives this holder so the receiver can look up
     * its position or views.
     */
    public interface OnSwipeViewHolderListener {
        void onRemoveItem(RecyclerView.ViewHolder holder);

        void onShareItem(RecyclerView.ViewHolder holder);
    }
}
