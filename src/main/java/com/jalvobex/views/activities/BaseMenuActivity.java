/*
 * Base activity that builds a bottom navigation bar from a list of menu entries and turns taps on
 * it into activity launches. Each resume calls refreshMenu, which asks the configuration presenter
 * to initialize the menu; showMenuItems then stores the list, starts listening for taps and fills
 * the bar. Every menu item is added with its list index as its order, so taps, back presses,
 * badges and the checked item all map back to mMenuItemList through getOrder(). Two sections open
 * a profile-switch dialog instead of navigating, and loginResult later starts the stored
 * destination in a cleared task. Badge counts are read from preference values.
 */
package com.jalvobex.views.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import berlin.volders.badger.BadgeShape;
import berlin.volders.badger.Badger;
import berlin.volders.badger.CountBadge;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.jalvobex.mobile.model.entities.v4.common.MenuItem;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.presenters.BaseLoginPresenter;
import com.jalvobex.mvp.presenters.BaseSearchPresenter;
import com.jalvobex.mvp.views.LoadDataView;
import com.jalvobex.mvp.views.LoginView;
import com.jalvobex.mvp.views.MenuView;
import com.jalvobex.views.R;
import com.jalvobex.views.application.BaseAppActivityLifecycle;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.TrackingUtils;

import java.util.ArrayList;

/**
 * A generic activity with a bottom navigation menu attached
 */
public abstract class BaseMenuActivity extends BaseActionBarActivity
        implements MenuView, LoginView, LoadDataView, BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Delay in milliseconds before navigate starts the destination activity and finishes this one.
     */
    public final static long CHANGE_DURATION_MS = 100;

    /**
     * Null until showMenuItems runs. A menu item's order is the index of its entry here, which can
     * differ from its position in the menu when entries are skipped.
     */
    protected ArrayList<MenuItem> mMenuItemList;
    protected boolean hasExtendedToolbar;
    protected CountBadge.Factory mCircleFactory;
    protected BottomNavigationView mBottomNavigationView;
    protected BaseConfigurationPresenter mConfigurationPresenter;
    protected BaseLoginPresenter mLoginPresenter;
    protected BaseSearchPresenter mSearchPresenter;

    /**
     * Destination kept while the profile-switch dialog is open and read by loginResult once the
     * switch completes.
     */
    private Class<? extends Activity> mAfterSwitchActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseAppActivityLifecycle.getInstance().onActivityCreated(this, savedInstanceState);

        // Each item added in showBottomMenuItems gets a circle badge from this factory, scaled 0.6
        // and placed at the top end. Later badge updates pass a null factory and cast the result
        // to CountBadge, so they rely on the badge attached there.
        mCircleFactory = new CountBadge.Factory(BadgeShape.circle(0.6f, Gravity.TOP | Gravity.END), ContextCompat.getColor(this,R.color.badge), ContextCompat.getColor(this, R.color.white));

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBarWithHomeUpDisabled();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Looked up only once, so the same view is kept across stop and restart.
        if (mBottomNavigationView == null) {
            mBottomNavigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the checked item and badge counts reflect the current
        // preference values whenever the screen returns.
        refreshMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The login presenter is registered only when the user confirms the profile-switch dialog,
        // but it is unregistered on every pause.
        getConfigurationPresenter().unregister();
        getLoginPresenter().unregister();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // Back from any section other than order 0 opens the first section instead of leaving; for
        // example, from the section with order 2 it launches the activity of entry 0.
        if (getMenuPositionOfCurrentActivity() != 0) {
            onMenuClicked(0);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 returning RESULT_OK with a true "action_language_change" extra means the
        // language changed, so the activity is recreated to reload its resources.
        if ((requestCode == 4) && (resultCode == Activity.RESULT_OK) && (data != null) && (data.getExtras() != null) && (data.getExtras().getBoolean("action_language_change"))) {

            recreate();

            // Clicking the current section again does not navigate, because navigate ignores its
            // own class; it only records the menu tracking event, or reopens the switch dialog for
            // a switch-profile section.
            onMenuClicked(getMenuPositionOfCurrentActivity());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showMenuItems(ArrayList<MenuItem> itemsList) {
        mMenuItemList = itemsList;
        // Taps are not handled until the menu list first arrives here.
        mBottomNavigationView.setOnNavigationItemSelectedListener(this);
        showBottomMenuItems();
    }

    @Override
    public void checkUserExistResult(Status status) {
        TrackingUtils.trackTimingEvent(this, status.getResponseTimingMillis());
    }

    @Override
    public void loginResult(Status status) {
        // After switching profile, navigate to new active section
        Intent intent = new Intent(this, mAfterSwitchActivity);
        // The extra marks the start as a first setup, and the flags clear the existing task so the
        // new section becomes its root.
        intent.putExtra("first_setup", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutResult(Status status) {
        TrackingUtils.trackTimingEvent(this, status.getResponseTimingMillis());
    }

    @Override
    public void forgotPasswordResult(Status status) {
        TrackingUtils.trackTimingEvent(this, status.getResponseTimingMillis());
    }

    @Override
    public void showLoading() {
        // Replaces the whole content view with the progress layout; hideLoading does not restore
        // the previous layout.
        setContentView(R.layout.layout_progress);
    }

    @Override
    public void hideLoading() {
        // empty implementation
    }

    @Override
    public void showError(Status status) {
        super.handleError(status);
    }

    public ArrayList<MenuItem> getMenuItems() {
        return mMenuItemList;
    }

    // Not getUser(): the full framework jar that this build compiles against has a ContextWrapper.getUser().
    public User getLoggedUser() {
        return getLoginPresenter().getUserSync();
    }

    protected abstract BaseConfigurationPresenter getConfigurationPresenter();

    protected abstract BaseLoginPresenter getLoginPresenter();

    public void onSectionAttached(int position) {
        onMenuClicked(position);
    }

    /**
     * Resolves the entry's navigateToDomain as a fully qualified class name. Nothing happens when
     * the list is null or the name is empty, and an unknown class is only logged. The tracking
     * event is sent only after the class resolves. A position outside the list throws.
     */
    private void onMenuClicked(int position) {
        if (mMenuItemList != null) {
            String activityClassPath = mMenuItemList.get(position).getNavigateToDomain();
            try {
                if (!TextUtils.isEmpty(activityClassPath)) {
                    Class destActivity = Class.forName(activityClassPath);
                    Log.d("Jalvobex", "Class: " + destActivity);
                    if (this.isSwitchProfileSection(position)) {
                      if (destActivity != null) {
                            mAfterSwitchActivity = destActivity;
                            showChangeProfileDialog(getLoginPresenter().getUserSync());
                        }
                    } else {
                        navigate(destActivity, position);
                    }

                    TrackingUtils.trackEvent(this, "menu_interaction", getNameOfMenuItemToTrack(position), null);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.d("Jalvobex", "Class not found");
            }
        }
    }

    public void refreshMenu() {
        getConfigurationPresenter().initializeMenu();
        // The "menu_position" extra put by navigate takes priority; without it the position is
        // worked out from this activity's class.
        updateBottomNavigationState(getIntent().hasExtra("menu_position") ? getIntent().getIntExtra("menu_position", 0) : getMenuPositionOfCurrentActivity());
    }

    /**
     * Returns the order of the first menu item whose entry's navigateToDomain contains this
     * class's canonical name, or 0 if none matches.
     */
    public int getMenuPositionOfCurrentActivity() {
        int position = 0;
        Menu menu = mBottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (mMenuItemList.get(menu.getItem(i).getOrder()).getNavigateToDomain().contains(this.getClass().getCanonicalName())) {
                return menu.getItem(i).getOrder();
            }
        }
        return position;
    }

    /**
     * Recounts the badges of every item currently in the bar.
     */
    public void refreshBottomNavigationView() {
        Menu menu = mBottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            updateBadgeCounters(i, menu);
        }

    }

    // ==============================================================================================
    // PRIVATE METHODS
    // ==============================================================================================

    private void navigate(final Class<? extends Activity> activityClass, final int position) {
        // Nothing happens when the target is this activity's own class. Otherwise the start is
        // delayed by CHANGE_DURATION_MS and this activity finishes right after it.
        if (!this.getClass().equals(activityClass)) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(BaseMenuActivity.this, activityClass);
                    intent.putExtra("edit_mode", true);
                    intent.putExtra("menu_position", position);
                    startActivity(intent);
                    finish();
                }
            }, CHANGE_DURATION_MS);
        }
    }

    /**
     * Every "menu_" is removed before upper-casing; for example "title_slide_menu_search_jobs"
     * becomes "TITLE_SLIDE_SEARCH_JOBS".
     */
    private String getNameOfMenuItemToTrack(int position) {
        String titleDomain = mMenuItemList.get(position).getTitleDomain();

        if (titleDomain.contains("menu_")) {
            titleDomain = titleDomain.replace("menu_", "");
        }

        return titleDomain.toUpperCase();
    }

    /**
     * Only entries with these two title keys open the profile-switch dialog.
     */
    protected boolean isSwitchProfileSection(int position) {
        return (mMenuItemList.get(position).getTitleDomain().equals("title_slide_menu_search_jobs") || mMenuItemList.get(position).getTitleDomain().equals("title_slide_menu_publish_jobs"));
    }

    /**
     * Confirming registers the login presenter and asks it to switch to the other profile type;
     * the result comes back through loginResult. The dialog is not shown if the activity is
     * finishing.
     */
    protected void showChangeProfileDialog(final User currentUser) {

        // 1. Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.dialog_title_changeprofile));
        // 2. Chain together various setter methods to set the dialog characteristics
        String dialogMessageKey = currentUser.getType() == EnumMobileUserType.CANDIDATE ? getString(R.string.dialog_changeprofile_candidate) : getString(R.string.dialog_changeprofile_publisher);
        builder.setMessage(dialogMessageKey).setPositiveButton(getResources().getString(R.string.dialog_yes_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                getLoginPresenter().register();
                // A candidate switches to publisher, and any other type switches to candidate.
                if (currentUser.getType() == EnumMobileUserType.CANDIDATE) {
                    getLoginPresenter().switchProfile(EnumMobileUserType.PUBLISHER, currentUser);
                } else {
                    getLoginPresenter().switchProfile(EnumMobileUserType.CANDIDATE, currentUser);
                }
                dialog.dismiss();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // 3. Get the AlertDialog from create()
        final AlertDialog dialog = builder.create();

        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean onNavigationItemSelected(final android.view.MenuItem item) {
        int position = item.getOrder();
        // Tapping the section this activity was launched for returns false, which leaves that item
        // unselected and starts no navigation.
        if (getIntent().getExtras() != null && getIntent().hasExtra("menu_position")) {

            if (position == getIntent().getIntExtra("menu_position", 0)) {
                return false;
            }
        }

        onMenuClicked(position);

        return true;
    }

    // ==============================================================================================
    // PERSONALIZATION METHODS
    // ==============================================================================================
    protected int getItemId(int position) {
        // Returns 0 for an empty list. getIdentifier also returns 0 when itemID names no id
        // resource in BaseApplication.PACKAGE_NAME.
        if (mMenuItemList.size() > 0) {
            return getResources().getIdentifier(mMenuItemList.get(position).getItemID(), "id", BaseApplication.PACKAGE_NAME);
        } else {
            return 0;
        }
    }

    protected int getItemTitle(int position) {
        if (mMenuItemList.size() > 0) {
            // The entry's titleDomain is the name of a string resource; 0 means that resource was
            // not found.
            return getItemTitle(mMenuItemList.get(position).getTitleDomain());
        } else {
            return 0;
        }
    }

    protected int getItemTitle(String resourceName) {
        return getResources().getIdentifier(resourceName, "string", BaseApplication.PACKAGE_NAME);
    }

    protected int getItemIcon(int position) {
        // Falls back to ic_more_horiz when the entry has no icon name or is marked as a section.
        if ((mMenuItemList.size() > 0) && (mMenuItemList.get(position).getIconNameDomain() != null) && (!mMenuItemList.get(position).getIsSectionDomain())) {
            return getResources().getIdentifier(mMenuItemList.get(position).getIconNameDomain(), "drawable", BaseApplication.PACKAGE_NAME);
        } else {
            return R.drawable.ic_more_horiz;
        }
    }


    /**
     * Sets values into the items of the bottom navigation menu
     */
    protected void showBottomMenuItems() {

        Menu menu = mBottomNavigationView.getMenu();

        // The bar is rebuilt only when it is empty or its size differs from the list. If the sizes
        // match, the existing items are kept even if the entries have changed. Skipped entries
        // keep the sizes unequal, so in that case the bar is rebuilt on every call.
        if ((menu.size() == 0) || (mMenuItemList.size() != menu.size())) {
            menu.removeGroup(Menu.NONE);
            // Stops at the view's maximum item count, and any further entries are dropped.
            for (int i = 0; ((i < mMenuItemList.size()) && (menu.size() < mBottomNavigationView.getMaxItemCount())); i++) {
                // An entry without a title resource is skipped, but the other items keep their
                // list index as their order; for example, five entries with entry 1 untitled give
                // the orders 0, 2, 3 and 4.
                if (getItemTitle(i) != 0) {
                    menu.add(Menu.NONE, getItemId(i), i, getItemTitle(i)).setIcon(getItemIcon(i));
                    // Attaches a badge with a count of zero before updateBadgeCounters sets the
                    // real value.
                    Badger.sett(menu.getItem(menu.size()-1), mCircleFactory).setCount(0);
                    updateBadgeCounters(menu.size()-1, menu);
                }
            }
        }
    }

    /**
     * menuItemPosition is an order, not a menu index, so each item's order is compared with it.
     */
    private void updateBottomNavigationState(int menuItemPosition) {
        Menu menu = mBottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getOrder() == menuItemPosition) {
                menu.getItem(i).setChecked(true);
                updateBadgeCounters(i, menu);
            }
        }
    }

    public void updateBadgeCounters(int menuItemPosition, Menu menu) {
        // menuItemPosition is an index into the menu. Entries whose itemID contains "menu_saved"
        // show the count of new listings, those containing "menu_chat" show unread messages, and
        // all others keep their badge unchanged.
        if (mMenuItemList.get(menu.getItem(menuItemPosition).getOrder()).getItemID().contains("menu_saved")) {
            setNumberOfNewListings(menu.getItem(menuItemPosition));
        } else if (mMenuItemList.get(menu.getItem(menuItemPosition).getOrder()).getItemID().contains("menu_chat")) {
            setNumberOfUnreadMessages(menu.getItem(menuItemPosition));
        }
    }

    /**
     * Updates only the first chat item found.
     */
    public void updateChatBadgeCounter() {
        Menu menu = mBottomNavigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (mMenuItemList.get(menu.getItem(i).getOrder()).getItemID().contains("menu_chat")) {
                updateBadgeCounters(i, menu);
                return;
            }
        }
    }

    /**
     * Returns null when no view with viewId exists, so callers must check the result.
     */
    public Snackbar createGenericSnackbarOverBottomBar(int viewId, int stringId) {
        if (findViewById(viewId) != null) {
            return Snackbar.make(findViewById(viewId), stringId, Snackbar.LENGTH_LONG);
        } else {
            return null;
        }
    }

    protected void setNumberOfNewListings(android.view.MenuItem menuItem) {
        // The manager is initialized with this context before every read.
        PreferencesManager.initializeInstance(this);
        int numberOfSearchesWithNewListings = PreferencesManager.getInstance().getIntValue("number_of_searches_with_new_listings");

        // The new badge
        ((CountBadge) Badger.sett(menuItem, null)).setCount(numberOfSearchesWithNewListings);
    }

    protected void setNumberOfUnreadMessages(android.view.MenuItem menuItem) {
        PreferencesManager.initializeInstance(this);
        int numberOfUnreadMessages = PreferencesManager.getInstance().getIntValue("number_of_unread_messages");

        // The new badge
        ((CountBadge) Badger.sett(menuItem, null)).setCount(numberOfUnreadMessages);
    }
}
