/*
 * Supplies a swipeable RecyclerView list that mixes partner listings with several kinds of ad
 * cells, plus an inline rate-the-app prompt and hooks for a see-more footer. Each Listing in mData
 * is mapped by getItemViewType to a view-type code, and onCreateViewHolder builds the holder for
 * it; ad cells are bound here, while listing rows are bound by subclasses through addListingItem
 * and the shared helpers for dates, availability, partner names and locations. The parent context
 * is captured as a weak reference in onCreateViewHolder, so helpers that read resources or send
 * tracking events need a holder to have been created first. setData replaces or appends the rows
 * and refreshes the AdSense query from the presenter. Google banners load asynchronously, show
 * their cell once loaded, and can retry a failed load once.
 */
package com.jalvobex.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.search.DynamicHeightSearchAdRequest;
import com.google.android.gms.ads.search.SearchAdView;
import com.jalvobex.mobile.model.entities.v4.common.AdSenseQuery;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FeedbackConfiguration;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumUpdateStatus;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseRateAppPresenter;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.viewholders.AdListingViewHolder;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolder;
import com.jalvobex.views.adapters.viewholders.BaseListingViewHolderRedesign;
import com.jalvobex.views.adapters.viewholders.NativeListingViewHolder;
import com.jalvobex.views.adapters.viewholders.SwipeViewHolder;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.custom.ServicesBannerView;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnServiceListener;
import com.jalvobex.views.listeners.SeeMoreListingsListener;
import com.jalvobex.views.utils.Feedback;
import com.jalvobex.views.utils.LocationUtils;
import com.jalvobex.views.utils.OpenApplication;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UI.AnimationUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Swipe callbacks from SwipeViewHolder arrive through onRemoveItem and onShareItem. Subclasses
 * must supply listing-row binding, the ad targeting value and the rate prompt title.
 */
public abstract class BaseListingRecyclerAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> implements SwipeViewHolder.OnSwipeViewHolderListener {

    protected static final int MINIMUM_NUMBER_OF_SIMILAR_LISTINGS = 1;

    /**
     * View-type codes. getItemViewType maps each listing type to one of these, and
     * onCreateViewHolder picks the layout and holder class from them.
     */
    protected static final int TYPE_PARTNER_LISTING = 1;
    protected static final int TYPE_SERVICE_AD = 2;
    protected static final int TYPE_NATIVE_LISTING = 3;
    protected static final int TYPE_GOOGLE_SEARCH_AD = 4;
    protected static final int TYPE_GOOGLE_NATIVE_AD = 5;
    protected static final int TYPE_DYNAMIC_BANNER = 6;

    /**
     * Cap for the days-since-update label: counts up to 30 are printed as they are, and larger or
     * missing counts are printed as "+30".
     */
    public static final Integer DAYS_FROM_UPDATE_MAX = 30;
    protected static final int TYPE_RECOMMENDED_LISTING = 7;

    /**
     * The constructor stores the caller's list reference rather than a copy, so setData with
     * addAllValues, which clears and refills this list in place, also changes that caller-owned
     * list.
     */
    protected ArrayList<Listing> mData;
    /**
     * Null until onCreateViewHolder runs for the first time; every getContext().get() call in
     * binding, tracking and button code relies on that order.
     */
    protected WeakReference<Context> mContext;
    protected RecyclerView mRecyclerView;
    protected BaseListingPresenter mListingPresenter;
    protected int mResId;
    protected OnListingDetailListener mListener;
    /**
     * Adapter position of the row that hosts the rate prompt; -1 means no row, and each dismissing
     * button sets it back to -1.
     */
    protected int mRateAppPosition;
    /**
     * Latches to true the first time the prompt is shown, so the ask counter and the RATE_SHOWED
     * event run only once for each adapter instance.
     */
    private boolean mRateAppIsVisible;
    protected BaseRateAppPresenter mRateAppPresenter;
    protected FeedbackConfiguration mFeedBackConfiguration;

    protected BaseConfigurationPresenter mConfigurationPresenter;

    protected boolean mShowSeeMoreListingsItem;
    protected SeeMoreListingsListener mSeeMoreListingsListener;
    protected OnListingClickListener mSimilarListingClickListener;

    /**
     * Banner caches keyed by adapter position. The native map is filled only when a banner
     * finishes loading, and the service map is filled by loadNewServiceAdBanner.
     */
    protected SparseArray<SearchAdView> mLoadedAdSearchBannersMap;
    protected SparseArray<AdManagerAdView> mLoadedNativeAdBannersMap;
    protected SparseArray<ServicesBannerView> mLoadedServiceAdBannersMap;
    protected OnServiceListener mServiceListener;

    protected String mSeeMoreListingsMessage;

    /**
     * Position of the similar-listings carousel; stays -1 until updateCarouselPosition sets it.
     */
    protected int mSimilarCarouselPosition = -1;
    /**
     * Set to true after the carousel position changes and the whole list has been refreshed.
     */
    protected boolean mSimilarListingsUpdated;

    /**
     * Shared by every image load so the fade-in happens only on the first display of each URI.
     */
    protected ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    protected Integer mSelectedPosition;
    /**
     * Visited listings keyed by partner listing id, read from the presenter in setData and in
     * updateVisitedListingMap.
     */
    protected Map<String, Listing> mVisitedListing;

    protected int positionAdViewedCounter = 0;
    /**
     * Highest position whose ad view event has been sent. It starts at -1 so that position 0
     * qualifies, and it only grows, so binding an earlier ad again sends nothing.
     */
    private int positionAdViewedTracked = -1;
    /**
     * One flag shared by every Google banner. Each new load sets it, and the first failure
     * reported by any banner clears it when that banner retries.
     */
    private boolean mRetryLoadingBanner;
    /**
     * Query used for search ads, taken from the first page's search extras. Search banners are not
     * created while it is null.
     */
    protected AdSenseQuery mAdSenseQuery;
    protected int mRecommendedCarrouselPosition = 0;

    /**
     * Stores the collaborators and starts with no rate prompt and no see-more footer. The context
     * is not known yet; it is taken later from the parent view of the first holder created.
     */
    public BaseListingRecyclerAdapter(ArrayList<Listing> data, BaseListingPresenter listingPresenter, int resId,
                                         OnListingDetailListener listener, OnListingClickListener similarListingClickListener, OnServiceListener ServiceListener) {
        mData = data;

        mListingPresenter = listingPresenter;
        mResId = resId;
        mListener = listener;
        mRateAppPosition = -1;

        mRateAppIsVisible = false;
        mShowSeeMoreListingsItem = false;
        mSimilarListingClickListener = similarListingClickListener;
        mServiceListener = ServiceListener;
        mLoadedAdSearchBannersMap = new SparseArray<>();
        mLoadedNativeAdBannersMap = new SparseArray<>();
        mLoadedServiceAdBannersMap = new SparseArray<>();
    }

    /**
     * The reference is null before any holder has been created, and get() can return null once the
     * context has been collected.
     */
    protected WeakReference<Context> getContext() {
        return mContext;
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Keeps the attached RecyclerView so subclasses can reach it.
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        int dataCount = 0;

        if (mData != null) {
            dataCount = mData.size();
        }

        return dataCount;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its view type.
        return R.id.swipe;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry and any listing type not listed here both fall back to the partner type.
        // For example, MULTIBANNER and DYNAMIC_BANNER both return TYPE_SERVICE_AD.
        if (mData.get(position) != null) {
            switch (mData.get(position).getListingType()) {
                case SERVICE_LINK:
                case MULTIBANNER:
                case DYNAMIC_BANNER:
                    return TYPE_SERVICE_AD;
                case PARTNER_LISTING:
                    return TYPE_PARTNER_LISTING;
                case NATIVE_AD:
                    return TYPE_NATIVE_LISTING;
                case GOOGLE_SEARCH_AD:
                    return TYPE_GOOGLE_SEARCH_AD;
                case GOOGLE_NATIVE_AD:
                    return TYPE_GOOGLE_NATIVE_AD;
                default:
                    return TYPE_PARTNER_LISTING;
            }
        }

        return TYPE_PARTNER_LISTING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Refreshed on every holder creation, so the adapter always keeps the context of the most
        // recent parent.
        mContext = new WeakReference<>(parent.getContext());

        // Every branch except native listings inflates the same ad layout and starts with the ad
        // cell hidden. The cell is shown later, when a service banner is attached or a Google
        // banner finishes loading.
        if (viewType == TYPE_SERVICE_AD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_ad_listing, parent, false);
            AdListingViewHolder adListingViewHolder = new AdListingViewHolder(view, mContext.get());
            adListingViewHolder.setAdCellVisibility(false);

            return adListingViewHolder;
        } else if (viewType == TYPE_NATIVE_LISTING) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_listing_native, parent, false);
            return new NativeListingViewHolder(view, mContext.get(), mListener);
        } else if (viewType == TYPE_GOOGLE_SEARCH_AD || viewType == TYPE_GOOGLE_NATIVE_AD) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_ad_listing, parent, false);
            AdListingViewHolder adListingViewHolder = new AdListingViewHolder(view, mContext.get());
            adListingViewHolder.setAdCellVisibility(false);

            return adListingViewHolder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_ad_listing, parent, false);
            AdListingViewHolder adListingViewHolder = new AdListingViewHolder(view, mContext.get());
            adListingViewHolder.setAdCellVisibility(false);

            return adListingViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch depends on the holder class, not the view type. Listing holders go to the
        // subclass, and every other holder is bound as an ad cell.
        if (holder instanceof BaseListingViewHolder || holder instanceof BaseListingViewHolderRedesign) {
            addListingItem(holder, position);
        } else {
            addAdListingItem(holder, position);
        }
    }

    @Override
    public void onRemoveItem(RecyclerView.ViewHolder reference) {
        // Uses the holder's current adapter position, so a NO_POSITION (-1) index or an
        // out-of-range index is ignored. The range-changed notice rebinds the rows that moved up,
        // and the listener then gets the old index and the removed item.
        int index = reference.getAdapterPosition();

        if (index >= 0 && index < mData.size()) {
            Listing item = mData.get(index);

            if (item != null) {
                mData.remove(index);

                notifyItemRemoved(index);
                notifyItemRangeChanged(index, mData.size() - index);

                mListener.onDiscardListingItem(index, item);
            }
        }
    }

    @Override
    public void onShareItem(RecyclerView.ViewHolder reference) {
        // Same position checks as removal; the list is left unchanged and only the listener is
        // told which item to share.
        int index = reference.getAdapterPosition();

        if (index >= 0 && index < mData.size()) {
            Listing item = mData.get(index);

            if (item != null) {
                mListener.onShareListingItem(item, index);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Each time a partner row becomes visible, its click count is reapplied from the listing.
        // A row that scrolls back on screen therefore shows the count stored by setListingsClicks.
        if (holder instanceof BaseListingViewHolder || holder instanceof BaseListingViewHolderRedesign) {
            int index = holder.getAdapterPosition();

            if (index >= 0 && index < mData.size() && mData.get(index).getListingType() == EnumListingType.PARTNER_LISTING) {
                if (holder instanceof BaseListingViewHolder) {
                    ((BaseListingViewHolder) holder).setListingClicks(mData.get(index).getPartnerListing().getClicks());
                } else {
                    ((BaseListingViewHolderRedesign) holder).setListingClicks(mData.get(index).getPartnerListing().getClicks());
                }
            }
        }
    }

    protected abstract void addListingItem(RecyclerView.ViewHolder holder, int position);

    /**
     * The casts rely on onCreateViewHolder having made the matching holder: AdListingViewHolder
     * for search, native and service banners, and NativeListingViewHolder for native listings.
     * DYNAMIC_BANNER items match no branch, so their cell keeps the hidden state it was given at
     * creation.
     */
    protected void addAdListingItem(RecyclerView.ViewHolder holder, int position) {
        if (position < mData.size()) {
            Listing item = mData.get(position);

            if (item.getListingType() == EnumListingType.GOOGLE_SEARCH_AD) {
                AdListingViewHolder viewHolder = (AdListingViewHolder) holder;

                showAdSearchBanner(viewHolder, item);
            } else if (item.getListingType() == EnumListingType.GOOGLE_NATIVE_AD) {
                AdListingViewHolder viewHolder = (AdListingViewHolder) holder;

                showNativeAdBanner(viewHolder, item, position);
            } else if (item.getListingType() == EnumListingType.SERVICE_LINK || item.getListingType() == EnumListingType.MULTIBANNER) {
                AdListingViewHolder viewHolder = (AdListingViewHolder) holder;

                showServiceAdBanner(viewHolder, item);
            } else if (item.getListingType() == EnumListingType.NATIVE_AD) {
                NativeListingViewHolder viewHolder = (NativeListingViewHolder) holder;

                showNativeListing(viewHolder, item);
            }

            // Runs for every ad type, including those that matched no branch, so view tracking
            // depends only on position and the item's tracking data.
            TrackAdViewed(position, item);
        }
    }

    /**
     * Delegates only when the footer was enabled and a listener is set; the listener owns the
     * footer view itself.
     */
    public void addFooterSeeMoreListingsItem() {
        if (mShowSeeMoreListingsItem && mSeeMoreListingsListener != null) {
            mSeeMoreListingsListener.showSeeMoreListingView(mSeeMoreListingsMessage);
        }
    }

    public void hideFooterSeeMoreListingsItem() {
        if (mShowSeeMoreListingsItem && mSeeMoreListingsListener != null) {
            mSeeMoreListingsListener.hideSeeMoreListingView();
        }
    }

    /**
     * Fields that are null are skipped, so the holder keeps whatever text its previous binding set
     * in those views.
     */
    private void showNativeListing(NativeListingViewHolder viewHolder, Listing item) {
        if (item.getNativeAd().getTitle() != null) {
            viewHolder.getMItemTitle().setText(item.getNativeAd().getTitle());
        }

        if (item.getNativeAd().getDescription1() != null) {
            viewHolder.getMItemDescription1().setText(item.getNativeAd().getDescription1());
        }

        if (item.getNativeAd().getDescription2() != null) {
            viewHolder.getMItemDescription2().setText(item.getNativeAd().getDescription2());
        }

        if (item.getNativeAd().getImageUrl() != null) {
            // Loads through the shared listener, so the image fades in only the first time its URI
            // is shown.
            ImageLoader.getInstance().displayImage(item.getNativeAd().getImageUrl(), viewHolder.getMItemImageView(), animateFirstListener);
        }

        viewHolder.setClick();
        viewHolder.setSponsoredText();
    }

    /**
     * A new ServicesBannerView is built on every bind. The container is emptied first, so the
     * later child-count check passes and the cell is shown at once, without waiting for a load as
     * the Google banners do. A view event is sent on every bind.
     */
    private void showServiceAdBanner(final AdListingViewHolder holder, final Listing item) {
        if (holder.getMAdContainer().getChildCount() > 0) {
            holder.getMAdContainer().removeAllViews();
        }

        ServicesBannerView serviceBanner;

        serviceBanner = new ServicesBannerView((Context) getContext().get(), mServiceListener, item, false);

        if (holder.getMAdContainer().getChildCount() == 0) {
            holder.getMAdContainer().addView(serviceBanner);
            holder.setAdCellVisibility(true);
        }

        serviceBanner.trackView();
    }

    /**
     * Clears the recycled container and starts a new search ad. When loadNewAdSearchBanner returns
     * null because no AdSense query is known, nothing is added.
     */
    private void showAdSearchBanner(final AdListingViewHolder holder, final Listing item) {
        SearchAdView adSearchBanner;

        if (holder.getMAdContainer().getChildCount() > 0) {
            holder.getMAdContainer().removeAllViews();
        }

        if (holder.getMAdContainer().getChildCount() == 0) {
            adSearchBanner = loadNewAdSearchBanner(item, holder);

            if (adSearchBanner != null) {
                holder.getMAdContainer().addView(adSearchBanner);
            }
        }
    }

    /**
     * The banner is added to the container before it has loaded. Its listener shows the cell on
     * success and caches the banner by position.
     */
    private void showNativeAdBanner(final AdListingViewHolder holder, final Listing item, final int position) {
        AdManagerAdView adNativeBanner;

        if (holder.getMAdContainer().getChildCount() > 0) {
            holder.getMAdContainer().removeAllViews();
        }

        if (holder.getMAdContainer().getChildCount() == 0) {
            adNativeBanner = loadNewNativeAdBanner(item, position, holder);

            if (adNativeBanner != null) {
                holder.getMAdContainer().addView(adNativeBanner);
            }
        }
    }

    /**
     * Value sent under the "cv" custom targeting key on every native ad request.
     */
    protected abstract String getTargetingValueForPublisherAdView();

    /**
     * Example: binding ads at positions 3, 8 and then 3 again sends events for 3 and 8 only,
     * because the second 3 is not above the tracked mark of 8. The context is cast to Activity, so
     * the adapter must be attached inside an Activity.
     */
    protected void TrackAdViewed(int position, Listing item) {
        if (position > positionAdViewedTracked && item.getGaTracking() != null && item.getGaTracking().getViewEvent() != null) {
            TrackingUtils.trackViewEvent((Activity) getContext().get(), item);

            positionAdViewedTracked = position;
        }
    }

    /**
     * Opens the given swipe row with animation; a null row is ignored.
     */
    public void openFirstItem(SwipeLayout itemView) {
        if (itemView != null) {
            itemView.open(true);
        }
    }

    /**
     * Always swaps in the presenter and reloads the visited map and AdSense query first. With
     * addAllValues true, the rows are replaced wholesale and the fade-in history and image memory
     * cache are cleared, so images fade in again. Otherwise list is taken as the full list, whose
     * first entries are already shown.
     */
    public void setData(ArrayList<Listing> list, BaseListingPresenter listingPresenter, boolean addAllValues) {
        mListingPresenter = listingPresenter;
        mVisitedListing = mListingPresenter.getVisitedListingsMap();

        initializeAdSenseQuery();

        if (addAllValues) {
            if (mData == null) {
                mData = new ArrayList<>(list);
            } else {
                mData.clear();
                mData.addAll(list);
            }

            // The fade-in history is static, so clearing it affects every adapter that uses
            // AnimateFirstDisplayListener.
            if (AnimateFirstDisplayListener.displayedImages != null) {
                emptyImages();

                ImageLoader.getInstance().clearMemoryCache();
            }

            notifyDataSetChanged();
        }

        if (!addAllValues) {
            // Appends only entries past the current size. Example: with 20 rows shown and a list
            // of 30, indices 20 to 29 are added, each with its own insert notice; a list of 20 or
            // fewer adds nothing.
            int firstNewItemPosition = mData.size();

            if (list.size() > firstNewItemPosition) {
                for (int i = firstNewItemPosition; i < list.size(); i++) {
                    mData.add(i, list.get(i));
                    notifyItemInserted(i);
                }
            }
        }
    }

    /**
     * Closes the given swipe row with animation; a null row is ignored.
     */
    public void closeFirstItem(SwipeLayout itemView) {
        if (itemView != null) {
            itemView.close(true);
        }
    }

    /**
     * Unlike onRemoveItem, the index comes from the caller. After removal, every open swipe row is
     * closed, and the listener receives the index and the removed item.
     */
    public void removeItem(int index) {
        if (mData != null && index < mData.size()) {
            Listing item = mData.get(index);

            removeItemFromList(index);

            mItemManger.closeAllItems();
            mListener.onDiscardListingItem(index, item);
        }
    }

    /**
     * The range-changed notice rebinds the inserted row and all rows after it. Example: inserting
     * at 2 into 5 rows gives 6 rows and a range of (2, 4).
     */
    public void insertItem(int index, Listing item) {
        if (mData != null) {
            mData.add(index, item);

            notifyItemInserted(index);
            notifyItemRangeChanged(index, mData.size() - index);
        }
    }

    /**
     * The flag and message are taken only when there are rows, so a call on an empty list keeps
     * the previous flag. The listener is stored in either case.
     */
    public void showSeeMoreListingsItem(boolean showSeeMoreListingsItem, String seeMoreListingsMessage, SeeMoreListingsListener seeMoreListingsListener) {
        if (mData != null && !mData.isEmpty()) {
            mShowSeeMoreListingsItem = showSeeMoreListingsItem;

            mSeeMoreListingsMessage = seeMoreListingsMessage;
        }

        mSeeMoreListingsListener = seeMoreListingsListener;
    }

    /**
     * Same notification pattern as onRemoveItem, without calling the listener.
     */
    private void removeItemFromList(int index) {
        mData.remove(index);

        notifyItemRemoved(index);
        notifyItemRangeChanged(index, mData.size() - index);
    }

    /**
     * Assumes the row at index is a partner listing; the change notice rebinds the row so it shows
     * the new favourite state.
     */
    public void setFavoriteItem(int index, boolean favorite) {
        if (mData != null && index < mData.size()) {
            mData.get(index).getPartnerListing().setIsFavorite(favorite);

            notifyItemChanged(index);
        }
    }

    /**
     * Looks up the row's partner listing id in the visited map; a null map counts as not visited.
     * The row must be a partner listing.
     */
    public boolean isVisited(int index) {
        Listing visitedListing = null;
        String listingId = mData.get(index).getPartnerListing().getId();

        if (mVisitedListing != null) {
            visitedListing = mVisitedListing.get(listingId);
        }

        return visitedListing != null;
    }

    /**
     * Only stores the target position and collaborators. The prompt appears when the row at that
     * position is bound and calls showHideRateAppLayout.
     */
    public void showRateApp(int position, FeedbackConfiguration feedbackConfiguration, BaseRateAppPresenter rateAppPresenter) {
        mRateAppPosition = position;
        mFeedBackConfiguration = feedbackConfiguration;
        mRateAppPresenter = rateAppPresenter;
    }

    protected abstract CharSequence getRateTitle();

    /**
     * Shows the prompt only at the chosen position and only when a presenter is set. Every other
     * row hides it, which keeps recycled holders from carrying the prompt along. On every show the
     * title and all button listeners are rewired.
     */
    public void showHideRateAppLayout(int index, View view) {
        if (view != null) {
            if (mRateAppPresenter != null && mRateAppPosition == index) {
                if (!mRateAppIsVisible) {
                    mRateAppIsVisible = true;

                    mRateAppPresenter.incrementTimesAskedForRating((Context) getContext().get());
                    trackRateAppShowed();
                }
                view.setVisibility(View.VISIBLE);

                setRateTitle(view);
                setButtonsListeners(view);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The title text comes from the subclass.
     */
    private void setRateTitle(View rateAppLayout) {
        TextView textView = rateAppLayout.findViewById(R.id.textview_rate_title);

        textView.setText(getRateTitle());
    }

    public void setShowSeeMoreListingsItem(boolean showSeeMoreListingsItem) {
        mShowSeeMoreListingsItem = showSeeMoreListingsItem;
    }

    public boolean isRateAppIsVisible() {
        return mRateAppIsVisible;
    }

    /**
     * Only the first page's response updates the query. Example: on page 2 the counter is 2, so
     * the query from page 1 is kept and later search ads reuse it.
     */
    private void initializeAdSenseQuery() {
        if (mListingPresenter.getPageCounter() == 1 && mListingPresenter.getSearchResponse() != null && mListingPresenter.getSearchResponse().getSearchExtras() != null) {
            mAdSenseQuery = mListingPresenter.getSearchResponse().getSearchExtras().getAdSenseQuery();
        }
    }

    /**
     * Sent once, on the first show.
     */
    private void trackRateAppShowed() {
        mRateAppPresenter.trackRateAction("app_rating", "RATE_SHOWED", null);
    }

    /**
     * Sets every button of the prompt; binding again replaces the earlier listeners.
     */
    private void setButtonsListeners(View rateAppLayout) {
        setDontLikeAppButton(rateAppLayout);
        setLikeAppButton(rateAppLayout);
        setRateLaterButton(rateAppLayout);
        setRateNowButton(rateAppLayout);
        setNoFeedbackButton(rateAppLayout);
        setGiveFeedbackButton(rateAppLayout);
    }

    /**
     * Reloads the map from the presenter so rows bound later reflect newly visited listings.
     */
    public void updateVisitedListingMap() {
        mVisitedListing = mListingPresenter.getVisitedListingsMap();
    }

    /**
     * Stores the position, refreshes the whole list, then marks the carousel as updated.
     */
    public void updateCarouselPosition(int position) {
        mSimilarCarouselPosition = position;

        notifyDataSetChanged();
        mSimilarListingsUpdated = true;
    }

    /**
     * Both date views are hidden first, so a recycled holder shows no stale label. NEW and UPDATED
     * show an uppercase badge. Any other status shows the day count, and a null count is treated
     * as 31 so that it prints as "+30".
     */
    protected void setPublishedDate(BaseListingViewHolder holder, Listing item, boolean redesignedDetail) {
        holder.getPublishedDateTextView().setVisibility(View.GONE);
        holder.getPublishedTodayOrYesterdayTextView().setVisibility(View.GONE);

        EnumUpdateStatus updateStatus = item.getPartnerListing().getUpdateStatus();

        if (updateStatus == EnumUpdateStatus.NEW || updateStatus == EnumUpdateStatus.UPDATED) {
            setListingIsUpdatedLayout(holder, updateStatus);
        } else {
            Integer numberOfDays = item.getPartnerListing().getDaysFromUpdate();

            if (numberOfDays == null) {
                numberOfDays = DAYS_FROM_UPDATE_MAX + 1;
            }

            setNumberOfDays(holder, numberOfDays, redesignedDetail);
        }
    }

    /**
     * Same rules as setPublishedDate, applied to the redesigned holder.
     */
    protected void setPublishedDateRedesign(BaseListingViewHolderRedesign holder, Listing item, boolean redesignedDetail) {
        holder.getPublishedDateTextView().setVisibility(View.GONE);
        holder.getPublishedTodayOrYesterdayTextView().setVisibility(View.GONE);

        EnumUpdateStatus updateStatus = item.getPartnerListing().getUpdateStatus();

        if (updateStatus == EnumUpdateStatus.NEW || updateStatus == EnumUpdateStatus.UPDATED) {
            setListingIsUpdatedLayoutRedesign(holder, updateStatus);
        } else {
            Integer numberOfDays = item.getPartnerListing().getDaysFromUpdate();

            if (numberOfDays == null) {
                numberOfDays = DAYS_FROM_UPDATE_MAX + 1;
            }

            setNumberOfDaysRedesign(holder, numberOfDays, redesignedDetail);
        }
    }

    /**
     * Only REMOVED shows the unavailable overlay. Every other status hides it, which resets a
     * recycled holder.
     */
    protected void setAvailability(BaseListingViewHolder holder, Listing item) {
        EnumUpdateStatus updateStatus = item.getPartnerListing().getUpdateStatus();

        if (updateStatus == EnumUpdateStatus.REMOVED) {
            setItemUnavailable(holder);
        } else {
            setItemAvailable(holder);
        }
    }

    /**
     * Same rule as setAvailability, for the redesigned holder.
     */
    protected void setAvailabilityRedesign(BaseListingViewHolderRedesign holder, Listing item) {
        EnumUpdateStatus updateStatus = item.getPartnerListing().getUpdateStatus();

        if (updateStatus == EnumUpdateStatus.REMOVED) {
            setItemUnavailableRedesign(holder);
        } else {
            setItemAvailableRedesign(holder);
        }
    }

    /**
     * Returns null when no AdSense query is known. Otherwise it builds a dynamic-height search
     * request that combines the item's unit id, style settings and channel with the shared query
     * and the current page number.
     */
    protected SearchAdView loadNewAdSearchBanner(final Listing item, final AdListingViewHolder holder) {
        if (mAdSenseQuery != null) {
            final SearchAdView adSearchBanner = new SearchAdView((Context) getContext().get());

            adSearchBanner.setAdSize(AdSize.SEARCH);
            adSearchBanner.setAdUnitId(item.getGoogleSearchAd().getGadsenseUnitId());
            final DynamicHeightSearchAdRequest.Builder adRequest = new DynamicHeightSearchAdRequest.Builder();

            adRequest.setQuery(mAdSenseQuery.getQuery());
            adRequest.setNumber(item.getGoogleSearchAd().getAdsPerBlock());
            adRequest.setColorTitleLink(item.getGoogleSearchAd().getColorTitleLink());
            adRequest.setColorDomainLink(item.getGoogleSearchAd().getColorDomainLink());
            adRequest.setIsTitleBold(item.getGoogleSearchAd().getTitleBold());
            adRequest.setColorText(item.getGoogleSearchAd().getColorText());
            adRequest.setFontSizeTitle(item.getGoogleSearchAd().getFontSizeTitle());
            adRequest.setChannel(item.getGoogleSearchAd().getGadsenseChannelId());
            // The page number comes from the presenter at bind time, not from the page on which
            // the query was first read.
            adRequest.setPage(mListingPresenter.getPageCounter());

            // Allows a single retry when the first load fails
            mRetryLoadingBanner = true;

            adSearchBanner.loadAd(adRequest.build());
            // The builder is passed to the listener so that a retry can rebuild the same request.
            setSearchAdViewListener(adSearchBanner, adRequest, holder, item);

            return adSearchBanner;
        }

        return null;
    }

    /**
     * Always returns a banner. Its sizes come from the item's size string, and its targeting value
     * comes from the subclass.
     */
    protected AdManagerAdView loadNewNativeAdBanner(final Listing item, final int position, final AdListingViewHolder holder) {
        final AdManagerAdView adNativeBanner = new AdManagerAdView((Context) getContext().get());

        adNativeBanner.setAdSizes(getAdSize(item.getGoogleNativeAd().getSize()));
        adNativeBanner.setAdUnitId(item.getGoogleNativeAd().getUnitId());
        AdManagerAdRequest.Builder adRequest = new AdManagerAdRequest.Builder();
        adRequest.addCustomTargeting_2("cv", getTargetingValueForPublisherAdView());

        // Sets the shared retry flag, in the same way as the search banner does.
        mRetryLoadingBanner = true;

        adNativeBanner.loadAd(adRequest.build());
        setSearchAdViewListener(adNativeBanner, adRequest, position, holder, item);

        return adNativeBanner;
    }

    /**
     * Only "FLUID" and "300x250" are recognised, and any other string falls back to FLUID. sizeStr
     * must not be null, because switching on a null String throws NullPointerException.
     */
    private AdSize getAdSize(String sizeStr) {
        AdSize adSize = AdSize.FLUID;

        switch (sizeStr) {
            case "FLUID":
                adSize = AdSize.FLUID;
                break;

            case "300x250":
                adSize = new AdSize(300, 250);
                break;
        }

        return adSize;
    }

    /**
     * Builds a service banner and caches it by position without adding it to any view.
     */
    protected void loadNewServiceAdBanner(Listing item, int position) {
        ServicesBannerView serviceAdView = new ServicesBannerView((Context) getContext().get(), mServiceListener, item, false);

        mLoadedServiceAdBannersMap.put(position, serviceAdView);
    }

    /**
     * On success the cell is shown and a LOADED event is sent. On failure the request is rebuilt
     * and loaded again while the shared flag allows it. On open, the click, OPENED and ecommerce
     * events are sent from the item's tracking data.
     */
    private void setSearchAdViewListener(final SearchAdView searchAdView, final DynamicHeightSearchAdRequest.Builder adRequest, final AdListingViewHolder viewHolder, final Listing item) {
        searchAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                viewHolder.setAdCellVisibility(true);
                TrackingUtils.trackEvent((Activity) getContext().get(), "ADSENSE", "LOADED", "LIST");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                // The flag is shared and is set again by each new load, so whether a retry happens
                // depends on whether another banner's failure cleared the flag first.
                if (mRetryLoadingBanner) {
                    mRetryLoadingBanner = false;

                    searchAdView.loadAd(adRequest.build());
                }

                // The cell is hidden even while the retry is pending; if the retry succeeds,
                // onAdLoaded shows it again.
                viewHolder.setAdCellVisibility(false);
                TrackingUtils.trackEvent((Activity) getContext().get(), "ADSENSE", "FAILED", "ERROR:" + loadAdError + "_LIST");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                // Reads the item's tracking data, so items shown as search ads need tracking data
                // present when opened.
                TrackingUtils.trackGAEventTracking((Activity) getContext().get(), item.getGaTracking().getClickEvent());
                TrackingUtils.trackEvent((Activity) getContext().get(), "ADSENSE", "OPENED", "LIST");
                TrackingUtils.trackEcommerceListingClick((Activity) getContext().get(), item.getGaTracking().getEcommerce());
            }
        });
    }

    /**
     * Same load, retry and open handling for native banners. In addition, a banner is cached by
     * position only once it has loaded.
     */
    private void setSearchAdViewListener(final AdManagerAdView adNativeBanner, final AdManagerAdRequest.Builder adRequest, final int position, final AdListingViewHolder viewHolder, final Listing item) {
        adNativeBanner.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                if (mRetryLoadingBanner) {
                    mRetryLoadingBanner = false;

                    adNativeBanner.loadAd(adRequest.build());
                }

                viewHolder.setAdCellVisibility(false);
                TrackingUtils.trackEvent((Activity) getContext().get(), "ADSENSE", "FAILED", "ERROR:" + loadAdError + "_LIST");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                TrackingUtils.trackGAEventTracking((Activity) getContext().get(), item.getGaTracking().getClickEvent());
                TrackingUtils.trackEvent((Activity) getContext().get(), "ADSENSE", "OPENED", "LIST");
                TrackingUtils.trackEcommerceListingClick((Activity) getContext().get(), item.getGaTracking().getEcommerce());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Only banners that finished loading are cached; a failed banner is never stored.
                mLoadedNativeAdBannersMap.put(position, adNativeBanner);

                viewHolder.setAdCellVisibility(true);
                TrackingUtils.trackEvent((Activity) getContext().get(), "ADSENSE", "LOADED", "LIST");
            }
        });
    }

    /**
     * Example: 5 days passes "5" to the format string, and 45 days passes "+30". The label is
     * always made visible.
     */
    private void setNumberOfDays(BaseListingViewHolder holder, Integer daysFromUpdate, boolean redesignedDetail) {
        String text;

        if (daysFromUpdate <= DAYS_FROM_UPDATE_MAX) {
            text = ((Context) getContext().get()).getResources().getString(R.string.results_listing_days_from_update, String.valueOf(daysFromUpdate));
        } else {
            text = ((Context) getContext().get()).getResources().getString(R.string.results_listing_days_from_update, (new StringBuilder()).append("+").append(DAYS_FROM_UPDATE_MAX).toString());
        }

        holder.getPublishedDateTextView().setVisibility(View.VISIBLE);
        holder.getPublishedDateTextView().setText(text);
    }

    /**
     * Same formatting as setNumberOfDays, for the redesigned holder.
     */
    private void setNumberOfDaysRedesign(BaseListingViewHolderRedesign holder, Integer daysFromUpdate, boolean redesignedDetail) {
        String text;

        if (daysFromUpdate <= DAYS_FROM_UPDATE_MAX) {
            text = ((Context) getContext().get()).getResources().getString(R.string.results_listing_days_from_update, String.valueOf(daysFromUpdate));
        } else {
            text = ((Context) getContext().get()).getResources().getString(R.string.results_listing_days_from_update, (new StringBuilder()).append("+").append(DAYS_FROM_UPDATE_MAX).toString());
        }

        holder.getPublishedDateTextView().setVisibility(View.VISIBLE);
        holder.getPublishedDateTextView().setText(text);
    }

    /**
     * Overlay toggles used by the availability helpers; VISIBLE marks the listing as removed.
     */
    private void setItemUnavailable(BaseListingViewHolder holder) {
        holder.getItemUnavailableOverlay().setVisibility(View.VISIBLE);
    }

    private void setItemAvailable(BaseListingViewHolder holder) {
        holder.getItemUnavailableOverlay().setVisibility(View.GONE);
    }

    private void setItemUnavailableRedesign(BaseListingViewHolderRedesign holder) {
        holder.getItemUnavailableOverlay().setVisibility(View.VISIBLE);
    }

    private void setItemAvailableRedesign(BaseListingViewHolderRedesign holder) {
        holder.getItemUnavailableOverlay().setVisibility(View.GONE);
    }

    /**
     * Text is uppercased with the default locale. A status other than NEW or UPDATED would show an
     * empty but visible label, which is why callers pass only those two.
     */
    protected void setListingIsUpdatedLayout(BaseListingViewHolder viewHolder, EnumUpdateStatus updateStatus) {
        String text = "";

        if (updateStatus == EnumUpdateStatus.NEW) {
            text = ((Context) getContext().get()).getResources().getString(R.string.new_listing).toUpperCase();
        } else if (updateStatus == EnumUpdateStatus.UPDATED) {
            text = ((Context) getContext().get()).getResources().getString(R.string.updated_listing).toUpperCase();
        }

        viewHolder.getPublishedTodayOrYesterdayTextView().setText(text);
        viewHolder.getPublishedTodayOrYesterdayTextView().setVisibility(View.VISIBLE);
    }

    protected void setListingIsUpdatedLayoutRedesign(BaseListingViewHolderRedesign viewHolder, EnumUpdateStatus updateStatus) {
        String text = "";

        if (updateStatus == EnumUpdateStatus.NEW) {
            text = ((Context) getContext().get()).getResources().getString(R.string.new_listing).toUpperCase();
        } else if (updateStatus == EnumUpdateStatus.UPDATED) {
            text = ((Context) getContext().get()).getResources().getString(R.string.updated_listing).toUpperCase();
        }

        viewHolder.getPublishedTodayOrYesterdayTextView().setText(text);
        viewHolder.getPublishedTodayOrYesterdayTextView().setVisibility(View.VISIBLE);
    }

    /**
     * The badge is shown only at positions 0 and 1 when the flag is true; a null flag counts as
     * false. It reuses the view used by the NEW and UPDATED badge and overwrites its text, and it
     * never hides the view.
     */
    protected void setListingIsRecommended(BaseListingViewHolder viewHolder, int position, Boolean isRecommended) {
        if (position < 2 && isRecommended != null && isRecommended) {
            String text = "";

            text = ((Context) getContext().get()).getResources().getString(R.string.recommended_listing_label).toUpperCase();

            viewHolder.getPublishedTodayOrYesterdayTextView().setText(text);
            viewHolder.getPublishedTodayOrYesterdayTextView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as setListingIsRecommended, for the redesigned holder.
     */
    protected void setListingIsRecommendedRedesign(BaseListingViewHolderRedesign viewHolder, int position, Boolean isRecommended) {
        if (position < 2 && isRecommended != null && isRecommended) {
            String text = "";

            text = ((Context) getContext().get()).getResources().getString(R.string.recommended_listing_label).toUpperCase();

            viewHolder.getPublishedTodayOrYesterdayTextView().setText(text);
            viewHolder.getPublishedTodayOrYesterdayTextView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shown for untyped or partner listings that have a client name. A " - " separator is added
     * when the date label is visible and not empty, so this must run after the date is set to see
     * its current state. Example: with a date shown and client name X, the text becomes " - X".
     */
    protected void setPartnerName(BaseListingViewHolder holder, Listing item) {
        if ((item.getListingType() == null || item.getListingType() == EnumListingType.PARTNER_LISTING) && !TextUtils.isEmpty(item.getPartnerListing().getClientName())) {
            String partnerName = "";
            if (holder.getPublishedDateTextView().getVisibility() == View.VISIBLE && !TextUtils.isEmpty(holder.getPublishedDateTextView().getText())) {
                partnerName += " - ";
            }
            partnerName += item.getPartnerListing().getClientName();

            holder.getPartnerNameView().setText(partnerName);
            holder.getPartnerNameView().setVisibility(View.VISIBLE);
        } else {
            holder.getPartnerNameView().setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as setPartnerName, for the redesigned holder.
     */
    protected void setPartnerNameRedesign(BaseListingViewHolderRedesign holder, Listing item) {
        if ((item.getListingType() == null || item.getListingType() == EnumListingType.PARTNER_LISTING) && !TextUtils.isEmpty(item.getPartnerListing().getClientName())) {
            String partnerName = "";
            if (holder.getPublishedDateTextView().getVisibility() == View.VISIBLE && !TextUtils.isEmpty(holder.getPublishedDateTextView().getText())) {
                partnerName += " - ";
            }
            partnerName += item.getPartnerListing().getClientName();

            holder.getPartnerNameView().setText(partnerName);
            holder.getPartnerNameView().setVisibility(View.VISIBLE);
        } else {
            holder.getPartnerNameView().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the most accurate location name available; the view is hidden when there is no
     * location or the name is empty.
     */
    protected void setListingLocationRedesign(BaseListingViewHolderRedesign holder, Listing item) {
        if(item.getPartnerListing().getLocation() != null) {
            String locationName = LocationUtils.getMostAccurateLocationName(item.getPartnerListing().getLocation());

            if(!TextUtils.isEmpty(locationName)) {
                holder.getListingLocationView().setVisibility(View.VISIBLE);
                holder.getListingLocationView().setText(locationName);
            } else {
                holder.getListingLocationView().setVisibility(View.GONE);
            }
        } else {
            holder.getListingLocationView().setVisibility(View.GONE);
        }
    }

    /**
     * Fades the prompt out and clears the position, so the next bind of that row hides it. No
     * tracking event is sent.
     */
    private void setNoFeedbackButton(final View rateAppLayout) {
        Button button = rateAppLayout.findViewById(R.id.no_feedback_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.fadeOut(rateAppLayout);
                mRateAppPosition = -1;
            }
        });
    }

    /**
     * Sends feedback only when a configuration was passed to showRateApp; dismissing and tracking
     * happen either way.
     */
    private void setGiveFeedbackButton(final View rateAppLayout) {
        Button button = rateAppLayout.findViewById(R.id.yes_feedback_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFeedBackConfiguration != null) {
                    Feedback.send((Context) getContext().get(), mFeedBackConfiguration);
                }

                AnimationUtils.fadeOut(rateAppLayout);
                mRateAppPosition = -1;

                mRateAppPresenter.trackRateAction("app_rating", "FEEDBACK", null);
            }
        });
    }

    /**
     * Opens the store entry for this app's package and marks the prompt never to show again before
     * tracking.
     */
    private void setRateNowButton(final View rateAppLayout) {
        Button button = rateAppLayout.findViewById(R.id.rate_app_now_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenApplication.openGooglePlayEntry((Context) getContext().get(), BaseApplication.PACKAGE_NAME);
                AnimationUtils.fadeOut(rateAppLayout);
                mRateAppPosition = -1;
                mRateAppPresenter.setNeverShowAgain((Context) getContext().get(), true);

                mRateAppPresenter.trackRateAction("app_rating", "RATE_NOW", null);
            }
        });
    }

    /**
     * Defers the prompt by setting the rate-later flag and resetting the search count held by the
     * presenter.
     */
    private void setRateLaterButton(final View rateAppLayout) {
        Button button = rateAppLayout.findViewById(R.id.rate_later_app_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.fadeOut(rateAppLayout);
                mRateAppPosition = -1;

                mRateAppPresenter.setRateAppLater(true, (Context) getContext().get());
                mRateAppPresenter.resetNumberOfSearches((Context) getContext().get());

                mRateAppPresenter.trackRateAction("app_rating", "RATE_LATER", null);
            }
        });
    }

    /**
     * Slides from the like panel to the rate panel; the prompt stays open and the position is
     * kept.
     */
    private void setLikeAppButton(final View rateAppLayout) {
        Button button = rateAppLayout.findViewById(R.id.yes_like_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.animateLeftToRight(rateAppLayout.findViewById(R.id.like_jalvobex_layout), rateAppLayout.findViewById(R.id.rate_jalvobex_layout));

                mRateAppPresenter.trackRateAction("app_rating", "LIKE", null);
            }
        });
    }

    /**
     * Slides to the feedback panel and already marks the prompt never to show again, before the
     * user picks a feedback button.
     */
    private void setDontLikeAppButton(final View rateAppLayout) {
        Button button = rateAppLayout.findViewById(R.id.no_like_button);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimationUtils.animateLeftToRight(rateAppLayout.findViewById(R.id.like_jalvobex_layout), rateAppLayout.findViewById(R.id.feedback_jalvobex_layout));
                mRateAppPresenter.setNeverShowAgain((Context) getContext().get(), true);

                mRateAppPresenter.trackRateAction("app_rating", "DONT_LIKE", null);
            }
        });
    }

    /**
     * A null holder is ignored.
     */
    public void setSharingItem(boolean isSharing, BaseListingViewHolder holder) {
        if (holder != null) {
            holder.setSharingItem(isSharing);
        }
    }

    /**
     * The click count is stored on the listing first, so later reattachment reapplies it. The
     * redesigned holder is used only when the presenter reports the redesign; otherwise the holder
     * is cast to the classic type.
     */
    public void setListingsClicks(int clicks, int position, final RecyclerView.ViewHolder holder) {
        mData.get(position).getPartnerListing().setClicks(clicks);
        if (holder != null) {
            if (isRedesign() && holder instanceof BaseListingViewHolderRedesign) {
                ((BaseListingViewHolderRedesign) holder).setListingClicks(clicks);
            } else {
                ((BaseListingViewHolder) holder).setListingClicks(clicks);
            }
        }
    }

    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading. The synchronized
     * list is static, so the history is shared by every instance until emptyImages clears it.
     */
    protected static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // A lookup in a LinkedList is linear, so its cost grows with the number of
                // distinct images shown since the last clear.
                boolean firstDisplay = !displayedImages.contains(imageUri);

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

    /**
     * Clears the static fade-in history for all adapters, not just this one.
     */
    public void emptyImages() {
        AnimateFirstDisplayListener.emptyImages();
    }

    public boolean isRedesign() {
        // Needs mContext to be set, so it can be called only after a holder has been created.
        return mListingPresenter.isRedesign(mContext.get());
    }

    public void setRecommendedVisibility(RecyclerView.ViewHolder holder, int visibility) {
        // Holders of any other type are ignored.
        if(holder != null && holder instanceof BaseListingViewHolder){
            ((BaseListingViewHolder)holder).setRecommendedVisibility(visibility);
        }
    }

    public void setRecommendedVisibilityRedesign(RecyclerView.ViewHolder holder, int visibility) {
        // Holders of any other type are ignored.
        if(holder != null && holder instanceof BaseListingViewHolderRedesign){
            ((BaseListingViewHolderRedesign)holder).setRecommendedVisibility(visibility);
        }
    }
}
