/*
 * Static helpers for a Retrofit-based REST client that build outgoing headers, read cache headers
 * from responses and decide whether stored responses are stale or failed. A response is mapped to
 * its Status by matching the class name taken from its toString against a fixed list of response
 * types. setCacheHeadersOnResponse stamps that Status with the current time, the ETag and the
 * expiration period; objectHasExpired and getETag read them back later. A stored ETag placed in
 * HeadersInfo goes out as If-None-Match, and a 304 code is then read through
 * eTagResponseHasChanged. The file also builds Gson instances whose polymorphic types are chosen
 * by an "appId" field, and does day arithmetic on yyyy-MM-dd strings.
 */
package com.jalvobex.mobile.model.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory;
import com.jalvobex.mobile.model.entities.v4.cars.FilterCars;
import com.jalvobex.mobile.model.entities.v4.cars.FiltersConfigurationCars;
import com.jalvobex.mobile.model.entities.v4.cars.LastCars;
import com.jalvobex.mobile.model.entities.v4.cars.PartnerListingCar;
import com.jalvobex.mobile.model.entities.v4.cars.SearchExtrasCars;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.Discarded;
import com.jalvobex.mobile.model.entities.v4.common.Featured;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.LastLocations;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.common.SearchExtras;
import com.jalvobex.mobile.model.entities.v4.common.Shared;
import com.jalvobex.mobile.model.entities.v4.common.SharedListing;
import com.jalvobex.mobile.model.entities.v4.common.Sharing;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.Visited;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FiltersConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.FiltersConfigurationHomes;
import com.jalvobex.mobile.model.entities.v4.homes.PartnerListingHome;
import com.jalvobex.mobile.model.entities.v4.jobs.AutocompleteProfessionsResponseJobs;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidate;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchRequest;
import com.jalvobex.mobile.model.entities.v4.jobs.FilterJobs;
import com.jalvobex.mobile.model.entities.v4.jobs.FiltersConfigurationJobs;
import com.jalvobex.mobile.model.entities.v4.jobs.LastProfessions;
import com.jalvobex.mobile.model.entities.v4.jobs.PartnerListingJob;
import com.jalvobex.mobile.model.entities.v4.jobs.Publisher;
import com.jalvobex.mobile.model.entities.v4.jobs.SearchExtrasJobs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import retrofit.RequestInterceptor;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * Holds only static members and no state, so its methods can be called from any request or
 * persistence path without setup.
 */
public class RestUtils {

    public static final String USER_TYPE = "userType";
    /**
     * JSON property name that the Filters, PartnerListing, FiltersConfiguration and SearchExtras
     * factories below read to pick a concrete subclass.
     */
    public static final String APPID_TYPE_FIELD = "appId";
    public static final String HOMES_APPID = "homes";
    public static final String JOBS_APPID = "jobs";
    public static final String CARS_APPID = "cars";

    /**
     * These package names, not the short ids above, are the type labels that the Gson factories
     * register, so the JSON "appId" value must equal one of them.
     */
    public static final String HOMES_APP_PACKAGE = "com.jalvobex.homes";
    public static final String JOBS_APP_PACKAGE = "com.jalvobex.jobs";
    public static final String CARS_APP_PACKAGE = "com.jalvobex.cars";

    /**
     * Tries the lowercase name first and then "ETag", because getHeaderValue compares names
     * case-sensitively; returns null when neither header is present.
     */
    static String getETagHeader(final Response response){

        final String eTagString = getHeaderValue("etag",response);

        if (eTagString!=null) {

            return removeGzipFromEtag(eTagString);
        } else {

            return removeGzipFromEtag(getHeaderValue("ETag", response));
        }

    }

    /**
     * Removes every "-gzip" occurrence, so a value such as "abc-gzip" becomes "abc"; null and
     * empty values are returned unchanged.
     */
    static String removeGzipFromEtag(final String eTag) {

        return (eTag!=null && !eTag.isEmpty() && eTag.contains("-gzip") ?
                eTag.replace("-gzip","") : eTag);
    }

    /**
     * Returns the raw header text, and checkIfStatusHasExpired later parses it as a number of
     * milliseconds; null when both spellings are absent.
     */
    static String getExpiresHeader(final Response response){

        final String expirationString = getHeaderValue("expirationperiod", response);

        return (expirationString == null ?  getHeaderValue("ExpirationPeriod", response) :
                expirationString);
    }

    /**
     * Walks the headers in order and returns the first whose name matches exactly, including case,
     * or null when none match.
     */
    static String getHeaderValue(final String name, final Response response) {

        for (final Header header : response.getHeaders()) {
            if (header.getName().equals(name)) {
                return header.getValue();
            }
        }
        return null;
    }

    /**
     * Does nothing for objects that getStatus does not recognise. The stored timestamp becomes the
     * start of the expiry window in checkIfStatusHasExpired, and the stored ETag is what getETag
     * later returns.
     */
    static void setCacheHeadersOnResponse(final Object response, final Response webResponse, final StatusResponseTiming statusResponseTiming){

        if (getStatus(response)!=null) {
            getStatus(response).setTimestampMillis(String.valueOf(System.currentTimeMillis()));
            getStatus(response).setETag(getETagHeader(webResponse));
            getStatus(response).setExpirationPeriod(getExpiresHeader(webResponse));
            getStatus(response).setResponseTimingMillis(statusResponseTiming);
        }

    }

    /**
     * Sets the JSON Content-Type, then the same header set that addHeadersWithNoContentType sends.
     */
    static void addHeaders(final HeadersInfo headersInfo, final RequestInterceptor.RequestFacade request) {
        request.addHeader("Content-Type", "application/json");
        addHeadersWithNoContentType(headersInfo, request);
    }

    public static String getProtocol(final String environment){
        return (environment.equals("api.service.example")) ? "https://" : "http://";
    }

    /**
     * Sends the fixed headers straight from HeadersInfo, whatever their values, while the headers
     * further down are added only when a value is present.
     */
    static void addHeadersWithNoContentType(final HeadersInfo headersInfo, final RequestInterceptor.RequestFacade request) {
        request.addHeader("Accept", "application/json");
        request.addHeader("Token", headersInfo.getToken());
        request.addHeader("RequestDate", headersInfo.getDate());
        request.addHeader("Model", headersInfo.getModel());
        request.addHeader("VersionCode", headersInfo.getVersionCode());
        request.addHeader("Version_OS", headersInfo.getVersionOS());
        request.addHeader("VersionWS", headersInfo.getVersionWS());
        request.addHeader("Locale", headersInfo.getLocaleSelected());
        request.addHeader("CountryID", headersInfo.getCountryIdSelected());
        request.addHeader("DeviceID", headersInfo.getDeviceId());
        request.addHeader("InstallationID", headersInfo.getInstallationId());
        request.addHeader("AuthToken", headersInfo.getAuthToken());
        request.addHeader("gAuthToken", headersInfo.getGAuthToken());        
        request.addHeader("UserID", headersInfo.getUserID());
        request.addHeader("Platform", headersInfo.getPlatform());
        request.addHeader("PackageName",headersInfo.getPackageName());

        // An ETag goes out only when it is non-empty, which lets the server answer with code 304
        // that eTagResponseHasChanged then detects.
        final String eTag = headersInfo.getETag();

        if (eTag != null && !eTag.isEmpty()) {
            request.addHeader("If-None-Match", eTag);
        }

        // Each test flag is added only when set, and Boolean.toString sends it as "true" or
        // "false"; an unset flag sends no header at all.
        final Boolean testABNotificationEnabled = headersInfo.getTestABNotificationEnabled();

        if (testABNotificationEnabled != null) {
            request.addHeader("TestABNotificationEnabled",
                    testABNotificationEnabled.toString());
        }


        final Boolean testABNewSearchesEnabled = headersInfo.getTestABNewSearchesEnabled();

        if (testABNewSearchesEnabled != null) {
            request.addHeader("TestABNewSearchesEnabled", testABNewSearchesEnabled.toString());
        }

        final Boolean testEnableFilteredSearch = headersInfo.getTestEnableFilteredSearch();

        if (testEnableFilteredSearch != null) {
            request.addHeader("TestEnableFilteredSearch", testEnableFilteredSearch.toString());
        }

    }

    /**
     * Relies on the default Object.toString form "className@hash": it keeps the text from the
     * first "com." up to the "@", so "com.a.Foo@1b2c" gives "com.a.Foo". If the text has no "@",
     * everything from "com." onward is returned; a null object gives "".
     */
    public static String getCanonicalNameFromObject(final Object object) {

        if (object != null) {

            // indexOf returns -1 when the text has no "com.", and substring(-1) then throws
            // StringIndexOutOfBoundsException.
            final String objectCanonicalName = object.toString().substring(object.toString()
                    .indexOf("com."));

            return (objectCanonicalName.contains("@") ? object.toString()
                    .substring(object.toString().indexOf("com."),
                            object.toString().indexOf("@")) : objectCanonicalName);
        }

        return "";
    }

    /**
     * Maps a stored object's class to a persistence key by exact class-name comparison, so a
     * subclass gets no key. Unlisted classes and null objects (whose name is "") fall through to
     * null.
     */
    public static String getPersistTransactionType(final Object object) {

        final String objectCanonicalName = getCanonicalNameFromObject(object);

        if (objectCanonicalName.equals(CountriesResponse.class.getCanonicalName())) {

            return "countries";
        } else if (objectCanonicalName.equals(ConfigurationResponse.class.getCanonicalName())) {

            return "configuration";
        } else if (objectCanonicalName.equals(LastLocations.class.getCanonicalName())) {

            return "lastLocations";
        } else if (objectCanonicalName.equals(LastSearches.class.getCanonicalName())) {

            return "lastSearches";
        } else if (objectCanonicalName.equals(UserResponse.class.getCanonicalName())) {

            return "user";
        } else if (objectCanonicalName.equals(HeadersInfo.class.getCanonicalName())) {

            return "headers";
        } else if (objectCanonicalName.equals(Discarded.class.getCanonicalName())) {

            return "discarded";
        } else if (objectCanonicalName.equals(Visited.class.getCanonicalName())) {

            return "visited";
        } else if (objectCanonicalName.equals(LastProfessions.class.getCanonicalName())) {
            return "lastProfessions";
        } else if (objectCanonicalName.equals(CandidateSearchRequest.class.getCanonicalName())) {
            return "lastCandidateSearch";
        } else if (objectCanonicalName.equals(LastCars.class.getCanonicalName())) {
            return "lastCars";
        } else if (objectCanonicalName.equals(Shared.class.getCanonicalName())) {
            return "shared";
        } else if (objectCanonicalName.equals(Sharing.class.getCanonicalName())) {
            return "sharing";
        } else if (objectCanonicalName.equals(SharedListing.class.getCanonicalName())) {
            return "saved_shared";
        } else if (objectCanonicalName.equals(Featured.class.getCanonicalName())) {
            return "featured";
        }

        return null;
    }

    /**
     * True when the object has no recognised Status or when that Status has passed its expiry, as
     * worked out by checkIfStatusHasExpired.
     */
    public static boolean objectHasExpired(final Object mObject){

        return checkIfStatusHasExpired(getStatus(mObject));

    }

    /**
     * Treats a missing Status, period or timestamp as expired. Otherwise both strings are parsed
     * as milliseconds: timestamp 1000 with period 500 expires once the clock passes 1500. Text
     * that is not a number makes Long.parseLong throw NumberFormatException.
     */
    static boolean checkIfStatusHasExpired(final Status status) {
        return (status == null || status.getExpirationPeriod() == null ||
                status.getTimestampMillis() == null ||
                System.currentTimeMillis() > Long.parseLong(status.getTimestampMillis()) +
                        Long.parseLong(status.getExpirationPeriod()));
    }

    /**
     * Only code 304 counts as unchanged; a null Status or null code reports a change, so callers
     * take the new body.
     */
    public static boolean eTagResponseHasChanged(final Status status) {
        return status == null || status.getCode() == null || status.getCode() != 304;
    }

    /**
     * Reports no error only for codes 1, 304 and 6; every other code, a null code or a null Status
     * counts as an error.
     */
    public static boolean responseWithError(final Status status) {
        return !((status!=null && status.getCode()!= null && (status.getCode()==1 ||
                status.getCode()==304)) || (status!=null && status.getCode()!= null &&
                status.getCode() == 6));
    }

    /**
     * Uses the same class-name dispatch as getPersistTransactionType but over the response types,
     * casting to each one to reach its Status. Returns null for null or unlisted objects.
     */
    public static Status getStatus(final Object object) {

        final String objectCanonicalName = getCanonicalNameFromObject(object);

        if (object != null) {

            if (objectCanonicalName.equals(CountriesResponse.class.getCanonicalName())) {

                return((CountriesResponse) object).getStatus();
            } else if (objectCanonicalName.equals
                    (ConfigurationResponse.class.getCanonicalName())) {

                return((ConfigurationResponse) object).getStatus();
            } else if (objectCanonicalName.equals(SearchResponse.class.getCanonicalName())) {

                return((SearchResponse) object).getStatus();
            } else if (objectCanonicalName.equals(
                    AutocompleteLocationsResponse.class.getCanonicalName())) {

                return((AutocompleteLocationsResponse) object).getStatus();
            } else if (objectCanonicalName.equals(
                    SavedSearchesResponse.class.getCanonicalName())) {

                return((SavedSearchesResponse) object).getStatus();
            } else if (objectCanonicalName.equals(UserResponse.class.getCanonicalName())) {

                return((UserResponse) object).getStatus();
            } else if (objectCanonicalName.equals(FavoritesResponse.class.getCanonicalName())) {

                return((FavoritesResponse) object).getStatus();
            } else if (objectCanonicalName.equals(AutocompleteProfessionsResponseJobs
                    .class.getCanonicalName())) {
                return((AutocompleteProfessionsResponseJobs) object).getStatus();
            } else if (objectCanonicalName.equals(SimilarListingsResponse
                    .class.getCanonicalName())) {
                return((SimilarListingsResponse) object).getStatus();
            } else if (objectCanonicalName.equals(ListingDataResponse
                    .class.getCanonicalName())) {
                return((ListingDataResponse) object).getStatus();
            }
        }

        return null;
    }

    /**
     * Returns null when the object is null or when its Status is unknown; otherwise it returns the
     * ETag that setCacheHeadersOnResponse stored.
     */
    public static String getETag(final Object responseObject) {
        return (responseObject == null && getStatus(responseObject) == null ? null :
                (getStatus(responseObject) != null ? getStatus(responseObject).getETag() : null));
    }

    /**
     * Formats the current moment in the device's default time zone as yyyy-MM-dd, the same pattern
     * stringToCalendar parses, so the result can be passed to daysBetween.
     */
    public static String getDatePhone(){

        final Date actualDate = new GregorianCalendar().getTime();
        final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        final String nw = sdf2.format(actualDate);
        return nw;
    }

    /**
     * Order of the arguments does not matter, and the result is never negative.
     */
    public static int daysBetween(String dateOne, String dateTwo) {

        Calendar cal1 = stringToCalendar(dateOne);
        Calendar cal2 = stringToCalendar(dateTwo);

        // The calendars are cloned because the loop below moves the later one back with add.
        Calendar endDate = (Calendar) cal1.clone();
        Calendar beginDate = (Calendar) cal2.clone();

        if (endDate.get(Calendar.YEAR) == beginDate.get(Calendar.YEAR)) {
            // difference must be >=0
            return Math.abs(endDate.get(Calendar.DAY_OF_YEAR)
                    - beginDate.get(Calendar.DAY_OF_YEAR));
        }

        // Puts the later year in endDate so the loop always steps downward and stops.
        if (beginDate.get(Calendar.YEAR) > endDate.get(Calendar.YEAR)) {
            Calendar swap = beginDate;
            beginDate = endDate;
            endDate = swap;
        }

        // Read before the loop because the loop changes endDate's year. Worked case: begin is day
        // 360 of a 365-day year and end is day 5 of the next year. One step back adds 365, giving
        // 365 - 360 + 5 = 10.
        final int endDayOfYear = endDate.get(Calendar.DAY_OF_YEAR);
        int rest=0;
        // step the later date back year by year, adding the length of each year passed
        while (endDate.get(Calendar.YEAR) > beginDate.get(Calendar.YEAR)) {
            endDate.add(Calendar.YEAR, -1);
            rest += endDate.getActualMaximum(Calendar.DAY_OF_YEAR);
        }
        return rest-beginDate.get(Calendar.DAY_OF_YEAR)
                +endDayOfYear;
    }

    /**
     * A parse failure is only printed, and the calendar keeps its Calendar.getInstance value, so
     * an unparsable date counts as the current moment.
     */
    private static Calendar stringToCalendar(final String dateString) {

        final Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        try {
            calendar.setTime(sdf.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar;
    }

    /**
     * Restarts the expiry window from now and leaves the stored ETag and period untouched;
     * unrecognised objects are left as they are.
     */
    public static void resetTimestampMillis(final Object mObject){

        if (getStatus(mObject)!=null) {
            getStatus(mObject).setTimestampMillis(String.valueOf(System.currentTimeMillis()));
        }
    }


    public static Gson getGsonWithTypeAdaptersExcludingNotExposed() {

        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        registerTypeAdapters(gsonBuilder);

        return gsonBuilder.create();

    }

    /**
     * Serialises every field that Gson handles by default, with the same polymorphic factories as
     * above.
     */
    public static Gson getGsonWithTypeAdapters() {

        final GsonBuilder gsonBuilder = new GsonBuilder();
        registerTypeAdapters(gsonBuilder);

        return gsonBuilder.create();

    }

    /**
     * Each factory reads the "appId" property while deserialising to choose the subclass, and
     * writes it while serialising.
     */
    private static void registerTypeAdapters(final GsonBuilder gsonBuilder) {

        gsonBuilder.registerTypeAdapterFactory(getPartnerListingTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(getFiltersConfigurationTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(getSearchExtrasTypeAdapter());
        gsonBuilder.registerTypeAdapterFactory(getFiltersTypeAdapter());

    }

    /**
     * Chooses User, Candidate or Publisher from the "userType" property, with the
     * EnumMobileUserType names as labels.
     */
    private static RuntimeTypeAdapterFactory<User> getUserTypeAdapter() {

        return RuntimeTypeAdapterFactory.of(User.class,USER_TYPE).
                registerSubtype(User.class, EnumMobileUserType.REGULAR.toString()).
                registerSubtype(Candidate.class, EnumMobileUserType.CANDIDATE.toString())
                .registerSubtype(Publisher.class,EnumMobileUserType.PUBLISHER.toString());
    }

    /**
     * A JSON value of "appId" that is not one of the three package names cannot be mapped to a
     * subclass by RuntimeTypeAdapterFactory.
     */
    private static RuntimeTypeAdapterFactory<Filters> getFiltersTypeAdapter() {

        return RuntimeTypeAdapterFactory.of(Filters.class,APPID_TYPE_FIELD).
                registerSubtype(FilterHomes.class, HOMES_APP_PACKAGE).
                registerSubtype(FilterJobs.class, JOBS_APP_PACKAGE).
                registerSubtype(FilterCars.class, CARS_APP_PACKAGE);

    }

    /**
     * The same package labels as Filters, so a listing and its filters share one "appId" value.
     */
    private static RuntimeTypeAdapterFactory<PartnerListing> getPartnerListingTypeAdapter() {

        return RuntimeTypeAdapterFactory.of(PartnerListing.class,APPID_TYPE_FIELD).
                registerSubtype(PartnerListingHome.class, HOMES_APP_PACKAGE).
                registerSubtype(PartnerListingJob.class, JOBS_APP_PACKAGE).
                registerSubtype(PartnerListingCar.class, CARS_APP_PACKAGE);

    }

    private static RuntimeTypeAdapterFactory<FiltersConfiguration> getFiltersConfigurationTypeAdapter() {

        return RuntimeTypeAdapterFactory.of(FiltersConfiguration.class,APPID_TYPE_FIELD).
                registerSubtype(FiltersConfigurationHomes.class, HOMES_APP_PACKAGE).
                registerSubtype(FiltersConfigurationJobs.class, JOBS_APP_PACKAGE).
                registerSubtype(FiltersConfigurationCars.class, CARS_APP_PACKAGE);

    }

    /**
     * The homes label maps to the base SearchExtras class itself, while jobs and cars map to their
     * own subclasses.
     */
    private static RuntimeTypeAdapterFactory<SearchExtras> getSearchExtrasTypeAdapter() {

        return RuntimeTypeAdapterFactory.of(SearchExtras.class,APPID_TYPE_FIELD).
                registerSubtype(SearchExtras.class, HOMES_APP_PACKAGE).
                registerSubtype(SearchExtrasJobs.class, JOBS_APP_PACKAGE).
                registerSubtype(SearchExtrasCars.class, CARS_APP_PACKAGE);
    }
}
