/*
 * Binds listings to the cards of a similar-listings carousel on top of
 * BaseSimilarListingRecyclerAdapter. onCreateViewHolder picks one of two card layouts by carousel
 * type and wraps it in a HomesSimilarListingViewHolder. onBindViewHolder then fills in the title,
 * image, price and room count from the listing at that position. Price and room text come from the
 * shared presenter, which must be a ListingResultsPresenter because it is cast to that type.
 */
package com.jalvobex.homes.views.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.views.adapters.viewholders.HomesSimilarListingViewHolder;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.ListingImages;
import com.jalvobex.mobile.model.entities.v4.enums.EnumImageSize;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.views.adapters.BaseSimilarListingRecyclerAdapter;
import com.jalvobex.views.adapters.viewholders.BaseSimilarListingViewHolder;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 *
 *  This class is responsible for filling the information (View) about every Listing, in the Carousel
 *
 */

public class HomesSimilarListingsAdapter extends BaseSimilarListingRecyclerAdapter {

    public HomesSimilarListingsAdapter(
        List<Listing> similarListings, BaseListingPresenter listingPresenter,
        OnListingClickListener listener, int carouselType, String cameFromId) {
        super(similarListings, listingPresenter, listener, carouselType, cameFromId);
    }

    @Override public BaseSimilarListingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // carousel type 1 uses the native layout
        if (mCarouselType == 1) {
            // attachToRoot is false because the RecyclerView adds the item view itself. The parent
            // is still passed so its layout params apply to the inflated view.
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_similar_listings_native, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_item_similar_listings, parent, false);
        }
        // The holder receives the click listener and the same listing list that the adapter binds
        // from.
        return new HomesSimilarListingViewHolder(view, mListener, mSimilarListings);

    }

    @Override public void onBindViewHolder(BaseSimilarListingViewHolder baseHolder, int position) {
        // position indexes mSimilarListings directly, so it must be below getItemCount, which
        // returns that list's size.
        Listing listing = mSimilarListings.get(position);
        // The cast holds because onCreateViewHolder only ever creates
        // HomesSimilarListingViewHolder.
        HomesSimilarListingViewHolder holder = (HomesSimilarListingViewHolder) baseHolder;

        //Title
        setListingTitle(holder, listing);

        //Image
        setListingImage(holder, listing);

        //Price
        setListingPrice(holder, listing);

        //Number of rooms
        setListingRoomsNumber(holder, listing);
    }

    @Override public int getItemCount() {
        return mSimilarListings.size();
    }

    private void setListingTitle(HomesSimilarListingViewHolder holder, Listing listing) {
        // Requires getPartnerListing to be non-null for every listing bound here. When the title
        // is empty, the view's text is not changed.
        if (!TextUtils.isEmpty(listing.getPartnerListing().getTitle())) {
            holder.mTitle.setText(listing.getPartnerListing().getTitle());
        }
    }

    private void setListingPrice(HomesSimilarListingViewHolder holder, Listing listing) {
        // The presenter must be a ListingResultsPresenter or this cast throws ClassCastException.
        // A null or empty price string leaves the price view unchanged.
        String priceText = ((ListingResultsPresenter) mListingPresenter)
            .getPriceWithCurrencySymbol(listing);
        if (!TextUtils.isEmpty(priceText)) {
            holder.mPriceText.setText(priceText);
        }
    }

    private void setListingRoomsNumber(HomesSimilarListingViewHolder holder, Listing listing) {
        // Unlike title and price, the room text is set to whatever the presenter returns,
        // including an empty string.
        holder.mRoomsNumber.setText(((ListingResultsPresenter) mListingPresenter)
            .getNumberOfRoomsString(listing));
    }

    private void setListingImage(HomesSimilarListingViewHolder holder, Listing listing) {
        // Images load only for partner listings whose single image URL is non-null; any other
        // listing gets no image call here.
        if (listing.getListingType() == EnumListingType.PARTNER_LISTING
            && listing.getPartnerListing().getImageUrl() != null) {
            // When the file-name list exists, the first file (position 0) at LARGE size is shown
            // in preference to the single URL. Otherwise that single URL is displayed.
            if (listing.getPartnerListing().getImageURLs() != null
                && listing.getPartnerListing().getImageURLs().getImageFileNames() != null) {
                ListingImages listingImages = listing.getPartnerListing().getImageURLs();
                String mainImageUrl =
                    listingImages.getUrlForImageFileAtPosition(0, EnumImageSize.LARGE);
                ImageLoader.getInstance().displayImage(mainImageUrl, holder.mListingImage);
            } else {
                ImageLoader.getInstance().displayImage(listing.getPartnerListing().getImageUrl(),
                    holder.mListingImage);
            }
        }
    }

}
