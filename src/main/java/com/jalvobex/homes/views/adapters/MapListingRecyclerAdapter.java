/*
 * Binds listings into map-result cards. onCreateViewHolder inflates a card with swiping turned
 * off, and onBindViewHolder hands each position to addListingItem, which wires the favorite and
 * card click listeners and then fills the title, price, description, day count or new tag, partner
 * name, favorite icon, image and rating. The helpers write through the mMapViewHolder field rather
 * than a parameter, so they only act on the right card after addListingItem has pointed that field
 * at the holder being bound. Images load through the ImageLoader singleton with a listener that
 * fades each URL in only the first time it is shown; emptyImages resets that record.
 */
package com.jalvobex.homes.views.adapters;

import android.graphics.Bitmap;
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

import com.daimajia.swipe.SwipeLayout;
import com.jalvobex.homes.R;
import com.jalvobex.homes.mvp.presenters.ListingResultsPresenter;
import com.jalvobex.homes.views.adapters.viewholders.ListingMapViewHolder;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.views.adapters.BaseListingRecyclerAdapter;
import com.jalvobex.views.adapters.BaseMapListingRecyclerAdapter;
import com.jalvobex.views.adapters.viewholders.BaseListingMapViewHolder;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class MapListingRecyclerAdapter extends BaseMapListingRecyclerAdapter {


    /**
     * The holder most recently created or bound; setPrice, setPublishedDate, setPartnerName and
     * the description helpers all read this field, so it must be set to the current holder before
     * any of them runs.
     */
    protected ListingMapViewHolder mMapViewHolder;

    /*
        Fades in each image only the first time it is displayed.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();


    /**
     * Records each URL it has faded in within a static synchronized list shared by every adapter
     * instance, so an image re-bound into a recycled card appears without animating again.
     */
    private static class AnimateFirstDisplayListener
            extends SimpleImageLoadingListener {
        /**
         * Grows by one entry per new URL until emptyImages clears it; contains walks the whole
         * linked list, so each check costs time in proportion to the number of URLs seen.
         */
        static final List<String> displayedImages =
                Collections.synchronizedList(new LinkedList<>());

        @Override
        public void onLoadingComplete(String imageUri, View view,
                                      Bitmap loadedImage) {
            // A failed load gives a null bitmap: nothing animates and the URL is not recorded, so
            // a later successful load of the same URL still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay =
                        !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }

        public static void emptyImages() {
            displayedImages.clear();
        }
    }

    public MapListingRecyclerAdapter(List<Listing> dataSet, ListingResultsPresenter listingPresenter,
                                     OnListingDetailListener listener, OnListingClickListener clickListener) {
        super(dataSet, listingPresenter, listener, clickListener);
    }


    /**
     * Both swipe directions are disabled so the card's swipe layout cannot be dragged open. The
     * context is kept for the resource lookups done by the binding helpers.
     */
    @Override
    public BaseListingMapViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout from XML
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.recycler_item_listing_map, parent, false);

        SwipeLayout gallerySwipeLayout = (SwipeLayout) v.findViewById(R.id.swipe);
        gallerySwipeLayout.setLeftSwipeEnabled(false);
        gallerySwipeLayout.setRightSwipeEnabled(false);

        // The new holder is also stored in mMapViewHolder, but each bind overwrites the field with
        // the holder being bound.
        mMapViewHolder = new ListingMapViewHolder(v, getListingList(), mClickListener);

        mContext = parent.getContext();
        // View holder
        return mMapViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseListingMapViewHolder holder, int position) {
        addListingItem(holder, position);
    }




    /**
     * Positions at or past the list size are skipped, so such a holder keeps whatever it showed
     * before.
     */
    private void addListingItem(final RecyclerView.ViewHolder holder, final int position) {
        if (position < getListingList().size()) {

            final Listing listing = getListingList().get(position);
            // Must come before the helper calls below, because they write to mMapViewHolder rather
            // than to the holder argument.
            mMapViewHolder = (ListingMapViewHolder) holder;

            mMapViewHolder.getmFavoriteImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requests the opposite of the current favorite flag, with null counted as not
                    // favorite: true or null asks for false and true respectively, false asks for
                    // true. The position captured at bind time is passed on.
                    mListener.onSetFavorite(!Boolean.TRUE.equals(listing.getPartnerListing().isFavorite()), position);
                }
            });

            mMapViewHolder.getSwipe_surface().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onListingClicked(listing);
                }
            });


            // A null entry still gets both listeners attached above, but its title, details and
            // image are not refreshed.
            if (null != listing) {
                mMapViewHolder.getmTitleTextView().setText(listing.getPartnerListing().getTitle());
                setListingDetails((ListingMapViewHolder) holder, position, listing);
            }
        }
    }


    /**
     * setPublishedDate must run before setPartnerName, since the partner name chooses its " - "
     * prefix from whether the day count view ended up visible.
     */
    private void setListingDetails(final ListingMapViewHolder holder, final int position, Listing listing) {

        setPrice(mMapViewHolder, listing);

        setListingDescription(listing);
        setPublishedDate(listing, true);
        setPartnerName(listing);
        setIsFavorite(mMapViewHolder, listing);
        ImageLoader.getInstance().displayImage(listing.getPartnerListing().getImageUrl(), mMapViewHolder.getmUrlImageView(), animateFirstListener);

        setItemRating(holder, listing);
    }

    /**
     * The rating bar shows only when the home price is non-null and above zero, the rating and its
     * score are non-null, and the presenter returns a non-empty formatted price; a price of 0
     * hides the bar even when a score exists.
     */
    private void setItemRating(final ListingMapViewHolder holder, Listing listing) {

        if(((PartnerListingHome)listing.getPartnerListing()).getPrice() == null
                || ((PartnerListingHome)listing.getPartnerListing()).getPrice() <= 0
                || listing.getPartnerListing().getRating() == null
                || listing.getPartnerListing().getRating().getScore() == null) {
            holder.mRatingBarLayout.setVisibility(View.GONE);
        }else {
            //Show rating just if price is available
            if (!TextUtils.isEmpty(((ListingResultsPresenter) mListingPresenter).getPriceWithCurrencySymbol(listing))) {
                holder.mRatingBarLayout.setVisibility(View.VISIBLE);
                holder.setRatingStars(listing.getPartnerListing().getRating().getScore());
            } else {
                holder.mRatingBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the summary line by threading one string through the add helpers in a fixed order:
     * photo count, area, price per area, rooms, bathrooms. With 5 photos, area A and rooms R it
     * becomes "5 - A, R"; with no photo count and only area A it is just "A".
     */
    private void setListingDescription(Listing listing){
        String separator = ", ";
        String listingDescription = "";

        listingDescription = setNumberOfPhotos(listing, listingDescription);
        listingDescription = addListingArea(listing, separator, listingDescription);
        listingDescription = addListingPriceArea(listing, separator, listingDescription);
        listingDescription = addNumberOfRooms(listing, separator, listingDescription);
        listingDescription = addNumberOfBathRoom(listing, separator, listingDescription);

        mMapViewHolder.getmListingDescription().setText(listingDescription);

    }

    /**
     * An empty formatted price hides the price view instead of showing blank text.
     */
    private void setPrice(final ListingMapViewHolder holder, Listing listing) {
        String price = ((ListingResultsPresenter) mListingPresenter).getPriceWithCurrencySymbol(listing);
        if(!TextUtils.isEmpty(price)){
            holder.getmPriceTextView().setText(price);
            holder.getmPriceTextView().setVisibility(View.VISIBLE);

        }else{
            holder.getmPriceTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Both the day count and the new tag are hidden first because holders are reused and a
     * previous listing may have shown either one.
     */
    @SuppressWarnings("ConstantConditions")
    protected void setPublishedDate(Listing listing, boolean condition) {

        mMapViewHolder.getmPublishedDateTextView().setVisibility(View.GONE);
        mMapViewHolder.getmNewListingTag().setVisibility(View.GONE);

        Integer numberOfDays = listing.getPartnerListing().getDaysFromUpdate();

        // A missing day count is treated as one past DAYS_FROM_UPDATE_MAX, so it falls into the
        // "+max" text of setNumberOfDays rather than the new tag.
        if(numberOfDays == null){
            numberOfDays = BaseListingRecyclerAdapter.DAYS_FROM_UPDATE_MAX + 1;
        }

        // Listings updated 0 or 1 days ago show the new tag in place of a day count.
        if(numberOfDays == 0 || numberOfDays == 1) {
            setListingIsNewLayout();
        } else {
            setNumberOfDays(numberOfDays, condition);
        }

    }

    /**
     * The icon is always made visible. True gives the filled drawable tinted with the accent color
     * (SRC_ATOP), false gives the bordered white drawable multiplied by light grey, and null gives
     * the bordered white drawable with no filter applied.
     */
    private void setIsFavorite(final ListingMapViewHolder holder, Listing listing) {
        holder.getmFavoriteImageView().setVisibility(View.VISIBLE);
        if (listing.getPartnerListing().isFavorite() != null) {
            ImageView imageView = holder.getmFavoriteImageView();

            if (listing.getPartnerListing().isFavorite()) {
                Drawable favoriteDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_favorite_list_filled_red);
                favoriteDrawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(mContext, R.color.accent), PorterDuff.Mode.SRC_ATOP));
                imageView.setImageDrawable(favoriteDrawable);
            } else {
                Drawable backgroundFavoriteDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_favorite_list_bordered_white);
                backgroundFavoriteDrawable.setColorFilter(ContextCompat.getColor(mContext, R.color.light_grey), PorterDuff.Mode.MULTIPLY);
                imageView.setImageDrawable(backgroundFavoriteDrawable);
            }
        } else {
            Drawable backgroundFavoriteDrawable = ContextCompat.getDrawable(mContext, R.drawable.ic_favorite_list_bordered_white);
            holder.getmFavoriteImageView().setImageDrawable(backgroundFavoriteDrawable);
        }
    }

    /**
     * The partner name is shown when the listing type is null or PARTNER_LISTING and the client
     * name is non-empty; otherwise the view is hidden.
     */
    private void setPartnerName(Listing listing) {

        if ((listing.getListingType() == null || listing.getListingType() == EnumListingType.PARTNER_LISTING) && !TextUtils.isEmpty(listing.getPartnerListing().getClientName())) {
            String clientName = " - " + listing.getPartnerListing().getClientName();
            // The " - " prefix is kept only when the published day count is shown before it.
            // Otherwise the name is shown bare.
            if (mMapViewHolder.getmPublishedDateTextView().getVisibility() != View.VISIBLE) {
                clientName = listing.getPartnerListing().getClientName();
            }
            mMapViewHolder.getmPartnerNameTextView().setText(clientName);
            mMapViewHolder.getmPartnerNameTextView().setVisibility(View.VISIBLE);
        } else {
            mMapViewHolder.getmPartnerNameTextView().setVisibility(View.GONE);
        }
    }

    /**
     * Counts up to DAYS_FROM_UPDATE_MAX are shown as they are; anything higher is capped, so with
     * a maximum of M a count of M+3 is displayed as "+M". The day count view is made visible in
     * both cases.
     */
    private void setNumberOfDays(Integer numberOfDays, boolean showTwoTextView) {
        String numberOfDaysStr;

        if (numberOfDays <= BaseListingRecyclerAdapter.DAYS_FROM_UPDATE_MAX) {
            numberOfDaysStr = mContext.getResources().getString(R.string.results_listing_days_from_update, String.valueOf(numberOfDays));
        } else {
            numberOfDaysStr = mContext.getResources().getString(R.string.results_listing_days_from_update, "+" + BaseListingRecyclerAdapter.DAYS_FROM_UPDATE_MAX);
        }

        mMapViewHolder.getmPublishedDateTextView().setVisibility(View.VISIBLE);
        mMapViewHolder.getmPublishedDateTextView().setText(numberOfDaysStr);
    }

    /**
     * The new-listing string is upper-cased with the device's default locale before it is shown.
     */
    protected void setListingIsNewLayout() {

        mMapViewHolder.getmNewListingTag().setText(mContext.getResources().getString(R.string.new_listing).toUpperCase());
        mMapViewHolder.getmNewListingTag().setVisibility(View.VISIBLE);

    }

    /**
     * Clears the static record shared by all adapters, so the next display of every URL fades in
     * again.
     */
    public void emptyImages(){
        AnimateFirstDisplayListener.emptyImages();
    }

    /**
     * With more than 2 multimedia items the camera logo is shown and the description is replaced
     * by "N - "; this relies on being called first, while the description is still empty. With 2
     * or fewer, the logo is hidden and the input is returned unchanged.
     */
    private String setNumberOfPhotos(Listing listing, String listingDescription) {
        if (((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() > 2) {
            mMapViewHolder.getmCameraLogo().setVisibility(View.VISIBLE);
            listingDescription = (((PartnerListingHome) listing.getPartnerListing()).getNumberOfMultimedias() + " - ");
        } else {
            mMapViewHolder.getmCameraLogo().setVisibility(View.GONE);
        }
        return listingDescription;
    }


    /**
     * Appends the presenter's area text, with a separator when one is needed; an empty area leaves
     * the description unchanged. The other add helpers below follow the same pattern.
     */
    private String addListingArea(Listing listing, String separator, String listingDescription) {
        String listingArea = ((ListingResultsPresenter) mListingPresenter).getAreaWithMeasureUnitSymbol(listing);
        if (!listingArea.isEmpty()){
            listingDescription = addComaIfNotEmpty(separator, listingDescription) + listingArea;
        }
        return listingDescription;
    }

    private String addListingPriceArea(Listing listing, String separator, String listingDescription) {
        String priceArea = ((ListingResultsPresenter) mListingPresenter).getPricePerAreaWithSymbol(listing);
        if (!priceArea.isEmpty()){
            listingDescription = addComaIfNotEmpty(separator, listingDescription) + priceArea;
        }
        return listingDescription;
    }

    private String addNumberOfBathRoom(Listing listing, String separator, String listingDescription) {
        String numberOfBathrooms = ((ListingResultsPresenter) mListingPresenter).getNumberOfBathrooms(listing);
        if (!numberOfBathrooms.isEmpty()){
            listingDescription = addComaIfNotEmpty(separator, listingDescription) + numberOfBathrooms;
        }
        return listingDescription;
    }


    private String addNumberOfRooms(Listing listing, String separator, String listingDescription) {
        String numberOfRooms = ((ListingResultsPresenter) mListingPresenter).getNumberOfRoomsString(listing);
        if (!numberOfRooms.isEmpty()){
            listingDescription = addComaIfNotEmpty(separator, listingDescription) + numberOfRooms;
        }
        return listingDescription;
    }

    /**
     * Adds the separator only when text already exists and does not end with the photo-count
     * suffix " - ". For example "" stays "", "5 - " stays "5 - ", and "A" becomes "A, ".
     */
    private String addComaIfNotEmpty(String separator, String listingDescription) {
        if(!listingDescription.isEmpty() && !listingDescription.endsWith(" - ")){
            listingDescription += separator;
        }
        return listingDescription;
    }




}
