/*
 * Tests the saved sections against the test server: favourites added from three places, a saved
 * search with its push and email alerts and new-listing badge, and the bottom menu that replaces
 * sections instead of stacking them. setUp gets past the start screens, and each test then checks
 * both the screen and what the server holds, through askServer. Helpers resolve ids by name,
 * collect texts from the view tree, register a browser that offers custom tabs, pick a custom tab
 * menu item and read the badge count on the saved menu item. restart ends and recreates the
 * process so that a new start reads the stored files.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsService;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.FavoritesActivity;
import com.jalvobex.homes.views.activities.ListingResultsActivity;
import com.jalvobex.homes.views.activities.OthersActivity;
import com.jalvobex.homes.views.activities.SavedActivity;
import com.jalvobex.homes.views.activities.SearchActivity;
import com.jalvobex.homes.views.activities.SignInActivity;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;

import berlin.volders.badger.Badger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved sections against the server's replacement: favourites, saved searches and their
 * alerts, and the bottom menu between sections.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SavedSectionsTest extends AppOnDeviceTest {

    @Before
    public void setUp() throws Exception {
        // Back and the Keep answer leave every test on the search screen, ready for the search
        // button.
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("tap:Keep");
    }

    @Test
    public void favouritesKeptFromResultsDetailAndCustomTabAreListedAndRemoved() throws Exception {
        // The browser has to be registered before the ad is opened; otherwise the app finds no
        // custom tabs provider.
        installCustomTabsBrowser();
        mDevice.play("tap:search_button");
        mDevice.play("tap:imageview_listingitem_favoriteicon");
        mDevice.play("tap:Piso en venta en Centro, Madrid");
        mDevice.play("menu:action_favorite");
        mDevice.play("back");

        // The full ad opens in a custom tab, whose menu item adds the listing.
        mDevice.play("tap:Ático en venta en Retiro, Madrid");
        mDevice.tap("button_intermediate_see_listing");
        // peek leaves the started intent in the queue and returns the tab intent for its package
        // and menu items.
        Intent tab = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals("org.browser", tab.getPackage());
        // Sending the menu item's PendingIntent does what the browser would do when the user picks
        // the item.
        customTabMenuItem(tab, "Add to favourites").send();
        mDevice.settle();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());

        mDevice.play("back");
        mDevice.play("tap:FAVORITES");
        assertTrue(mDevice.top() instanceof FavoritesActivity);
        // The three listings appear in reverse order of adding: Retiro, added last through the
        // tab, comes first, and Russafa, added by the first icon tap in the results, comes last.
        assertEquals(Arrays.asList("Ático en venta en Retiro, Madrid", "Piso en venta en Centro, Madrid",
                "Ático en venta en Russafa, Valencia"), listed("textview_listingitem_title"));

        // Tapping the first heart removes Retiro, so the server keeps two favourites and es-001
        // leads them.
        mDevice.play("tap:imageview_listingitem_favoriteicon");
        JsonArray kept = askServer("storedFavorites").getAsJsonArray("favorites");
        assertEquals(2, kept.size());
        assertEquals("es-001", kept.get(0).getAsJsonObject().getAsJsonObject("partnerListing").get("id").getAsString());
    }

    @Test
    public void aSavedSearchKeepsItsAlertFlagsCountsNewListingsAndIsRemoved() throws Exception {
        mDevice.play("tap:search_button");
        mDevice.play("tap:linearlayout_buttontoolbar_alert");
        mDevice.play("dialog:Save");
        mDevice.play("tap:menu_saved");

        assertTrue(mDevice.top() instanceof SavedActivity);
        assertEquals("For sale pisos in all locations", text("textview_savedsearch_title"));
        JsonObject stored = storedSearches().get(0).getAsJsonObject();
        // A newly saved alert starts with push notifications on.
        assertTrue(stored.get("notificationSelected").getAsBoolean());

        // Push alerts off for this search; the change is sent when the screen is left.
        mDevice.play("tap:mobile_notification_icon");
        // The change is only sent when the screen is left, so the server is asked after moving to
        // the search section.
        mDevice.play("tap:NEW_SEARCH");
        assertFalse(storedSearches().get(0).getAsJsonObject().get("notificationSelected").getAsBoolean());

        // A partner publishes a matching listing; the next start counts it on the menu badge.
        mServer.publishListingLike("es-003");
        // The new start opens the results of the last search, and the badge counts the one listing
        // published like es-003.
        restart();
        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        assertEquals(1, savedBadgeCount());
        mDevice.play("tap:menu_saved");
        assertEquals("1", text("textview_drawer_numberofelements"));

        // Opening the search shows the newest listings first, and the new one is then seen.
        mDevice.play("tap:textview_savedsearch_title");
        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        assertEquals("Piso en venta en Salamanca, Madrid", text("textview_listingitem_title"));
        // Opening the saved search marks its new listings as seen, which brings the server's count
        // back to 0.
        assertEquals(0, storedSearches().get(0).getAsJsonObject().get("newListings").getAsInt());

        mDevice.play("tap:menu_saved");
        // The checkbox selects the search for the remove action, and afterwards the server holds
        // no saved search.
        mDevice.play("tap:saved_search_checkbox");
        mDevice.play("tap:action_remove");
        assertEquals(0, storedSearches().size());
    }

    @Test
    public void emailAlertsAskForAnAccountAndAreKeptOnceSignedUp() throws Exception {
        mDevice.play("tap:search_button");
        mDevice.play("tap:linearlayout_buttontoolbar_alert");
        mDevice.play("dialog:Save");
        mDevice.play("tap:menu_saved");
        mDevice.play("tap:email_notification_icon");
        mDevice.play("dialog:Log in");
        assertTrue(mDevice.top() instanceof SignInActivity);

        mDevice.play("type:edittext_signin_email=ana@example.com");
        mDevice.play("tap:button_signin_next");
        mDevice.play("type:edittext_newaccount_name=Ana");
        mDevice.play("type:edittext_newaccount_password=secret123");
        mDevice.play("type:edittext_newaccount_repeatpassword=secret123");
        mDevice.play("tap:checkbox_newaccount_terms");
        mDevice.play("tap:button_newaccount");
        mDevice.play("tap:button_welcome_continue");
        mDevice.play("tap:menu_saved");
        // Signing up alone does not turn on the daily summary; the email icon has to be tapped
        // again.
        assertFalse(storedSearches().get(0).getAsJsonObject().get("dailySummarySelected").getAsBoolean());

        mDevice.play("tap:email_notification_icon");
        mDevice.play("tap:NEW_SEARCH");
        // As with push alerts, the daily summary flag reaches the server once the saved screen is
        // left.
        assertTrue(storedSearches().get(0).getAsJsonObject().get("dailySummarySelected").getAsBoolean());
    }

    @Test
    public void theBottomMenuMovesBetweenSectionsWithoutStackingThem() throws Exception {
        mDevice.play("tap:search_button");
        Activity results = mDevice.top();
        assertEquals(R.id.NEW_SEARCH, checkedMenuItem());

        mDevice.play("tap:menu_saved");
        assertTrue(mDevice.top() instanceof SavedActivity);
        assertEquals(R.id.menu_saved, checkedMenuItem());
        Activity saved = mDevice.top();

        mDevice.play("tap:FAVORITES");
        assertTrue(mDevice.top() instanceof FavoritesActivity);
        assertEquals(R.id.FAVORITES, checkedMenuItem());

        mDevice.play("tap:YOUR_ACCOUNT");
        assertTrue(mDevice.top() instanceof OthersActivity);
        assertEquals(R.id.YOUR_ACCOUNT, checkedMenuItem());
        // The earlier sections are destroyed while moving on, so the menu replaces screens instead
        // of piling them on the back stack.
        assertTrue(results.isDestroyed() && saved.isDestroyed());

        // Back from a section other than the first goes to the first one, the search.
        mDevice.play("back");
        // Back from the account section lands on the search section and not on the previously
        // visited favourites.
        assertTrue(mDevice.top() instanceof SearchActivity);
        assertEquals(R.id.NEW_SEARCH, checkedMenuItem());
    }

    private int checkedMenuItem() {
        BottomNavigationView menu = mDevice.top().findViewById(R.id.bottom_navigation);
        // getSelectedItemId gives the id of the checked bottom menu item, which the tests compare
        // with R.id values.
        return menu.getSelectedItemId();
    }

    private String text(String idName) {
        // The id is looked up by its resource name at run time, and the view is then searched only
        // in the top activity.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        View view = mDevice.top().findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private List<String> listed(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<String> texts = new ArrayList<>();
        // Texts are collected depth-first from the decor view, so the list follows the order of
        // the view tree.
        collect(mDevice.top().getWindow().getDecorView(), id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // A matching view must be a TextView, because it is cast to one without a check. Views
        // that are not shown are skipped.
        if (view.getId() == id && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }

    /**
     * A browser that offers custom tabs, as on a phone with one installed; its service does not
     * bind (not warmed up), so the tab opens without a session.
     */
    private static void installCustomTabsBrowser() {
        // The activity with a VIEW filter for http and https, in the default category, lets the
        // app find a browser for web links.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.browser", "org.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("http");
        view.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, view);
        ComponentName tabs = new ComponentName("org.browser", "org.browser.CustomTabs");
        packages.addServiceIfNotPresent(tabs);
        // The service filter on the custom tabs connection action makes the browser count as a
        // custom tabs provider.
        packages.addIntentFilterForService(tabs, new IntentFilter(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION));
        // Declaring the action unbindable makes binding to that service fail, so the tab opens
        // without a warmed-up session.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION);
    }

    private static PendingIntent customTabMenuItem(Intent tab, String title) {
        // Each menu item of a custom tab is a Bundle with a title and a PendingIntent. The first
        // item whose title matches is returned, and none matching fails the test.
        for (Bundle item : tab.<Bundle>getParcelableArrayListExtra(CustomTabsIntent.EXTRA_MENU_ITEMS)) {
            if (title.equals(item.getString(CustomTabsIntent.KEY_MENU_ITEM_TITLE))) {
                return item.getParcelable(CustomTabsIntent.KEY_PENDING_INTENT);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private int savedBadgeCount() {
        BottomNavigationView menu = mDevice.top().findViewById(R.id.bottom_navigation);
        MenuItem item = menu.getMenu().findItem(R.id.menu_saved);
        // The badge count is held in a private field named mCount, so it is read by reflection
        // from the badge that Badger.sett returns for the saved item.
        return (Integer) ReflectionHelpers.getField(Badger.sett(item, null), "mCount");
    }

    private JsonArray storedSearches() throws Exception {
        return askServer("storedSearches").getAsJsonArray("storedSearches");
    }

    /** What the server keeps for the app's user, asked (action GET) as the app asks. */
    private JsonObject askServer(String endpoint) throws Exception {
        // The user and country ids come from HeadersInfo, the header values the app itself sends.
        HeadersInfo headers = SingletonCommon.getInstance().getHeadersInfo();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort()
                + "/mobileapi/v4/" + endpoint).openConnection();
        // Every endpoint here is asked with POST and an action of GET in a JSON body, and the
        // whole reply is returned as one object.
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("CountryID", headers.getCountryIdSelected());
        connection.setRequestProperty("UserID", headers.getUserID());
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"action\":\"GET\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /**
     * Closes the app and starts it again, as a new process with its stored files; the start opens
     * the results of the last search.
     */
    private void restart() {
        // Finishing the activities first and ending the process second leaves only stored files.
        // Running the application's onCreate again then prepares the new start before launching.
        mDevice.finishAll();
        AppProcess.end();
        RuntimeEnvironment.getApplication().onCreate();
        mDevice.launch();
    }
}
