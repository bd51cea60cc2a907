package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Keeps the countries response cached in SingletonCommon. Most methods refresh that cache through
 * a synchronous repository call before reading it.
 */
public class CountriesUseCaseController extends BaseUseCase implements CountriesUseCase {

    /**
     * Returned by decideSelectedLanguage when neither the device locale nor the selected country's
     * locale applies.
     */
    private static final String DEFAULT_LOCALE = "en_GB";

    /**
     * @param dataSource     Data source
     * @param serviceToUiBus Service To Ui Bus
     * @param uiBus  UI Bus
     */
    public CountriesUseCaseController(RestDataSource dataSource, EventBus serviceToUiBus, EventBus uiBus) {
        super(dataSource, serviceToUiBus, uiBus);
    }

    /**
     * Request Countries
     */
    @Override
    public void requestCountries() {
        // CALL TO THE DATA SOURCE
        objectRepository(null, SingletonCommon.getInstance().getCountries(), CountriesResponse.class, false); // Get Countries
    }

    /**
     * Countries Received from Data Source
     *
     * @param countriesResponse Countries response
     */
    @Override
    @Subscribe
    public void onCountriesReceived(CountriesResponse countriesResponse) {
        // CHANGE DOMAIN OBJECT TYPE TO BE MATCHED BY SendObject method.
        sendObjectToPresenter(processResponseObject(countriesResponse)); // Process Data & Send to Presenter
    }

    /**
     * Send Countries to Presenter
     *
     * @param object Countries object
     */
    @Override
    protected void sendObjectToPresenter(Object object) {
        // Only non-error responses replace the cached countries, so the cache keeps the last good
        // list. Error responses still reach the presenter.
        if (!RestUtils.responseWithError(RestUtils.getStatus(object))) {
            // KEEP DATA LOCALLY
            SingletonCommon.getInstance().setCountries((CountriesResponse) object);
        }
        // SEND DATA TO THE PRESENTER
        sendCountriesToPresenter((CountriesResponse) object);
    }

    /**
     * Send Countries to Presenter
     *
     * @param countriesResponse Countries response
     */
    @Override
    public void sendCountriesToPresenter(CountriesResponse countriesResponse) {
        // SEND TO THE PRESENTER
        mUiBus.post(countriesResponse);
    }

    /**
     * Re-request Countries (sync method)
     *  @return Countries (if in response)
     */
    @Override
    public CountriesResponse requestCountriesSync() {
        // CALL TO THE DATA SOURCE
        SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                CountriesResponse.class, true)); // Request Countries
        // PROCESS DATA RECEIVED
        return SingletonCommon.getInstance().getCountries();
    }

    /**
     * Merge User Preferences info to the Countries response received from data source
     * @param userPrefsObject UserPreferences info
     * @param countriesObject UserPreferences response from data source
     * @return True (if merge is successful) ; False (otherwise)
     */
    @Override
    protected boolean mergeUserPrefsInResponse(Object userPrefsObject, Object countriesObject) {
        boolean result = false;
        // With either argument null, nothing is merged and false is returned. Otherwise only the
        // selected country id is copied.
        if (countriesObject != null && userPrefsObject != null) {
            // MERGE DATA
            ((CountriesResponse)countriesObject).setCountrySelected(((CountriesResponse)userPrefsObject).getCountrySelected());
            result = true;
        }
        return result;
    }


    /**
     * Store countries response sync.
     *
     * @param countriesResponse Countries response to store.
     * @return True (Persisted OK) ; False (otherwise)
     */
    @Override
    public boolean storeCountries(CountriesResponse countriesResponse) {
        // Create return var.
        boolean result = false;
        // COUNTRIES RESPONSE IS NOT NULL?
        if (countriesResponse != null) {
            // STORE DATA SYNC.
            SingletonCommon.getInstance().setCountries(countriesResponse); // KEEP DATA LOCALLY
            // The in-memory cache is replaced before persisting, so it changes even when
            // storeObject returns false.
            result = persistence.storeObject(countriesResponse);
        }
        return result;
    }

    /**
     * Obtain Selected Country (based on CountrySelected user response info.
     *
     * @return Country Selected (If available) ; Country Null (otherwise)
     */
    @Override
    public Country obtainSelectedCountry() {

        // REQUEST COUNTRIES
        SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                CountriesResponse.class, true)); // Request Countries

        // REFERENCE TO RETURN.
        Country selectedCountry = null;
        // SET COUNTRY
        if (SingletonCommon.getInstance().getCountries() != null &&
                SingletonCommon.getInstance().getCountries().getCountrySelected() != null) {
            // FIND COUNTRY BY ID
            for (Country country : SingletonCommon.getInstance().getCountries().getCountries()) {
                // The selected id is matched by exact, case-sensitive equality.
                if (country.getCountryID().equals(SingletonCommon.getInstance().getCountries().getCountrySelected())) {
                    selectedCountry = country;
                    break;
                }
            }
            // The selected id is not in the list. The stored response's ETag and expiration period
            // are cleared, and null is returned.
            if (selectedCountry == null) {
                // EXPIRE ETAG (If No Country Found)
                expireCountries();
            }
        } else if (SingletonCommon.getInstance().getCountries() != null &&
                (SingletonCommon.getInstance().getCountries().getCountries() != null && SingletonCommon.getInstance().getCountries().getCountries().size() > 0)) {
            // DECIDE SELECTED COUNTRY
            decideSelectedCountry();
            // FIND COUNTRY BY ID
            if (SingletonCommon.getInstance().getCountries().getCountrySelected() != null) {
                selectedCountry = obtainCountry(SingletonCommon.getInstance().getCountries().getCountrySelected());
            }
        }
        // RETURN COUNTRY (Could be null)
        return selectedCountry;
    }

    /**
     * Obtain Country (based on his Id)
     *
     * @param countryId Country Id.
     * @return Country found based on Id ; Null Otherwise
     */
    @Override
    public Country obtainCountry(String countryId) {
        // REFERENCE TO RETURN.
        Country selectedCountry = null;

        // Refreshes the cached response before searching, so the lookup uses whatever the
        // repository returns now.
        SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                CountriesResponse.class, true));

        // SET COUNTRY
        if (SingletonCommon.getInstance().getCountries() != null) {
            // FIND COUNTRY BY ID
            for (Country country : SingletonCommon.getInstance().getCountries().getCountries()) {
                // countryId must be non-null, since compareTo with a null argument throws
                // NullPointerException. The countries list must be non-null too.
                if (country.getCountryID().compareTo(countryId) == 0) {
                    selectedCountry = country;
                    break;
                }
            }
        }
        // RETURN COUNTRY (Could be null)
        return selectedCountry;
    }

    /**
     * Decided Selected Country based on Response received from server, User Phone Info, Country Default Info.
     *
     * @return True (if a country has been selected) ; False (otherwise)
     */
    @Override
    public boolean decideSelectedCountry() {
        // PERFORM A SYNC REQUEST WITH COUNTRIES ETAG TO VALIDATE ALL VALUES INCLUDING USER DATA
        SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                CountriesResponse.class, true)); // Request Countries

        // Stays false when no response is cached or a country is already selected. In both cases
        // nothing is stored.
        boolean result = false;

        if (SingletonCommon.getInstance().getCountries() != null) {
            if (SingletonCommon.getInstance().getCountries().getCountrySelected() == null) {
                boolean found = false;
                // GET COUNTRY CODE
                String userCountry = SingletonCommon.getInstance().getUserCountryCode();
                // FIND COUNTRY TO SET
                for (Country country : SingletonCommon.getInstance().getCountries().getCountries()) {
                    // Each country locale must have the form language_COUNTRY. A value without "_"
                    // splits into one part, and indexing locale[1] then throws
                    // ArrayIndexOutOfBoundsException.
                    String[] locale = country.getLocale().split("_");
                    // Locale upper-cases the country part, so "fr_fr" yields "FR". The user
                    // country code must be upper case to match.
                    Locale myLocale = new Locale(locale[0], locale[1]); // Language, Country
                    String countryCode = myLocale != null ? myLocale.getCountry() : "";
                    if (countryCode.equals(userCountry)) {
                        // SET COUNTRY ID
                        SingletonCommon.getInstance().getCountries().setCountrySelected(country.getCountryID());
                        found = true;
                        break;
                    }
                }
                // The default id is used only if it exists in the list. obtainCountry performs
                // another sync refresh for that check.
                if (!found) {
                    // CHECK IF THE DEFAULT COUNTRY EXIST IN THE RESPONSE
                    if (SingletonCommon.getInstance().getCountries().getCountryDefault() != null &&
                            obtainCountry(SingletonCommon.getInstance().getCountries().getCountryDefault()) != null) {
                        // SET COUNTRY ID
                        SingletonCommon.getInstance().getCountries().setCountrySelected(SingletonCommon.getInstance().getCountries().getCountryDefault());
                        found = true;
                    }
                }
                // The response is persisted even when no country was selected. The result reports
                // only whether one was.
                result = found;
                // STORE OBJECT (Even if a country has not been selected)
                persistence.storeObject(SingletonCommon.getInstance().getCountries());
            }
        }
        return result;
    }

    /**
     * Decide Selected Language based on Device Locale or User selected Country locale.
     *
     * @param deviceLocale Language.
     * @param availableLocales Available languages (values are locale codes)
     *
     * @return String Locale Selected
     */
    public String decideSelectedLanguage(String deviceLocale, HashMap<String, String> availableLocales) {
        // Matches the device locale against the map values, not the keys. On a match it is
        // returned unchanged.
        if (deviceLocaleIsAvailableLanguage(deviceLocale, availableLocales)) {
            return deviceLocale;
        } else {

            SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                    CountriesResponse.class, true));

            if (SingletonCommon.getInstance().getCountries() != null && SingletonCommon.getInstance().getCountries().getCountrySelected() != null) {
                // The selected id may be missing from the list, in which case the default locale
                // is used.
                Country selectedCountry = obtainCountry(SingletonCommon.getInstance().getCountries().getCountrySelected());
                if (selectedCountry != null) {
                    return selectedCountry.getLocale();
                }
            }
        }
        // Reached when no response is cached, no country is selected or it is not in the list.
        return DEFAULT_LOCALE;
    }

    /**
     * Set Selected Country Id
     *
     * @param countryId Country Id to be set
     * @return True (If it was stored OK) ; False (otherwise)
     */
    @Override
    public boolean setSelectedCountryId(String countryId) {

        // The refreshed response must be non-null. Only the selected id changes, and the whole
        // response is persisted.
        SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                CountriesResponse.class, false));

        // SET COUNTRY ID.
        SingletonCommon.getInstance().getCountries().setCountrySelected(countryId);
        // STORE OBJECT.
        return persistence.storeObject(SingletonCommon.getInstance().getCountries());
    }

    /**
     * Set selected language
     *
     * @param locale Locale code
     * @return True (If it was stored OK) ; False (otherwise)
     */
    @Override
    public boolean setSelectedLanguage(String locale) {
        // HeadersInfo must already be set in SingletonCommon. Only the locale changes before the
        // whole object is persisted.
        SingletonCommon.getInstance().getHeadersInfo().setLocaleSelected(locale);
        return persistence.storeObject(SingletonCommon.getInstance().getHeadersInfo());
    }

    /**
     * Expire countries information.
     */
    @Override
    public void expireCountries() {

        SingletonCommon.getInstance().setCountries((CountriesResponse) objectRepositorySync(null, SingletonCommon.getInstance().getCountries(),
                CountriesResponse.class, false));

        // VALIDATE COUNTRIES OBJECT.
        if (SingletonCommon.getInstance().getCountries() != null) {
            // SET ETAG & EXPIRATION PERIOD TO NULL
            SingletonCommon.getInstance().getCountries().getStatus().setETag(null);
            // Both ETag and expiration period are cleared, so the status object must be non-null.
            SingletonCommon.getInstance().getCountries().getStatus().setExpirationPeriod(null);
            // STORE OBJECT
            persistence.storeObject(SingletonCommon.getInstance().getCountries());
        }
    }

    // UTILS

    public String getSelectedCountryCode() {
        // obtainSelectedCountry can return null, and then there is no code either.
        Country country = obtainSelectedCountry();
        return country != null ? getCountryCodeFromLocale(country.getLocale()) : null;
    }

    /**
     * Check if the device locale is available language
     *
     * @param deviceLocale   Locale code (en_GB, en_US, fr_FR, etc.)
     * @param availableLocales Available languages (values are locale codes)
     *
     * @return True (if it's available) ; False (otherwise)
     */
    protected boolean deviceLocaleIsAvailableLanguage(String deviceLocale, HashMap<String, String> availableLocales) {
        // A null device locale counts as not available. Otherwise availableLocales must be
        // non-null.
        if (deviceLocale != null) {
            for (Map.Entry<String, String> entry : availableLocales.entrySet()) {
                if (entry.getValue().equals(deviceLocale)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Get Country Code from locale.
     *
     * @param locale Locale to be parsed.
     * @return Part after the first "_" ; the locale itself if there is none
     */
    private static String getCountryCodeFromLocale(final String locale) {
        // For example, "en_GB" gives "GB" and "en" gives "en". "en_" also gives "en_", because
        // split drops the trailing empty part.
        String countryCode = locale;
        if (locale.contains("_")) {
            String[] mLanguageArray = locale.split("_");
            if (mLanguageArray.length > 1) {
                countryCode = mLanguageArray[1];
            }
        }
        return countryCode;
    }

    /**
     * Use Case Method to Obtain a Country by Domain.
     *
     * @param domain Country domain.
     * @return Country filtered by domain if any exist ; the selected country otherwise.
     */
    @Override
    public Country getCountryByDomain(String domain) {
        // Checks the cached response without refreshing it. obtainSelectedCountry then refreshes
        // it and may return null.
        if (SingletonCommon.getInstance().getCountries() != null) {
            Country selectedCountry = obtainSelectedCountry();
            // CHECK IF THE CURRENT SELECTED DOMAIN IS THE ONE PASSED
            if (domain != null && (selectedCountry == null || (!domain.equals(selectedCountry.getDomain()) && (selectedCountry.getOtherDomains() == null ||
                    (selectedCountry.getOtherDomains() != null && !Arrays.asList(selectedCountry.getOtherDomains()).contains(domain)))))) {
                // NOT THE CURRENT COUNTRY
                for (Country country : SingletonCommon.getInstance().getCountries().getCountries()) {
                    // The first country in list order whose domain or other domains match wins.
                    // With no match, the selected country is returned.
                    if (domain.equals(country.getDomain()) || (country.getOtherDomains() != null && Arrays.asList(country.getOtherDomains()).contains(domain))) {
                        selectedCountry = country;
                        break;
                    }
                }
            }
            return selectedCountry;
        }
        return null;
    }

}
