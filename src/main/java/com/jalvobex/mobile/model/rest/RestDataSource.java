/*
 * Turns typed requests into Retrofit calls and reports each finished call as an event on the
 * EventBus given to the constructor. requestObject stores the request, transaction type and
 * headers in fields, wraps them in a fresh TransactionCallback, and picks the API call by matching
 * the transaction type's name against response classes. A success is posted as the parsed
 * response. A failure first restores those fields from its callback and gets one resend after a
 * 500 ms pause; if that is refused, an empty response of the matching type carrying a Status code
 * and log is posted instead. All calls share one mutable endpoint, whose URL comes from a default,
 * from setDomain or from each request's headers, along with a retry counter and the latest
 * profiler timing.
 */
package com.jalvobex.mobile.model.rest;

import com.google.gson.Gson;
import com.jakewharton.retrofit.Ok3Client;
import com.jalvobex.mobile.model.DataSource;
import com.jalvobex.mobile.model.entities.v4.cars.AutocompleteCarsResponseCars;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.Status;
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
import com.jalvobex.mobile.model.entities.v4.common.response.FileUploadResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.ListingDataResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.MyListingsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.ReportListingResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SearchResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SimilarListingsResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.common.response.TrackDataResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.jobs.AutocompleteProfessionsResponseJobs;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchRequest;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchResponse;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit.Callback;
import retrofit.Endpoint;
import retrofit.Profiler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedFile;

/**
 * Sends REST requests and posts every outcome, success or failure, on the EventBus. A failure is
 * retried and answered for the request that failed, even when later requests are in flight.
 */
public final class RestDataSource implements DataSource {

	/**
	 * Target of postResponseOnBus, which is the only place this class posts events.
	 */
	private EventBus mRestBus;
	/**
	 * Retrofit service built once in the constructor; every requestObject dispatch goes through
	 * it, while uploads build their own service.
	 */
	private JalvobexAPI mJalvobexApi;
	/**
	 * Headers of the latest requestObject, or of the failing call once its callback restores them;
	 * read by the interceptors on each request and by setDomain.
	 */
	private HeadersInfo headersInfo;
	/**
	 * Response type of the latest request; handleError and handleETagNotModified choose which
	 * empty response to post from its name.
	 */
	private Object transactionType;
	/**
	 * Payload that retryRequest resends; uploadImage sets it to null so that failed uploads are
	 * not resent.
	 */
	private Object request;
	/**
	 * Shared by all calls: retryRequest increments it, and it goes back to 0 when an event is
	 * posted or a retry is refused, so at most one resend happens between those resets.
	 */
	private int retries = 0;
	/**
	 * A single instance referenced by every adapter built here, so changing its URL redirects all
	 * services at once.
	 */
	private CustomEndPoint endPoint = new CustomEndPoint();
	/**
	 * Replaced by the profiler after each call and handed to RestUtils on success, so it reflects
	 * whichever call finished last.
	 */
	private StatusResponseTiming statusResponseTiming = new StatusResponseTiming();

	/**
	 * The interceptor runs on every request of the main service. It adds headers and, when the
	 * headers name an endpoint, rewrites the shared endpoint URL, so that endpoint stays in effect
	 * for later calls until something changes it.
	 */
	public RestDataSource(EventBus restBus) {

		this.mRestBus = restBus;

		// Build API
    mJalvobexApi = createService(JalvobexAPI.class, new RequestInterceptor() {
    	@Override
    	public void intercept(RequestFacade request) {
    		//Add Headers
    		RestUtils.addHeaders(headersInfo, request);
    		// headersInfo must already be set, because it is dereferenced unguarded. requestObject
    		// sets it before dispatching any call through mJalvobexApi.
    		if(headersInfo.getEndPointURL()!=null) {
					// Example: an endpoint of api.example becomes the RestUtils.getProtocol result
					// followed by api.example/, and CustomEndPoint.setUrl then cuts it at the
					// first underscore, if there is one.
					endPoint.setUrl(RestUtils.getProtocol(headersInfo.getEndPointURL())+headersInfo.getEndPointURL()+"/");
    		}
    	}
    }, buildOkHttpClientWithTimeOuts());
	}

	/**
	 * The shared endPoint gets the default URL only while none is set, so building the upload
	 * service keeps any domain set earlier through setDomain or the interceptor.
	 */
	private <S> S createService(Class<S> serviceClass, RequestInterceptor interceptor, OkHttpClient okHttpClient) {

		// The GsonConverter below uses this Gson to turn JSON bodies into the typed response
		// objects.
		Gson gson = RestUtils.getGsonWithTypeAdaptersExcludingNotExposed();

		// Default endpoint
		if (endPoint.url == null) endPoint.setUrl("https://app.listings.example/");

		// beforeCall returns null, so afterCall ignores beforeCallData and only records status,
		// method, relative path and elapsed milliseconds.
		RestAdapter.Builder builder = new RestAdapter.Builder().setEndpoint(endPoint).setProfiler(new Profiler<Object>() {
			@Override
			public Object beforeCall() {
				return null;
			}

			@Override
			public void afterCall(RequestInformation requestInfo, long elapsedTime, int statusCode, Object beforeCallData) {
				// Overwrites the shared timing instead of keeping one per call; success reads this
				// field when it passes the response to RestUtils.
				statusResponseTiming = new StatusResponseTiming(statusCode, requestInfo.getMethod(), requestInfo.getRelativePath(), elapsedTime);
				logDebugMessage("Retrofit Profiler: " + String.format("HTTP %d %s %s (%dms)", statusCode, requestInfo.getMethod(), requestInfo.getRelativePath(), elapsedTime));
			}
		})
		.setLogLevel(getLogLevel())
		.setRequestInterceptor(interceptor).setClient(new Ok3Client(okHttpClient))
		.setConverter(new GsonConverter(gson));

		// Each call builds a new RestAdapter and service proxy, and uploadImage calls this once
		// per upload.
		return builder.build().create(serviceClass);
	}

	/**
	 * Each call returns a new client. A call that runs past these limits reaches failure with no
	 * response, where handleNoResponseError checks for a SocketTimeoutException cause.
	 */
	private OkHttpClient buildOkHttpClientWithTimeOuts() {

		OkHttpClient.Builder builder = new OkHttpClient.Builder();

		builder.readTimeout(25000, TimeUnit.MILLISECONDS); // In milliseconds this is 25 seconds
		builder.connectTimeout(12000, TimeUnit.MILLISECONDS); // In milliseconds this is 12 seconds

		return builder.build();
	}

	/**
	 * Any String posted on a bus this object is registered with becomes the new base URL, until
	 * requests carry their own endpoint in the headers. Retrofit reads the URL only when a
	 * dispatched call starts on its thread, so a domain set then would send that call there.
	 */
	@Subscribe public void setDomain(String domain) {

		// Headers that name their own endpoint take precedence: while the latest headers carry
		// one, domains posted on the bus are ignored.
		if (headersInfo != null && headersInfo.getEndPointURL() != null) return;
		// Example: a domain of b.example becomes the RestUtils.getProtocol result plus b.example/.
		endPoint.setUrl(RestUtils.getProtocol(domain) + domain + "/");
	}

	// Log level
	private static RestAdapter.LogLevel getLogLevel() {
    // Retrofit's own logging is off, and the only other logging path, logDebugMessage, has an
    // empty body.
    return RestAdapter.LogLevel.NONE;
	}

	/**
		* Upload file to server
		*/
	public void uploadImage(String filePath, String url) {
		// Clearing request makes a failed upload skip retryRequest and go straight to error
		// handling, which posts a FileUploadResponse.
		request = null;
		// The transaction type here is FileUploadResponse.class, which handleError maps to a
		// FileUploadResponse. The shared transactionType field is not changed until a failure
		// restores it from this callback.
		retrofitCallback = new TransactionCallback(null, FileUploadResponse.class, headersInfo);
		
		// Build API
		FileUploadService mFileUploadApi = createService(FileUploadService.class, new RequestInterceptor() {
	    // Unlike the constructor's interceptor, this one never changes the shared endpoint.
	    @Override
	    public void intercept(RequestFacade request) {
	    	//Add Headers w/o content-type (Not allowed in Multipart)
	    	RestUtils.addHeadersWithNoContentType(headersInfo,request);
	    }
		}, buildOkHttpClientWithTimeOuts());

		// The file is sent with multipart/form-data as its declared type. A 304 on an upload posts
		// nothing, because handleETagNotModified has no branch for FileUploadResponse.
		mFileUploadApi.uploadImage(url, new TypedFile("multipart/form-data", new File(filePath)), retrofitCallback);
	}


	/**
	 * Request Object to Rest Data Source
	 * @param request
	 * @param transactionType
	 * @param headersInfo
	 */
	@Override
	public void requestObject(Object request, Object transactionType,
			HeadersInfo headersInfo) {

		//Save info to handle retries
		this.headersInfo = headersInfo;
		// Each call overwrites these fields, so while several requests are in flight they hold
		// only the latest one; each callback keeps its own copy for use on failure.
		this.transactionType = transactionType;
		this.request = request;
		retrofitCallback = new TransactionCallback(request, transactionType, headersInfo);
		//Discriminate request to call
		String requestName = RestUtils.getCanonicalNameFromObject(transactionType);
		// If the type name matches none of these branches, nothing is dispatched and no event is
		// posted. Each branch casts request to the type its API call takes, so a payload of the
		// wrong type throws ClassCastException here.
		if (requestName.equals(CountriesResponse.class.getCanonicalName())) {
			requestCountries();
		} else if (requestName.equals(ConfigurationResponse.class.getCanonicalName())){
			requestConfiguration();
		} else if (requestName.equals(SearchResponse.class.getCanonicalName())){
			requestSearch((SearchRequest) request);
		} else if (requestName.equals(SavedSearchesResponse.class.getCanonicalName())){
			requestStoredSearches((StoredSearchesRequest) request);
		} else if (requestName.equals(AutocompleteLocationsResponse.class.getCanonicalName())){
			// For the three autocomplete types, the payload is the query String itself.
			requestAutocompleteLocations((String) request);
		} else if (requestName.equals(FavoritesResponse.class.getCanonicalName())){
			requestFavorites((FavoritesRequest) request);
		} else if (requestName.equals(UserResponse.class.getCanonicalName())){
			requestUser((UserRequest) request);
		} else if (requestName.equals(TrackDataResponse.class.getCanonicalName())){
			requestTrackDataHomes((TrackDataRequest) request);
		} else if (requestName.equals( ReportListingResponse.class.getCanonicalName())) {
			requestReportListing((ReportListingRequest) request);
		} else if (requestName.equals( SimilarListingsResponse.class.getCanonicalName())) {
			requestRelated((SimilarListingsRequest) request);
		} else if (requestName.equals( AutocompleteProfessionsResponseJobs.class.getCanonicalName())) {
			requestAutocompleteProfessionsJobs((String) request);
		} else if (requestName.equals( MyListingsResponse.class.getCanonicalName())) {
			requestListing((MyListingsRequest) request);
		} else if (requestName.equals( CandidateSearchResponse.class.getCanonicalName())) {
			requestCandidateSearch((CandidateSearchRequest) request);
		} else if (requestName.equals( AutocompleteCarsResponseCars.class.getCanonicalName())){
			requestAutocompleteCars((String) request);
		} else if (requestName.equals( ListingDataResponse.class.getCanonicalName())) {
			requestListingData((ListingDataRequest) request);
		}
	}

	/**
	 * Each helper below forwards to one JalvobexAPI method with the callback that requestObject
	 * assigned, so that field must be set before any helper runs.
	 */
	private void requestCountries() {

		mJalvobexApi.requestCountries(retrofitCallback);
	}
	
	private void requestConfiguration() {
		
		mJalvobexApi.requestConfiguration(retrofitCallback);
	}
	
	private void requestSearch(SearchRequest request){
		
		mJalvobexApi.requestSearch(request, retrofitCallback);
	}

	private void requestCandidateSearch(CandidateSearchRequest request){

		mJalvobexApi.requestCandidateSearch(request, retrofitCallback);
	}


	private void requestStoredSearches(StoredSearchesRequest request){
		
		mJalvobexApi.requestStoredSearches(request, retrofitCallback);
	}
	
	private void requestAutocompleteLocations(String query){
		
		mJalvobexApi.requestAutocompleteLocations(query, retrofitCallback);
	}
	
	private void requestFavorites(FavoritesRequest request){
		mJalvobexApi.requestFavorites(request, retrofitCallback);
	}
	
	private void requestUser(UserRequest request){
		mJalvobexApi.requestUser(request, retrofitCallback);
	}
	
	private void requestTrackDataHomes(TrackDataRequest request){
		mJalvobexApi.requestTrackData(request, retrofitCallback);
	}

	private void requestReportListing(ReportListingRequest request) {
		mJalvobexApi.requestReportListing(request, retrofitCallback);
	}


	private void requestRelated(SimilarListingsRequest request) {
		mJalvobexApi.requestSimilar(request, retrofitCallback);
	}

	private void requestAutocompleteProfessionsJobs(String query){

		mJalvobexApi.requestProfessionsJobs(query, retrofitCallback);
	}

	private void requestListing(MyListingsRequest request) {
		mJalvobexApi.requestListing(request, retrofitCallback);
	}

	private void requestAutocompleteCars(String query) {
		mJalvobexApi.requestAutocompleteCars(query, retrofitCallback);
	}
	
	private void requestListingData(ListingDataRequest request) {
		mJalvobexApi.requestListingData(request, retrofitCallback);
	}

	/**
	 * Builds a log text describing the error of the REST request
	 * Server response: Show up to 400 char
	 */
	private String buildErrorLog(RetrofitError error) {

		// Fields are appended in a fixed order, each behind a pipe, and left out when absent.
		// Example: a 500 with a 1000-character body ends with |status=500|reason=...|response=
		// followed by the first 400 body characters.
		StringBuilder sb = new StringBuilder();

		try {

			if (error.getKind() != null) {
				sb.append("|kind=").append(error.getKind().toString());
			}

			if (error.getMessage() != null && !error.getMessage().isEmpty()) {
				sb.append("|message=").append(error.getMessage());
			}

			if (error.getResponse() != null) {
				sb.append("|status=").append(String.valueOf(error.getResponse().getStatus()));
			}

			// getReason is called without a null check; if it throws, the catch below turns the
			// whole log into null.
			if (error.getResponse() != null && !error.getResponse().getReason().isEmpty()) {
				sb.append("|reason=").append(error.getResponse().getReason());
			}

			if (error.getResponse() != null && error.getResponse().getBody() != null) {

				sb.append("|response=");

				// The cast holds only for TypedByteArray bodies, and any other body type throws
				// into the catch. The bytes are decoded with the platform default charset.
				final String response = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());

				if (response.length() > 400) {
					sb.append(response.substring(0, 400));
				} else {
					sb.append(response);
				}
			}

		} catch (Exception e) {
			// A null log is accepted downstream, where buildStatusWithCode then uses the bare
			// class name as the message.
			return null;
		}

		return sb.toString();
	}

	/**
	 * Reached only when the failure carried no response and the retry was refused. The result is
	 * code 7 when the cause is a SocketTimeoutException whose message is exactly timeout, 13 for
	 * any other SocketTimeoutException, and 10 for every other cause.
	 */
	private void handleNoResponseError(RetrofitError error) {
		// Request no response
		if (error.getCause() instanceof SocketTimeoutException) {
			// Timeout occurred.
			if(error.getMessage() != null &&  error.getMessage().equals("timeout") ){
				handleError(7, buildErrorLog(error));
			}else{
				handleError(13, buildErrorLog(error));
			}
		} else {
			handleServerError(buildErrorLog(error));
		}
	}

	private void handleServerError(final String errorLog){
			handleError(10, errorLog);
	}

	private boolean retryRequest(){
		//If The first retry fails, stop requesting
		if(++retries>1 || request == null){
			logDebugMessage("HTTP ERROR: Transaction aborted");
			retries = 0;
			return false;
		}else{
			logDebugMessage("HTTP ERROR: Retry transaction. Attemp number: "+Integer.toString(retries));
			// Sleeps on whichever thread runs the callback before resending.
			waitForNextRequest(500);
			// This resends the saved request, transaction type and headers, which the failed call's
			// callback has just put back.
			requestObject(request,transactionType,headersInfo);
		}
		// Returning true tells failure that the resend has taken over this error, so nothing is
		// posted for it now.
		return true;
	}

	private void waitForNextRequest(long milli){
		try {
			// An interrupt cuts the pause short, and the resend still happens.
			Thread.sleep(milli);
		} catch (InterruptedException e) {
			logDebugMessage(e.getMessage()+"Exception");
		}
	}

	/**
	 * Each requestObject gets its own callback, which puts back the request it was made for before
	 * a failure is retried or posted.
	 */
	public Callback retrofitCallback;

	/**
	 * Binds one dispatch's request, transaction type and headers, so that a failure is handled for
	 * the call that failed rather than for whatever requestObject ran last.
	 */
	private final class TransactionCallback implements Callback {
		private final Object request;
		private final Object transactionType;
		private final HeadersInfo headersInfo;

		TransactionCallback(Object request, Object transactionType, HeadersInfo headersInfo) {
			this.request = request;
			this.transactionType = transactionType;
			this.headersInfo = headersInfo;
		}

		@Override
		public void success(Object serviceResponse, Response retrofitResponse) {
			// Hands the parsed response, the raw Retrofit response and the latest timing to
			// RestUtils, then posts the parsed object itself.
			RestUtils.setCacheHeadersOnResponse(serviceResponse, retrofitResponse, statusResponseTiming);
			postResponseOnBus(serviceResponse);
		}

		@Override
		public void failure(RetrofitError error) {
			// The shared fields must be restored first, because retryRequest resends them and
			// handleError chooses the response type from transactionType.
			RestDataSource.this.request = request;
			RestDataSource.this.transactionType = transactionType;
			RestDataSource.this.headersInfo = headersInfo;
			// No response means the call failed before any HTTP status arrived; it still gets the
			// single retry before being classified.
			if (error.getResponse() == null) {
				logDebugMessage(error.getMessage());
				if(!retryRequest()){
					handleNoResponseError(error);
				}
			} else {
				//Not Modified ETag
				if(error.getResponse().getStatus() == 304){
					// A 304 is never retried. Only countries and configuration get an empty
					// response with code 304; for other types nothing is posted and retries is
					// left as it was.
					handleETagNotModified();
				}else{//Server error 5xx or others
					// Any other HTTP status, 4xx included, is retried once and then posted with
					// code 10.
					if(!retryRequest()){
						handleServerError(buildErrorLog(error));
					}
				}
			}
			logDebugMessage(error.getMessage());
		}
	}

	private void postResponseOnBus(Object eventResponse){
		mRestBus.post(eventResponse);
		// Reset after posting, so the next failure of any request starts with its own single
		// retry.
		retries = 0;
	}

	private void handleETagNotModified() {

		Status status;
		String className = RestUtils.getCanonicalNameFromObject(transactionType);

		// errorLog is null here, so the status message is just the simple class name.
		status = buildStatusWithCode(304, className, null);

		if (className.equals(CountriesResponse.class.getCanonicalName())) {

			CountriesResponse countriesResponse = new CountriesResponse();
			countriesResponse.setStatus(status);
			postResponseOnBus(countriesResponse);

		} else if (className.equals(ConfigurationResponse.class.getCanonicalName())) {

			ConfigurationResponse configurationResponse = new ConfigurationResponse();
			configurationResponse.setStatus(status);
			postResponseOnBus(configurationResponse);
		}
	}

	/**
	 * Builds an empty response of the type named by transactionType, carrying only the status, and
	 * posts it. Types with no branch here, such as AutocompleteCarsResponseCars, post nothing, and
	 * retries has already been reset by retryRequest.
	 */
	private void handleError(int errorCode, final String errorLog) {

		Status status;
		String className = RestUtils.getCanonicalNameFromObject(transactionType);

		status = buildStatusWithCode(errorCode, className, errorLog);

		if (className.equals(CountriesResponse.class.getCanonicalName())) {

			CountriesResponse countriesResponse = new CountriesResponse();
			countriesResponse.setStatus(status);
			postResponseOnBus(countriesResponse);

		} else if (className.equals(ConfigurationResponse.class.getCanonicalName())) {

			ConfigurationResponse configurationResponse = new ConfigurationResponse();
			configurationResponse.setStatus(status);
			postResponseOnBus(configurationResponse);

		} else if (className.equals(SearchResponse.class.getCanonicalName())) {

			SearchResponse searchResponse = new SearchResponse();
			searchResponse.setStatus(status);
			postResponseOnBus(searchResponse);

		} else if (className.equals(AutocompleteLocationsResponse.class.getCanonicalName())) {

			AutocompleteLocationsResponse autocompleteLocationsResponse = new AutocompleteLocationsResponse();
			autocompleteLocationsResponse.setStatus(status);
			postResponseOnBus(autocompleteLocationsResponse);

		} else if (className.equals(UserResponse.class.getCanonicalName())) {

			UserResponse userResponse = new UserResponse();
			userResponse.setStatus(status);
			postResponseOnBus(userResponse);

		} else if (className.equals(SavedSearchesResponse.class.getCanonicalName())) {

			SavedSearchesResponse savedSearchesResponse = new SavedSearchesResponse();
			savedSearchesResponse.setStatus(status);
			postResponseOnBus(savedSearchesResponse);

		} else if (className.equals(TrackDataResponse.class.getCanonicalName())) {

			TrackDataResponse trackDataResponse = new TrackDataResponse();
			trackDataResponse.setStatus(status);
			postResponseOnBus(trackDataResponse);

		} else if (className.equals(ReportListingResponse.class.getCanonicalName())) {

			ReportListingResponse reportListingResponse = new ReportListingResponse();
			reportListingResponse.setStatus(status);
			postResponseOnBus(reportListingResponse);

		} else if (className.equals(FavoritesResponse.class.getCanonicalName())) {

			FavoritesResponse favoritesResponse = new FavoritesResponse();
			favoritesResponse.setStatus(status);
			postResponseOnBus(favoritesResponse);

		}  else if (className.equals(SimilarListingsResponse.class.getCanonicalName())) {

			SimilarListingsResponse relatedResponse = new SimilarListingsResponse();
			relatedResponse.setStatus(status);
			postResponseOnBus(relatedResponse);

		} else if(className.equals(AutocompleteProfessionsResponseJobs.class.getCanonicalName())) {

			AutocompleteProfessionsResponseJobs autocompleteProfessionsResponseJobs = new AutocompleteProfessionsResponseJobs();
			autocompleteProfessionsResponseJobs.setStatus(status);
			postResponseOnBus(autocompleteProfessionsResponseJobs);

		} else if(className.equals(MyListingsResponse.class.getCanonicalName())) {

			MyListingsResponse myListingsResponse = new MyListingsResponse();
			myListingsResponse.setStatus(status);
			postResponseOnBus(myListingsResponse);

		} else if (className.equals(FileUploadResponse.class.getCanonicalName())){
			FileUploadResponse fileUploadResponse = new FileUploadResponse();
			fileUploadResponse.setStatus(status);
			postResponseOnBus(fileUploadResponse);
		} else if (className.equals(CandidateSearchResponse.class.getCanonicalName())) {

			CandidateSearchResponse candidateSearchResponse = new CandidateSearchResponse();
			candidateSearchResponse.setStatus(status);
			postResponseOnBus(candidateSearchResponse);

		} else if(className.equals(ListingDataResponse.class.getCanonicalName())) {

			ListingDataResponse listingDataResponse = new ListingDataResponse();
			listingDataResponse.setStatus(status);
			postResponseOnBus(listingDataResponse);

		}
	}

	private Status buildStatusWithCode(int errorCode, String className, String errorLog) {

		Status status = new Status();
		status.setCode(errorCode);

		if (errorLog != null && !errorLog.isEmpty()) {
			// Example: com.a.SearchResponse with the log |status=500 gives the message
			// SearchResponse|status=500. A name with no dot is used whole, because lastIndexOf
			// returns -1.
			status.setMessage(className.substring(className.lastIndexOf(".") + 1) + errorLog);
		} else {
			status.setMessage(className.substring(className.lastIndexOf(".") + 1));
		}

		return status;
	}

	/**
	 * A mutable Endpoint, so the base URL can change after the adapters are built; getName always
	 * returns default.
	 */
	private final class CustomEndPoint implements Endpoint {

		private String url;

		public void setUrl(String url) {

			if (url.contains("_")) {
				try {

					// Only use the url until the first _
					url = url.split("_")[0];
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			this.url = url;
		}

		@Override public String getName() {
			return "default";
		}

		@Override public String getUrl() {
			if (url == null) {
				// Cannot be reached once createService has run, because it sets the default URL
				// first, and setUrl never stores null since contains would throw first.
				throw new IllegalStateException("url not set.");
			}
			return url;
		}
	}

	/**
	 * The body is empty, so every message passed here is dropped, profiler timings and retry
	 * notices included.
	 */
	private void logDebugMessage(String msg){
	}
}
