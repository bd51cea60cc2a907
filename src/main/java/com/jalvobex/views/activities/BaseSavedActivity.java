/*
 * Hosts a tabbed pager whose pages show saved searches, favorite listings or shared listings, and
 * passes presenter callbacks and list events to whichever page fragment is current. Subclasses
 * supply the presenters, the pager adapter and the activity classes to launch. This class loads
 * data when a fragment reports it is ready, refreshes a page when its tab is selected, and opens
 * listing detail or result screens on item clicks. Edits to saved-search notifications are
 * collected in a list and sent to the presenter in onStop, while a contextual action mode applies
 * bulk toggles to the adapter's checked items. Favorite changes made in other screens come back
 * through onActivityResult or through the shared singleton that onResume checks.
 */
package com.jalvobex.views.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ActionMode;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.mvp.presenters.BaseListingPresenter;
import com.jalvobex.mvp.presenters.BaseSavedSearchesPresenter;
import com.jalvobex.mvp.presenters.BaseSharedListingPresenter;
import com.jalvobex.mvp.views.FavoritesView;
import com.jalvobex.mvp.views.ListDataView;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.SavedSearchesView;
import com.jalvobex.views.R;
import com.jalvobex.views.adapters.BaseSavedViewPagerAdapter;
import com.jalvobex.views.adapters.SavedSearchesRecyclerAdapter;
import com.jalvobex.views.fragments.BaseFavoritesMainFragment;
import com.jalvobex.views.fragments.BaseFragment;
import com.jalvobex.views.fragments.BaseSharedMainFragment;
import com.jalvobex.views.fragments.EmptySavedSearchesFragment;
import com.jalvobex.views.fragments.SavedSearchesMainFragment;
import com.jalvobex.views.listeners.OnListingDetailListener;
import com.jalvobex.views.listeners.OnRedesignListener;
import com.jalvobex.views.listeners.OnSavedSearchListener;
import com.jalvobex.views.listeners.ShortenUrlListener;
import com.jalvobex.views.utils.TrackingUtils;
import com.jalvobex.views.utils.UtilsDeeplink;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements the view, listener and action-mode callbacks itself, so presenters and
 * fragments call back into it directly. Most handlers that touch a page first check which fragment
 * type is current before casting it.
 */
public abstract class BaseSavedActivity extends BaseMenuActivity
        implements EmptySavedSearchesFragment.OnSavedSearchFragmentListener,
        SavedSearchesView, OnSavedSearchListener, OnListingDetailListener,
        OnRedesignListener, ActionMode.Callback, ListDataView, LoadDataView,
        FavoritesView, ShortenUrlListener, TabLayout.OnTabSelectedListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * setTabsView reads this to build each tab's custom view, so it must be non-null by the time
     * drawTabsUI runs in onCreate.
     */
    protected BaseSavedViewPagerAdapter mSavedViewPagerAdapter;
    /**
     * Non-null only while the contextual bar for saved-search selection is shown;
     * onDestroyActionMode clears it so the next selection starts a new mode.
     */
    private ActionMode mActionMode;

    /**
     * Supplied by subclasses; onPause and onFragmentReady check these for null, while other paths
     * use them directly.
     */
    protected BaseSavedSearchesPresenter mSavedSearchesPresenter;
    protected BaseListingPresenter mFavoritesPresenter;
    protected BaseSharedListingPresenter mSharedPresenter;

    protected ArrayList<SavedSearch> mSavedSearches;
    protected ArrayList<Listing> mFavorites;
    /**
     * Shared-tab data, built once in showSharing and reused afterwards; isListEmpty and
     * sharedClicked also read it.
     */
    private ArrayList<Listing> completeSharedList;

    /**
     * Index of the favorite or shared item last opened, or -1 when there is none; results from the
     * detail screen or the Chrome tab are applied to this row.
     */
    protected int mLastItemClickedPosition;
    /**
     * When true and the favorites tab is showing, onResume applies the listing changes held in
     * SingletonCommon and then resets this flag.
     */
    private boolean commingBackFromChromeTabs;
    /**
     * Row whose share link is being shortened, so the favorites fragment can show and hide
     * progress on that row.
     */
    protected int mSharePosition;
    protected String mMessageTitle;

    /**
     * Read from the launching intent in onCreate; it decides how the search source is tagged and
     * whether an empty result is tracked.
     */
    private boolean mOpenedFromNotification;
    /**
     * Pending notification edits per stored search, with at most one entry per search ID after
     * removePosibleDuplicates; onStop flushes and clears them.
     */
    private ArrayList<SavedSearch> mStoredSearchesModified;
    /**
     * Adapter handed over by onStartActionMode; the action-mode callbacks read its checked items,
     * so it must be set before the mode starts.
     */
    private SavedSearchesRecyclerAdapter mSavedSearchesAdapter;

    protected static final int MAX_TABS_COUNT = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        drawTabsUI();
        // The getExtras check avoids reading a missing bundle; when the extra is absent the flag
        // stays false.
        if (getIntent().getExtras() != null && getIntent().hasExtra("opened_from_notification")) {
            Bundle extras = getIntent().getExtras();
            mOpenedFromNotification = extras.getBoolean("opened_from_notification", false);
        }
        // -1 means no item has been clicked yet.
        mLastItemClickedPosition = -1;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sends all batched notification edits to the presenter in one call when the screen stops,
        // then clears the batch so the same edits are not sent twice.
        if (mStoredSearchesModified != null && mStoredSearchesModified.size() != 0) {
            mSavedSearchesPresenter.editSavedSearch(mStoredSearchesModified);
            mStoredSearchesModified.clear();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconciliation only runs on the favorites page, because the changes are applied to
        // mFavorites at mLastItemClickedPosition.
        if (commingBackFromChromeTabs && isFavoritesTabSelected()) {
            handleIfFavoriteAdded();
            handleIfListingDiscarded();
            commingBackFromChromeTabs = false;
            mLastItemClickedPosition = -1;
        }
        // Runs on every resume and targets the shared tab's custom view.
        showTutorialShareButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing the action mode runs onDestroyActionMode, which unchecks every item and
        // restores the status bar color.
        if (mActionMode != null) {
            mActionMode.finish();
        }
        // The presenters are unregistered while the screen is paused; the null checks cover a
        // subclass that leaves one unset.
        if (mSavedSearchesPresenter != null) {
            mSavedSearchesPresenter.unregister();
        }
        if (mFavoritesPresenter != null) {
            mFavoritesPresenter.unregister();
        }
    }

    protected abstract Class getSearchActivityClass();

    protected abstract Class getSettingsActivityClass();

    @Override
    public void updateMenuBadge() {
        refreshBottomNavigationView();
    }

    @Override
    public void onRemoveSearchItem(List<SavedSearch> removeList) {
        mSavedSearchesPresenter.removeSavedSearch(removeList);
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "SEARCH",
                "UNSAVED");
    }

    @Override
    public void onModifySearchItem(SavedSearch mStoredSearchModified, int userActionOption) {
        // The batch list is created on the first edit.
        if (mStoredSearchesModified == null) {
            mStoredSearchesModified = new ArrayList<>();
        }
        // Removes any earlier entry with the same stored search ID so the batch keeps only the
        // latest state; toggling search A twice leaves one entry for A.
        removePosibleDuplicates(mStoredSearchModified);
        mStoredSearchesModified.add(mStoredSearchModified);
        // Refreshes the action mode, or ends it, to match the current checked count.
        toggleSelection();
        trackNotificationChange(mStoredSearchModified, userActionOption);
    }

    @Override
    public void onUndoSearchItem(List<SavedSearch> savedSearches) {
        // Undo saves the removed searches again and restores their badge counts.
        mSavedSearchesPresenter.saveSearch(savedSearches);
        mSavedSearchesPresenter.undoUpdateBadgeWithRemovedListings(savedSearches);
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "SEARCH",
                "UNDO");
    }

    @Override
    public void onFragmentReady(BaseFragment fragment) {
        // Each page fragment signals readiness here, and its data is loaded only then, because
        // load results are pushed into the current fragment.
        if (fragment instanceof SavedSearchesMainFragment) {
            if (mSavedSearchesPresenter != null) {
                mSavedSearchesPresenter.loadSavedSearches();
            }
        } else if (fragment instanceof BaseFavoritesMainFragment) {
            if (mFavoritesPresenter != null) {
                loadFavorites();
            }
        } else if (fragment instanceof BaseSharedMainFragment) {
            showSharing();
        }
    }

    @Override
    public void showSavedSearches(SavedSearchesResponse response) {
        // The cast requires an ArrayList from the response. Last searches are appended to this
        // same list, so positions in mSavedSearches line up with the fragment rows used by
        // savedSearchClicked.
        mSavedSearches = (ArrayList<SavedSearch>) response.getSavedSearches();
        // Tracked only for a launch from a notification when the list is null or empty.
        if (notificationWithNoResults(mSavedSearches, mOpenedFromNotification)) {
            trackNotificationNoResults();
        }
        addLastSearchesToSavedSearchesList(mSavedSearches);
        loadSavedSearchesIntoFragment();
        trackSavedSearchesIfResponseTruncated(response.getStatus());
    }

    private void addLastSearchesToSavedSearchesList(List<SavedSearch> savedSearches) {
        List<SavedSearch> lastSearchesList = mSavedSearchesPresenter.loadLastSearchesForCurrentCountry();

        // Last searches that equal a saved search are dropped first, and the rest are appended
        // after the saved ones; saved [A, B] with last [B, C] gives [A, B, C].
        if (!lastSearchesList.isEmpty()) {
            filterLastSearchesToRemoveDuplicates(savedSearches, lastSearchesList);
            savedSearches.addAll(lastSearchesList);
        }
    }

    protected void filterLastSearchesToRemoveDuplicates(List<SavedSearch> savedSearches, List<SavedSearch> lastSearchesList) {
        // Relies on List.remove(Object), which drops the first element equal to each saved search
        // as judged by SavedSearch.equals.
        for(SavedSearch savedSearch: savedSearches) {
            lastSearchesList.remove(savedSearch);
        }
    }

    @Override
    public void saveSearch(SavedSearch lastSearch) {
        // The search is taken out of the last-searches list before it is saved, so it does not
        // appear twice once the page refreshes.
        mSavedSearchesPresenter.removeFromLastSearches(lastSearch);
        mSavedSearchesPresenter.saveSearch(lastSearch);
        TrackingUtils.trackEvent(this, "saved_interaction", "LAST_SEARCH_SAVED", null);
    }

    @Override
    public void savedSearchAdded(String searchId) {
        // The fragment is updated only while the saved tab is showing; otherwise the list is
        // reloaded when refreshTab next selects that tab.
        if (isSavedSearchTabSelected()) {
            updateSavedSearchesFragment(searchId);
        }
        trackSearchSaved();
        // The presenter is unregistered after each add callback.
        mSavedSearchesPresenter.unregister();
    }

    @Override
    public void savedSearchRemoved() {
        // Switches the page to its empty state once the last saved search is removed.
        if (isSavedSearchTabSelected() && isListEmpty()) {
            ((SavedSearchesMainFragment) getCurrentFragment()).transactionToEmptyFragment();
        }
    }

    @Override
    public void showLoading() {
        Log.d("Jalvobex", "showLoading");
        showHideLoading(true);
    }

    @Override
    public void hideLoading() {
        Log.d("Jalvobex", "hideLoading");
        showHideLoading(false);
    }

    /**
     * Progress goes to whichever page fragment is current, and each cast relies on the tab check
     * just before it.
     */
    private void showHideLoading(boolean value) {
        Fragment fragment = getCurrentFragment();
        if (isSavedSearchTabSelected()) {
            ((SavedSearchesMainFragment) fragment).showHideProgress(value);
        } else if (isFavoritesTabSelected()) {
            ((BaseFavoritesMainFragment) fragment).showHideProgress(value);
        } else if (isSharedTabSelected()) {
            // The shared tab shows no progress indicator
        }
    }

    @Override
    public boolean isListEmpty() {
        // Checks the list of the page being shown; with no current fragment, or with a shared list
        // that is null or empty, the result is true.
        if (isSavedSearchTabSelected()) {
            return mSavedSearches == null || mSavedSearches.size() == 0;
        } else if (isFavoritesTabSelected()) {
            return mFavorites == null || mFavorites.size() == 0;
        } else if (isSharedTabSelected()) {
            if (completeSharedList != null && completeSharedList.size() != 0)
                return false;
        }
        return true;
    }

    @Override
    public void onPerformNewSearch() {
        startActivity(new Intent(this, getSearchActivityClass()));
    }

    @Override
    public void onStartActionMode(SavedSearchesRecyclerAdapter savedSearchesAdapter) {
        this.mSavedSearchesAdapter = savedSearchesAdapter;
        // A new action mode starts only when none is active, so repeated selections reuse it and
        // only refresh its menu.
        if (mActionMode == null)
            mActionMode = startSupportActionMode(this);
        toggleSelection();

    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // The status bar is darkened while the contextual bar is shown, and onDestroyActionMode
        // restores it.
        setStatusBarColor(R.color.black);
        mode.getMenuInflater().inflate(R.menu.menu_saved_searches_action_mode, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs again on each invalidate from toggleSelection, so both icons follow the current
        // selection.
        List<SavedSearch> selectedItems = mSavedSearchesAdapter.getSelectedItems();
        setEmailNotificationIcon(menu, selectedItems);
        setMobileNotificationIcon(menu, selectedItems);
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        List<SavedSearch> selectedItems = mSavedSearchesAdapter.getSelectedItems();
        int itemId = item.getItemId();
        // Each of the three actions ends the action mode after acting, and onDestroyActionMode
        // then unchecks the items.
        if (itemId == R.id.action_remove) {
            if (isSavedSearchTabSelected()) {
                ((SavedSearchesMainFragment) getCurrentFragment()).notifyRemoveCheckedItems();
            }
            mode.finish();
            return true;
        } else if (itemId == R.id.action_mobile_notifications) {
            // Mobile toggles require notifications to be enabled for the user; otherwise a dialog
            // offers a way into settings.
            if (!mLoginPresenter.getUserNotificationsEnabled()) {
                showActivateNotificationsDialog();
            } else {
                // Batched single edits are dropped before the bulk toggle. The toggle turns every
                // selected item on unless all are already on; two on and one off turns all three
                // on.
                if (mStoredSearchesModified != null) {
                    mStoredSearchesModified.clear();
                }
                mSavedSearchesAdapter.setAllCheckedMobileNotification(!allMobileNotificationEnabled(selectedItems));
            }
            mode.finish();
            return true;
        } else if (itemId == R.id.action_email_notifications) {
            // Email toggles require a logged-in user; otherwise the login prompt is shown.
            if (mLoginPresenter.isUserLogged()) {
                if (mStoredSearchesModified != null) {
                    mStoredSearchesModified.clear();
                }
                mSavedSearchesAdapter.setAllCheckedEmailNotification(!allEmailNotificationEnabled(selectedItems));
            } else {
                showLoginSignUpDialog();
            }
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the checks and the field here lets onStartActionMode create a fresh mode next
        // time.
        mSavedSearchesAdapter.unCheckAllItems();
        mActionMode = null;
        setStatusBarColor(R.color.primary_dark);
    }

    @Override
    public void showLoginSignUpDialog() {
        // Builds a prompt whose positive button opens sign-in and whose negative button only
        // closes it.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.email_notification_dialog_title));
        alertDialogBuilder
                .setMessage(getString(R.string.email_notification_dialog_message))
                .setPositiveButton(getResources().getString(R.string.login_button_title), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        openSignIn();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.dialog_not_now_button_text)
                        , new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        // Nothing is shown once the activity is finishing, and a dialog already held in the alert
        // field is dismissed first so only one is on screen.
        if (!isFinishing()) {
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
            alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    @Override
    public void showActivateNotificationsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(getString(R.string.mobile_notifications_off));
        alertDialogBuilder
                .setMessage(getString(R.string.savedsearches_enablepushnotificationsmessage))
                .setPositiveButton(getResources().getString(R.string.dialog_ok_title), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setNeutralButton(getResources().getString(R.string.savedsearches_gotosettingsdialogbutton)
                        , new DialogInterface.OnClickListener() {
                            // The neutral button opens the subclass's settings screen.
                            public void onClick(DialogInterface dialog, int id) {
                                startActivity(new Intent(BaseSavedActivity.this,
                                        getSettingsActivityClass()));
                            }
                        });

        // Follows the same single-dialog rule as the login prompt.
        if (!isFinishing()) {
            if (alert != null && alert.isShowing()) {
                alert.dismiss();
            }
            alert = alertDialogBuilder.create();
            alert.show();
        }
    }

    private boolean notificationWithNoResults(List<SavedSearch> savedSearches, boolean openedFromNotification) {
        // True only for a launch from a notification with no saved searches; a null list counts as
        // empty.
        return (savedSearches == null || savedSearches.isEmpty()) && openedFromNotification;
    }

    private void trackSavedSearchesIfResponseTruncated(Status status) {
        // The status must be non-null and carry a message, which is compared exactly.
        if (status.getMessage().equals("STORED_SEARCHES_TRUNCATED_RESULTS")) {
            TrackingUtils.trackEvent(this, "storage_interaction", "SEARCH", "RESPONSE_TRUNCATED");
        }
    }

    protected void setSearchParamsTypeSource(SearchParameters searchParameters) {
        // A notification launch always overrides the source; otherwise an existing source is kept,
        // and only a missing one becomes STORED_SEARCH.
        if (mOpenedFromNotification) {
            searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.NOTIFICATION);
        } else if (searchParameters.getSearchTypeSource() == null) {
            searchParameters.setSearchTypeSource(EnumMobileSearchTypeSource.STORED_SEARCH);
        }
    }

    private void toggleSelection() {
        if (mActionMode != null) {
            // With zero checked items the mode ends; otherwise invalidate reruns
            // onPrepareActionMode to refresh the notification icons.
            int number_of_items_checked = mSavedSearchesAdapter.getNumberOfItemsChecked();
            if (number_of_items_checked == 0) {
                mActionMode.finish();
            } else {
                mActionMode.invalidate();
            }
        }
    }

    public void drawTabsUI() {
        mTabLayout = findViewById(R.id.tabs);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mViewPager = findViewById(R.id.pager);
        // The adapter must be set before setupWithViewPager, which creates one tab per adapter
        // page, and setTabsView needs those tabs to exist.
        mViewPager.setAdapter(getViewPagerAdapter());
        mTabLayout.setupWithViewPager(mViewPager);

        setTabsView();

        mTabLayout.addOnTabSelectedListener(this);
        // Keeps the tab indicator in step with swipes, while onTabSelected moves the pager when a
        // tab is tapped.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mViewPager.setCurrentItem(0);
    }

    private void setTabsView() {
        // Titles and icons are indexed by tab position, with tab 0 for saved searches and tab 1
        // for shared; the loop reads one pair for each tab the adapter created.
        int[] titles = {R.string.title_slide_menu_saved_searches, R.string.title_slide_menu_shared};
        int[] icons = {R.drawable.ic_saved_searches, R.drawable.ic_share_24dp};
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(mSavedViewPagerAdapter.getTabView(this, titles[i], icons[i]));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Log.d("Jalvobex", "onTabReselected: " + tab.getPosition());
    }

    protected abstract BaseSavedViewPagerAdapter getViewPagerAdapter();

    private void openSignIn() {
        Intent intent = new Intent(this, getSignInActivityClass());
        // When this activity was started for a result, the flag hands that result request on to
        // the sign-in screen.
        if (isActivityCalling()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        startActivity(intent);
    }

    protected abstract Class getSignInActivityClass();

    private void setStatusBarColor(int colorId) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
    }

    private void setEmailNotificationIcon(Menu menu, List<SavedSearch> selectedItems) {
        MenuItem item = menu.findItem(R.id.action_email_notifications);
        // The off icon appears only when every selected search already has email on and the user
        // is logged in, which matches what the email action would do next.
        if (allEmailNotificationEnabled(selectedItems) && mLoginPresenter.isUserLogged()) {
            item.setIcon(R.drawable.ic_email_notification_off);
        } else {
            item.setIcon(R.drawable.ic_email_notification_on);
        }
    }

    private void setMobileNotificationIcon(Menu menu, List<SavedSearch> selectedItems) {
        MenuItem item = menu.findItem(R.id.action_mobile_notifications);
        // The on icon means the next tap will enable mobile notifications; the off icon appears
        // when every selected search already has them on.
        if (!allMobileNotificationEnabled(selectedItems)) {
            item.setIcon(R.drawable.ic_mobile_notification_on);
        } else {
            item.setIcon(R.drawable.ic_mobile_notification_off);
        }
    }

    private boolean allMobileNotificationEnabled(List<SavedSearch> selectedItems) {
        // Counts the items whose flag is true and treats null as off; an empty selection returns
        // true because 0 equals 0. Flags true, true and null give 2 of 3, so the result is false.
        int n = 0;
        for (SavedSearch item : selectedItems) {
            if (item.getMobileNotificationSelected() != null && item.getMobileNotificationSelected()) {
                n++;
            }
        }
        return n == selectedItems.size();
    }

    private boolean allEmailNotificationEnabled(List<SavedSearch> selectedItems) {
        int n = 0;
        for (SavedSearch item : selectedItems) {
            if (item.getEmailNotificationSelected() != null && item.getEmailNotificationSelected()) {
                n++;
            }
        }
        return n == selectedItems.size();
    }

    private void removePosibleDuplicates(SavedSearch storedSearchModified) {
        // Compares by stored search ID, so every batched entry needs a non-null ID.
        for (int i = 0; i < mStoredSearchesModified.size(); i++) {
            if (mStoredSearchesModified.get(i).getStoredSearchID().equals(storedSearchModified.getStoredSearchID())) {
                mStoredSearchesModified.remove(i);
            }
        }
    }

    private void trackMobileNotificationChange(SavedSearch storedSearchModified) {
        // The event value is 1 when the new state is on and 0 when off; the flag must be non-null
        // for the unboxing.
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "SEARCH",
                "EDIT_MOBILE_NOTIFICATIONS",
                (storedSearchModified.getMobileNotificationSelected()) ? 1L : 0L);
    }

    private void trackEmailNotificationChange(SavedSearch storedSearchModified) {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "SEARCH",
                "EDIT_EMAIL_NOTIFICATIONS",
                (storedSearchModified.getEmailNotificationSelected()) ? 1L : 0L);
    }

    private void trackNotificationNoResults() {
        TrackingUtils.trackEvent(this, "NOTIFICATIONS", "NOTIFICATION_NO_RESULTS", null);
    }

    private void trackNotificationChange(SavedSearch storedSearchModified, int userActionOption) {
        // Option 1 is the mobile notification toggle, anything else the email one
        if (userActionOption == 1) {
            trackMobileNotificationChange(storedSearchModified);
        } else {
            trackEmailNotificationChange(storedSearchModified);
        }
    }

    @Override
    public void showFavorites(FavoritesResponse favoritesResponse) {
        // The presenter filters out discarded listings before the list is stored and shown, and
        // the cast needs an ArrayList back.
        mFavorites = (ArrayList<Listing>) mFavoritesPresenter.filterDiscardedElements(favoritesResponse.getFavorites());
        refreshCurrentFragment();
        trackFavoritesIfResponseTruncated(favoritesResponse.getStatus());
    }

    @Override
    public void showError(Status status) {
        super.handleError(status);
    }

    @Override
    public void favoriteAdded() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "SAVED");
    }

    @Override
    public void favoriteRemoved() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "UNSAVED");
    }

    public abstract boolean removeFavorite(final Listing favoriteListing);

    public abstract boolean addFavorite(final Listing favoriteListing);

    @Override
    public void onSetFavorite(final boolean favoriteValue, final int position) {
        // Guards on the current page's list being non-empty and on a non-null item at the
        // position.
        if (!isListEmpty() && mFavorites.get(position) != null) {
            int messageToUser;
            boolean operationResult;
            // The subclass add or remove returns whether it took effect. The tracking event fires
            // either way, but the flag, snackbar and row update happen only on success.
            if (favoriteValue) {
                messageToUser = R.string.favorite_added;
                operationResult = addFavorite(mFavorites.get(position));
                favoriteAdded();
            } else {
                messageToUser = R.string.favorite_removed;
                operationResult = removeFavorite(mFavorites.get(position));
                favoriteRemoved();
            }
            if (operationResult) {
                mFavorites.get(position).getPartnerListing().setIsFavorite(favoriteValue);
                // The snackbar may be null, so it is shown only when it was created.
                Snackbar snackBar = createGenericSnackbarOverBottomBar(R.id.favorites_fragment, messageToUser);
                if (snackBar != null) {
                    snackBar.show();
                }
                setFavoriteListingItem(position, favoriteValue);
            }
        }
    }

    /**
     * Restores only the favorite flag on the listing; the caller does the list insertion.
     */
    @Override
    public void onUndoListingItem(Object removedListing) {
        ((Listing) removedListing).getPartnerListing().setIsFavorite(true);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onLastSearchClickedItem(int position) {
        TrackingUtils.trackEvent(this, "saved_interaction", "LAST_SEARCH_CLICK", null);
        // Last-search and saved-search clicks share onItemClick after each tracks its own event.
        onItemClick(position);
    }

    @Override
    public void onSavedSearchClickedItem(int position) {
        TrackingUtils.trackEvent(this, "saved_interaction", "SAVED_SEARCH_CLICK", null);
        onItemClick(position);
    }

    @Override
    public void onItemClick(int position) {
        // Dispatches by the type of the current page fragment; with no registered fragment the
        // click is ignored.
        Fragment fragment = getCurrentFragment();

        if (fragment != null && fragment instanceof SavedSearchesMainFragment) {
            savedSearchClicked(position);
        } else if (fragment != null && fragment instanceof BaseFavoritesMainFragment) {
            FavoriteClicked(position);
        } else if (fragment != null && fragment instanceof BaseSharedMainFragment) {
            sharedClicked(position);
        }
    }

    private Intent buildListingDetailIntent(int position, Listing listing) {
        Intent intent = new Intent(this, getListingDetailActivityClass());
        intent.putExtra("listing", listing);
        intent.putExtra("search_id", listing.getPartnerListing().getSearchID());
        // Detail screens receive a one-based position, so the first row (index 0) is sent as 1.
        intent.putExtra("listing_position", position + 1);
        intent.putExtra("search_parameters", mFavoritesPresenter.getSearchParameters());
        return intent;
    }

    protected abstract Class getListingDetailActivityClass();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 9 and 6 are handled. Code 6 is the one openOnWebview and
        // openOnIntermediateDetailActivity start with, and for 9 any result other than RESULT_OK
        // closes this screen.
        if (requestCode == 9) {
            if (resultCode != RESULT_OK) {
                finish();
            }
        } else if (requestCode == 6) {
            if (data != null) {
                Listing listing = null;
                // Result code 10 removes the row at the returned position, and 11 sets its
                // favorite flag from the isFavorite extra; other codes change no row.
                if (resultCode == 10) {
                    int position = data.getIntExtra("listing_position", -1);
                    listing = (Listing) data.getSerializableExtra("listing");
                    removeFavoriteItem(position);
                } else if (resultCode == 11) {
                    int position = data.getIntExtra("listing_position", -1);
                    listing = (Listing) data.getSerializableExtra("listing");
                    boolean isFavorite = data.getBooleanExtra("isFavorite", false);
                    setFavoriteListingItem(position, isFavorite);
                }
                // The returned listing is posted on the presenter's UI bus when both are present.
                if (listing != null && mFavoritesPresenter != null) {
                    mFavoritesPresenter.getUIBus().post(listing);
                }
            }
        }
    }

    protected abstract Class getCustomTabActionReceiverClass();

    @Override
    public void onDiscardListingItem(final int position, final Object removedListing) {
        // The listing at the position is removed from the list only when its hash matches the
        // discarded object, but removeFavorite and the discard call run in either case.
        Listing listingToDiscard = mFavorites.get(position);
        if (listingToDiscard.hashCode() == removedListing.hashCode()) {
            mFavorites.remove(position);
        }
        removeFavorite(listingToDiscard);
        mFavoritesPresenter.discardListing(listingToDiscard, true);
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "LISTING", "HIDDEN");
        // The snackbar offers undo and is shown only when creation succeeds.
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
                    // Undo proceeds when the position equals the list size, which appends at the
                    // end, or when the item now at the position has a different hash. With size 3,
                    // position 3 appends, and position 1 inserts before the current row 1. The
                    // following steps reverse the discard, the flag and the favorite removal.
                    mFavorites.add(position, (Listing) removedListing);
                    notifyItemInserted(position, (Listing) removedListing);
                    mFavoritesPresenter.removeListingDiscarded((Listing) removedListing, true);
                    onUndoListingItem(removedListing);
                    addFavorite((Listing) removedListing);
                    TrackingUtils.trackEvent(BaseSavedActivity.this, "ENGAGEMENT", "LISTING", "UNDO");
                }
            }).show();
        }
    }

    @Override
    public void shortenUrlStarted() {
        // Shows progress on the shared row while the short link is fetched.
        notifySharingItem(true);
    }

    @Override
    public void shortenUrlFinished(String shortUrl) {
        // Progress is cleared first, so it stops even when no link comes back, and an empty link
        // shares nothing.
        notifySharingItem(false);
        if (!TextUtils.isEmpty(shortUrl)) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, mMessageTitle);
            sendIntent.putExtra(Intent.EXTRA_TEXT, shortUrl);
            // The chooser opens only when some app can handle a plain-text send.
            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.share_item_title)));
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Log.d("Jalvobex", "Tab selected: " + tab.getPosition());
        refreshTab(tab);
    }

    public void notifyItemInserted(final int position, final Listing discardedItem) {
        if (isFavoritesTabSelected()) {
            ((BaseFavoritesMainFragment) getCurrentFragment()).notifyItemInserted(position, discardedItem);
        }
    }

    public void removeFavoriteItem(int position) {
        if (isFavoritesTabSelected()) {
            ((BaseFavoritesMainFragment) getCurrentFragment()).removeFavoriteItem(position);
        }
    }

    public void setFavoriteListingItem(int position, boolean isFavorite) {
        if (isFavoritesTabSelected()) {
            // The model flag and the row are updated only while the favorites page is showing, and
            // the position must be a valid index in mFavorites.
            mFavorites.get(position).getPartnerListing().setIsFavorite(isFavorite);
            ((BaseFavoritesMainFragment) getCurrentFragment()).setFavoriteListingItem(position, isFavorite);
        }
    }

    @Override
    public void onShareListingItem(Object discardedItem, int position) {
        // Remembered so the shorten callbacks mark the right row.
        mSharePosition = position;
        Listing listing = (Listing) discardedItem;
        // Shortening reports back through shortenUrlStarted and shortenUrlFinished on this
        // activity.
        UtilsDeeplink.shortenUrl(listing.getPartnerListing().getShareURL(), this);
        // The share is also recorded in the shared presenter when the subclass provides one.
        if (getSharedSearchesPresenter() != null) {
            getSharedSearchesPresenter().addSharing(listing);
        }
    }

    protected abstract BaseSharedListingPresenter getSharedSearchesPresenter();

    public void notifySharingItem(boolean status) {
        if (isFavoritesTabSelected()) {
            ((BaseFavoritesMainFragment) getCurrentFragment()).notifySharingItem(status, mSharePosition);
        }
    }

    public boolean isSavedSearchTabSelected() {
        // These checks read the pager's current page, so their answer changes right after
        // setCurrentItem.
        Fragment fragment = getCurrentFragment();
        return fragment != null && fragment instanceof SavedSearchesMainFragment;
    }

    public boolean isFavoritesTabSelected() {
        Fragment fragment = getCurrentFragment();
        return fragment != null && fragment instanceof BaseFavoritesMainFragment;
    }

    public boolean isSharedTabSelected() {
        Fragment fragment = getCurrentFragment();
        return fragment != null && fragment instanceof BaseSharedMainFragment;
    }

    protected void openListingDetail(Listing listing) {
        // The intermediate flag is a Boolean; null counts as false and opens the web detail.
        if (listing.getPartnerListing().getIntermediateDetail() != null &&
                listing.getPartnerListing().getIntermediateDetail())
            openOnIntermediateDetailActivity(listing);
        else {
            openListingDetailWeb(listing);
        }
    }

    protected void openListingDetailWeb(Listing listing) {
        // Uses mLastItemClickedPosition, so callers must set it before opening.
        openOnWebview(mLastItemClickedPosition, listing);
        trackListingClicks(listing);
    }

    protected void trackListingClicks(Listing listing) {
        // Sends the listing's own click event only when it carries tracking data.
        if (listing.getGaTracking() != null) {
            TrackingUtils.trackEvent(this, listing.getGaTracking().getClickEvent().getCategory(),
                    listing.getGaTracking().getClickEvent().getAction(),
                    listing.getGaTracking().getClickEvent().getLabel(),
                    listing.getGaTracking().getClickEvent().getValue());
        }
    }

    protected abstract String getListingShareMessage();

    private void handleIfFavoriteAdded() {
        // A listing changed in the Chrome tab is applied to the row last clicked, and the
        // singleton value is then cleared so the change is handled once.
        if (SingletonCommon.getInstance().getListingModifiedFromChromeTab() != null) {
            Listing listingModified = SingletonCommon.getInstance().getListingModifiedFromChromeTab();
            if (listingModified.getPartnerListing().isFavorite()) {
                favoriteAdded();
            }
            setFavoriteListingItem(mLastItemClickedPosition, listingModified.getPartnerListing().isFavorite());
            SingletonCommon.getInstance().setModifiedListingFromChromeTab(null);
        }
    }

    private void handleIfListingDiscarded() {
        // Removes the last-clicked row if the Chrome tab discarded it, then resets the singleton
        // flag.
        if (SingletonCommon.getInstance().isListingDiscarded()) {
            removeFavoriteItem(mLastItemClickedPosition);
            TrackingUtils.trackEvent(this, "ENGAGEMENT",
                    "LISTING", "HIDDEN");
            SingletonCommon.getInstance().setListingDiscarded(false);
        }
    }

    private Fragment getCurrentFragment() {
        // Returns the fragment the adapter registered for the current page, which is null until
        // that page's fragment exists; callers either check for null or go through the tab checks.
        return getViewPagerAdapter().getRegisteredFragment(mViewPager.getCurrentItem());
    }

    private void refreshTab(TabLayout.Tab tab) {
        // The pager moves first, because the tab checks below read its current page.
        mViewPager.setCurrentItem(tab.getPosition());
        if (isFavoritesTabSelected()) {
            refreshCurrentFragment();
        } else if (isSavedSearchTabSelected()) {
            loadSavedSearchesIntoFragment();
        } else if (isSharedTabSelected()) {
            showSharing();
        }
    }

    private void openOnIntermediateDetailActivity(Listing listing) {
        Intent intent = new Intent(this, getNativeDetailActivityClass());
        intent.putExtra("listing", listing);
        // Uses the same one-based position as buildListingDetailIntent.
        intent.putExtra("listing_position", mLastItemClickedPosition + 1);
        intent.putExtra("search_parameters", mFavoritesPresenter.getSearchParameters());
        // Request code 6 brings the result back through onActivityResult.
        startActivityForResult(intent, 6);
        trackListingClicks(listing);
    }

    protected abstract Class getNativeDetailActivityClass();

    private void openOnWebview(int position, Listing listing) {
        Intent intent = buildListingDetailIntent(position, listing);
        startActivityForResult(intent, 6);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void FavoriteClicked(int position) {
        Listing listing = mFavorites.get(position);
        mLastItemClickedPosition = position;
        TrackingUtils.trackEvent(this, "saved_interaction", "FAVORITE_CLICK", null);
        // Web-native listings always open the intermediate screen. Other listings need a non-empty
        // listing URL and are then marked visited; a listing with neither opens nothing.
        if (listing.getListingType() == EnumListingType.WEB_NATIVE_LISTING) {
            openOnIntermediateDetailActivity(listing);
        } else if (listing.getPartnerListing() != null
                && !TextUtils.isEmpty(listing.getPartnerListing().getListingURL())) {
            openListingDetail(listing);
            mFavoritesPresenter.setListingAsVisited(listing);
        }
    }

    private void sharedClicked(int position) {
        // Positions index completeSharedList, which showSharing must have built first.
        Listing listing = completeSharedList.get(position);
        mLastItemClickedPosition = position;
        TrackingUtils.trackEvent(this, "sharing_interaction", "SHARED_CLICK",
                listing.getPartnerListing().getShared() == 1 ? "OUTBOUND_SHARE" : "INBOUND_SHARE");
        if (listing.getListingType() == EnumListingType.WEB_NATIVE_LISTING) {
            openOnIntermediateDetailActivity(listing);
        } else if (!TextUtils.isEmpty(listing.getPartnerListing().getListingURL())) {
            openListingDetail(listing);
            mFavoritesPresenter.setListingAsVisited(listing);
        }
    }

    protected void savedSearchClicked(int position) {
        SearchParameters searchParameters = mSavedSearches.get(position).getSearchParameters();
        setSearchParamsTypeSource(searchParameters);
        Intent intent = buildIntentForListingActivity(position, searchParameters);
        intent.putExtra("search_parameters", searchParameters);
        startActivity(intent);
        // This screen finishes after launching the results, so back does not return here.
        finish();
    }

    protected Intent buildIntentForListingActivity(int position, SearchParameters searchParameters) {
        Intent intent = new Intent(this, getListingActivityClass());
        // A search with new listings, such as 5, gets the presenter's most-recent sort ID as its
        // order when one is available; searches with null or zero new listings keep their order.
        if (mSavedSearches.get(position).getNewListings() != null &&
                mSavedSearches.get(position).getNewListings() > 0) {
            String orderID = mSavedSearchesPresenter.getSortByMostRecentID();
            if (orderID != null) {

                searchParameters.setOrderID(orderID);
            }
        }
        return intent;
    }

    protected abstract Class getListingActivityClass();

    private void loadSavedSearchesIntoFragment() {
        Fragment fragment = getCurrentFragment();
        // The page is filled only when the saved-searches fragment is current.
        if (fragment != null && fragment instanceof SavedSearchesMainFragment) {
            Log.d("Jalvobex", "loadSavedSearchesIntoFragment");
            setToolbarTitle(getResources().getString(R.string.title_slide_menu_saved_searches));
            ((SavedSearchesMainFragment) fragment).showSavedSearches(mSavedSearches, mSavedSearchesPresenter,
                    getLoginPresenter());
        }
    }

    private void refreshCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseFavoritesMainFragment) {
            setToolbarTitle(getResources().getString(R.string.title_slide_menu_favorites));
            ((BaseFavoritesMainFragment) fragment).showFavorites(mFavorites, mFavoritesPresenter);
        }
    }

    public abstract void loadFavorites();

    private void showSharing() {

        // Built only on the first call, with shared listings before sharing ones; later calls
        // reuse this list without asking the presenter again.
        if (completeSharedList == null) {
            ArrayList<Listing> sharingListings = (ArrayList<Listing>) mSharedPresenter.getSharingListings();
            ArrayList<Listing> sharedListings = (ArrayList<Listing>) mSharedPresenter.getSharedListings();
            completeSharedList = new ArrayList<>();
            completeSharedList.addAll(sharedListings);
            completeSharedList.addAll(sharingListings);
        }

        Fragment fragment = getCurrentFragment();
        if (fragment != null && fragment instanceof BaseSharedMainFragment) {
            setToolbarTitle(getResources().getString(R.string.title_slide_menu_shared));
            ((BaseSharedMainFragment) fragment).showShared(completeSharedList, mFavoritesPresenter);
        }
    }

    private void trackFavoritesIfResponseTruncated(Status status) {
        // Favorites compare against the message TRUNCATED, unlike the saved-search check.
        if (status.getMessage().equals("TRUNCATED")) {
            TrackingUtils.trackEvent(this, "storage_interaction", "LISTING", "RESPONSE_TRUNCATED");
        }
    }

    @Override
    public boolean onGetRedesign() {
        return mFavoritesPresenter.isRedesign(this);
    }

    private void trackSearchSaved() {
        TrackingUtils.trackEvent(this, "ENGAGEMENT", "SEARCH", "SAVED");
    }

    private void updateSavedSearchesFragment(final String searchId) {
        // A non-empty list makes the page leave its empty state before the new search is announced
        // to the fragment.
        if (!isListEmpty()) {
            ((SavedSearchesMainFragment) getCurrentFragment()).transactionFromEmptyFragment();
        }
        ((SavedSearchesMainFragment) getCurrentFragment()).notifySavedSearchAdded(searchId);
    }

    @Override
    public void onRedesignChecked(boolean redesignChecked) {
    }

    @Override
    public void onRecommendedListingsVisibility(RecyclerView.ViewHolder holder, int position) {
    }

    private void showTutorialShareButton() {
        // Targets the custom view of tab 1, which setTabsView assigned, so the tabs must already
        // be drawn.
        showTutorialOnView(mTabLayout.getTabAt(1).getCustomView(), R.string.tutorial_share_screen_title,
                R.string.tutorial_share_screen_detail, "tutorial_on_shares_button");
    }

    @Override
    public void savedSearchModified() {
    }
}
