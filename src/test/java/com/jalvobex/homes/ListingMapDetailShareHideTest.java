/*
 * Each test starts from the search results that setUp opens and follows one listing, the Russafa
 * one, through the app's screens. The tests check the map clusters, the drawn-area search and its
 * saved alert, the listing card with similar listings, the listing's map with its schools and the
 * full ad page. They also cover sharing and the Shared section, and a report that hides the ad
 * until Settings restores it. The assertions read back what the test server stored. Helpers walk
 * the view tree for marker views and shown texts, replay a finger drawing as touch events and
 * query the server the way the app does.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.IntermediateDetailActivity;
import com.jalvobex.homes.views.activities.ListingDetailActivity;
import com.jalvobex.homes.views.activities.ListingResultsActivity;
import com.jalvobex.homes.views.activities.MapActivity;
import com.jalvobex.homes.views.activities.MapDetailActivity;
import com.jalvobex.mobile.model.entities.v4.common.Listing;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * From the results list: the results on a map, a listing's details and the places around it,
 * sharing it, reporting and hiding it and restoring it in Settings, against the
 * server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ListingMapDetailShareHideTest extends AppOnDeviceTest {

    /**
     * The title serves as the text tapped in the results list and as the content description that
     * markerTitled matches on the maps.
     */
    private static final String RUSSAFA = "Ático en venta en Russafa, Valencia";

    @Before
    public void setUp() throws Exception {
        // The back press and the Keep answer come before the search tap, so that every test begins
        // on the results list, which the assertion checks.
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        mDevice.play("tap:search_button");
        assertTrue(mDevice.top() instanceof ListingResultsActivity);
    }

    @Test
    public void theMapClustersTheResultsSearchesADrawnAreaAndSavesItsAlert() throws Exception {
        mDevice.play("tap:linearlayout_buttontoolbar_map");
        MapActivity map = (MapActivity) mDevice.top();

        // The Madrid listings lie close together and make one cluster; a tap lists them in the drawer.
        View cluster = null;
        for (View marker : markerViews(map.getWindow().getDecorView(), new ArrayList<>())) {
            if (marker.getContentDescription() == null) {
                cluster = marker;
            }
        }
        assertNotNull(cluster);
        cluster.performClick();
        mDevice.settle();
        View drawer = map.findViewById(R.id.navigation_drawer_map);
        assertTrue(((DrawerLayout) map.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
        // More than six rows in the drawer shows that the tapped cluster groups several listings,
        // not one.
        assertTrue(((RecyclerView) drawer.findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 6);
        assertTrue(shows(drawer, "Ático en venta en Retiro, Madrid"));

        // A tap beside the drawer closes it; a tapped marker shows its own listing in the bottom sheet.
        mDevice.play("drag:drawer_layout=700,400;700,400");
        assertFalse(drawer.isShown());
        mDevice.play("tap:" + RUSSAFA);
        assertEquals(1, ((RecyclerView) map.findViewById(R.id.recycler_view_bottom_sheet)).getAdapter().getItemCount());
        assertTrue(shows(map.findViewById(R.id.layout_bottom_sheet), RUSSAFA));

        // An area drawn by finger around the Valencia listing: the map shows what the server finds there.
        View russafa = map.getWindow().getDecorView().findViewWithTag(markerTitled(map, RUSSAFA));
        // Translation holds the marker view's place on the map, so this point is the bottom centre
        // of the view. For example, a translation of 300 and a width of 40 give x 320.
        float x = russafa.getTranslationX() + russafa.getWidth() / 2f;
        float y = russafa.getTranslationY() + russafa.getHeight();
        mDevice.play("tap:linearlayout_buttontoolbar_draw");
        // Eight points trace a square with 80 px sides around that point, clockwise from its
        // top-left corner. draw turns the first point into the finger down and the last into the
        // finger up.
        draw(map.findViewById(R.id.frame_map), new float[][]{
                {x - 40, y - 40}, {x, y - 40}, {x + 40, y - 40}, {x + 40, y}, {x + 40, y + 40}, {x, y + 40}, {x - 40, y + 40}, {x - 40, y}});
        mDevice.settle();
        List<View> markers = markerViews(map.getWindow().getDecorView(), new ArrayList<>());
        assertFalse(markers.isEmpty());
        for (View marker : markers) {
            // Every remaining marker has a Valencia title and none lacks a description, so no
            // cluster is left and the results are limited to the drawn area.
            assertTrue(String.valueOf(marker.getContentDescription()).endsWith("Valencia"));
        }

        // The alert saved from the map keeps the drawn area, and the server finds the same listings.
        mDevice.play("tap:linearlayout_buttontoolbar_alert");
        mDevice.play("dialog:Save");
        // Index 0 is the alert just saved, since this test saves no other search.
        JsonObject stored = storedSearchesOnServer().getAsJsonArray("storedSearches").get(0).getAsJsonObject();
        JsonObject polygonal = stored.getAsJsonObject("searchParameters").getAsJsonObject("filters")
                .getAsJsonObject("location").getAsJsonObject("polygonalLocation");
        assertTrue(polygonal.getAsJsonArray("polyline").size() > 3);
        // Each remaining marker is one listing, as checked above, so the server's count for the
        // saved area must equal the number of markers.
        assertEquals(markers.size(), stored.get("numberOfResults").getAsInt());
    }

    @Test
    public void aListingShowsItsCardSimilarListingsMapAndAdPage() throws Exception {
        mDevice.play("tap:" + RUSSAFA);
        IntermediateDetailActivity card = (IntermediateDetailActivity) mDevice.top();
        // The listing passed to the card in its intent is the reference for every later comparison
        // in this test.
        Listing listing = (Listing) card.getIntent().getSerializableExtra("listing");
        assertEquals(listing.getPartnerListing().getDescription(), text(card, R.id.textview_intermediate_description));
        assertTrue(((RecyclerView) card.findViewById(R.id.similar_listings_recycler)).getAdapter().getItemCount() > 0);

        // The map centres the listing's marker; its info window leads back to the card.
        mDevice.play("menu:action_map");
        MapDetailActivity mapScreen = (MapDetailActivity) mDevice.top();
        Marker marker = markerTitled(mapScreen, RUSSAFA);
        // A tolerance of 1e-6 degrees of latitude is about 0.11 m, since one degree is roughly 111
        // km.
        assertEquals(Double.parseDouble(listing.getPartnerListing().getCoordinates().getLatitude()), marker.getPosition().latitude, 1e-6);
        // The Schools tab adds the schools within the radius circle (2 km) as named markers.
        mDevice.play("tap:Schools");
        List<View> schools = markerViews(mapScreen.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(schools.size() > 1);
        // Location.distanceBetween writes its result into metres[0], so one array is reused for
        // every school.
        float[] metres = new float[1];
        for (View school : schools) {
            Marker place = (Marker) school.getTag();
            // The listing's own marker stays on the map among the schools, so only the other
            // markers are checked for the name prefix and the 2 km radius.
            if (!RUSSAFA.equals(place.getTitle())) {
                assertTrue(place.getTitle().startsWith("Colegio "));
                Location.distanceBetween(marker.getPosition().latitude, marker.getPosition().longitude,
                        place.getPosition().latitude, place.getPosition().longitude, metres);
                assertTrue(metres[0] <= 2000);
            }
        }
        // The first tap on the marker opens its info window, and the second tap, on the open
        // window, returns to the card.
        mDevice.play("tap:" + RUSSAFA);
        assertTrue(markerTitled(mapScreen, RUSSAFA).isInfoWindowShown());
        mDevice.play("tap:" + RUSSAFA);
        assertTrue(mDevice.top() instanceof IntermediateDetailActivity);

        mDevice.play("tap:button_intermediate_see_listing");
        ListingDetailActivity adPage = (ListingDetailActivity) mDevice.top();
        // The ad page loads the listing's own URL into its WebView, which the Robolectric shadow
        // records as the last loaded URL.
        assertEquals(listing.getPartnerListing().getListingURL(),
                shadowOf((WebView) adPage.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void aSharedListingGoesOutWithItsLinkAndShowsUnderShared() throws Exception {
        mDevice.play("tap:" + RUSSAFA);
        Listing listing = (Listing) mDevice.top().getIntent().getSerializableExtra("listing");
        mDevice.play("menu:action_share");

        List<Intent> sent = mDevice.otherAppIntents();
        // The last intent handed to other apps is a chooser, and the actual send intent is wrapped
        // in its EXTRA_INTENT.
        Intent share = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(listing.getPartnerListing().getShareURL(), share.getStringExtra(Intent.EXTRA_TEXT));

        mDevice.play("back");
        mDevice.play("tap:menu_saved");
        mDevice.play("tap:Shared");
        assertTrue(shows(mDevice.top().getWindow().getDecorView(), "Shared by you"));
        assertTrue(shows(mDevice.top().getWindow().getDecorView(), RUSSAFA));
    }

    @Test
    public void aReportReachesTheServerAndAHiddenAdStaysHiddenUntilRestored() throws Exception {
        mDevice.play("tap:" + RUSSAFA);
        Listing listing = (Listing) mDevice.top().getIntent().getSerializableExtra("listing");
        mDevice.play("tap:button_intermediate_see_listing");
        mDevice.play("menu:action_report");
        // SEND does nothing until a reason is chosen.
        mDevice.play("dialog:SEND");
        // No report may reach the server while no reason is selected.
        assertTrue(mServer.reports().isEmpty());
        mDevice.play("tap:link_broken_radio_button");
        mDevice.play("dialog:SEND");

        JsonObject report = mServer.reports().get(0);
        assertEquals(listing.getPartnerListing().getId(), report.get("listingID").getAsString());
        assertEquals("LINK_BROKEN", report.get("type").getAsString());

        // Hidden after the report, also from the next search, until Settings shows it again.
        mDevice.play("dialog:Yes");
        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        assertFalse(shows(mDevice.top().getWindow().getDecorView(), RUSSAFA));
        // A fresh search must also leave the ad out, so the hiding is kept beyond the current
        // list.
        mDevice.play("tap:NEW_SEARCH");
        mDevice.play("tap:search_button");
        assertFalse(shows(mDevice.top().getWindow().getDecorView(), RUSSAFA));

        mDevice.play("tap:YOUR_ACCOUNT");
        mDevice.play("tap:relative_layout_others_settings");
        // Recovering the hidden ads in Settings, confirmed with OK, is what brings the listing
        // back into the next search.
        mDevice.play("tap:relativelayout_settings_recoverhidden");
        mDevice.play("dialog:OK");
        mDevice.play("back");
        mDevice.play("tap:NEW_SEARCH");
        mDevice.play("tap:search_button");
        assertTrue(shows(mDevice.top().getWindow().getDecorView(), RUSSAFA));
    }

    /** A finger drawing through the points, from the first down to the last up. */
    private static void draw(View view, float[][] points) {
        // Every event shares this time as its down time and is stamped 16 ms after the previous
        // one. For eight points: DOWN at t, MOVE from t+16 to t+96, UP at t+112. With a single
        // point only a DOWN is sent.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 16L, action, points[i][0], points[i][1], 0));
        }
    }

    /** The stand-in map draws each visible marker as a view that carries its Marker as tag. */
    private static List<View> markerViews(View view, List<View> found) {
        // isShown also checks the ancestors, so views under a hidden parent are never added,
        // although the walk still visits them.
        if (view.isShown() && view.getTag() instanceof Marker) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                markerViews(((ViewGroup) view).getChildAt(i), found);
            }
        }
        // The same list that was passed in is returned after being filled depth-first, so a caller
        // can pass a new list and use the result directly.
        return found;
    }

    /**
     * Returns the Marker of the first shown marker view whose content description equals the
     * title. A missing title fails the test through the AssertionError.
     */
    private static Marker markerTitled(Activity activity, String title) {
        for (View view : markerViews(activity.getWindow().getDecorView(), new ArrayList<>())) {
            if (title.equals(view.getContentDescription())) {
                return (Marker) view.getTag();
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Needs an exact match of the whole text, not a substring, and returns false for any subtree
     * whose root is not shown.
     */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** What the server holds for the app's user, asked as the app asks. */
    private JsonObject storedSearchesOnServer() throws Exception {
        // A POST to the stored-searches endpoint with the body action GET, carrying the user id
        // from the stored user response and the selected country id as headers, as the app's own
        // requests carry them.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + mServer.getPort()
                + "/mobileapi/v4/storedSearches").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("UserID", SingletonCommon.getInstance().getUserResponse().getUser().getUserID());
        connection.setRequestProperty("CountryID", SingletonCommon.getInstance().getHeadersInfo().getCountryIdSelected());
        try (OutputStream out = connection.getOutputStream()) {
            out.write("{\"action\":\"GET\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            // The response body is parsed as a single JSON object, and callers read its
            // storedSearches array.
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
