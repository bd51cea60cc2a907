/*
 * Handles the jobs configuration: it receives it from the event bus, merges the jobs filters of a
 * new and a persisted configuration, and writes filter changes back to storage. Filters are
 * reached by casting the filters configuration to FiltersConfigurationJobs, so the configuration
 * must carry the jobs kind. storeFilter updates the configuration held by SingletonCommon and
 * persists it whole, and clearKeywords relies on it.
 */
package com.jalvobex.domain.jobs;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.jobs.FiltersConfigurationJobs;
import com.jalvobex.mobile.model.rest.RestDataSource;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfigurationJobsUseCaseController extends ConfigurationUseCaseController {

    public ConfigurationJobsUseCaseController(RestDataSource restController, EventBus uiBus, EventBus taskBus) {
        super(restController, uiBus, taskBus);
    }

    @Subscribe
    public void onConfigurationReceived(ConfigurationResponse configurationResponse){

        sendObjectToPresenter(processResponseObject(configurationResponse));
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object newResult, Object persisted) {

        // Either configuration may be null; getFilterToMerge then yields null, and that null is
        // passed on to mergeFilter.
        Filters filtersToMerge = getFilterToMerge((ConfigurationResponse) newResult);
        Filters persistedFiltersToMerge = getFilterToMerge((ConfigurationResponse) persisted);

        return mergeFilter(filtersToMerge, persistedFiltersToMerge);
    }

    @Override
    public boolean mergeFilter(Filters filterReceived, Filters persistedFilter) {

        return super.mergeFilter(filterReceived, persistedFilter);
    }

    private Filters getFilterToMerge(ConfigurationResponse configurationResponse) {
        if (configurationResponse != null){
            return ((FiltersConfigurationJobs) configurationResponse.getFiltersConfiguration()).getFilters();
        }

        return null;
    }

    public boolean storeFilter(Filters filters){
        // The filters are set on the singleton's configuration, and that whole configuration is
        // persisted; the return value is the persistence result.
        FiltersConfigurationJobs filterConfJobs = (FiltersConfigurationJobs) SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration();
        filterConfJobs.setFilterJobs(filters);
        return persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
    }

    @Override
    public void clearKeywords() {
        ConfigurationResponse configurationResponse = obtainConfigurationSync();
        FiltersConfigurationJobs filtersConfigurationJobs = (FiltersConfigurationJobs) configurationResponse.getFiltersConfiguration();
        Filters filters = filtersConfigurationJobs.getFilters();
        // Only the selected keywords are emptied; the changed filters are then stored through
        // storeFilter.
        filters.getKeywords().setElemsSel(new ArrayList<>());
        storeFilter(filters);
    }
}
