/*
 * Runs candidate searches and keeps the latest request and response. A request is normalised, kept
 * in searchRequest and sent through objectRepository. When the response event arrives it is kept,
 * the request is persisted, and the processed response is posted to the UI bus;
 * getLastCandidateSearchRequest reads that persisted request back.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchRequest;
import com.jalvobex.mobile.model.entities.v4.jobs.CandidateSearchResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CandidatesSearchController extends BaseUseCase {
    private CandidateSearchResponse searchResponse = null;
    private CandidateSearchRequest searchRequest = null;

    public CandidatesSearchController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    public void requestCandidateSearch(CandidateSearchRequest request){
        this.searchRequest = request;
        processRequest(request);
        // The previous response is passed as the cached value, so the first call passes null.
        objectRepository(request, searchResponse, CandidateSearchResponse.class, true);
    }

    private void processRequest(CandidateSearchRequest request) {
        // Without a location name the radius filter is dropped; with one, an unset selection takes
        // the filter's default, so sel null and def 10 gives sel 10. The request object itself is
        // changed, so searchRequest holds the edited values.
        if (request.getLocation() == null || request.getLocation().getLocationName().equals("")){
            request.setRadiusSearchFilter(null);
        }else{
            if (request.getRadiusSearchFilter() != null && request.getRadiusSearchFilter().getSel() == null){
                request.getRadiusSearchFilter().setSel(request.getRadiusSearchFilter().getDef());
            }
        }
    }

    @Subscribe
    public void onCandidatesSearchReceived(CandidateSearchResponse response){
        this.searchResponse = response;
        // Persisting happens only once a response arrives, so a request that never gets an answer
        // is not saved.
        persistCandidateRequest();
        sendObjectToPresenter(processResponseObject(response));
    }

    private void persistCandidateRequest(){
        persistence.storeObject(this.searchRequest);
    }

    @Override
    protected void sendObjectToPresenter(Object object) {
        mUiBus.post(object);
    }

    public CandidateSearchRequest getSearchRequest() {
        return searchRequest;
    }


    public CandidateSearchResponse getSearchResponse() {
        return searchResponse;
    }


    public UserResponse getUserResponseSync(){
        // The singleton's current user response is passed as the cached value, and whatever comes
        // back replaces it in the singleton before being returned.
        UserResponse userResponse = (UserResponse) objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false);
        SingletonCommon.getInstance().setUserResponse(userResponse);
        return SingletonCommon.getInstance().getUserResponse();
    }

    public CandidateSearchRequest getLastCandidateSearchRequest() {
        CandidateSearchRequest request = (CandidateSearchRequest) persistence.loadObject(CandidateSearchRequest.class);
        return request;
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object newResult, Object persisted) {
        return true;
    }
}
