/*
 * Top-level configuration payload that groups one object per app section, such as feedback, menu,
 * filters, search, results, maps, ads and autocomplete, together with a response Status. Gson
 * fills the @Expose fields, and callers pull each section out through its getter. Only the
 * filters, status, header links and ads sections have setters, so those four are the only ones
 * code can replace after deserialization. Because the class is Serializable, Java serialization
 * also walks every non-null nested section, and each of those objects must itself be serializable
 * or writing fails with NotSerializableException.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.configuration.AboutConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.AdsConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.AutocompleteConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FavoritesConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FeedbackConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.FiltersConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.HeaderLinksConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.ListingConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.LoginConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.MapsConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.MenuConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.RateAppConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.ResultsConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.SearchConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.StoredSearchesConfiguration;

import java.io.Serializable;

public class ConfigurationResponse implements Serializable {

    /**
     * Each section field is an object reference and stays null when the payload omits it, so every
     * getter below can return null.
     */
    @Expose
    private FeedbackConfiguration feedbackConfiguration;
    @Expose
    private MenuConfiguration menuConfiguration;
    @Expose
    private FiltersConfiguration filtersConfiguration;
    @Expose
    private LoginConfiguration loginConfiguration;
    @Expose
    private SearchConfiguration searchConfiguration;
    @Expose
    private ResultsConfiguration resultsConfiguration;
    @Expose
    private MapsConfiguration mapsConfiguration;
    @Expose
    private ListingConfiguration listingConfiguration;
    @Expose
    private StoredSearchesConfiguration storedSearchesConfiguration;
    @Expose
    private FavoritesConfiguration favoritesConfiguration;
    @Expose
    private AboutConfiguration aboutConfiguration;
    /**
     * Unlike its neighbours, this is the response status rather than a section configuration.
     */
    @Expose
    private Status status;
    @Expose
    private RateAppConfiguration rateAppConfiguration;
    @Expose
    private AdsConfiguration adsConfiguration;
    @Expose
    private HeaderLinksConfiguration headerLinksConfiguration;
    @Expose
    private AutocompleteConfiguration autocompleteConfiguration;

    /**
     * Returns the AboutConfiguration
     *
     * @return {@link AboutConfiguration}
     */
    public AboutConfiguration getAboutConfiguration() {
        return this.aboutConfiguration;
    }

    /**
     * Returns the FeedbackConfiguration
     *
     * @return {@link FeedbackConfiguration}
     */
    public FeedbackConfiguration getFeedbackConfiguration() {
        return this.feedbackConfiguration;
    }

    /**
     * Returns the MenuConfiguration
     *
     * @return {@link MenuConfiguration}
     */
    public MenuConfiguration getMenuConfiguration() {
        return this.menuConfiguration;
    }

    /**
     * Returns the FiltersConfiguration
     *
     * @return {@link FiltersConfiguration}
     */
    public FiltersConfiguration getFiltersConfiguration() {
        // Returns the stored instance itself, so changes made through it are visible to every
        // other holder of this response.
        return this.filtersConfiguration;
    }

    /**
     * Replaces the whole filters section; passing null removes it for later
     * getFiltersConfiguration calls.
     */
    public void setFiltersConfiguration(FiltersConfiguration filtersConfiguration) {
        this.filtersConfiguration = filtersConfiguration;
    }

    /**
     * Returns the SearchConfiguration
     *
     * @return {@link SearchConfiguration}
     */
    public SearchConfiguration getSearchConfiguration() {
        return this.searchConfiguration;
    }

    /**
     * Returns the ResultsConfiguration
     *
     * @return {@link ResultsConfiguration}
     */
    public ResultsConfiguration getResultsConfiguration() {
        return this.resultsConfiguration;
    }

    /**
     * Returns the MapsConfiguration
     *
     * @return {@link MapsConfiguration}
     */
    public MapsConfiguration getMapsConfiguration() {
        return this.mapsConfiguration;
    }

    /**
     * Returns the ListingConfiguration
     *
     * @return {@link ListingConfiguration}
     */
    public ListingConfiguration getListingConfiguration() {
        return this.listingConfiguration;
    }

    /**
     * Returns the LoginConfiguration
     *
     * @return {@link LoginConfiguration}
     */
    public LoginConfiguration getLoginConfiguration() {
        return this.loginConfiguration;
    }

    /**
     * Returns the StoredSearchesConfiguration
     *
     * @return {@link StoredSearchesConfiguration}
     */
    public StoredSearchesConfiguration getStoredSearchesConfiguration() {
        return this.storedSearchesConfiguration;
    }

    /**
     * Returns the FavoritesConfiguration
     *
     * @return {@link FavoritesConfiguration}
     */
    public FavoritesConfiguration getFavoritesConfiguration() {
        return this.favoritesConfiguration;
    }

    /**
     * Returns the Status
     *
     * @return {@link Status}
     */
    public Status getStatus() {
        // Null when the payload carried no status, so callers should check it before reading it.
        return status;
    }

    /**
     * Lets code attach or overwrite a status on a response built or received elsewhere.
     */
    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Returns the RateAppConfiguration
     *
     * @return {@link RateAppConfiguration}
     */
    public RateAppConfiguration getRateAppConfiguration() {
        return rateAppConfiguration;
    }

    /**
     * Returns the AdsConfiguration
     *
     * @return {@link AdsConfiguration}
     */
    public AdsConfiguration getAdsConfiguration() {
        return adsConfiguration;
    }

    /**
     * {@link HeaderLinksConfiguration} getter.
     *
     * @return the type {@link HeaderLinksConfiguration}
     */
    public HeaderLinksConfiguration getHeaderLinksConfiguration() {
        // Null when the payload had no header links and setHeaderLinksConfiguration has not been
        // called.
        return headerLinksConfiguration;
    }

    /**
     * {@link HeaderLinksConfiguration} setter.
     *
     * @param headerLinksConfiguration the type {@link HeaderLinksConfiguration}
     */
    public void setHeaderLinksConfiguration(HeaderLinksConfiguration headerLinksConfiguration) {
        this.headerLinksConfiguration = headerLinksConfiguration;
    }

    /**
     * Sets the adsConfiguration
     *
     * @param adsConfiguration the {@link AdsConfiguration}
     */
    public void setAdsConfiguration(AdsConfiguration adsConfiguration) {
        // Overwrites any ads section that came from deserialization.
        this.adsConfiguration = adsConfiguration;
    }

    /**
     * Returns the {@link AutocompleteConfiguration} configuration
     *
     * @return {@link AutocompleteConfiguration}
     */
    public AutocompleteConfiguration getAutocompleteConfiguration() {
        // Has no setter, so its value comes only from how the response was built.
        return autocompleteConfiguration;
    }
}
