/*
 * Reports user activity on partner listings. trackDataRequest passes the position and ids to
 * TrackDataUseCaseController, and trackListing sends a click event to a Firebase callable function
 * and hands the returned score to a listener. Both methods ignore listings of any other type. The
 * click path runs trackListing, then the subclass's generateClickInfo, then insertListingClick and
 * insertClick. The listener is kept in a field so the asynchronous continuation can reach it,
 * which means a later trackListing call replaces the listener that an earlier pending call will
 * notify. Unlike the other presenters here, this class does not extend Presenter and has no event
 * bus.
 */
package com.jalvobex.mvp.presenters;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.functions.HttpsCallableResult;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.TrackDataUseCaseController;
import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.common.PartnerListing;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingInfo;
import com.jalvobex.mobile.model.entities.v4.common.currentClicks.ClickListingRecommended;
import com.jalvobex.mobile.model.entities.v4.common.request.TrackDataRequest;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingEvents;
import com.jalvobex.mobile.model.entities.v4.enums.EnumListingType;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.listeners.OnClickListingListener;
import com.jalvobex.views.utils.RemoteConfigTests;

import javax.inject.Inject;

public abstract class BaseTrackDataPresenter {

    @Inject
    public TrackDataUseCaseController mTrackDataUseCase;
    @Inject
    public ConfigurationUseCaseController mConfigurationController;
    @Inject
    public CountriesUseCaseController mCountriesController;
    /**
     * Listener from the most recent qualifying trackListing call; the continuation in insertClick
     * reads it when the result arrives, not when the call is made.
     */
    private OnClickListingListener mClickListener;
    public BaseTrackDataPresenter( BaseDomainComponent component) {
        dependencyDomainInjection(component);
    }
    /**
     * Injects dependencies into current instance
     *
     * @param component Instance of BaseDomainComponent
     */
    private void dependencyDomainInjection(BaseDomainComponent component) {
        component.inject(this);
    }

    /**
     * position is stored as the listing position; the listing and search ids come from the nested
     * partner listing.
     */
    public void trackDataRequest(Integer position, Listing listing){
        if(listing.getListingType() == EnumListingType.PARTNER_LISTING) {
            TrackDataRequest trackDataRequest = new TrackDataRequest();
            trackDataRequest.setListingID(listing.getPartnerListing().getId());
            trackDataRequest.setSearchID(listing.getPartnerListing().getSearchID());
            trackDataRequest.setListingPosition(position);
            mTrackDataUseCase.requestTrackData(trackDataRequest);
        }
    }

    public void trackListing(Listing listing, EnumListingEvents event, OnClickListingListener listener){
            // The click is sent only when all three hold: partner listing, showCurrentClicks
            // enabled in the configuration, and a non-null event. Otherwise nothing is sent and
            // the stored listener is left unchanged.
            if(listing.getListingType() == EnumListingType.PARTNER_LISTING &&
                    mConfigurationController.showCurrentClicks() && event!=null){
                mClickListener = listener;
                insertListingClick(generateClickInfo(listing, event));
               }
    }



    private Task<String> insertClick(ClickListingInfo clickListingInfo) {
        // When the recommended-score remote test is off for the app context, the viewed seconds
        // are set to null before the map is built.
        if(!RemoteConfigTests.getRecommendedScoreTest(BaseApplication.getAppContext())){
            clickListingInfo.setViewedSec(null);
        }
        // Calls the named HTTPS callable on the app's Firebase instance with the click as a map;
        // continueWith turns the raw callable result into a String task.
        return FirebaseFunctions.getInstance(BaseApplication.firebaseApp)
                .getHttpsCallable("insertListingEvent_v2")
                .call(clickListingInfo.convertToMap())
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception {
                        // getResult throws if the call failed, so a failed call skips showScore
                        // and reaches the completion listener as an unsuccessful task; on success
                        // the data is cast to String.
                        String result = (String) task.getResult().getData();
                        mClickListener.showScore(result);
                        return result;
                    }
                });
    }

    /**
     * Only logs the outcome; callers receive nothing back, and the score reaches the UI only
     * through the listener in insertClick.
     */
    private void insertListingClick(ClickListingInfo clickListingInfo) {
        insertClick(clickListingInfo)
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (task.isSuccessful()) {
                            Log.d("Jalvobex", "Click inserted successfully!!");
                        } else {
                            Log.d("Jalvobex", "Click insertion failed :(");
                            Exception e = task.getException();
                            if (e instanceof FirebaseFunctionsException) {
                                FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                FirebaseFunctionsException.Code code = ffe.getCode();
                                Object details = ffe.getDetails();
                            }

                        }
                    }
                });
    }

    /**
     * Builds the click info for the given listing and event
     */
    protected abstract ClickListingInfo generateClickInfo(Listing listing, EnumListingEvents event);

    /**
     * Builds the recommended click data for the given partner listing
     */
    protected abstract ClickListingRecommended generateClickListingRecommended(PartnerListing listing);

    /**
     * Builds the path for the given partner listing
     */
    protected abstract String generatePath(PartnerListing listing);

}
