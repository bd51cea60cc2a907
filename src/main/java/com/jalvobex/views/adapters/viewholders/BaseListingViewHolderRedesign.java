/*
 * Base for redesigned listing rows. It finds the clicks label and shows a click count that slides
 * in and then slides out. It also offers helpers that decide whether a listing has usable
 * coordinates and that turn its location into a map LatLng. Subclasses supply the partner name,
 * location, overlay, date and recommended views through the abstract getters, and mGoogleMap is a
 * public slot that this class does not set.
 */
package com.jalvobex.views.adapters.viewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.jalvobex.mobile.model.entities.v4.common.Coordinates;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.R;
import com.jalvobex.views.utils.LocationUtils;

public abstract class BaseListingViewHolderRedesign extends RecyclerView.ViewHolder {

    protected Context mContext;

    public GoogleMap mGoogleMap;

    public TextView mClicksTextView;

    public BaseListingViewHolderRedesign(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Subclass layouts must contain textview_listingitem_clicks, since setListingClicks and
        // animateShowClicks use this field directly.
        mClicksTextView = (TextView) itemView.findViewById(R.id.textview_listingitem_clicks);
    }


    public abstract TextView getPartnerNameView();

    public abstract TextView getListingLocationView();

    public abstract RelativeLayout getItemUnavailableOverlay();

    public abstract RecyclerView getRecommendedRecyclerView();

    public abstract TextView getPublishedDateTextView();

    public abstract TextView getPublishedTodayOrYesterdayTextView();

    public abstract void setRecommendedVisibility(int visibility);

    public void setListingClicks(int clicks) {
        // Example: 1 uses the singular string and 5 the plural one; 0 or a negative count clears
        // the text and hides the label without animating.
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

    private void animateShowClicks() {
        // With empty text the label is simply hidden rather than animated.
        if (!TextUtils.isEmpty(mClicksTextView.getText())) {
            Animation inAnimation = AnimationUtils.loadAnimation(mClicksTextView.getContext(), R.anim.slide_in_left);
            Animation outAnimation = AnimationUtils.loadAnimation(mClicksTextView.getContext(), R.anim.slide_out_left);
            // Both animations start together in the set, so the 3000 ms offset holds the slide-out
            // back and the label stays readable for about three seconds after sliding in.
            outAnimation.setStartOffset(3000l);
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

    protected boolean thereAreNotListingCoordinates(Listing listing) {
        // True when the partner listing, its coordinates, the latitude or the longitude is null,
        // or when both values are exactly the string "0.0"; a value such as "0" or "0.00" does not
        // count as absent.
        return (listing.getPartnerListing() == null
                || listing.getPartnerListing().getCoordinates() == null
                || listing.getPartnerListing().getCoordinates().getLatitude() == null
                || listing.getPartnerListing().getCoordinates().getLongitude() == null
                || (listing.getPartnerListing().getCoordinates().getLatitude() != null
                && listing.getPartnerListing().getCoordinates().getLatitude().equals("0.0")
                && listing.getPartnerListing().getCoordinates().getLongitude() != null
                && listing.getPartnerListing().getCoordinates().getLongitude().equals("0.0")));
    }

    protected LatLng getLatLngFromLocation(Listing listing) {
        // Reads the partner listing's location rather than its coordinates, so the partner listing
        // must be non-null. Returns null when LocationUtils finds no coordinates, and parseDouble
        // throws NumberFormatException on text that is not a number.
        Coordinates coordinates = LocationUtils.getMostAccurateCoordinates(listing.getPartnerListing().getLocation());
        LatLng latLng = null;
        if (coordinates != null) {
            latLng = new LatLng(Double.parseDouble(coordinates.getLatitude()), Double.parseDouble(coordinates.getLongitude()));
        }
        return latLng;
    }

}
