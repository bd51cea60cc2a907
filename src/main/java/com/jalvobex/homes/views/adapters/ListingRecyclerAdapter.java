/*
 * Binds real-estate listings into RecyclerView rows in one of two layouts, a classic swipeable row
 * or a redesigned card, chosen per view by isRedesign(). onCreateViewHolder refreshes the weak
 * context reference and runs dependency injection, so the injected presenters and mContext are
 * usable only after the first holder has been created. addListingItem then picks the
 * layout-specific binder, which fills price, rating, photo count, favourite state,
 * similar-listings carousel and visited colour, mostly through text produced by the
 * ListingResultsPresenter. Shared adapter state read here, such as mSelectedPosition,
 * mSimilarCarouselPosition, mSimilarListingsUpdated and positionAdViewedCounter, lives in the base
 * adapter.
 */
package com.jalvobex.homes.views.adapters;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.AdsPresenter;
import com.jalvobex.homes.mvp.presenters.CountriesPresenter;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.views.adapters.viewholders.ListingViewHolder;
import com.jalvobex.homes.views.adapters.viewholders.ListingViewHolderRedesign;
import com.jalvobex.homes.views.application.HomesApplication;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.ListingImages;
import com.jalvobex.mobile.model.entities.v4.enums.EnumImageSize;
import com.jalvobex.mobile.model.entities.v4.enums.EnumUpdateStatus;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.views.adapters.BaseListingRecyclerAdapter;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolder;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolderRedesign;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnServiceListener;
import com.jalvobex.views.subviews.SimilarListingCarousel;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.UI.AnimationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Adapter for Listings
 */
public class ListingRecyclerAdapter extends BaseListingRecyclerAdapter {
    /**
     * Filled by the injection in onCreateViewHolder; stays null until then, so
     * getTargetingValueForPublisherAdView must not run before a holder has been created.
     */
    @Inject
    CountriesPresenter mCountriesPresenter;

    /**
     * Injected at the same point as mCountriesPresenter.
     */
    @Inject
    AdsPresenter mAdsPresenter;

    /**
     * The same object handed to the base class as its listener, kept here with its detail-listener
     * type so row clicks, favourite toggles and share taps can reach it.
     */
    protected final OnListingDetailListener listingListener;

    /**
     * The listener is passed to the base class and also stored in listingListener, so both refer
     * to the same callback target.
     */
    public ListingRecyclerAdapter(ArrayList<Listing> data, ListingResultsPresenter listingPresenter, int layout,
                                  OnListingDetailListener listener, OnListingClickListener similarListingClickListener,
                                  OnServiceListener serviceListener) {
        super(data, listingPresenter, layout, listener, similarListingClickListener, serviceListener);
        this.listingListener = listener;
    }

    /**
     * View type 1 is the listing row, built from mResId in either layout; every other type is
     * created by the base adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context is replaced on every call and held weakly, so each later mContext.get() in
        // the binders reads the parent's current context.
        mContext = new WeakReference<>(parent.getContext());

        // Injection runs on every holder creation, not once, and it fills both presenter fields
        // that later code reads.
        HomesApplication.getComponent(getContext().get()).inject(this);

        // Listing item view type
        if (viewType == 1) {
            View itemLayout = LayoutInflater.from(parent.getContext()).inflate(mResId, parent, false);
            // Only the classic holder receives mItemManger, mListener and the adapter; the
            // redesigned holder gets just its view and has no swipe support.
            if (isRedesign()) {
                return new ListingViewHolderRedesign(itemLayout);
            } else {
                return new ListingViewHolder(itemLayout, mItemManger, mListener, this);
            }
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Joins the selected country's ID with the suffix "_1", so a country ID of X gives "X_1";
     * needs injection to have run first.
     */
    @Override
    protected String getTargetingValueForPublisherAdView() {
        return mCountriesPresenter.getSelectedCountry().getCountryID() + "_1";
    }

    /**
     * Builds the rating prompt title by inserting the app name into the generic like-app string.
     */
    @Override
    protected CharSequence getRateTitle() {
        String simpleAppName = mContext.get().getString(R.string.app_name);
        return mContext.get().getString(R.string.like_app_title_generic, simpleAppName);
    }

    /**
     * Reads the package name from the application context, so it does not depend on mContext being
     * set.
     */
    private String getPackageName() {
        return HomesApplication.getAppContext().getPackageName();
    }

    /**
     * Positions at or beyond mData.size() bind nothing here, so rows past the listing data get no
     * listing content from this method.
     */
    @Override
    protected void addListingItem(final RecyclerView.ViewHolder holder, final int position) {

        if (position < mData.size()) {
            final Listing listing = mData.get(position);

            // The toggle sends the opposite of the current favourite flag, treating null as false:
            // null or false asks to set true, true asks to set false. The captured position is the
            // one this row was bound at.
            final View.OnClickListener favoriteClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listingListener.onSetFavorite(!Boolean.TRUE.equals(listing.getPartnerListing().isFavorite()), position);
                }
            };

            // When redesign is off, or the holder is not the redesigned type, the holder must be a
            // ListingViewHolder for the cast to succeed.
            if (isRedesign() && holder instanceof ListingViewHolderRedesign) {
                setListingDetailsRedesign((ListingViewHolderRedesign) holder, position, listing, favoriteClickListener);
            } else {
                setListingDetails((ListingViewHolder) holder, position, listing, favoriteClickListener);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listingListener.onItemClick(position);
                }
            });
            // Tracks each position only when it is at or past the highest position tracked so far.
            // With the counter at 0, binding position 3 tracks it and moves the counter to 4.
            // Rebinding position 2 later tracks nothing, and positions 0 to 2, which were jumped
            // over, are never tracked.
            if (positionAdViewedCounter <= position) {
                TrackAdViewed(position, listing);
                positionAdViewedCounter = position + 1;
            }

        }

    }

    /**
     * Fills a redesigned card. Each optional block gets its visibility set in both directions, so
     * a recycled card does not keep values from an earlier listing.
     */
    protected void setListingDetailsRedesign(final ListingViewHolderRedesign viewHolder, final int position, final Listing listing, final View.OnClickListener listener) {

        // Prefers the first image file at LARGE size when both the image container and its
        // file-name list are present. Otherwise it falls back to the single image URL of the
        // partner listing.
        if (listing.getPartnerListing().getImageURLs() != null &&
                listing.getPartnerListing().getImageURLs().getImageFileNames() != null) {
            ListingImages images = listing.getPartnerListing().getImageURLs();
            ImageLoader.getInstance()
                    .displayImage(images.getUrlForImageFileAtPosition(0, EnumImageSize.LARGE),
                            viewHolder.mUrlImageView, animateFirstListener);
        } else {
            ImageLoader.getInstance()
                    .displayImage(listing.getPartnerListing().getImageUrl(), viewHolder.mUrlImageView, animateFirstListener);
        }

        viewHolder.mTitleTextView.setText(listing.getPartnerListing().getTitle());

        setNumberOfPhotosRedesign(viewHolder, listing);
        addListingAreaRedesign(viewHolder, listing);
        addNumberOfRoomsRedesign(viewHolder, listing);
        addNumberOfBathRoomRedesign(viewHolder, listing);
        setItemRatingRedesign(viewHolder, listing);
        // The true flag is passed the same way as in the classic binder's setPublishedDate call.
        setPublishedDateRedesign(viewHolder, listing, true);

        setPartnerNameRedesign(viewHolder, listing);
        setListingLocationRedesign(viewHolder, listing);
        setIsFavoriteRedesign(viewHolder, listing);
        showHideRateAppLayout(position, viewHolder.mAppRatingLayout);

        setPriceRedesign(viewHolder, listing);
        setPriceReductionRedesign(viewHolder, listing);

        setListingsClicks(listing.getPartnerListing().getClicks(), position, viewHolder);

        // The carousel is only shown at mSimilarCarouselPosition; the visited colour is set after
        // it and depends only on position.
        setSimilarListingsRedesign(viewHolder, position);
        setItemAsVisitedRedesign(viewHolder, position);

        setListingIsRecommendedRedesign(viewHolder, position, listing.getPartnerListing().getRecommended());

        setAvailabilityRedesign(viewHolder, listing);

        // Only the recommended carousel position keeps the recommendation block visible; every
        // other position hides it.
        if (position != mRecommendedCarrouselPosition) {
            viewHolder.setRecommendedVisibility(View.GONE);
        }

        // Map and description buttons get the listing and the adapter's RecyclerView.
        viewHolder.setOnMapButtonListener(listing, mRecyclerView);
        viewHolder.setOnDescriptionListener(listing, mRecyclerView);

        viewHolder.mShareImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listingListener.onShareListingItem(listing, position);
            }
        });

        // A listing with REMOVED status takes favourite taps on the unavailable-favourite view;
        // any other status uses the normal favourite view, matching which view
        // setIsFavoriteRedesign shows.
        if (listing.getPartnerListing().getUpdateStatus() == EnumUpdateStatus.REMOVED) {
            viewHolder.mUnavailableFavoriteImageView.setOnClickListener(listener);
        } else {
            viewHolder.mFavoriteImageView.setOnClickListener(listener);
        }

        // The trash button removes the row through the base adapter's onRemoveItem, using this
        // holder.
        viewHolder.mTrashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRemoveItem(viewHolder);
            }
        });

        // Activation is only ever set to true here when the row matches the selected position.
        if (mSelectedPosition != null && mSelectedPosition == position) {
            viewHolder.itemView.setActivated(true);
        }
    }

    /**
     * Fills a classic swipeable row. The final bindView call lets the swipe manager restore the
     * open or closed state for this position on the recycled view.
     */
    protected void setListingDetails(final ListingViewHolder holder, final int position, final Listing listing, final View.OnClickListener listener) {
        setPrice(holder, listing);
        setPriceReduction(holder, listing);
        setListingDescription(holder, listing);
        setPublishedDate(holder, listing, true);
        setPartnerName(holder, listing);
        setIsFavorite(holder, listing);
        setListingIsRecommended(holder, position, listing.getPartnerListing().getRecommended());
        setItemRating(holder, listing);
        // The classic row always loads the single image URL and never the LARGE image file that
        // the redesigned card prefers.
        ImageLoader.getInstance().displayImage(listing.getPartnerListing().getImageUrl(), holder.mUrlImageView, animateFirstListener);

        setItemAsVisited(holder, position);
        setListingsClicks(listing.getPartnerListing().getClicks(), position, holder);

        // Same REMOVED split as in the redesigned card: taps go to whichever favourite view
        // setIsFavorite left showing.
        if (listing.getPartnerListing().getUpdateStatus() == EnumUpdateStatus.REMOVED) {
            holder.mUnavailableFavoriteImageView.setOnClickListener(listener);
        } else {
            holder.mFavoriteImageView.setOnClickListener(listener);
        }
        holder.mTitleTextView.setText(listing.getPartnerListing().getTitle());
        setSimilarListings(holder, position);
        showHideRateAppLayout(position, holder.mAppRatingLayout);

        if (position != mRecommendedCarrouselPosition) {
            holder.setRecommendedVisibility(View.GONE);
        }

        // Besides the row itself, the swipe layout is marked selected and activated, so the
        // selection highlight also shows on the swipe layer.
        if (mSelectedPosition != null && mSelectedPosition == position) {
            holder.itemView.setActivated(true);
            holder.mSwipeLayout.setSelected(true);
            holder.mSwipeLayout.setActivated(true);
        }
        mItemManger.bindView(holder.itemView, position);
    }

    /**
     * The rating bar needs three things: a price above zero, a rating with a score, and a
     * non-empty formatted price. A missing or zero price hides it before the rating is checked,
     * e.g. price 0 with score present still gives GONE.
     */
    private void setItemRating(ListingViewHolder holder, Listing listing) {
        if (((PartnerListingHome) listing.getPartnerListing()).getPrice() == null ||
                ((PartnerListingHome) listing.getPartnerListing()).getPrice() <= 0) {
            holder.mRatingBarLayout.setVisibility(View.GONE);
            return;
        }

        if (listing.getPartnerListing().getRating() != null && listing.getPartnerListing().getRating().getScore() != null) {
            if (!TextUtils.isEmpty(((ListingResultsPresenter) mListingPresenter).getPriceWithCurrencySymbol(listing))) {
                holder.mRatingBarLayout.setVisibility(View.VISIBLE);
                holder.setRatingStars(listing.getPartnerListing().getRating().getScore());
            } else {
                holder.mRatingBarLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mRatingBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same visibility rules as setItemRating, but the score drives a progress view. The average
     * display price row is shown only when that text is non-empty.
     */
    private void setItemRatingRedesign(ListingViewHolderRedesign holder, Listing listing) {
        if (((PartnerListingHome) listing.getPartnerListing()).getPrice() == null ||
                ((PartnerListingHome) listing.getPartnerListing()).getPrice() <= 0) {
            holder.mRatingBarLayout.setVisibility(View.GONE);
            return;
        }

        if (listing.getPartnerListing().getRating() != null && listing.getPartnerListing().getRating().getScore() != null) {
            if (!TextUtils.isEmpty(((ListingResultsPresenter) mListingPresenter).getPriceWithCurrencySymbol(listing))) {
                holder.mRatingBarLayout.setVisibility(View.VISIBLE);
                holder.setRatingProgress(listing.getPartnerListing().getRating().getScore());
                if (!TextUtils.isEmpty(listing.getPartnerListing().getRating().getAvgDisplayPrice())) {
                    holder.mRatingAveragePriceView.setVisibility(View.VISIBLE);
                    holder.mRatingAveragePrice.setText(listing.getPartnerListing().getRating().getAvgDisplayPrice());
                } else {
                    holder.mRatingAveragePriceView.setVisibility(View.GONE);
                }
            } else {
                holder.mRatingBarLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mRatingBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one line of text in a fixed order: photo count, area, price per area, rooms,
     * bathrooms, then location. Each part is skipped when empty. For 5 photos, area text A and
     * rooms text R, the result is "5 - A, R".
     */
    private void setListingDescription(ListingViewHolder holder, Listing listing) {
        String description = "";
        String commaSpace = ", ";

        description = setNumberOfPhotos(holder, listing, description);
        description = addListingArea(listing, commaSpace, description);
        description = addListingPriceArea(listing, commaSpace, description);
        description = addNumberOfRooms(listing, commaSpace, description);
        description = addNumberOfBathRoom(listing, commaSpace, description);
        description = addLocationIfNeeded(listing, commaSpace, description);

        holder.mListingDescription.setText(description);

        setAvailability(holder, listing);
    }

    /**
     * Leaves the location out only when the search has a location filter that is not a custom area
     * and has a non-empty name. If any of search parameters, filters or location is null, or the
     * filter is a custom area, the listing's own location name is appended.
     */
    private String addLocationIfNeeded(Listing listing, String commaSpace, String description) {
        if (mListingPresenter.getSearchParameters() != null &&
                mListingPresenter.getSearchParameters().getFilters() != null &&
                mListingPresenter.getSearchParameters().getFilters().getLocation() != null) {

            if (!LocationUtils.locationHasCustomAreaSelected(
                    mListingPresenter.getSearchParameters().getFilters().getLocation())
                    && !TextUtils.isEmpty(
                    mListingPresenter.getSearchParameters().getFilters().getLocation().getLocationName())) {
                //No need to show the location
                return description;
            }
        }
        description = addComaIfNotEmpty(commaSpace, description) +
                LocationUtils.getLocationName(listing.getPartnerListing().getLocation());
        return description;
    }

    /**
     * The presenter's result is called with isEmpty, so it must be non-null; an empty string
     * leaves the description unchanged.
     */
    private String addNumberOfBathRoom(Listing listing, String commaSpace, String description) {
        String numberOfBathrooms = ((ListingResultsPresenter) mListingPresenter).getNumberOfBathrooms(listing);
        if (!numberOfBathrooms.isEmpty()) {
            description = addComaIfNotEmpty(commaSpace, description) + numberOfBathrooms;
        }
        return description;
    }

    /**
     * Shows the bathroom block with the presenter's text, or hides it when that text is empty.
     */
    private void addNumberOfBathRoomRedesign(ListingViewHolderRedesign holder, Listing listing) {
        String numberOfBathrooms = ((ListingResultsPresenter) mListingPresenter).getNumberOfBathrooms(listing);
        if (!numberOfBathrooms.isEmpty()) {
            holder.mListingItemWcView.setVisibility(View.VISIBLE);
            holder.mListingItemWcTextView.setText(numberOfBathrooms);
        } else {
            holder.mListingItemWcView.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the room text with a separator when the presenter returns a non-empty string.
     */
    private String addNumberOfRooms(Listing listing, String commaSpace, String description) {
        String numberOfRooms = ((ListingResultsPresenter) mListingPresenter).getNumberOfRoomsString(listing);
        if (!numberOfRooms.isEmpty()) {
            description = addComaIfNotEmpty(commaSpace, description) + numberOfRooms;
        }
        return description;
    }

    /**
     * Shows the rooms block with the presenter's text, or hides it when that text is empty.
     */
    private void addNumberOfRoomsRedesign(ListingViewHolderRedesign holder, Listing listing) {
        String numberOfRooms = ((ListingResultsPresenter) mListingPresenter).getNumberOfRoomsString(listing);
        if (!numberOfRooms.isEmpty()) {
            holder.mListingItemRoomsView.setVisibility(View.VISIBLE);
            holder.mListingItemRoomsTextView.setText(numberOfRooms);
        } else {
            holder.mListingItemRoomsView.setVisibility(View.GONE);
        }
    }

    /**
     * Price per area comes after the area in the description; an empty string from the presenter
     * adds nothing.
     */
    private String addListingPriceArea(Listing listing, String commaSpace, String description) {
        String priceArea = ((ListingResultsPresenter) mListingPresenter).getPricePerAreaWithSymbol(listing);
        if (!priceArea.isEmpty()) {
            description = addComaIfNotEmpty(commaSpace, description) + priceArea;
        }
        return description;
    }

    /**
     * The area is the first text part after the photo count, so for a listing without photos it
     * starts the description with no leading separator.
     */
    private String addListingArea(Listing listing, String commaSpace, String description) {
        String area = ((ListingResultsPresenter) mListingPresenter).getAreaWithMeasureUnitSymbol(listing);
        if (!area.isEmpty()) {
            description = addComaIfNotEmpty(commaSpace, description) + area;
        }
        return description;
    }

    /**
     * Shows the size block with the area text, or hides it when the text is empty.
     */
    private void addListingAreaRedesign(ListingViewHolderRedesign holder, Listing listing) {
        String area = ((ListingResultsPresenter) mListingPresenter).getAreaWithMeasureUnitSymbol(listing);
        if (!area.isEmpty()) {
            holder.mListingItemSizeView.setVisibility(View.VISIBLE);
            holder.mListingItemSizeTextView.setText(area);
        } else {
            holder.mListingItemSizeView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the comma only between parts. An empty description, or one ending with the " - " left
     * after the photo count, gets no comma, so "3 - " plus area A becomes "3 - A" rather than "3 -
     * , A".
     */
    private String addComaIfNotEmpty(String commaSpace, String description) {
        if (!description.isEmpty() && !description.endsWith(" - ")) {
            description = description + commaSpace;
        }
        return description;
    }

    /**
     * Counts of 3 or more show the camera icon and replace the description with the count followed
     * by " - ". It is called first with an empty string, so nothing is lost. A null listing, null
     * count, or count of 2 or less hides the icon and returns the input unchanged.
     */
    private String setNumberOfPhotos(ListingViewHolder holder, Listing listing, String description) {
        if (listing.getPartnerListing() == null ||
                ((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() == null ||
                ((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() <= 2) {
            holder.mCameraLogo.setVisibility(View.GONE);
        } else {
            holder.mCameraLogo.setVisibility(View.VISIBLE);
            description = "" + ((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() + " - ";
        }
        return description;
    }

    /**
     * Same threshold as the classic row: more than 2 media show the count, e.g. 3 shows "3", while
     * 2 or a null count hides the camera block.
     */
    private void setNumberOfPhotosRedesign(ListingViewHolderRedesign holder, Listing listing) {
        if (listing.getPartnerListing() == null ||
                ((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() == null ||
                ((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() <= 2) {
            holder.mCameraView.setVisibility(View.GONE);
        } else {
            holder.mCameraView.setVisibility(View.VISIBLE);
            holder.mCameraTextView.setText(String.valueOf(((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias()));
        }
    }

    /**
     * The carousel shows only at mSimilarCarouselPosition, which is -1 when none is set, and only
     * when that listing has at least one similar listing. A new adapter and carousel are built on
     * every bind.
     */
    private void setSimilarListings(ListingViewHolder holder, int position) {

        if (mSimilarCarouselPosition == -1 ||
                mSimilarCarouselPosition != position ||
                mData.get(position).getPartnerListing().getSimilarListings() == null ||
                mData.get(position).getPartnerListing().getSimilarListings().size() < 1) {
            holder.carouselView.setVisibility(View.GONE);
            return;
        }

        Listing listing = mData.get(position);
        HomesSimilarListingsAdapter adapter =
                new HomesSimilarListingsAdapter(listing.getPartnerListing().getSimilarListings(),
                        mListingPresenter, mSimilarListingClickListener, 0, "RELATED");

        SimilarListingCarousel carousel = new SimilarListingCarousel(adapter);
        carousel.setSimilarListingsRecyclerView(holder.similarListingsCarousel, mContext.get());
        carousel.setCollapseListener(holder.carouselView);

        // mSimilarListingsUpdated is a one-shot flag: the first bind after it is set plays the
        // expand animation and clears it, and later rebinds just make the carousel visible.
        if (mSimilarListingsUpdated) {
            AnimationUtils.expand(holder.carouselView);
            mSimilarListingsUpdated = false;
        } else {
            holder.carouselView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rules as setSimilarListings, applied to the redesigned holder's carousel views.
     */
    private void setSimilarListingsRedesign(ListingViewHolderRedesign holder, int position) {

        if (mSimilarCarouselPosition == -1 ||
                mSimilarCarouselPosition != position ||
                mData.get(position).getPartnerListing().getSimilarListings() == null ||
                mData.get(position).getPartnerListing().getSimilarListings().size() < 1) {
            holder.carouselView.setVisibility(View.GONE);
            return;
        }

        Listing listing = mData.get(position);
        HomesSimilarListingsAdapter adapter =
                new HomesSimilarListingsAdapter(listing.getPartnerListing().getSimilarListings(),
                        mListingPresenter, mSimilarListingClickListener, 0, "RELATED");

        SimilarListingCarousel carousel = new SimilarListingCarousel(adapter);
        carousel.setSimilarListingsRecyclerView(holder.similarListingsCarousel, mContext.get());
        carousel.setCollapseListener(holder.carouselView);

        if (mSimilarListingsUpdated) {
            AnimationUtils.expand(holder.carouselView);
            mSimilarListingsUpdated = false;
        } else {
            holder.carouselView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The normal favourite view is made visible first, so a recycled row that had it hidden for a
     * removed listing shows it again. A true flag uses the filled icon tinted with SRC_ATOP, false
     * uses the bordered icon darkened with MULTIPLY, and null uses the untinted bordered icon.
     */
    private void setIsFavorite(ListingViewHolder holder, Listing listing) {
        Drawable drawable;
        ImageView favoriteImageView = holder.mFavoriteImageView;
        ImageView unavailableFavoriteImageView = holder.mUnavailableFavoriteImageView;
        favoriteImageView.setVisibility(View.VISIBLE);
        if (listing.getPartnerListing().isFavorite() != null) {
            if (listing.getPartnerListing().isFavorite()) {
                drawable = ContextCompat.getDrawable(mContext.get(), R.drawable.ic_favorite_list_filled_red);
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext.get(), R.color.heart_color), PorterDuff.Mode.SRC_ATOP));
            } else {
                drawable = ContextCompat.getDrawable(mContext.get(), R.drawable.ic_favorite_list_bordered_white);
                drawable.setColorFilter(ContextCompat.getColor(mContext.get(), R.color.light_grey), PorterDuff.Mode.MULTIPLY);
            }
            // For REMOVED listings the icon goes to the unavailable view and the normal view is
            // hidden; otherwise the normal view shows it.
            if (listing.getPartnerListing().getUpdateStatus() == EnumUpdateStatus.REMOVED) {
                unavailableFavoriteImageView.setImageDrawable(drawable);
                favoriteImageView.setVisibility(View.GONE);
            } else {
                favoriteImageView.setImageDrawable(drawable);
            }

            // The button set-up gets the actual flag when it is known and false when it is null.
            holder.setUpFavoriteButton(listing.getPartnerListing().isFavorite());
        } else {
            if (listing.getPartnerListing().getUpdateStatus() == EnumUpdateStatus.REMOVED) {
                unavailableFavoriteImageView.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                        R.drawable.ic_favorite_list_bordered_white));
                favoriteImageView.setVisibility(View.GONE);
            } else {
                favoriteImageView.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                        R.drawable.ic_favorite_list_bordered_white));
            }
            holder.setUpFavoriteButton(false);
        }
    }

    /**
     * Uses the redesign's filled and outline icons with no tint, and falls back to the bordered
     * white icon when the flag is null. Unlike the classic binder, no favourite-button set-up call
     * is made.
     */
    private void setIsFavoriteRedesign(ListingViewHolderRedesign holder, Listing listing) {
        Drawable drawable;
        ImageView favoriteImageView = holder.mFavoriteImageView;
        ImageView unavailableFavoriteImageView = holder.mUnavailableFavoriteImageView;
        favoriteImageView.setVisibility(View.VISIBLE);
        if (listing.getPartnerListing().isFavorite() != null) {
            if (listing.getPartnerListing().isFavorite()) {
                drawable = ContextCompat.getDrawable(mContext.get(), R.drawable.ic_favoritos_relleno);
            } else {
                drawable = ContextCompat.getDrawable(mContext.get(), R.drawable.ic_favoritos);
            }
            if (listing.getPartnerListing().getUpdateStatus() == EnumUpdateStatus.REMOVED) {
                unavailableFavoriteImageView.setImageDrawable(drawable);
                favoriteImageView.setVisibility(View.GONE);
            } else {
                favoriteImageView.setImageDrawable(drawable);
            }
        } else {
            if (listing.getPartnerListing().getUpdateStatus() == EnumUpdateStatus.REMOVED) {
                unavailableFavoriteImageView.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                        R.drawable.ic_favorite_list_bordered_white));
                favoriteImageView.setVisibility(View.GONE);
            } else {
                favoriteImageView.setImageDrawable(ContextCompat.getDrawable(mContext.get(),
                        R.drawable.ic_favorite_list_bordered_white));
            }
        }
    }

    /**
     * Shows the formatted price, or hides the view when the presenter returns null or empty text.
     */
    private void setPriceRedesign(ListingViewHolderRedesign holder, Listing listing) {
        String priceWithSymbol = ((ListingResultsPresenter) mListingPresenter).getPriceWithCurrencySymbol(listing);

        if (!TextUtils.isEmpty(priceWithSymbol)) {
            holder.mPriceTextView.setText(priceWithSymbol);
            holder.mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mPriceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setPriceRedesign for the classic row's price view.
     */
    private void setPrice(ListingViewHolder holder, Listing listing) {
        String priceWithSymbol = ((ListingResultsPresenter) mListingPresenter).getPriceWithCurrencySymbol(listing);

        if (!TextUtils.isEmpty(priceWithSymbol)) {
            holder.mPriceTextView.setText(priceWithSymbol);
            holder.mPriceTextView.setVisibility(View.VISIBLE);
        } else {
            holder.mPriceTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The reduction icon needs both prices to be present and the previous price to be strictly
     * higher. A previous price of 200000 with a price of 180000 shows it; equal prices hide it.
     */
    private void setPriceReduction(ListingViewHolder holder, Listing listing) {

        if (listing.getPartnerListing() != null
                && ((PartnerListingHome) listing.getPartnerListing()).getPreviousPrice() != null
                && ((PartnerListingHome) listing.getPartnerListing()).getPrice() != null
                && ((PartnerListingHome) listing.getPartnerListing()).getPreviousPrice() >
                ((PartnerListingHome) listing.getPartnerListing()).getPrice()) {


            holder.mPriceReductionImageView.setVisibility(View.VISIBLE);
        } else {
            holder.mPriceReductionImageView.setVisibility(View.GONE);
        }

    }

    /**
     * Beyond the classic rule, a non-empty display text for the previous price is also required,
     * and that text is shown in the reduced-price container.
     */
    private void setPriceReductionRedesign(ListingViewHolderRedesign holder, Listing listing) {

        if (listing.getPartnerListing() != null
                && !TextUtils.isEmpty(((PartnerListingHome) listing.getPartnerListing()).getDisplayPreviousPrice())
                && ((PartnerListingHome) listing.getPartnerListing()).getPreviousPrice() != null
                && ((PartnerListingHome) listing.getPartnerListing()).getPrice() != null
                && ((PartnerListingHome) listing.getPartnerListing()).getPreviousPrice() >
                ((PartnerListingHome) listing.getPartnerListing()).getPrice()) {


            holder.mReducedPriceContainer.setVisibility(View.VISIBLE);
            holder.mPriceReductionTextView.setText(((PartnerListingHome) listing.getPartnerListing()).getDisplayPreviousPrice());
        } else {
            holder.mReducedPriceContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the title colour in both branches, primary when the position is visited and the
     * unvisited colour otherwise, so a recycled row never keeps the previous listing's colour; the
     * holder must be a ListingViewHolder.
     */
    private void setItemAsVisited(BaseListingViewHolder holderReference, int position) {
        if (isVisited(position)) {
            ((ListingViewHolder) holderReference).mTitleTextView.setTextColor(ContextCompat.getColor(mContext.get(), R.color.primary));
        } else {
            ((ListingViewHolder) holderReference).mTitleTextView.setTextColor(ContextCompat.getColor(mContext.get(), R.color.unvisited));
        }
    }

    /**
     * Same colour rule as setItemAsVisited; the holder must be a ListingViewHolderRedesign.
     */
    private void setItemAsVisitedRedesign(BaseListingViewHolderRedesign holderReference, int position) {
        if (isVisited(position)) {
            ((ListingViewHolderRedesign) holderReference).mTitleTextView.setTextColor(ContextCompat.getColor(mContext.get(), R.color.primary));
        } else {
            ((ListingViewHolderRedesign) holderReference).mTitleTextView.setTextColor(ContextCompat.getColor(mContext.get(), R.color.unvisited));
        }
    }
}
