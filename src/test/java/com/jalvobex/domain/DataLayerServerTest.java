/*
 * Drives the domain controllers directly, with no activity, against a ListingsServer started for
 * each test. setUp points the shared SingletonCommon at a fresh temporary folder and at the
 * server's port. It then builds the Dagger component and registers its RestDataSource on the rest
 * bus and this test on the UI bus. Each test sends a request through a controller, and await runs
 * the Robolectric main looper until the matching @Subscribe method has stored the answer in a
 * field. JUnit makes a new instance for each test, so those fields start null every time.
 */
package com.jalvobex.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.di.DaggerBaseDomainComponent;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobilePropSortType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;

import localserver.ListingsServer;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

/**
 * The data layer's controllers over RestDataSource, wired by the Dagger component as the app does,
 * against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class DataLayerServerTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so files persisted by one
     * test are not read by the next.
     */
    @Rule
    public TemporaryFolder mFolder = new TemporaryFolder();

    /**
     * Started with 0 in setUp; the endpoint URL is built from its getPort.
     */
    private ListingsServer mServer;
    private BaseDomainComponent mComponent;
    /**
     * Each of these stays null until the UI bus delivers a response of its type, and await reads
     * non-null as the answer having arrived.
     */
    private CountriesResponse mCountries;
    private SearchResponse mSearch;
    private UserResponse mUser;

    /**
     * EventBus picks the subscriber by parameter type. A later CountriesResponse overwrites the
     * earlier one.
     */
    @Subscribe
    public void onCountries(CountriesResponse response) {
        mCountries = response;
    }

    @Subscribe
    public void onSearch(SearchResponse response) {
        mSearch = response;
    }

    @Subscribe
    public void onUser(UserResponse response) {
        mUser = response;
    }

    @Before
    public void setUp() throws Exception {
        mServer = ListingsServer.start(0);
        // Clears the shared singleton before it is configured again, so settings left by a
        // previous test in the same JVM do not carry over.
        SingletonCommon.setmInstance(null);
        SingletonCommon.getInstance().setPathToPersist(mFolder.newFolder().getAbsolutePath() + "/");
        SingletonCommon.getInstance().setUserCountryCode("ES");
        HeadersInfo headers = new HeadersInfo();
        headers.setToken("token");
        // Host and port with no scheme, built from the port the server reports.
        headers.setEndPointURL("127.0.0.1:" + mServer.getPort());
        SingletonCommon.getInstance().setHeadersInfo(headers);

        mComponent = DaggerBaseDomainComponent.create();
        // Requests and answers travel on two buses. The test only receives answers through the UI
        // bus registration below, and await fails with "no answer" when nothing reaches it.
        mComponent.restBus().register(mComponent.restDataSource());
        mComponent.UIBus().register(this);
    }

    @After
    public void tearDown() {
        // Stops this test's server; the next test starts its own in setUp.
        mServer.stop();
    }

    @Test
    public void secondPageOfAFilteredSearchSortedByPriceAscending() {
        mComponent.provideCountries().requestCountries();
        await(() -> mCountries);
        // decideSelectedCountry is only called after await has seen the countries response, so the
        // choice can be made from loaded data.
        assertTrue(mComponent.provideCountries().decideSelectedCountry());

        FilterHomes filters = new FilterHomes();
        OperationType sale = new OperationType();
        // Operation type "1" is what every returned listing is later asserted to carry.
        sale.setId("1");
        filters.setOperationType(sale);
        SearchParameters parameters = new SearchParameters();
        parameters.setFilters(filters);
        // The order is sent as the enum constant's ordinal in a string, so reordering
        // EnumMobilePropSortType changes what the server is asked for.
        parameters.setOrderID(String.valueOf(EnumMobilePropSortType.PRICE_ASC.ordinal()));
        SearchRequest request = new SearchRequest();
        request.setSearchParameters(parameters);
        request.setPageNumber(2);
        // Built by hand from the component's own data source and buses, so it uses the
        // registrations made in setUp.
        new SearchHomesUseCaseController(mComponent.restDataSource(), mComponent.UIBus(), mComponent.restBus())
                .requestSearch(request);
        await(() -> mSearch);

        assertEquals(Integer.valueOf(1), mSearch.getStatus().getCode());
        // totalResults of 18 counts matches across all pages, while the eight prices below are
        // only the listings of page 2.
        assertEquals(Integer.valueOf(18), mSearch.getTotalResults());
        List<Double> prices = new ArrayList<>();
        for (Listing listing : mSearch.getListing()) {
            // Each partner listing is cast to PartnerListingHome, so a listing of another kind
            // fails the test with a ClassCastException.
            PartnerListingHome home = (PartnerListingHome) listing.getPartnerListing();
            assertEquals("1", home.getOperationType());
            prices.add(home.getPrice());
        }
        // Exact list equality checks the ascending order and the page contents together.
        assertEquals(List.of(655000.0, 663000.0, 837000.0, 912000.0, 928000.0, 1256000.0, 1524000.0, 1599000.0), prices);
    }

    @Test
    public void aSelectedCountryNoLongerListedGivesNoCountryCode() {
        mComponent.provideCountries().requestCountries();
        await(() -> mCountries);
        // An id that is not in the loaded list of countries is selected on purpose.
        SingletonCommon.getInstance().getCountries().setCountrySelected("XX");

        assertNull(mComponent.provideCountries().getSelectedCountryCode());
    }

    @Test
    public void loginWithAnUnknownEmailAnswersStatus5() {
        User user = new User();
        user.setEmail("nobody@example.com");
        user.setPassword("secret");
        UserRequest request = new UserRequest();
        request.setAction(EnumMobileUserAction.LOGIN);
        request.setUser(user);

        // Goes through the component's user controller; the status code on the UI bus's
        // UserResponse is then expected to be 5.
        mComponent.provideUser().requestUser(request);
        await(() -> mUser);

        assertEquals(Integer.valueOf(5), mUser.getStatus().getCode());
    }

    /**
     * Polls for up to 20 seconds. Each round idles the paused main looper so that bus callbacks
     * posted to the main thread can run, then sleeps 20 ms to let other threads progress. The
     * supplier is read again each round because it reads a field set by a subscriber. An
     * interrupted sleep becomes an AssertionError.
     */
    private static void await(Supplier<Object> received) {
        long end = System.currentTimeMillis() + 20000;
        while (received.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("no answer", received.get() != null);
    }
}
