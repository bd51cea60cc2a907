/*
 * Declares the country operations: asynchronous and synchronous retrieval, storage, expiry,
 * choosing the selected country and language, and lookup of a country by id or by domain.
 */
package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.entities.v4.common.Country;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;

public interface CountriesUseCase {

    void requestCountries();

    void sendCountriesToPresenter(CountriesResponse countriesResponse);

    boolean decideSelectedCountry();

    void expireCountries();

    Country obtainSelectedCountry();

    Country getCountryByDomain(String domain);

    CountriesResponse requestCountriesSync();

    boolean storeCountries(CountriesResponse countries);

    boolean setSelectedCountryId(String countryId);

    boolean setSelectedLanguage(String language);

    void onCountriesReceived(CountriesResponse countries);

    Country obtainCountry(String countryId);
}
