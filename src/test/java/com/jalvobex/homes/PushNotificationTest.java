/*
 * Checks that a search push received before the app is launched becomes a notification, and that
 * opening it starts the results screen for that search. The test compares the notification's
 * title, the search text and notification source in the results intent, the country and session
 * source in SingletonCommon, and a London listing in the printed screen description.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.ListingResultsActivity;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * A search notification that arrives while the app is not running opens that search's results in
 * the notification's country.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppOnDeviceTest {

    @Test
    public void aSearchNotificationOpensItsResultsInItsCountry() throws Exception {
        mDevice.install("127.0.0.1:" + mServer.getPort());
        // The push comes before any launch, so handling it must work with no activity running.
        mDevice.play("push:type=SEARCH_NOTIFICATION,countryID=2,title=New homes,text=2 new flats,"
                + "searchParameters={\"searchText\":\"flat-sale-london\"}");

        // get(0) is the notification posted for this push, and its title is read from the standard
        // EXTRA_TITLE extra.
        Notification shown = mDevice.notifications().get(0);
        assertEquals("New homes", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        mDevice.play("notification");

        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        SearchParameters search = (SearchParameters) mDevice.top().getIntent().getSerializableExtra("search_parameters");
        assertEquals("flat-sale-london", search.getSearchText());
        assertEquals(EnumMobileSearchTypeSource.NOTIFICATION, search.getSearchTypeSource());
        // The country selected in the app switches to the push's country 2, so the results are
        // fetched for that country.
        assertEquals("2", SingletonCommon.getInstance().getCountries().getCountrySelected());
        assertEquals("NOTIFICATIONS", SingletonCommon.getInstance().getSessionSource());
        ByteArrayOutputStream screen = new ByteArrayOutputStream();
        mDevice.describe(new PrintStream(screen, true, "UTF-8"));
        // The screen description must list a London listing, which shows that the results came
        // from the server for the pushed search text.
        assertTrue(screen.toString("UTF-8").contains("Flat for sale in Camden, London"));
    }
}
