package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.request.FavoritesRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.FavoritesResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Favorites Use Case Controller
 * <p>Requests Favorites information from the Data Source and sends it to the presenter.
 */
public class FavoritesUseCaseController extends BaseUseCase implements FavoritesUseCase {

    /**
     * Favorites Response Object.
     */
    private FavoritesResponse favoritesResponse;

    /**
     * @param dataSource     Data source
     * @param serviceToUiBus Service To Ui Bus
     * @param uiBus          UI Bus
     */
    public FavoritesUseCaseController(RestDataSource dataSource, EventBus serviceToUiBus, EventBus uiBus) {
        // Each request passes the response kept from the last delivery. After a delivery the
        // instance unregisters from the bus, so it handles one response.
        super(dataSource, serviceToUiBus, uiBus);
    }

    /**
     * Request Favorites
     *
     * @param favoritesRequest Request object
     */
    @Override
    public void requestFavorites(FavoritesRequest favoritesRequest) {
        // CALL TO THE DATA SOURCE
        objectRepository(favoritesRequest, favoritesResponse, FavoritesResponse.class, true); // Request Favorites
    }

    /**
     * Favorites Received from Data Source
     *
     * @param favoritesResponse Favorites response
     */
    @Override
    @Subscribe
    public void onFavoritesReceived(FavoritesResponse favoritesResponse) {
        // CHANGE DOMAIN OBJECT TYPE TO BE MATCHED BY SendObject method.
        sendObjectToPresenter(processResponseObject(favoritesResponse)); // Process Data & Send to Presenter
    }

    /**
     * Send Favorites to Presenter
     *
     * @param object Favorites object
     */
    @Override
    protected void sendObjectToPresenter(Object object) {
        // MAP OBJECT INFO.
        favoritesResponse = (FavoritesResponse) object;
        // SEND DATA TO THE PRESENTER
        sendFavoritesToPresenter(favoritesResponse);
        // UNREGISTER BUS ONLY 'ONE' TIME PER INSTANCE
        unregisterBus();
    }

    /**
     * Send Favorites to Presenter
     *
     * @param favoritesResponse Favorites response
     */
    @Override
    public void sendFavoritesToPresenter(FavoritesResponse favoritesResponse) {
        // SEND TO THE PRESENTER
        mUiBus.post(favoritesResponse);
    }

    /**
     * Merge User Preferences info to the response received from data source
     *
     * @param userPrefsObject  UserPreferences info
     * @param favoritesObject   UserPreferences response from data source
     * @return True
     */
    @Override
    protected boolean mergeUserPrefsInResponse(Object userPrefsObject, Object favoritesObject) {
        // MERGE DATA
        ((CountriesResponse) favoritesObject).setCountrySelected(((CountriesResponse) userPrefsObject).getCountrySelected());
        // Always returns true. Only the selected country id is copied across.
        return true;
    }
}
