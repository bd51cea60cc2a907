/*
 * Feeds links to the running app with the link: command after the usual start (launch, back,
 * Keep). Each test checks where the link lands, what the back stack holds beneath it, and what it
 * leaves in SingletonCommon and the intent extras. One link is a shared listing on another
 * country's domain; the other is a legal page, opened in a web view activity.
 */
package com.jalvobex.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.homes.views.activities.ListingDetailActivity;
import com.jalvobex.homes.views.activities.ListingResultsActivity;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileSearchTypeSource;
import com.jalvobex.views.activities.BaseWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Links to the app: a link shared from another country's domain, and a legal page link.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest extends AppOnDeviceTest {

    @Test
    public void aSharedLinkOfAnotherCountryOpensItsSearchOnceWithTheSharedListing() throws Exception {
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        // The link carries a path segment, the listing id and share parameters.
        mDevice.play("link:https://uk.homes.example/property/flat-sale-london?id=gb-001"
                + "&utm_medium=share_detail&utm_source=mobile_app");

        // The link switches the selected country to "2", records the session source, and opens the
        // listing detail first.
        assertEquals("2", SingletonCommon.getInstance().getCountries().getCountrySelected());
        assertEquals("DEEPLINK_SHARED_DETAIL", SingletonCommon.getInstance().getSessionSource());
        assertTrue(mDevice.top() instanceof ListingDetailActivity);
        mDevice.play("back");
        assertTrue(mDevice.top() instanceof ListingResultsActivity);
        // The results screen below the detail gets the search in its "search_parameters" extra.
        // The text comes from the path segment, the referred id from the id parameter, and the
        // source is set to deep link.
        SearchParameters search = (SearchParameters) mDevice.top().getIntent().getSerializableExtra("search_parameters");
        assertEquals("flat-sale-london", search.getSearchText());
        assertEquals("gb-001", search.getReferredListingID());
        assertEquals(EnumMobileSearchTypeSource.DEEP_LINK, search.getSearchTypeSource());
        mDevice.play("back");
        // A single back leaves the results, so only one results screen was opened for the link.
        assertTrue(!(mDevice.top() instanceof ListingResultsActivity));
    }

    @Test
    public void aLegalPageLinkOpensThePageOverTheResults() throws Exception {
        mDevice.install("127.0.0.1:" + mServer.getPort());
        mDevice.launch();
        mDevice.play("back");
        mDevice.play("dialog:Keep");
        mDevice.play("link:https://www.es.homes.example/legal-notice");

        assertTrue(mDevice.top() instanceof BaseWebViewActivity);
        // The link is passed on unchanged as the webview_url extra.
        assertEquals("https://www.es.homes.example/legal-notice", mDevice.top().getIntent().getStringExtra("webview_url"));
        mDevice.play("back");
        // Back from the page lands on a results screen, so the link also opened results beneath
        // the page.
        assertTrue(mDevice.top() instanceof ListingResultsActivity);
    }
}
