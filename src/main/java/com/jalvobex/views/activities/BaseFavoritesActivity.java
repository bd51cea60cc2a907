package com.jalvobex.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.presenters.BaseTrackDataPresenter;
import com.jalvobex.mvp.views.FavoritesView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.views.R;
import com.jalvobex.views.fragments.BaseFavoritesFragment;
import com.jalvobex.views.fragments.BaseFragment;
import com.jalvobex.views.fragments.EmptyTabFragment;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.listeners.ShortenUrlListener;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UtilsDeeplink;

import java.util.ArrayList;

/**
 * Bottom-menu screen with the user's favorite listings. The list fragment comes from
 * initFragment(); an empty state replaces it when there are no favorites. Subclasses supply the
 * presenters and the target activity classes.
 */
public abstract class BaseFavoritesActivity extends BaseMenuActivity
        implements FavoritesView, LoadDataView, OnListingDetailListener, OnRedesignListener,
        ShortenUrlListener {

    private static final String FAVORITES_FRAGMENT_TAG = "FavoritesFragment";
    private static final String FAVORITES_EMPTY_FRAGMENT_TAG = "EmptyFavoritesFragment";

    protected BaseListingPresenter mFavoritesPresenter;
    protected BaseSharedListingPresenter mSharedPresenter;
    protected BaseTrackDataPresenter mTrackDataPresenter;

    protected ArrayList<Listing> mFavorites;

    protected int mLastItemClickedPosition;
    protected int mSharePosition;
    protected String mMessageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // The presenters are built before the list fragment asks for the redesign flag.
        getFavoritePresenter();
        getSharedSearchesPresenter();
        getTrackDataPresenter();
        // -1 means no item has been clicked yet.
        mLastItemClickedPosition = -1;
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_favorites_container, initFragment(), FAVORITES_FRAGMENT_TAG)
                .commit();
        TrackingUtils.trackScreen(this, "FAVORITES");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toolbar is set up by the super call.
        setToolbarTitle(getResources().getString(R.string.title_slide_menu_favorites));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mFavoritesPresenter != null) {
            mFavoritesPresenter.unregister();
        }
    }

    protected abstract BaseListingPresenter getFavoritePresenter();

    protected abstract BaseSharedListingPresenter getSharedSearchesPresenter();

    protected abstract BaseTrackDataPresenter getTrackDataPresenter();

    protected abstract BaseFavoritesFragment initFragment();

    public abstract boolean addFavorite(Listing listing);

    public abstract boolean removeFavorite(Listing listing);

    protected abstract Class getListingDetailActivityClass();

    protected abstract Class getCustomTabActionReceiverClass();

    protected abstract String getListingShareMessage();

    protected abstract Class getNativeDetailActivityClass();

    /**
     * Shows favorites already received when the list fragment is (re)created.
     */
    @Override
    public void onFragmentReady(BaseFragment fragment) {
        if (mFavorites != null) {
            showFavoritesInFragment();
        }
    }

    // ==============================================================================================
    // FavoritesView / LoadDataView
    // ==============================================================================================

    @Override
    public void showFavorites(FavoritesResponse favoritesResponse) {
        mFavorites = new ArrayList<>(mFavoritesPresenter.filterDiscardedElements(favoritesResponse.getFavorites()));
        showFavoritesInFragment();
        trackFavoritesIfResponseTruncated(favoritesResponse.getStatus());
    }

    @Override
    public void favoriteAdded() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "SAVED");
    }

    @Override
    public void favoriteRemoved() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "UNSAVED");
    }

    @Override
    public boolean isListEmpty() {
        return mFavorites == null || mFavorites.size() == 0;
    }

    /**
     * The list fragment shows its own progress; the menu activity's full-screen progress layout
     * is not used here.
     */
    @Override
    public void showLoading() {
        BaseFavoritesFragment fragment = getFavoritesFragment();
        if (fragment != null) {
            fragment.showHideProgress(true);
        }
    }

    @Override
    public void hideLoading() {
        BaseFavoritesFragment fragment = getFavoritesFragment();
        if (fragment != null) {
            fragment.showHideProgress(false);
        }
    }

    @Override
    public void showError(Status status) {
        super.handleError(status);
    }

    // ==============================================================================================
    // OnListingDetailListener / OnRedesignListener
    // ==============================================================================================

    /**
     * Web-native listings open the intermediate detail. Other listings open only when they have a
     * listing URL.
     */
    @Override
    public void onItemClick(int position) {
        Listing listing = mFavorites.get(position);
        mLastItemClickedPosition = position;
        TrackingUtils.trackEvent(this, "saved_interaction", "FAVORITE_CLICK", null);
        getTrackDataPresenter().trackDataRequest(position + 1, listing);
        if (listing.getListingType() == EnumListingType.WEB_NATIVE_LISTING) {
            openOnIntermediateDetailActivity(listing);
        } else if (listing.getPartnerListing() != null
                && !TextUtils.isEmpty(listing.getPartnerListing().getListingURL())) {
            openListingDetail(listing);
            mFavoritesPresenter.setListingAsVisited(listing);
        }
    }

    /**
     * The row is updated, and the snackbar shown, only when the operation reports success.
     */
    @Override
    public void onSetFavorite(boolean favoriteValue, int position) {
        if (!isListEmpty() && mFavorites.get(position) != null) {
            int messageToUser;
            boolean operationResult;
            if (favoriteValue) {
                messageToUser = R.string.favorite_added;
                operationResult = addFavorite(mFavorites.get(position));
            } else {
                messageToUser = R.string.favorite_removed;
                operationResult = removeFavorite(mFavorites.get(position));
            }
            if (operationResult) {
                Snackbar snackBar = createGenericSnackbarOverBottomBar(R.id.favorites_fragment, messageToUser);
                if (snackBar != null) {
                    snackBar.show();
                }
                setFavoriteListingItem(position, favoriteValue);
            }
        }
    }

    /**
     * The adapter has already removed the row. The listing is unfavorited and discarded, and the
     * snackbar offers to undo both.
     */
    @Override
    public void onDiscardListingItem(final int position, final Object removedListing) {
        Listing listingToDiscard = mFavorites.get(position);
        if (listingToDiscard.hashCode() == removedListing.hashCode()) {
            mFavorites.remove(position);
        }
        removeFavorite(listingToDiscard);
        mFavoritesPresenter.discardListing(listingToDiscard, true);
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "HIDDEN");
        Snackbar snackBar = createGenericSnackbarOverBottomBar(
                R.id.favorites_fragment, R.string.text_listing_dismissed);
        if (snackBar != null) {
            snackBar.setAction(R.string.text_listing_removed_undo, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skip the undo when the position is out of range or the listing is already back in place
                    if (position != mFavorites.size() &&
                            (position >= mFavorites.size() ||
                                    mFavorites.get(position).hashCode() == removedListing.hashCode())) {
                        return;
                    }
                    mFavorites.add(position, (Listing) removedListing);
                    notifyItemInserted(position, (Listing) removedListing);
                    mFavoritesPresenter.removeListingDiscarded((Listing) removedListing, true);
                    onUndoListingItem(removedListing);
                    addFavorite((Listing) removedListing);
                    TrackingUtils.trackEvent(BaseFavoritesActivity.this, "ENGAGEMENT", "LISTING", "UNDO");
                }
            }).show();
        }
    }

    @Override
    public void onUndoListingItem(Object removedListing) {
        ((Listing) removedListing).getPartnerListing().setIsFavorite(true);
    }

    /**
     * The position is kept so the shortening callbacks can update the right row. Subclasses set
     * mMessageTitle before calling this.
     */
    @Override
    public void onShareListingItem(Object favoriteListing, int position) {
        mSharePosition = position;
        Listing listing = (Listing) favoriteListing;
        UtilsDeeplink.shortenUrl(listing.getPartnerListing().getShareURL(), this);
        if (getSharedSearchesPresenter() != null) {
            getSharedSearchesPresenter().addSharing(listing);
        }
    }

    @Override
    public void onRecommendedListingsVisibility(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onRedesignChecked(boolean redesignChecked) {
    }

    @Override
    public boolean onGetRedesign() {
        return mFavoritesPresenter.isRedesign(this);
    }

    // ==============================================================================================
    // ShortenUrlListener
    // ==============================================================================================

    @Override
    public void shortenUrlStarted() {
        notifySharingItem(true);
    }

    /**
     * A null or empty short URL shares nothing.
     */
    @Override
    public void shortenUrlFinished(String shortUrl) {
        notifySharingItem(false);
        if (!TextUtils.isEmpty(shortUrl)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mMessageTitle);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shortUrl);
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_item_title)));
            }
        }
    }

    // ==============================================================================================
    // Detail results
    // ==============================================================================================

    /**
     * Result 10 means the listing was discarded in the detail, 11 that its favorite state changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6 && data != null) {
            Listing listing = null;
            if (resultCode == 10) {
                int position = data.getIntExtra("listing_position", -1);
                listing = (Listing) data.getSerializableExtra("listing");
                removeFavoriteItem(position);
            } else if (resultCode == 11) {
                int position = data.getIntExtra("listing_position", -1);
                listing = (Listing) data.getSerializableExtra("listing");
                setFavoriteListingItem(position, data.getBooleanExtra("isFavorite", false));
            }
            if (listing != null && mFavoritesPresenter != null) {
                mFavoritesPresenter.getUIBus().post(listing);
            }
        }
    }

    // ==============================================================================================
    // LIST UPDATES
    // ==============================================================================================

    public void notifyItemInserted(int position, Listing listing) {
        BaseFavoritesFragment fragment = getFavoritesFragment();
        if (fragment != null) {
            fragment.notifyItemInserted(position, listing);
        }
    }

    public void removeFavoriteItem(int position) {
        BaseFavoritesFragment fragment = getFavoritesFragment();
        if (fragment != null) {
            fragment.removeItem(position);
        }
    }

    public void setFavoriteListingItem(int position, boolean isFavorite) {
        mFavorites.get(position).getPartnerListing().setIsFavorite(isFavorite);
        BaseFavoritesFragment fragment = getFavoritesFragment();
        if (fragment != null) {
            fragment.setFavoriteItem(position, isFavorite);
        }
    }

    public void notifySharingItem(boolean status) {
        BaseFavoritesFragment fragment = getFavoritesFragment();
        if (fragment != null) {
            fragment.notifySharingItem(status, mSharePosition);
        }
    }

    // ==============================================================================================
    // PRIVATE METHODS
    // ==============================================================================================

    /**
     * Returns null while the empty state is shown.
     */
    private BaseFavoritesFragment getFavoritesFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FAVORITES_FRAGMENT_TAG);
        return fragment instanceof BaseFavoritesFragment ? (BaseFavoritesFragment) fragment : null;
    }

    private void showFavoritesInFragment() {
        if (isListEmpty()) {
            EmptyTabFragment emptyFragment = new EmptyTabFragment();
            emptyFragment.setContent(R.drawable.favorites_empty_icon, R.string.empty_favorites_main_text,
                    R.string.empty_favorites_secondary_text);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.framelayout_favorites_container, emptyFragment, FAVORITES_EMPTY_FRAGMENT_TAG)
                    .commit();
        } else {
            BaseFavoritesFragment fragment = getFavoritesFragment();
            if (fragment != null) {
                fragment.showFavoritesItems(mFavorites, mFavoritesPresenter);
            }
        }
    }

    private void openListingDetail(Listing listing) {
        if (listing.getPartnerListing().getIntermediateDetail() != null &&
                listing.getPartnerListing().getIntermediateDetail()) {
            openOnIntermediateDetailActivity(listing);
        } else {
            startActivityForResult(buildListingDetailIntent(listing), 6);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            trackListingClicks(listing);
        }
    }

    /**
     * listing_position is sent 1-based.
     */
    private void openOnIntermediateDetailActivity(Listing listing) {
        Intent intent = new Intent(this, getNativeDetailActivityClass());
        intent.putExtra("listing", listing);
        intent.putExtra("listing_position", mLastItemClickedPosition + 1);
        intent.putExtra("search_parameters", mFavoritesPresenter.getSearchParameters());
        startActivityForResult(intent, 6);
        trackListingClicks(listing);
    }

    private Intent buildListingDetailIntent(Listing listing) {
        Intent intent = new Intent(this, getListingDetailActivityClass());
        intent.putExtra("listing", listing);
        intent.putExtra("search_id", listing.getPartnerListing().getSearchID());
        intent.putExtra("listing_position", mLastItemClickedPosition + 1);
        intent.putExtra("search_parameters", mFavoritesPresenter.getSearchParameters());
        return intent;
    }

    private void trackListingClicks(Listing listing) {
        if (listing.getGaTracking() != null) {
            TrackingUtils.trackEvent(this, listing.getGaTracking().getClickEvent().getCategory(),
                    listing.getGaTracking().getClickEvent().getAction(),
                    listing.getGaTracking().getClickEvent().getLabel(),
                    listing.getGaTracking().getClickEvent().getValue());
        }
    }

    private void trackFavoritesIfResponseTruncated(Status status) {
        if ("TRUNCATED".equals(status.getMessage())) {
            TrackingUtils.trackEvent(this, "storage_interaction", "LISTING", "RESPONSE_TRUNCATED");
        }
    }
}
