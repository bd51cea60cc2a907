/*
 * Listing preview screen from which the user moves on to the full detail view or the web page. It
 * gives the base class lazily cached presenters, reads the listing, its position and the search
 * parameters from the launching intent, and fills in price, details, rating and a similar-listings
 * carousel through the listing results presenter. Menu actions toggle the favorite, mark the
 * listing discarded, open a map or share it. A custom tab can be opened with listing actions
 * attached.
 */
package com.jalvobex.homes.views.activities;

import android.content.Intent;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.FavoritesPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.mvp.presenters.SearchPresenter;
import com.jalvobex.homes.mvp.presenters.SharedListingPresenter;
import com.jalvobex.homes.mvp.presenters.TrackDataPresenter;
import com.jalvobex.homes.views.adapters.HomesSimilarListingsAdapter;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.homes.views.receivers.CustomTabsActionReceiver;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.views.activities.BaseIntermediateDetailActivity;
import com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.subviews.SimilarListingCarousel;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.Utils;

import java.util.List;

/**
 * Activity in charge of showing info about a listing before the user decides to see the full view or the web.
 */
public class IntermediateDetailActivity extends BaseIntermediateDetailActivity {

    @Override
    protected BaseListingPresenter getListingPresenter() {
        // Each presenter getter here builds its presenter on the first call and keeps it in the
        // inherited field.
        if (mListingPresenter == null) {
            // Null is passed as the second argument here and for the favorites presenter, whereas
            // FavoritesActivity passes itself; later casts to ListingResultsPresenter rely on this
            // being the only type this class creates.
            mListingPresenter = new ListingResultsPresenter(this, null, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mListingPresenter;
    }

    @Override
    protected BaseListingPresenter getFavoritesPresenter() {
        if (mFavoritesPresenter == null) {
            mFavoritesPresenter = new FavoritesPresenter(this, null, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mFavoritesPresenter;
    }

    @Override
    protected BaseTrackDataPresenter getTrackDataPresenter() {
        if (mTrackDataPresenter == null) {
            mTrackDataPresenter = new TrackDataPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mTrackDataPresenter;
    }

    @Override
    protected BaseSearchPresenter getSearchPresenter() {
        if (mSearchPresenter == null) {
            mSearchPresenter = new SearchPresenter(this, HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mSearchPresenter;
    }

    @Override
    protected BaseSharedListingPresenter getSharedSearchesPresenter() {
        if (mSharedPresenter == null) {
            mSharedPresenter = new SharedListingPresenter(HomesApplication.getBaseComponent(this), HomesApplication.getComponent(this));
        }
        return mSharedPresenter;
    }


    @Override
    protected BaseSimilarListingRecyclerAdapter newSimilarListingAdapter(List<Listing> similarListings,
                                                                         BaseListingPresenter listingPresenter,
                                                                         OnListingClickListener callBack, int horizontalSlidingFrom) {
        // The fixed tag separates these recommendations from the RELATED ones built on the full
        // detail screen.
        return new HomesSimilarListingsAdapter(similarListings, listingPresenter, callBack, horizontalSlidingFrom, "RECOMMENDED_INTERMEDIATE");
    }

    @Override
    protected Class getListingDetailActivity() {
        return ListingDetailActivity.class;
    }

    @Override
    protected void getDataFromIntent() {
        // Without extras nothing is read, and the fields keep whatever values they already had.
        if (getIntent().getExtras() != null) {
            mListing = (Listing) getIntent().getExtras().getSerializable("listing");
            // A missing position yields -1.
            mListingPosition = getIntent().getIntExtra("listing_position", -1);
            mSearchParameters = (SearchParameters) getIntent().getSerializableExtra("search_parameters");

            // When no parameters were sent, a fresh set marked as a regular search is used, so the
            // search parameters are non-null whenever extras were present.
            if (mSearchParameters == null) {
                mSearchParameters = new SearchParameters();
                mSearchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.REGULAR);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled action runs its own step, and every item, handled or not, is then passed on
        // to the base class.
        switch (item.getItemId()) {
            case R.id.action_favorite:
                addRemoveFavorite();
                break;
            case R.id.action_discard:
                setListingDiscardedResult();
                break;
            case R.id.action_map:
                showListingInMap();
                break;
            case R.id.action_share:
                // Sharing uses the same message resource as the other screens.
                onShareItem(getResources().getString(R.string.share_item_message));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Displays the current {@link Listing} in a Map
     */
    private void showListingInMap() {
        // The listing is passed under the same "listing" key that this screen reads its own
        // listing from.
        Intent intent = new Intent(getContext(), MapDetailActivity.class);
        intent.putExtra("listing", mListing);
        // The slide animation is requested just before the map activity is started.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        startActivity(intent);
    }

    /**
     * Sets the price of the {@link Listing}, using the ListingResultsPresenter.
     */
    @Override
    protected void setListingPrice() {
        ((TextView) ButterKnife.findById(this, R.id.textview_listingitem_price)).setText(((ListingResultsPresenter) getListingPresenter()).getPriceWithCurrencySymbol(mListing));
    }

    /**
     * Sets details about the current {@link Listing}, using the ListingResultsPresenter
     */
    @Override
    protected void setListingDetails() {
        String areaWithUnitSymbol = ((ListingResultsPresenter) getListingPresenter()).getAreaWithMeasureUnitSymbol(mListing);
        String pricePerAreaString = ((ListingResultsPresenter) getListingPresenter()).getPricePerAreaWithSymbol(mListing);
        String roomsString = ((ListingResultsPresenter) getListingPresenter()).getNumberOfRoomsString(mListing);
        String bathroomsString = ((ListingResultsPresenter) getListingPresenter()).getNumberOfBathrooms(mListing);
        StringBuilder sb = new StringBuilder();
        sb.append(areaWithUnitSymbol);
        // Each piece after the first gets a leading space only when the builder already holds
        // text. Example: area "", price per area "P", rooms "R" and bathrooms "B" give "P R B". An
        // empty later piece added to a non-empty builder adds just a space.
        sb.append(!TextUtils.isEmpty(sb) ? " " + pricePerAreaString : pricePerAreaString);
        sb.append(!TextUtils.isEmpty(sb) ? " " + roomsString : roomsString);
        sb.append(!TextUtils.isEmpty(sb) ? " " + bathroomsString : bathroomsString);

        // When every piece was empty, the details view is hidden instead of showing blank text.
        if (!TextUtils.isEmpty(sb.toString())) {
            ((TextView) ButterKnife.findById(this, R.id.listing_details)).setText(sb);
        } else {
            ((TextView) ButterKnife.findById(this, R.id.listing_details)).setVisibility(View.GONE);
        }
    }

    /**
     * Sets the similar listings in a recycler view
     *
     * @param similarListings List of similar listings
     */
    @Override
    protected void showSimilarListings(List<Listing> similarListings) {
        // We init the RecyclerView adapter
        BaseSimilarListingRecyclerAdapter similarListingsAdapter = newSimilarListingAdapter(similarListings, getListingPresenter(), this, 1);
        // The adapter was built with sliding origin 1, where the full detail screen uses 0; the
        // carousel wraps it and is shown through the base class's featured-visibility helper.
        mSimilarListingCarousel = new SimilarListingCarousel(similarListingsAdapter);
        setFeaturedVisibility(mSimilarListingCarousel, View.VISIBLE);
    }

    @Override
    protected void openChromeCustomTab(Listing listing, boolean preload) {
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        // Listing-specific actions and the share text are added to the builder before the tab is
        // opened, with the app's CustomTabsActionReceiver as the action receiver.
        mCustomTabActivityHelper.setCustomTabListingActions(listing,
                builder,
                CustomTabsActionReceiver.class,
                getString(R.string.share_item_message));

        mCustomTabActivityHelper.openChromeCustomTab(builder, this, listing, preload);
        // Records that a custom tab was opened from this screen.
        mCommingBackFromChromeTab = true;
    }

    @Override
    protected void setRatingBar() {
        final TextView ratingProviderText = (TextView) findViewById(R.id.textview_listingitem_rating_price_description);
        RatingBar ratingHomesProvider = (RatingBar) findViewById(R.id.ratingbar_listingitem_rating);
        LinearLayout ratingLayout = (LinearLayout) findViewById(R.id.linearlayout_listingitem_rating_stars);

        // Listings without a rating hide the whole stars row.
        if (mListing.getPartnerListing().getRating() == null){
            ratingLayout.setVisibility(View.GONE);
        } else {
            ratingLayout.setVisibility(View.VISIBLE);
            // Score goes from 0 to 100, mapped to at least one of five stars
            float starRating = mListing.getPartnerListing().getRating().getScore().floatValue() * 5 / 100;
            // Scores map linearly to stars and are raised to at least one. Example: 30 gives 1.5,
            // which is kept and rounded to 2; 10 gives 0.5, raised to 1; 100 gives 5.
            starRating = starRating > 1 ? starRating : 1;
            int rating = Math.round(starRating);
            rating = (rating < 1) ? 1 : rating;
            // The label text is looked up by a resource name derived from the star count.
            ratingProviderText.setText(Utils.getStringResourceByName(Utils.getRatingKey(rating)));
            ratingHomesProvider.setNumStars(5);
            ratingHomesProvider.setRating((float) rating);

            // All three layers start from the no-star colour.
            int colorEmpty= ContextCompat.getColor(getContext(), R.color.index_rating_no_star_color);
            int colorBetween1and2 = ContextCompat.getColor(getContext(), R.color.index_rating_no_star_color);
            int colorBetween3and5 = ContextCompat.getColor(getContext(), R.color.index_rating_no_star_color);

            // Every rating from 1 to 5 switches the third layer to the five-star colour; any other
            // value keeps the default.
            switch (Math.round(rating)) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                    colorBetween3and5 = ContextCompat.getColor(getContext(), R.color.index_rating_5_star_color);
                    break;
            }
            ((LayerDrawable) ratingHomesProvider.getProgressDrawable()).getDrawable(0).mutate().setTint(colorEmpty);
            ((LayerDrawable) ratingHomesProvider.getProgressDrawable()).getDrawable(1).mutate().setTint(colorBetween1and2);
            ((LayerDrawable) ratingHomesProvider.getProgressDrawable()).getDrawable(2).mutate().setTint(colorBetween3and5);
        }
    }

    /**
     * Toggles the favorite state of the shown listing through the favorites presenter, choosing
     * remove or add from the partner listing's favorite flag.
     */
    protected void addRemoveFavorite() {
        if (mListing.getPartnerListing().isFavorite())
            ((FavoritesPresenter) getFavoritesPresenter()).removeFavorite(mListing);
        else
            ((FavoritesPresenter) getFavoritesPresenter()).addFavorite(mListing);
        // Set after either branch, so it is recorded whether the listing was added or removed.
        setFavoriteResult();
    }

    @Override
    public void trackResponseTiming(StatusResponseTiming timing) {
        TrackingUtils.trackTimingEvent(this, timing);
    }
}
