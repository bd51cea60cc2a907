/*
 * Binds one listing row in a RecyclerView and lets the user open a back panel that shows either a
 * map of the listing or its long description, one at a time. The constructor fills the @BindView
 * fields through ButterKnife, and the overrides hand those views to the base class.
 * setOnMapButtonListener and setOnDescriptionListener are called on each bind. Each first resets
 * the row to its closed state, then hides its toggle or shows it and wires it to onShowHideMap or
 * onShowHideDescription. The back container is shared: the map path hides the description group,
 * and the description path hides the map view. loadMap fills the map asynchronously and keeps it
 * in the inherited mGoogleMap field.
 */
package com.jalvobex.homes.views.adapters.viewholders;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvobex.homes.R;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolderRedesign;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.MapImageUrlBuilder;
import com.jalvobex.views.utils.Utils;

public class ListingViewHolderRedesign extends BaseListingViewHolderRedesign {

    @BindView(R.id.textview_listingitem_title)
    public TextView mTitleTextView;

    @BindView(R.id.imageview_listingitem_favoriteicon)
    public ImageView mFavoriteImageView;

    @BindView(R.id.imageview_listingitem_shareicon)
    public ImageView mShareImageButton;

    @BindView(R.id.imageview_listingitem_mainphoto)
    public ImageView mUrlImageView;

    @BindView(R.id.textview_listingitem_price)
    public TextView mPriceTextView;

    @BindView(R.id.price_reduced_container)
    public ViewGroup mReducedPriceContainer;

    @BindView(R.id.textview_listingitem_price_reduced)
    public TextView mPriceReductionTextView;

    @BindView(R.id.textview_listingitem_dayssinceupdate)
    public TextView mPublishedDateTextView;

    @BindView(R.id.textview_listingitem_partnername)
    public TextView mPartnerNameTextView;

    @BindView(R.id.textview_listingitem_newlisting)
    public TextView mNewListingTag;

    @BindView(R.id.similar_listing_carousel)
    public View carouselView;

    @BindView(R.id.similar_listings_recycler)
    public RecyclerView similarListingsCarousel;

    @BindView(R.id.app_rating_layout)
    public View mAppRatingLayout;

    @BindView(R.id.layout_unavailable_item)
    public RelativeLayout mUnavailableItem;

    @BindView(R.id.imageview_unavailablelistingitem_favoriteicon)
    public ImageView mUnavailableFavoriteImageView;

    @BindView(R.id.textview_listingitem_rating_price_description)
    public TextView mRatingItemPriceDescription;

    @BindView(R.id.progressbar_listingitem_rating)
    public ProgressBar mRatingProgressBar;

    @BindView(R.id.linearlayout_listingitem_rating_stars)
    public LinearLayout mRatingBarLayout;

    @BindView(R.id.progressbar_listingitem_rating_avg_price)
    public TextView mRatingAveragePrice;

    @BindView(R.id.linearlayout_listingitem_rating_avg_price)
    public ViewGroup mRatingAveragePriceView;

    @BindView(R.id.view_listingitem_camera)
    public ViewGroup mCameraView;

    @BindView(R.id.textview_listingitem_cameraicon_label)
    public TextView mCameraTextView;

    @BindView(R.id.view_listingitem_meters_details)
    public ViewGroup mListingItemSizeView;

    @BindView(R.id.textview_meters_description)
    public TextView mListingItemSizeTextView;

    @BindView(R.id.view_listingitem_rooms_details)
    public ViewGroup mListingItemRoomsView;

    @BindView(R.id.textview_rooms_description)
    public TextView mListingItemRoomsTextView;

    @BindView(R.id.view_listingitem_wc_details)
    public ViewGroup mListingItemWcView;

    @BindView(R.id.textview_wc_description)
    public TextView mListingItemWcTextView;

    @BindView(R.id.view_listingitem_garage_details)
    public ViewGroup mListingItemGarageView;

    @BindView(R.id.textview_garage_description)
    public TextView mListingItemGarageTextView;

    /**
     * A ToggleButton whose checked state opens or closes the map panel; unchecking it from code
     * fires its listener when the state actually changes.
     */
    @BindView(R.id.imageview_icon_map)
    public ToggleButton mMapButton;

    @BindView(R.id.imageview_icon_info)
    public ToggleButton mInfoButton;

    /**
     * Sits inside the back container; loadMap sets its height, makes it non-clickable and makes it
     * visible.
     */
    @BindView(R.id.mapView_listingitem_staticMap)
    public MapView mStaticMapView;

    @BindView(R.id.textView_listingitem_large_description)
    public TextView mListingItemDescription;

    /**
     * Also sits inside the back container, so it competes with the map for the same panel.
     */
    @BindView(R.id.groupview_listingitem_description)
    public ViewGroup mListingItemDescriptionViewGroup;

    @BindView(R.id.imageButton_listingitem_trash)
    public AppCompatImageButton mTrashButton;

    /**
     * The flip side of the row, shown for either the map or the description; the front container
     * stays visible in both cases.
     */
    @BindView(R.id.back_view_container)
    public ViewGroup mBackViewContainer;

    @BindView(R.id.front_view_container)
    public ViewGroup mFrontViewContainer;

    @BindView(R.id.most_viewed_listing_carousel)
    public ViewGroup mRecommendedCarrousel;

    @BindView(R.id.viewed_listings_recycler)
    public RecyclerView mRecommendedRecyclerView;

    @BindView(R.id.textview_listingitem_location)
    public TextView mListingItemLocationTextView;

    public ListingViewHolderRedesign(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void setRecommendedVisibility(int visible) {
        mRecommendedCarrousel.setVisibility(visible);
    }

    @Override
    public TextView getListingLocationView() {
        return mListingItemLocationTextView;
    }

    @Override
    public RecyclerView getRecommendedRecyclerView() {
        return mRecommendedRecyclerView;
    }

    /**
     * Clears any click listener on each fetch; View.setOnClickListener also makes the view
     * clickable, so the overlay consumes taps instead of passing them to the views under it.
     */
    @Override
    public RelativeLayout getItemUnavailableOverlay() {
        mUnavailableItem.setOnClickListener(null);
        return mUnavailableItem;
    }

    @Override
    public TextView getPublishedDateTextView() {
        return mPublishedDateTextView;
    }

    /**
     * The "new listing" tag doubles as the base class's published-today-or-yesterday view.
     */
    @Override
    public TextView getPublishedTodayOrYesterdayTextView() {
        return mNewListingTag;
    }

    @Override
    public TextView getPartnerNameView() {
        return mPartnerNameTextView;
    }

    /**
     * ratingValue is unboxed, so it must not be null, and it is read on a 0–100 scale. The
     * drawable is mutated before tinting so the color filter applies only to this bar and not to
     * other bars sharing the same drawable state.
     */
    public void setRatingProgress(Float ratingValue) {
        Drawable progress = mRatingProgressBar.getProgressDrawable().mutate();
        progress.setColorFilter(mContext.getResources().getColor(R.color.tertiary), PorterDuff.Mode.SRC_IN);
        mRatingProgressBar.setProgressDrawable(progress);

        // Scale the 0-100 rating to 1-5 stars
        float ratingFor5;

        // For example, 73 gives 3.65 and rounds to 4. 20 gives exactly 1.0, which is not above 1,
        // so it takes the else branch, as does any value at or below 20, including 0.
        if ((ratingValue * 5) / 100 > 1) {
            ratingFor5 = (ratingValue * 5) / 100;
        } else {
            ratingFor5 = 1;
        }

        int rating = Math.round(ratingFor5);
        if (rating < 1) {
            rating = 1;
        }

        // The rounded star count picks a string key, which is resolved by name into the
        // description text; the bar's progress is set to the star count, not to the raw 0–100
        // value.
        String ratingTextKey = Utils.getRatingKey(rating);
        String ratingDescription = Utils.getStringResourceByName(ratingTextKey);

        mRatingItemPriceDescription.setText(ratingDescription);
        mRatingProgressBar.setProgress(rating);
    }

    /**
     * Called on each bind: closing first means a recycled holder does not keep a previous
     * listing's map open. Without coordinates the toggle is hidden and no new listener is
     * attached.
     */
    public void setOnMapButtonListener(Listing listing, RecyclerView recyclerView) {

        onShowHideMap(false, listing, recyclerView);
        if (thereAreNotListingCoordinates(listing)) {
            mMapButton.setVisibility(View.GONE);
        } else {
            mMapButton.setVisibility(View.VISIBLE);
            // The listener captures this bind's listing and RecyclerView; the next bind that
            // reaches here replaces it.
            mMapButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    onShowHideMap(isChecked, listing, recyclerView);
                }
            });
        }
    }

    /**
     * Same reset-then-wire order as the map toggle; TextUtils.isEmpty treats both null and empty
     * descriptions as missing. getPartnerListing() must not return null.
     */
    public void setOnDescriptionListener(Listing listing, RecyclerView recyclerView) {

        onShowHideDescription(false, listing, recyclerView);
        if (TextUtils.isEmpty(listing.getPartnerListing().getDescription())) {
            mInfoButton.setVisibility(View.GONE);
        } else {
            mInfoButton.setVisibility(View.VISIBLE);
            mInfoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    onShowHideDescription(isChecked, listing, recyclerView);
                }
            });
        }
    }

    /**
     * true opens the back panel with the map and false closes it. The 300 ms ChangeBounds
     * transition is rooted at the RecyclerView so neighbouring rows slide as this row's height
     * changes.
     */
    private void onShowHideMap(boolean isChecked, Listing listing, RecyclerView recyclerView) {
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(300);
        if (isChecked) {
            loadMap(listing);
            // Unchecking the info toggle runs its listener if one is registered, which calls
            // onShowHideDescription(false). The panel is hidden here as well, so the visibility
            // check below reopens it with the map.
            if (mInfoButton.isChecked()) {
                mInfoButton.setChecked(false);
                mBackViewContainer.setVisibility(View.GONE);
            }
            // The panel is shared, so the description must be hidden before the map is shown in
            // it.
            mListingItemDescriptionViewGroup.setVisibility(View.GONE);
            if (mBackViewContainer.getVisibility() == View.GONE) {
                mBackViewContainer.setVisibility(View.VISIBLE);

                TransitionManager.beginDelayedTransition(recyclerView, transition);
                // Evaluated after the panel was made visible, so the row is marked not activated
                // while open.
                itemView.setActivated(mBackViewContainer.getVisibility() == View.GONE);
            }
        } else {
            // Keeps the toggle in step when closing comes from code, such as the reset on bind; if
            // it is already unchecked, no listener fires.
            mMapButton.setChecked(false);
            mFrontViewContainer.setVisibility(View.VISIBLE);
            if (mBackViewContainer.getVisibility() == View.VISIBLE) {
                mBackViewContainer.setVisibility(View.GONE);
                TransitionManager.beginDelayedTransition(recyclerView, transition);
                // The panel was just hidden, so the row becomes activated again.
                itemView.setActivated(mBackViewContainer.getVisibility() == View.GONE);
            }
        }
    }

    /**
     * Mirror of onShowHideMap for the description, with a 200 ms transition. Opening needs both a
     * checked toggle and a non-empty description; otherwise the closing branch runs and unchecks
     * the toggle.
     */
    private void onShowHideDescription(boolean isChecked, Listing listing, RecyclerView recyclerView) {
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(200);
        if (isChecked && !TextUtils.isEmpty(listing.getPartnerListing().getDescription())) {
            mListingItemDescription.setText(listing.getPartnerListing().getDescription());

            mListingItemDescriptionViewGroup.setVisibility(View.VISIBLE);
            // Unchecking the map toggle may run onShowHideMap(false) through its listener; the
            // panel is hidden here too so it reopens below with the description.
            if (mMapButton.isChecked()) {
                mMapButton.setChecked(false);
                mBackViewContainer.setVisibility(View.GONE);
            }
            // Hides the map inside the shared panel so only the text shows.
            mStaticMapView.setVisibility(View.GONE);
            if (mBackViewContainer.getVisibility() == View.GONE) {
                mBackViewContainer.setVisibility(View.VISIBLE);
                TransitionManager.beginDelayedTransition(recyclerView, transition);
                itemView.setActivated(mBackViewContainer.getVisibility() == View.GONE);
            }
        } else {
            mInfoButton.setChecked(false);
            mFrontViewContainer.setVisibility(View.VISIBLE);
            if (mBackViewContainer.getVisibility() == View.VISIBLE) {
                mBackViewContainer.setVisibility(View.GONE);
                TransitionManager.beginDelayedTransition(recyclerView, transition);
                itemView.setActivated(mBackViewContainer.getVisibility() == View.GONE);
            }
        }
    }

    /**
     * Does nothing unless Google Play services reports SUCCESS, in which case the opened panel
     * shows no map.
     */
    private void loadMap(final Listing listing) {
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS) {
            // Height is screen width divided by 2.75, truncated to int: 1080 px gives 392. The
            // cast below requires the map's parent to be a FrameLayout.
            int height = (int) (MapImageUrlBuilder.getDeviceScreenWidh(mContext) / 2.75f);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mStaticMapView.getLayoutParams();
            layoutParams.height = height;
            mStaticMapView.setClickable(false);
            mStaticMapView.setVisibility(View.VISIBLE);
            // MapView needs onCreate before getMapAsync; null means there is no saved state to
            // restore.
            mStaticMapView.onCreate(null);
            mStaticMapView.setLayoutParams(layoutParams);
            mStaticMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    mGoogleMap = googleMap;
                    // A null map hides the view and shows a toast instead of a marker.
                    if (mGoogleMap == null) {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.message_no_location_available), Toast.LENGTH_LONG).show();
                        mStaticMapView.setVisibility(View.GONE);
                        return;
                    }
                    MapsInitializer.initialize(mContext.getApplicationContext());
                    // clear() removes the marker left by a previous listing when the holder is
                    // reused.
                    mGoogleMap.clear();
                    LatLng listingPoint = LocationUtils.getLatLngFromCoordinates(listing.getPartnerListing().getCoordinates());
                    if (listingPoint != null) {
                        mGoogleMap.addMarker(new MarkerOptions().position(listingPoint));
                        // Zoom 15 centres on the marker; when getLatLngFromCoordinates returns
                        // null, the map stays cleared with no marker.
                        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(listingPoint, 15));
                        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    }
                }
            });
        }
    }

}
