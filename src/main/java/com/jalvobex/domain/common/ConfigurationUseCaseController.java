/*
 * Keeps the server configuration in SingletonCommon and the file store, and serves it to callers.
 * The asynchronous path runs requestConfiguration into BaseUseCase.objectRepository, which
 * registers on the rest bus and answers from memory, the persisted file or the service. Answers
 * reach sendObjectToPresenter, which caches complete error-free responses, posts to the UI bus and
 * unregisters. The synchronous path is obtainConfigurationSync, which returns the cached copy and
 * backs the section getters. mergeFilter copies the user's filter choices from saved Filters into
 * newly received ones.
 */
package com.jalvobex.domain.common;

import com.google.gson.JsonObject;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.db.FilePersistenceUtils;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.configuration.AutocompleteConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.LoginConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.configuration.ResultsConfiguration;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mobile.model.rest.RestUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class ConfigurationUseCaseController extends BaseUseCase implements ConfigurationUseCase {

    public ConfigurationUseCaseController(RestDataSource dataSource, EventBus bus, EventBus restBus) {
        super(dataSource, bus, restBus);
    }

    public void requestConfiguration() {
        // Passing false lets the base class fall back to the persisted file and, failing that, ask
        // the service; the result arrives later through sendObjectToPresenter.
        objectRepository(null, SingletonCommon.getInstance().getConfiguration(), ConfigurationResponse.class, false);
    }

    public void sendConfigurationToPresenter(ConfigurationResponse configurationResponse) {
        mUiBus.post(configurationResponse);
    }

    public ConfigurationResponse obtainConfigurationSync() {
        // With onlyMemory true, objectRepositorySync starts a background request when the copy is
        // expired or absent. It still returns any expired copy from memory or file, so callers may
        // get stale data rather than null.
        SingletonCommon.getInstance().setConfiguration((ConfigurationResponse) objectRepositorySync(null,
                SingletonCommon.getInstance().getConfiguration(), ConfigurationResponse.class, true));

        if (SingletonCommon.getInstance().getConfiguration() != null) {
            return SingletonCommon.getInstance().getConfiguration();
        }

        // Reached when neither memory nor file gave a configuration, so this call returns null and
        // the fetched result arrives later on the UI bus.
        expireConfiguration();
        requestConfiguration();

        return null;
    }

    public void expireConfiguration() {
        // Passing false means this re-read never starts a service request.
        SingletonCommon.getInstance().setConfiguration((ConfigurationResponse) objectRepositorySync(null,
                SingletonCommon.getInstance().getConfiguration(), ConfigurationResponse.class, false));

        if (SingletonCommon.getInstance().getConfiguration() != null &&
                SingletonCommon.getInstance().getConfiguration().getStatus() != null) {
            // Both the cached copy and the stored file lose their ETag and expiration period;
            // nothing is stored when there is no configuration or status.
            SingletonCommon.getInstance().getConfiguration().getStatus().setETag(null);
            SingletonCommon.getInstance().getConfiguration().getStatus().setExpirationPeriod(null);
            persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
        }
    }

    public String getPersistedConfigurationAsString() {
        // Reads the stored JSON straight from disk, bypassing memory and expiry checks; returns an
        // empty string when loadJSON finds nothing.
        FilePersistence filePersistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());
        JsonObject configuration = FilePersistenceUtils.loadJSON(SingletonCommon.
                getInstance().getPathToPersist(), filePersistence.getFileName(ConfigurationResponse.class));
        if (configuration != null) {
            return configuration.toString();
        }
        return "";
    }

    public String getPersistedFiltersConfigurationAsString() {
        FilePersistence filePersistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());
        JsonObject configuration = FilePersistenceUtils.loadJSON(SingletonCommon.
                getInstance().getPathToPersist(), filePersistence.getFileName(ConfigurationResponse.class));
        if (configuration != null) {
            return configuration.get("filtersConfiguration").toString();
        }
        return "";
    }

    public String getHeadersInfoAsString() {
        if (SingletonCommon.getInstance().getHeadersInfo() != null) {
            return SingletonCommon.getInstance().getHeadersInfo().printHeaders();
        }
        return "";
    }

    public boolean showCurrentClicks() {
        // Goes through obtainConfigurationSync, so it may start a refresh, and it reports false
        // while nothing is cached.
        ConfigurationResponse configuration = obtainConfigurationSync();
        return configuration != null && configuration.getResultsConfiguration().isShowCurrentClicks();
    }

    protected void sendObjectToPresenter(Object objectResponse) {
        ConfigurationResponse configurationResponse = (ConfigurationResponse) objectResponse;
        // Only an error-free response with all four checked sections replaces the cached
        // configuration; other responses are still posted but leave the cache unchanged.
        if (!RestUtils.responseWithError(RestUtils.getStatus(objectResponse)) &&
                !responseIsEmpty(configurationResponse)) {
            SingletonCommon.getInstance().setConfiguration(configurationResponse);
        }
        sendConfigurationToPresenter(configurationResponse);
        // Ends the bus registration begun in objectRepository; the next requestConfiguration
        // registers again.
        unregisterBus();
    }

    private boolean responseIsEmpty(ConfigurationResponse configurationResponse) {
        // Login and autocomplete sections are not checked, so a response missing only those counts
        // as complete.
        return configurationResponse.getMenuConfiguration() == null ||
                configurationResponse.getFiltersConfiguration() == null ||
                configurationResponse.getFeedbackConfiguration() == null ||
                configurationResponse.getResultsConfiguration() == null;
    }

    public void removeActionFromStatus() {
        // Reads without starting a request, and writes the file only when an action was set, so
        // repeated calls do not rewrite it.
        SingletonCommon.getInstance().setConfiguration((ConfigurationResponse) objectRepositorySync(null,
                SingletonCommon.getInstance().getConfiguration(), ConfigurationResponse.class, false));

        if (SingletonCommon.getInstance().getConfiguration() != null &&
                SingletonCommon.getInstance().getConfiguration().getStatus() != null &&
                SingletonCommon.getInstance().getConfiguration().getStatus().getAction() != null
                ) {
            SingletonCommon.getInstance().getConfiguration().getStatus().setAction(null);
            persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
        }
    }

    public void deleteConfiguration() {
        // After both copies are removed, obtainConfigurationSync finds nothing and starts a new
        // fetch.
        ConfigurationResponse configuration = SingletonCommon.getInstance().getConfiguration();
        persistence.deleteObject(configuration);
        SingletonCommon.getInstance().setConfiguration(null);
    }

    /**
     * processFilters is changed in place. False means there was nothing to merge into, while a
     * null savedFilters still returns true.
     */
    public boolean mergeFilter(Filters savedFilters, Filters processFilters) {
        if(processFilters == null){
            return false;
        }else{
            if(savedFilters != null){
                setSelectedRadius(savedFilters, processFilters);
                setSelectedUpdateDate(savedFilters, processFilters);
                setSelectedKeywords(savedFilters, processFilters);
            }
            return true;
        }
    }

    public abstract void clearKeywords();

    /**
     * Each section getter goes through obtainConfigurationSync, so it may trigger a refresh and
     * returns null until a configuration is cached.
     */
    public LoginConfiguration getLoginConfiguration(){
        ConfigurationResponse configuration = obtainConfigurationSync();
        return configuration != null ? configuration.getLoginConfiguration() : null;
    }

    public ResultsConfiguration getResultsConfiguration(){
        ConfigurationResponse configuration = obtainConfigurationSync();
        return configuration != null ? configuration.getResultsConfiguration() : null;
    }

    public AutocompleteConfiguration getAutocompleteConfiguration(){
        ConfigurationResponse configuration = obtainConfigurationSync();
        return configuration != null ? configuration.getAutocompleteConfiguration() : null;
    }
    protected void setSelectedKeywords(Filters savedFilters, Filters processFilters) {
        if(processFilters.getKeywords() != null && savedFilters.getKeywords() != null){
            // Keyword selections are copied as they are, even when null, with no fallback to a
            // default.
            processFilters.getKeywords().setElemsSel(savedFilters.getKeywords().getElemsSel());
        }
    }

    protected void setSelectedRadius(Filters savedFilters, Filters processFilters) {
        if (processFilters.getRadiusSearch() != null && savedFilters.getRadiusSearch() != null) {
            processFilters.getRadiusSearch().setSel(savedFilters.getRadiusSearch().getSel());
            // When the saved selection is empty the new default is used, e.g. saved sel null and
            // def 10 gives sel 10; a non-null saved selection wins.
            if (processFilters.getRadiusSearch().getSel() == null) {
                processFilters.getRadiusSearch().setSel(processFilters.getRadiusSearch().getDef());
            }
        }
    }

    protected void setSelectedUpdateDate(Filters savedFilters, Filters processFilters) {
        if (processFilters.getUpdateDate() != null && savedFilters.getUpdateDate() != null) {
            processFilters.getUpdateDate().setSel(savedFilters.getUpdateDate().getSel());
            // Same copy-then-default rule as the radius.
            if (processFilters.getUpdateDate().getSel() == null) {
                processFilters.getUpdateDate().setSel(processFilters.getUpdateDate().getDef());
            }
        }
    }
}
