/*
 * Drives the splash start-up chain: register() asks for countries, and each response handler
 * starts the next step. Countries lead to user registration by device ID, a REGISTER user response
 * leads to configuration, and configuration leads to saved searches, whose counts and first entry
 * are stored before the splash view is told. A failed response stops the chain and goes to the
 * ErrorView. Dependencies come from BaseDomainComponent during construction, and subclasses supply
 * the configuration, stored-search and migration controllers. Around this chain sit country
 * switching, app-update migration keyed on the stored version code, and notification-token
 * registration.
 */
package com.jalvobex.mvp.presenters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.CountriesUseCaseController;
import com.jalvobex.domain.common.DataMigrationUseCase;
import com.jalvobex.domain.common.HeadersUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.common.listing.MyListingsUseCase;
import com.jalvobex.domain.common.search.LastSearchesUseCaseController;
import com.jalvobex.domain.common.search.StoredSearchesUseCase;
import com.jalvobex.domain.common.user.UserUseCaseController;
import com.jalvobex.mobile.model.db.FilePersistenceUtils;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.OrderType;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.StoredSearchesRequest;
import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobilePropSortType;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStatusAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStoredAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.mobile.model.rest.RestUtils;
import com.jalvobex.mvp.views.ErrorView;
import com.jalvobex.mvp.views.SplashView;
import com.jalvobex.views.application.BaseApplication;
import com.jalvobex.views.utils.PreferencesManager;
import com.jalvobex.views.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

public abstract class BaseInitialPresenter extends Presenter {

    /**
     * These injected controllers are filled by domainComponent.inject inside either constructor,
     * so they are usable as soon as construction ends.
     */
    @Inject
    public CountriesUseCaseController mCountriesController;

    @Inject
    public UserUseCaseController mUserController;

    @Inject
    public HeadersUseCaseController mHeadersController;

    @Inject
    public LastSearchesUseCaseController mLastSearchesUseCase;

    @Inject
    public MyListingsUseCase myListingsUseCase;
    /* ================================================================================= */
    /* PROPERTIES SECTION */
    /* ================================================================================= */

    protected ErrorView mErrorView;

    /**
     * Null when the one-argument constructor is used. register, userReceived and getContext check
     * it, while the saved-search and version-code helpers call it directly.
     */
    protected SplashView mSplashView;

    public BaseInitialPresenter(SplashView pSplashView, ErrorView pErrorView, BaseDomainComponent domainComponent ) {
        this.mErrorView = pErrorView;
        this.mSplashView = pSplashView;
        dependencyDomainInjection( domainComponent );
    }

    public BaseInitialPresenter ( BaseDomainComponent domainComponent ) {
        dependencyDomainInjection( domainComponent );
    }

    /* ================================================================================= */
    /* GETTERS AND SETTERS SECTION */
    /* ================================================================================= */

    public CountriesUseCaseController getCountriesController () {
        return mCountriesController;
    }

    public UserUseCaseController getUserController() {
        return mUserController;
    }

    public abstract ConfigurationUseCaseController getConfigurationController();

    public abstract StoredSearchesUseCase getStoredSearchesController();

    public abstract DataMigrationUseCase getDataMigrationController();

    /* ================================================================================= */
    /* DEPENDENCY INJECTION SECTION */
    /* ================================================================================= */

    private void dependencyDomainInjection ( BaseDomainComponent domainComponent ) {
        domainComponent.inject( this );
    }

    /* ================================================================================= */
    /* OVERRIDE SECTION */
    /* ================================================================================= */

    @Override
    public void register () {
        super.register();
        // Countries are requested only when a splash view exists and has not yet received every
        // response, so registering again after start-up does not restart the chain.
        if ( mSplashView != null && !mSplashView.allRequestReceived() ) {
            getCountriesController().requestCountries();
        }
    }

    /* ================================================================================= */
    /* LISTENERS SECTION */
    /* ================================================================================= */

    protected void countriesReceived ( final CountriesResponse countriesResponse ) {
        if ( !RestUtils.responseWithError( countriesResponse.getStatus() ) ) {
            // The selected country is decided before the view is told and before user
            // registration. Ads are initialized only if a country ends up selected.
            getCountriesController().decideSelectedCountry();
            mSplashView.onCountriesReceived( countriesResponse.getStatus() );
            // Passing true registers the user with notifications enabled.
            registerUserByDeviceID( true );
            if ( getCountriesController().obtainSelectedCountry() != null ) {
                MobileAds.initialize(getContext());
            }
        } else {
            mErrorView.showError( countriesResponse.getStatus() );
        }
    }

    protected void userReceived ( final UserResponse pUserResponse ) {
        // Without a splash view the response is ignored entirely, errors included.
        if ( mSplashView == null ) return;
        if ( !RestUtils.responseWithError( pUserResponse.getStatus() ) ) {
            mSplashView.onUserReceived( pUserResponse.getStatus() );
            // Only REGISTER responses go on to request configuration; other successful actions,
            // such as a token update, end here.
            if ( pUserResponse.getAction() == EnumMobileUserAction.REGISTER ) {
                getConfigurationController().requestConfiguration();
            }
        } else if ( pUserResponse != null && pUserResponse.getAction() == EnumMobileUserAction.NOTIFICATIONS_TOKEN ) {
            return;
        } else {
            mErrorView.showError( pUserResponse.getStatus() );
        }
    }

    protected void configurationReceived(final ConfigurationResponse configurationResponse) {
        // The token check runs before the error test. A response that reports an error still
        // triggers a refresh if its status carries REFRESH_NOTIFICATION_TOKEN.
        checkActionStatus( configurationResponse );
        if ( !RestUtils.responseWithError( configurationResponse.getStatus() ) ) {
            mSplashView.onConfigurationReceived( configurationResponse.getStatus() );
            requestSavedSearches();
        } else {
            mErrorView.showError( configurationResponse.getStatus() );
        }
    }

    private void checkActionStatus ( ConfigurationResponse configurationResponse ) {
        if ( configurationResponse.getStatus() != null && configurationResponse.getStatus().getAction() == EnumMobileStatusAction.REFRESH_NOTIFICATION_TOKEN ) {
            refreshNotificationToken();
        }
    }

    private void refreshNotificationToken() {
        new AsyncTaskRegenerateToken().execute();
    }

    /**
     * doInBackground deletes the Firebase instance ID off the main thread, and an IOException
     * there is only printed. onPostExecute then runs on the main thread regardless: it requests a
     * new token and has the configuration controller remove the action from the status.
     */
    private class AsyncTaskRegenerateToken extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... f_url) {
            try {
                FirebaseInstanceId.getInstance().deleteInstanceId();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            FirebaseInstanceId.getInstance().getToken();
            getConfigurationController().removeActionFromStatus();
        }
    }

    protected void savedSearchesReceived ( final SavedSearchesResponse pSavedSearchesResponse ) {
        if ( !RestUtils.responseWithError( pSavedSearchesResponse.getStatus() ) ) {
            // Both counts are written before the first saved search is copied, and the view is
            // told last.
            saveNumberOfNewListings( getTotalNumberOfNewListings( pSavedSearchesResponse ) );
            saveNumberOfSearchesWithNewListings( getNumberOfSearchesWithNewListings( pSavedSearchesResponse ) );

            saveFirstSavedSearchIntoLastSearches( pSavedSearchesResponse );

            mSplashView.onSavedSearchesReceived();
        } else {
            mErrorView.showError( pSavedSearchesResponse.getStatus() );
        }
    }

    /**
     * Sums the new-listing counts and skips nulls: searches with 3, null and 2 give 5. A null list
     * gives 0.
     */
    private int getTotalNumberOfNewListings ( SavedSearchesResponse pSavedSearchesResponse ) {
        int totalNewListings = 0;
        if ( pSavedSearchesResponse.getSavedSearches() == null ) return totalNewListings;
        for ( SavedSearch savedSearch : pSavedSearchesResponse.getSavedSearches() ) {
            if ( savedSearch.getNewListings() != null ) {
                totalNewListings += savedSearch.getNewListings();
            }
        }
        return totalNewListings;
    }

    /**
     * Counts only searches with a positive count: 3, null, 0 and 2 give 2.
     */
    private int getNumberOfSearchesWithNewListings ( SavedSearchesResponse savedSearchesResponse ) {
        int numberOfSearchesWithNewListings = 0;
        if ( savedSearchesResponse.getSavedSearches() == null ) return numberOfSearchesWithNewListings;
        for ( SavedSearch savedSearch : savedSearchesResponse.getSavedSearches() ) {
            if ( savedSearch.getNewListings() != null && savedSearch.getNewListings() > 0 ) {
                numberOfSearchesWithNewListings++;
            }
        }
        return numberOfSearchesWithNewListings;
    }

    private void saveFirstSavedSearchIntoLastSearches ( SavedSearchesResponse pSavedSearchesResponse ) {
        // Copies the first saved search only if saved searches exist and there are no last
        // searches at all or none for the selected country. The country ID is set on it before it
        // is added, so it is filed under that country.
        if ( pSavedSearchesResponse.getSavedSearches() != null && pSavedSearchesResponse.getSavedSearches().size() > 0 &&
                ( getLastSearches() == null || getLastSearches() != null &&
                        getLastSearches().getLastSearchesForCountry( getSelectedCountry().getCountryID() ).size() == 0 ) ) {
            SavedSearch firstSavedSearch = pSavedSearchesResponse.getSavedSearches().get( 0 );
            firstSavedSearch.setCountryId( getSelectedCountry().getCountryID() );
            mLastSearchesUseCase.addToLastSearches( firstSavedSearch );
            // The country dialog is marked as shown only when this copy happens.
            PreferencesManager.getInstance().setBoolean( "select_country_dialog_showed", true );
        }
    }

    private void saveNumberOfNewListings ( int numberOfNewListings ) {
        // The preferences singleton is initialized with the splash context before each write, so
        // these writes do not rely on earlier setup.
        PreferencesManager.initializeInstance( mSplashView.getContext() );
        PreferencesManager.getInstance().setIntValue( "number_of_new_listings",
                numberOfNewListings );
    }

    private void saveNumberOfSearchesWithNewListings ( int numberOfSearchesWithNewListings ) {
        PreferencesManager.initializeInstance( mSplashView.getContext() );
        PreferencesManager.getInstance().setIntValue( "number_of_searches_with_new_listings", numberOfSearchesWithNewListings );
    }

    /* ================================================================================= */
    /* SERVER REQUESTS SECTION */
    /* ================================================================================= */


    private void requestSavedSearches () {
        StoredSearchesRequest searchesRequest = new StoredSearchesRequest();
        // GET asks the stored-search controller for the user's saved searches, with no other
        // fields set on the request.
        searchesRequest.setAction( EnumMobileStoredAction.GET );
        getStoredSearchesController().requestStoredSearches( searchesRequest );
    }

    /* ================================================================================= */
    /* PROTECTED SECTION */
    /* ================================================================================= */

    @Override
    protected Context getContext () {
        return mSplashView != null ? mSplashView.getContext() : BaseApplication.getAppContext();
    }

    /**
     * Decides if domain changes selected country or not. Presenter handles and checks if needs to change country
     *
     * @param domain to check
     * @return true if country has changed
     */
    public boolean decideCountryByDomain ( final String domain ) {
        // Returns false for an unknown domain or for a domain whose country is already selected.
        // Otherwise it posts the domain on the countries controller's rest bus, switches country
        // and returns true.
        final Country countryFromDomain = getCountriesController().getCountryByDomain( domain );
        if ( countryFromDomain != null && !getCountriesController().obtainSelectedCountry()
                .getCountryID().equals( countryFromDomain.getCountryID() ) ) {
            getCountriesController().getRestBus().post( domain );
            changeCountry( countryFromDomain.getCountryID() );
            return true;
        }
        return false;
    }

    private void changeCountry ( String countryId ) {
        // The order matters: the selection is updated in the shared singleton, persisted, then
        // super.register() runs Presenter's register without this class's countries request.
        // Finally configuration is expired and requested again, so it is fetched afresh for the
        // new country.
        SingletonCommon.getInstance().getCountries().setCountrySelected( countryId );

        getCountriesController().storeCountries( SingletonCommon.getInstance().getCountries() );
        super.register();
        getConfigurationController().expireConfiguration();
        getConfigurationController().requestConfiguration();
    }

    public boolean updateCountryById ( String countryId ) {
        // Switches only when the ID differs from the current selection. An equal ID returns false
        // and sends no requests.
        if ( !getCountriesController().obtainSelectedCountry().getCountryID().equals( countryId ) ) {
            changeCountry( countryId );
            return true;
        }
        return false;
    }

    public String getCountryName () {
        return getCountriesController().obtainSelectedCountry().getCountryName();
    }

    public Country getSelectedCountry () {
        return getCountriesController().obtainSelectedCountry();
    }


    public void handleAppUpdate () {
        // Records the stored and current version codes as a Crashlytics key before any update
        // check; a missing stored code reads as 0.
        FirebaseCrashlytics.getInstance().setCustomKey("app_updated_key", " Old version: " + getAppVersionCodePreferences().getInt("VersionCode", 0) + " Current version: " +
                Utils.getVersionCode());

        // The steps run in order. Files move from the cache to the files directory, migration
        // reads the old version code before updateAppVersionCode overwrites it, the database
        // version is stored, and countries and configuration are expired so they are fetched
        // again.
        if ( isApplicationUpdated() ) {
            updatePersistenceDirectory();
            handleDataMigration();
            updateAppVersionCode();
            updateDatabaseVersion( getDatabaseVersionPrefs() );
            getCountriesController().expireCountries();
            getConfigurationController().expireConfiguration();
        }
    }

    public String decideSelectedLanguage ( String languageSelected, HashMap<String, String> configurationLanguages ) {
        return getCountriesController().decideSelectedLanguage( languageSelected, configurationLanguages );
    }

    public boolean isUserLogged () {
        return mUserController.isUserLogged();
    }

    private void updatePersistenceDirectory () {
        try {
            // JSON files are moved from the cache directory to the files directory only if the
            // cache path holds files. An IOException is printed and the remaining update steps
            // still run.
            if ( FilePersistenceUtils.filesInCachePath(
                    new File(
                            mSplashView.getContext().getCacheDir().getAbsolutePath() +
                                    "/" ) ) ) {
                FilePersistenceUtils.moveJsonFilesFromDirectory(
                        new File( mSplashView.getContext().getCacheDir().getAbsolutePath() +
                                "/" ),
                        new File( mSplashView.getContext().getFilesDir().getAbsolutePath() +
                                "/" ) );
            }
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    protected boolean isApplicationUpdated () {
        // A first install has no stored code, so 0 compares below any positive current code and
        // counts as an update. Integer.parseInt throws if the version code is not numeric.
        return getAppVersionCodePreferences().getInt( "VersionCode",
                0 ) < Integer.parseInt( Utils.getVersionCode() );
    }

    public void registerUserByDeviceID ( boolean isEnablePush ) {
        UserRequest register = new UserRequest();
        UserResponse userResponse = mUserController.getUserResponseSync();
        User user = null;
        // A stored response whose user already has an ID is reused. It is marked REGISTER and
        // passed to userReceived, which requests configuration without a user call to the server.
        if ( userResponse != null && userResponse.getUser() != null && userResponse.getUser().getUserID() != null ) {
            userResponse.setAction( EnumMobileUserAction.REGISTER );
            userReceived( userResponse );
        } else {
            user = new User();
            // A stored user without an ID is reused so its other fields go into the request;
            // otherwise the request starts from an empty User.
            if ( userResponse != null && userResponse.getUser() != null ) {
                user = userResponse.getUser();
            }

            user.setNotificationsEnabled( isEnablePush );
            register.setUser( user );
            register.setAction(EnumMobileUserAction.REGISTER);

            // A user with no ID is sent to the server with the REGISTER action.
            if (register.getUser().getUserID() == null) {
                mUserController.requestUser(register);
            } else {
                userReceived(userResponse);
            }
        }
    }

    public void registerUserNotificationsToken ( String notificationsToken ) {
        // The token is persisted first, even when it is null or no stored user response exists; in
        // those cases no request is sent.
        mUserController.persistNotificationToken(notificationsToken);
        UserRequest userRequest = new UserRequest();
        UserResponse userResponse = mUserController.getUserResponseSync();
        if ( userResponse != null && notificationsToken != null ) {
            if ( userResponse.getUser() != null ) {
                userRequest.setUser( userResponse.getUser() );
            } else {
                userRequest.setUser( new User() );
            }
            userRequest.getUser().setFirebaseToken( notificationsToken );
            // Sent as NOTIFICATIONS_TOKEN, whose failures userReceived ignores without showing an
            // error.
            userRequest.setAction( EnumMobileUserAction.NOTIFICATIONS_TOKEN );
            mUserController.requestUser( userRequest );
        }
    }

    public User getUserSync () {
        return mUserController.getUserResponseSync().getUser();
    }

    public LastSearches getLastSearches () {
        return mLastSearchesUseCase.getLastSearches();
    }

    private void handleDataMigration () {
        // Migration is optional: a subclass returning null skips it, and the version code is still
        // updated afterwards.
        if ( getDataMigrationController() != null ) {
            // Read here, before updateAppVersionCode replaces it, so the migration gets the real
            // old and new codes.
            int oldVersionCode = getAppVersionCodePreferences().getInt( "VersionCode", 0 );
            int currentVersionCode = Integer.parseInt( Utils.getVersionCode() );
            getDataMigrationController().migrateData( oldVersionCode, currentVersionCode );
        }
    }

    private SharedPreferences getAppVersionCodePreferences () {
        // Mode 0 is Context.MODE_PRIVATE. The file and key share the name VersionCode.
        return mSplashView.getContext().getSharedPreferences( "VersionCode", 0 );
    }

    private void updateAppVersionCode () {
        getAppVersionCodePreferences().edit().putInt( "VersionCode", Integer.parseInt( Utils.getVersionCode() ) ).apply();
    }

    private SharedPreferences getDatabaseVersionPrefs () {
        return mSplashView.getContext().getSharedPreferences("databaseVersion", 0 );
    }

    private void updateDatabaseVersion( SharedPreferences databaseVersionPrefs ) {
        int databaseVersion = Integer.parseInt(
                "V4".replaceAll( "\\D+", "" ) );
        databaseVersionPrefs.edit().putInt( "databaseVersion", databaseVersion ).apply();
    }

    public String getSortByMostRecentID () {
        ConfigurationResponse configuration = getConfigurationController().obtainConfigurationSync();
        // Returns the ID of the first order type whose name equals UPDATE_DATE's localizable key,
        // or null if none matches.
        for ( OrderType orderType : configuration.getResultsConfiguration().getOrderTypes() ) {
            if ( orderType.getOrderName().equals( EnumMobilePropSortType.UPDATE_DATE.getLocalizableKey() ) ) {
                return orderType.getOrderID();
            }
        }
        return null;
    }

}
