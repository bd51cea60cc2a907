/*
 * Describes version 4 of the mobile API as a Retrofit interface, where each method maps to one
 * HTTP call under a shared path prefix. Every method returns void and takes a Callback, so each
 * call is asynchronous, and its typed response or error arrives later through that callback. The
 * three autocomplete lookups, configuration and countries are GET requests with at most one query
 * parameter. Every other call POSTs a request object as the body.
 */
package com.jalvobex.mobile.model.rest;

import com.jalvobex.mobile.model.entities.v4.cars.AutocompleteCarsResponseCars;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.request.FavoritesRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.ListingDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.MyListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.ReportListingRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.SearchRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.SimilarListingsRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.TrackDataRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.AutocompleteLocationsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.MyListingsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.ReportListingResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.TrackDataResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.jobs.AutocompleteProfessionsResponseJobs;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchRequest;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface JalvobexAPI {

    /**
     * Interface fields are implicitly static final, and only a compile-time constant like this can
     * be concatenated into the annotation values below. The upload interface writes the same
     * prefix out literally, so changing this constant does not move the upload endpoint.
     */
    String JALVOBEX_API_PATH = "/mobileapi/v4/";

    /**
     * Sends the text as the q query parameter. The three autocomplete methods share this shape and
     * differ only in endpoint and response type.
     */
    @GET(JALVOBEX_API_PATH + "autocompleteLocations")
    void requestAutocompleteLocations(@Query("q") String query, Callback<AutocompleteLocationsResponse> callback);

    @GET(JALVOBEX_API_PATH + "autocompleteCars")
    void requestAutocompleteCars(@Query("q") String query, Callback<AutocompleteCarsResponseCars> callback);

    @GET(JALVOBEX_API_PATH + "autocompleteProfessions")
    void requestProfessionsJobs(@Query("q") String query, Callback<AutocompleteProfessionsResponseJobs> callback);

    /**
     * The request object becomes the body through the adapter's converter, and the callback's type
     * parameter decides how the reply is parsed.
     */
    @POST(JALVOBEX_API_PATH + "search")
    void requestSearch(@Body SearchRequest body, Callback<SearchResponse> callback);

    /**
     * Candidate search uses the user/search path, not the general search endpoint, and has its own
     * request and response types.
     */
    @POST(JALVOBEX_API_PATH + "user/search")
    void requestCandidateSearch(@Body CandidateSearchRequest body, Callback<CandidateSearchResponse> callback);

    /**
     * Similar listings come from the related endpoint, so the method name and the path do not
     * match.
     */
    @POST(JALVOBEX_API_PATH + "related")
    void requestSimilar(@Body SimilarListingsRequest body, Callback<SimilarListingsResponse> callback);

    /**
     * Posts to storedSearches, but the reply is parsed as SavedSearchesResponse.
     */
    @POST(JALVOBEX_API_PATH + "storedSearches")
    void requestStoredSearches(@Body StoredSearchesRequest body, Callback<SavedSearchesResponse> callback);

    @POST(JALVOBEX_API_PATH + "trackData")
    void requestTrackData(@Body TrackDataRequest body, Callback<TrackDataResponse> callback);

    @POST(JALVOBEX_API_PATH + "listingData")
    void requestListingData(@Body ListingDataRequest body, Callback<ListingDataResponse> callback);

    /**
     * Takes no parameters other than the callback.
     */
    @GET(JALVOBEX_API_PATH + "configuration")
    void requestConfiguration(Callback<ConfigurationResponse> callback);

    @GET(JALVOBEX_API_PATH + "countries")
    void requestCountries(Callback<CountriesResponse> callback);

    @POST(JALVOBEX_API_PATH + "storedFavorites")
    void requestFavorites(@Body FavoritesRequest body, Callback<FavoritesResponse> callback);

    /**
     * Posts a MyListingsRequest to the listing path, which is separate from listingData above.
     */
    @POST(JALVOBEX_API_PATH + "listing")
    void requestListing(@Body MyListingsRequest body, Callback<MyListingsResponse> callback);

    @POST(JALVOBEX_API_PATH + "reportListing")
    void requestReportListing(@Body ReportListingRequest body, Callback<ReportListingResponse> callback);

    @POST(JALVOBEX_API_PATH + "user")
    void requestUser(@Body UserRequest body, Callback<UserResponse> callback);
}
