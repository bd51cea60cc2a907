/*
 * Plays a person's steps on the search screens through mDevice and checks what each screen then
 * shows, each test starting from SearchActivity, where setUp leaves it. Screens are read two ways:
 * text() takes the shown text of a view by id on the top activity, and listings() reads the
 * results activity's mListings field by reflection, so titles and prices come from the loaded
 * Listing objects rather than from drawn rows. The counts asserted are those of the data behind
 * mServer, and each step's narrowing shows as a drop in that number, starting from 12.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import com.jalvobex.homes.views.activities.FiltersActivity;
import com.jalvobex.homes.views.activities.ListingResultsActivity;
import com.jalvobex.homes.views.activities.LocationsActivity;
import com.jalvobex.homes.views.activities.SearchActivity;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;

import device.GeocoderOnPhone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The search jobs against the server's replacement: the search form, choosing a location,
 * the filters and the results list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class SearchJobsTest extends AppOnDeviceTest {

    /**
     * Every test begins the same way: the app is given mServer's loopback address and port,
     * launched, and taken back past its first screen. The dialog that back brings up is answered
     * with Keep, and the test goes on only if SearchActivity is then on top.
     */
    @Before
    public void setUp() throws Exception {
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        assertTrue(mDevice.top() instanceof SearchActivity);
    }

    @After
    @Override
    public void tearDown() {
        super.tearDown();
        // The geocoder address that moveTo sets is cleared after the parent's teardown, so a later
        // test does not find the previous test's address.
        GeocoderOnPhone.reset();
    }

    @Test
    public void searchFormOpensTheResultsOfTheChosenOperationAndPropertyType() throws Exception {
        // Before any choice the button counts all 12 properties. Choosing rent and the Casas item
        // of the spinner brings it to 3, and the results screen then loads those same 3.
        assertEquals("See 12 properties", text(R.id.search_button_textview));
        mDevice.play("tap:operation_type_rent");
        // On a spinner, the type step selects the item whose text matches, ignoring case and
        // surrounding spaces, instead of typing into it.
        mDevice.play("type:spinner_properties=Casas");
        assertEquals("See 3 properties", text(R.id.search_button_textview));

        mDevice.play("tap:search_button");

        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        assertEquals("To rent Casas", text(R.id.textview_listing_searchtitle));
        assertEquals("3 properties", text(R.id.toolbar_subtitle));
        // Casas covers both chalets and terraced houses, so each title may start with either, and
        // all must be for rent.
        for (String title : listingTitles()) {
            assertTrue(title, title.matches("(Chalet|Casa adosada) en alquiler en .*"));
        }
        // Running the search stores it in lastSearchesV4.json in the app's files directory. The
        // saved JSON names the property type as houses, not as the Casas label the spinner showed.
        String lastSearches = new String(Files.readAllBytes(new File(
                RuntimeEnvironment.getApplication().getFilesDir(), "lastSearchesV4.json").toPath()), StandardCharsets.UTF_8);
        assertTrue(lastSearches, lastSearches.contains("\"houses\""));
    }

    @Test
    public void aSpokenSearchIsConfirmedAndSearchedForWhatWasSaid() throws Exception {
        mDevice.play("tap:voice_button");
        // The recognizer's answer is one phrase. Handing it to the top activity with RESULT_OK
        // acts as the speech screen returning, with no recognizer running.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Collections.singletonList("casas en alquiler en Madrid")));
        shadowOf(mDevice.top()).receiveResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), Activity.RESULT_OK, heard);
        // The confirmation dialog appears only after the looper has run, so settle comes before
        // the dialog is read.
        mDevice.settle();
        assertEquals("casas en alquiler en Madrid",
                ((TextView) mDevice.dialog().findViewById(R.id.speech_search_text)).getText().toString());

        mDevice.play("tap:search_button");

        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        assertEquals("To rent Casas", text(R.id.textview_listing_searchtitle));
        // The phrase adds Madrid to rent and Casas, so of the 3 rented houses of the form search
        // only the one in Salamanca, Madrid remains.
        assertEquals(Collections.singletonList("Chalet en alquiler en Salamanca, Madrid"), listingTitles());
    }

    /** A phone with no speech recognizer offers the store page of one instead. */
    @Test
    public void withoutASpeechRecognizerTheVoiceButtonOpensTheStorePage() throws Exception {
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // no activity resolves. The recognizer intent therefore fails, while the store URL,
        // registered below for a browser, resolves.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.android.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(store, browser);

        mDevice.play("tap:voice_button");

        // The browser belongs to another package, so its intent is only recorded among
        // otherAppIntents and SearchActivity stays on top.
        assertTrue(mDevice.top() instanceof SearchActivity);
        List<Intent> sent = mDevice.otherAppIntents();
        // Only the last intent sent is compared, and only its URI, so extras or flags the app adds
        // do not matter.
        assertEquals(store.getDataString(), sent.get(sent.size() - 1).getDataString());
    }

    @Test
    public void aLocationFromTheServerAutocompleteNarrowsTheSearchAndIsKeptAsRecent() throws Exception {
        mDevice.play("tap:edittext_location");
        assertTrue(mDevice.top() instanceof LocationsActivity);
        // Before anything has been chosen, the recent list is empty and shows this text.
        assertEquals("No recent locations yet", text(R.id.textview_locations_empty));

        // Typing part of a name is enough; the suggestion is then tapped by its full shown text.
        mDevice.play("type:edittext_locations_search=retir");
        mDevice.play("tap:Retiro, Madrid, Madrid");

        assertTrue(mDevice.top() instanceof SearchActivity);
        assertEquals("Retiro, Madrid, Madrid", text(R.id.edittext_location));
        // Retiro leaves 2 of the 12 properties.
        assertEquals("See 2 properties", text(R.id.search_button_textview));

        // This time no text is typed, so the row tapped comes from the recent list, and choosing
        // it gives the same count of 2.
        mDevice.play("tap:edittext_location");
        mDevice.play("tap:Retiro, Madrid, Madrid");
        assertEquals("See 2 properties", text(R.id.search_button_textview));
    }

    @Test
    public void thePhonesPositionOrAZoneDrawnOnTheMapBecomeTheSearchLocation() throws Exception {
        // The SIM and network country is ES. The position below is in Madrid, and the phone's
        // geocoder gives it this address.
        mDevice.setCountry("ES");
        mDevice.moveTo(40.4155, -3.7074, "Calle Mayor 1, 28013 Madrid, España");
        mDevice.play("tap:edittext_location");
        // The geolocation row takes the phone's position: the geocoder's address becomes the
        // location text, a 5km radius is set, and 7 properties lie within it.
        mDevice.play("tap:textview_locations_geolocation");

        assertTrue(mDevice.top() instanceof SearchActivity);
        assertEquals("Calle Mayor 1, 28013 Madrid, España", text(R.id.edittext_location));
        assertEquals("5km", text(R.id.radius_value));
        assertEquals("See 7 properties", text(R.id.search_button_textview));

        // The zone map opens on the country, which the phone's geocoder finds by its name.
        mDevice.play("tap:edittext_location");
        mDevice.play("tap:button_locations_custom_zone");
        mDevice.play("tap:imageview_customzone_draw_button");
        assertEquals("Draw the zone on the map with your finger", ShadowToast.getTextOfLatestToast());
        // The finger goes down at 200,300, passes the four corners of a 300-pixel square in
        // frame_map's pixels, and lifts at 200,600. The zone drawn holds 8 properties.
        mDevice.play("drag:frame_map=200,300;500,300;500,600;200,600");
        mDevice.play("tap:layout_customzone_ok_container");

        assertTrue(mDevice.top() instanceof SearchActivity);
        // A drawn zone has no address, so the field shows the generic Custom area text.
        assertEquals("Custom area", text(R.id.edittext_location));
        assertEquals("See 8 properties", text(R.id.search_button_textview));
    }

    @Test
    public void filtersNarrowTheCountAndTheResultsWhoseTagsUndoThem() throws Exception {
        mDevice.play("tap:button_fragmentsearch_filters");
        assertTrue(mDevice.top() instanceof FiltersActivity);
        assertEquals("See 12 properties", text(R.id.search_button));

        // The 3+ chip is found by its text and halves the 12 to 6. The keyword terraza then leaves
        // 2 of those.
        mDevice.play("tap:3+");
        assertEquals("See 6 properties", text(R.id.search_button));
        mDevice.play("type:edittext_filter_keywords=terraza");
        // The keyword is applied through the add button, which turns it into a filter tag that
        // removeTag later clears.
        mDevice.play("tap:imagebutton_filter_keywords_add");
        assertEquals("See 2 properties", text(R.id.search_button));

        mDevice.play("tap:search_button");

        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        assertEquals("2 properties", text(R.id.toolbar_subtitle));
        List<String> titles = listingTitles();
        // Order is not checked: both titles must be present and no others.
        assertTrue(titles.toString(), titles.contains("Piso en venta en Centro, Madrid")
                && titles.contains("Piso en venta en Sant Martí, Barcelona") && titles.size() == 2);
        // The same search without filters finds more, which the list's footer offers.
        assertTrue(text(R.id.textview_seemorelistings).startsWith("Looking for more Pisos"));

        // Clearing the terraza tag drops only the keyword, so the 3+ filter still holds and 6
        // results come back.
        removeTag("terraza");
        assertEquals("6 properties", text(R.id.toolbar_subtitle));

        // The only-sales switch, set from the results, has a tag of its own.
        mDevice.play("tap:action_filters");
        mDevice.play("tap:button_advanced_filters_toolbar");
        // Only sales is a switch found by its label. Combined with 3+ it leaves 1 property, and
        // clearing its tag gives the 6 back.
        mDevice.play("tap:Only sales");
        mDevice.play("tap:search_button");
        assertEquals("1 properties", text(R.id.toolbar_subtitle));
        removeTag("Only sales");
        assertEquals("6 properties", text(R.id.toolbar_subtitle));
    }

    /** On a small screen the first page overflows the list, so the next one waits for a scroll. */
    @Test
    @Config(qualifiers = "w320dp-h470dp-mdpi")
    public void theResultsListPagesOnScrollAndSortsByPrice() throws Exception {
        // At this small size, 10 of the 12 results fill the first page.
        mDevice.play("tap:search_button");
        assertEquals("12 properties", text(R.id.toolbar_subtitle));
        assertEquals(10, listingTitles().size());

        // Each scroll moves the list by one height; after two of them the other 2 have loaded, 10
        // + 2 = 12.
        mDevice.play("scroll:recycler_view");
        mDevice.play("scroll:recycler_view");
        assertEquals(12, listingTitles().size());

        mDevice.play("tap:linearlayout_buttontoolbar_sort");
        mDevice.play("tap:Lowest price");
        // A new sort reloads from the first page, so mListings holds 10 again, not 12.
        List<Listing> listings = listings();
        assertEquals(10, listings.size());
        // The cheapest comes first, and each price is no lower than the one before it.
        assertEquals(195000, price(listings.get(0)));
        for (int i = 1; i < listings.size(); i++) {
            assertTrue(price(listings.get(i - 1)) <= price(listings.get(i)));
        }

        mDevice.play("tap:linearlayout_buttontoolbar_sort");
        mDevice.play("tap:Most relevant");
        // Back on relevance, the first listing costs 279000, so relevance order and price order
        // differ.
        assertEquals(279000, price(listings().get(0)));
    }

    /**
     * Fails with an assertion, not a NullPointerException, when the top activity has no such view.
     */
    private String text(int id) {
        TextView view = mDevice.top().findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    /** Taps the clear button of the filter tag showing text. */
    private void removeTag(String text) {
        View tags = mDevice.top().findViewById(R.id.filter_tags_linearlayout);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the given text, ignoring case. The
        // first match is taken, and its parent holds that tag's clear button.
        tags.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).findViewById(R.id.filter_tag_button).performClick();
        // The click bypasses play, so settle is called here to let the new search run.
        mDevice.settle();
    }

    private List<Listing> listings() {
        Activity results = mDevice.top();
        // mListings holds every listing loaded so far, not only the rows on screen, so its size
        // grows with paging, 10 then 12.
        return ReflectionHelpers.getField(results, "mListings");
    }

    private List<String> listingTitles() {
        List<String> titles = new ArrayList<>();
        for (Listing listing : listings()) {
            titles.add(listing.getPartnerListing().getTitle());
        }
        return titles;
    }

    private static long price(Listing listing) {
        // Works only for homes listings; longValue drops any fraction of the Double price.
        return ((PartnerListingHome) listing.getPartnerListing()).getPrice().longValue();
    }
}
