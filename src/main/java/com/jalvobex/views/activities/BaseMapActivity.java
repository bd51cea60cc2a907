/*
 * Shared base for screens that show search results as a map with a listing drawer. It wires the
 * toolbar's filter and collapse actions, keeps the current result list for favourite toggling, and
 * drives saving or removing the current search. Subclasses supply the presenters, the filter tag
 * view, the saved searches screen and the map and bottom-sheet favourite updates through abstract
 * methods. A favourite tap goes from onSetFavorite through the subclass's add or remove call, and
 * only on success updates the stored listing, the drawer, the map and the bottom sheet.
 * mSearchSaved is flipped by the presenter callbacks and decides whether a tap on the save icon
 * saves or removes.
 */
package com.jalvobex.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mvp.presenters.BaseCountriesPresenter;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.mvp.views.FavoritesView;
import com.jalvobex.mvp.views.ListingView;
import com.jalvobex.views.R;
import com.jalvobex.views.fragments.BaseNavigationDrawerMapFragment;
import com.jalvobex.views.listeners.OnFilterTagsListener;
import com.jalvobex.views.listeners.OnListingClickListener;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.subviews.BaseFilterTagsView;
import com.jalvobex.views.subviews.LocationFilterView;
import com.jalvobex.views.subviews.ToolbarFilterView;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Base Activity to hold a fragment for Map and Listing Results
 */

public abstract class BaseMapActivity extends GoogleApiClientWithMenuForSearchActivity implements
        ListingView,
        FavoritesView,
        OnListingDetailListener,
        OnListingClickListener,
        OnFilterTagsListener {

    /**
     * Kept from onCreateOptionsMenu; showFiltersIcon and the action-view listeners read it, so
     * they only work after the menu has been created.
     */
    protected Menu mToolbarMenu;
    protected FrameLayout mListingResultsContainer;

    protected BaseNavigationDrawerMapFragment mNavigationDrawerFragment;
    protected LocationFilterView mLocationFilterView;
    protected LinearLayout mDrawButton;
    protected ImageView mDrawAreaIcon;
    protected TextView mDrawAreaIconText;
    protected View mContentOverlay;
    protected View mDrawButtonOverlay;
    protected boolean isDrawing = false;

    protected ViewGroup mQuickSearchContainer;
    protected ImageView mSaveSearchIcon;
    protected ToolbarFilterView mToolBarFiltersView;
    protected BaseFilterTagsView mFilterTagsView;
    /**
     * True while the current search is stored; set by onSavedSearchSuccess and
     * onRemovedSavedSearch, and read by onSaveSearch to choose between saving and removing.
     */
    protected boolean mSearchSaved;


    protected BaseListingPresenter mFavoritesPresenter;
    protected BaseSavedSearchesPresenter mSavedSearchesPresenter;

    /**
     * Results currently shown in the drawer; the positions given to onSetFavorite and
     * setFavoriteListingItem index into this list, which loadDataSheet replaces as a whole.
     */
    private ArrayList<Listing> mListings;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        this.mToolbarMenu = menu;
        getMenuInflater().inflate(R.menu.menu_listing_results, menu);

        // Clicks on a custom action view do not reach onOptionsItemSelected by themselves, so each
        // listener forwards them there with the matching menu item.
        mToolbarMenu.findItem(R.id.action_filters).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mToolbarMenu.findItem(R.id.action_filters));
            }
        });

        mToolbarMenu.findItem(R.id.action_collapse_toolbar).getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(mToolbarMenu.findItem(R.id.action_collapse_toolbar));
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the collapse action is handled here; the filters action and every other item fall
        // through to the superclass.
        if (item.getItemId() == R.id.action_collapse_toolbar) {
            hideQuickSearchFilters();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Hide quick search filters and show the filter icon
     */
    private void hideQuickSearchFilters() {
        mToolBarFiltersView.collapseToolbar();
        showFiltersIcon(true);
    }

    /**
     * A null argument becomes an empty list, so later size checks and lookups always have a list
     * to work on; a non-null list is stored as given.
     */
    protected void loadDataSheet(ArrayList listings) {
        if (listings != null) {
            mListings = listings;
        } else {
            mListings = new ArrayList<>();
        }
    }

    /**
     * Set Listing as favorite from adapter
     *
     * @param isFavourite to know if it's pressed as addFavorite or removeFavorite
     * @param position    used to know where to apply choice
     */
    @Override
    public void onSetFavorite(boolean isFavourite, int position) {
        if (!isListEmpty() && mListings != null && mListings.get(position) != null) {
            // The result of the subclass's addFavorite or removeFavorite gates all UI updates. For
            // example isFavourite true at position 2 calls addFavorite(mListings.get(2)), and only
            // if that returns true are item 2, its map marker and the bottom sheet marked as
            // favourite.
            if (isFavourite ? addFavorite(mListings.get(position)) : removeFavorite(mListings.get(position))) {
                setFavoriteListingItem(position, isFavourite);
                setFavoriteMapItem(mListings.get(position));
                setFavoriteBottomSheet(isFavourite);
            }
        }
    }

    @Override
    public Context getContext() {
        // The activity itself serves as the Context the view interfaces ask for.
        return this;
    }

    @Override
    public void showDataProtectionDialog(String message, boolean isSuccessful) {

    }

    /**
     * Show snackbar message when save action is completed
     */
    @Override
    public void onSavedSearchSuccess() {
        // The root content view anchors the snackbar; when it is missing, neither the snackbar nor
        // the saved state change happens.
        View layout = findViewById(android.R.id.content);
        if (layout != null) {
            Snackbar.make(layout, R.string.text_saved_search_saved, Snackbar.LENGTH_LONG)
                    .setAction(R.string.edit_saved_search_action, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The snackbar action opens the saved searches screen so the new entry
                            // can be edited.
                            openSavedSearches();
                        }
                    })
                    .show();
            // The flag is set before the icon refresh, so the icon shows the remove state and the
            // next tap on it removes rather than saves.
            mSearchSaved = true;
            updateSavedSearchStatus();
        }
    }

    /**
     * Show snackbar message when remove saved search action is completed
     */
    @Override
    public void onRemovedSavedSearch() {
        View layout = findViewById(android.R.id.content);
        Snackbar.make(layout, R.string.text_saved_search_removed, Snackbar.LENGTH_LONG).show();
        // Clearing the flag returns both the icon and the next tap to the save path.
        mSearchSaved = false;
        updateSavedSearchStatus();
    }

    @Override
    public void showListingClicks(HashMap<String, String> properties) {

    }

    @Override
    public void onRecommendedListingsVisibility(RecyclerView.ViewHolder holder, int position) {

    }

    protected void showQuickSearchFilters() {
        // The overlay covers the content behind the expanded filters, and the toolbar actions then
        // swap so the collapse action replaces the filter icon.
        mContentOverlay.setVisibility(View.VISIBLE);
        mToolBarFiltersView.expandToolbar();
        showFiltersIcon(false);
    }

    /**
     * Set remove filter tags buttons
     */
    protected void setFilterTags() {
        // Only layouts that contain the filter tag container get tags. The return value of
        // getFilterTagsView is not kept; buildFilterTags reads the mFilterTagsView field, so tags
        // appear only when that field is set.
        ViewGroup parentView = findViewById(R.id.filter_tags_linearlayout);
        if (parentView != null) {
            getFilterTagsView(parentView);
            // Tags come from the listing presenter's current search filters, built in normal
            // rather than visualisation mode.
            buildFilterTags(getListingPresenter().getSearchParameters().getFilters(), false);
        }
    }

    protected abstract BaseFilterTagsView getFilterTagsView(ViewGroup parentView);

    /**
     * Call the filter tags view to build filter tag buttons. If filters are null, does nothing.
     */
    protected void buildFilterTags(Filters fullSearchFilter, boolean isTagVisualizationMode) {
        if (fullSearchFilter != null && mFilterTagsView != null) {
            // The country selected in the countries presenter is passed along with the filters.
            mFilterTagsView.buildFilterTag(this, fullSearchFilter, getCountriesPresenter().getSelectedCountry(), isTagVisualizationMode, true);
        }
    }

    public void disableDrawButton() {
        // Posted to the UI thread so it can be called from any thread; the null check covers
        // screens without a draw button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDrawButton != null) {
                    mDrawButton.setClickable(false);
                }
            }
        });
    }

    /**
     * Same as disableDrawButton, but restores clicks.
     */
    public void enableDrawButton() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDrawButton != null) {
                    mDrawButton.setClickable(true);
                }
            }
        });
    }

    public BaseNavigationDrawerMapFragment getNavigationDrawer() {
        return mNavigationDrawerFragment;
    }

    /**
     * onClick event on save icon
     */
    protected void onSaveSearch() {
        // An unsaved search opens the save dialog, while a saved one is removed at once; each path
        // sends its own tracking event first.
        if (!mSearchSaved) {
            TrackingUtils.trackEvent(this, "MAP_INTERACTION", "SAVE_SEARCH", null);
            showSaveSearchDialog();
        } else {
            TrackingUtils.trackEvent(this, "MAP_INTERACTION", "REMOVE_SEARCH", null);
            removeSavedSearch();
        }
    }


    protected void initNavigationsDrawerFragment() {
        // The fragment is looked up once and cached; a null result leaves the field null, so the
        // next call looks again.
        if (mNavigationDrawerFragment == null) {
            mNavigationDrawerFragment = (BaseNavigationDrawerMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.navigation_drawer_map);
        }
    }

    /**
     * Passing the list through loadDataSheet first means the fragment gets a non-null list, the
     * same one that later favourite updates change.
     */
    protected void loadDataIntoFragment(ArrayList listings, BaseNavigationDrawerMapFragment fragment) {
        loadDataSheet(listings);
        fragment.showListingItems(mListings, getListingPresenter());
    }

    public abstract boolean addFavorite(Listing listingView);

    public abstract boolean removeFavorite(Listing item);

    /**
     * Update Bottom Sheet favorite icon
     */
    protected abstract void setFavoriteBottomSheet(boolean isFavourite);

    /**
     * Update Listing Item as favorite in the map
     */
    protected abstract void setFavoriteMapItem(Listing item);

    /**
     * Update Listing Item as favorite in the drawerMenu
     */
    public void setFavoriteListingItem(int item, boolean isFavorite) {
        // Positions at or past the end are ignored. The flag is written on the stored listing's
        // partner listing, and the drawer row is then updated through a fresh fragment lookup if
        // the fragment is attached.
        if (mListings != null && item < mListings.size()) {
            mListings.get(item).getPartnerListing().setIsFavorite(isFavorite);
            BaseNavigationDrawerMapFragment fragment = getListingFragment();
            if (fragment != null) {
                fragment.setFavoriteItem(item, isFavorite);
            }
        }
    }

    /**
     * Looked up on every call, unlike the cached mNavigationDrawerFragment; null when no fragment
     * with that id is attached.
     */
    public BaseNavigationDrawerMapFragment getListingFragment() {
        return (BaseNavigationDrawerMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer_map);
    }


    /**
     * Update icon depending if this search is a saved search
     */
    private void updateSavedSearchStatus() {
        if (mSaveSearchIcon == null) {
            return; //if this activity don't have a saved search button.
        }
        if (mSearchSaved) {
            mSaveSearchIcon.setImageResource(R.drawable.ic_remove_saved_search);
        } else {
            mSaveSearchIcon.setImageResource(R.drawable.ic_add_saved_search);
        }
    }


    /**
     * Show or hide filters Icon. And hide or show the collapse action button
     */
    private void showFiltersIcon(boolean visible) {
        // Exactly one of the two toolbar actions is visible at a time. mToolbarMenu is read
        // without a check, so onCreateOptionsMenu must have run first.
        if (visible) {
            mToolbarMenu.findItem(R.id.action_collapse_toolbar).setVisible(false);
            mToolbarMenu.findItem(R.id.action_filters).setVisible(true);
        } else {
            mToolbarMenu.findItem(R.id.action_collapse_toolbar).setVisible(true);
            mToolbarMenu.findItem(R.id.action_filters).setVisible(false);
        }
    }

    /**
     * Create Saved Search Dialog and show it.
     */
    private void showSaveSearchDialog() {
        // Inflated without a parent because the dialog supplies its own container; the summary
        // texts are filled in before the dialog is built.
        View view = getLayoutInflater().inflate(R.layout.dialog_save_search, null);
        setSearchSummaryContent(view);
        AlertDialog.Builder saveSearchDialog = new AlertDialog.Builder(this)
                .setPositiveButton(getString(R.string.save_dialog_button_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Tracking only runs when saveSearch returns true; the saved flag
                                // itself changes later, in onSavedSearchSuccess.
                                if (getListingPresenter().saveSearch()) {
                                    trackSearchSaved();
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.cancel_button),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

        saveSearchDialog.setView(view);
        saveSearchDialog.show();
    }

    /**
     * Set View content of Save Search dialog
     */
    private void setSearchSummaryContent(View view) {
        TextView locationTextView = (TextView) view.findViewById(R.id.saved_search_location);
        TextView descriptionTextView = (TextView) view.findViewById(R.id.saved_search_dialog_description);
        // The title is built from the current search parameters plus the total result count, and
        // the description from the parameters alone, both by the saved searches presenter.
        locationTextView.setText(getSavedSearchesPresenter().getSavedSearchTitle(
                getListingPresenter().getSearchParameters(),
                getListingPresenter().getTotalResults()));
        descriptionTextView.setText(
                getSavedSearchesPresenter().getSavedSearchDescription(getListingPresenter().getSearchParameters()));
    }


    /**
     * Create a SavedSearch list and add the actual StoredSearchId. That list is passed to the
     * listing presenter to remove the saved search.
     */
    private void removeSavedSearch() {
        // The presenter's removal call takes a list, so a one-element list holds a SavedSearch
        // that carries only the current stored search id.
        List<SavedSearch> removeList = new ArrayList<>();
        SavedSearch data = new SavedSearch();
        data.setStoredSearchID(getListingPresenter().getSavedSearchID());
        removeList.add(data);
        getListingPresenter().removeSavedSearch(removeList);
    }

    /**
     * Track save search action
     */
    private void trackSearchSaved() {
        // One save sends two events, each under a different category.
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "SEARCH", "SAVED");
        TrackingUtils.trackEvent(this, "results_page_interaction", "SAVE_SEARCH", null);

    }

    private void openSavedSearches() {
        Intent intent;
        intent = new Intent(this, getSavedSearchesActivity());
        // When isActivityCalling() is true, FLAG_ACTIVITY_FORWARD_RESULT passes the result target
        // on to the saved searches screen, so its result goes to this activity's caller instead of
        // here.
        if (isActivityCalling()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
    }

    /**
     * Subclasses supply these presenters and the saved searches screen class; the methods above
     * call the getters on each use instead of caching their results.
     */
    protected abstract BaseCountriesPresenter getCountriesPresenter();

    protected abstract BaseListingPresenter getFavoritePresenter();

    protected abstract Class getSavedSearchesActivity();

    protected abstract BaseSavedSearchesPresenter getSavedSearchesPresenter();

    protected abstract BaseListingPresenter getListingPresenter();

}
