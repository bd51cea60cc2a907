/*
 * Extends the shared configuration controller with car-specific filter handling. Configuration
 * events are processed by the base class and sent to the presenter. During the user-preferences
 * merge, the car filter from the response supplies the selected price, mileage, year, photos-only
 * and fuel values. These are copied into the user-preferences filter, and null selections fall
 * back to that filter's defaults. storeFilter writes a filter into the configuration held by
 * SingletonCommon and persists the whole configuration, and resetCar reloads the configuration and
 * clears its selected car.
 */
package com.jalvobex.domain.cars;

import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.v4.cars.FilterCars;
import com.jalvobex.mobile.model.entities.v4.cars.FiltersConfigurationCars;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.rest.RestDataSource;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConfigurationCarsUseCaseController extends ConfigurationUseCaseController {

    public ConfigurationCarsUseCaseController(RestDataSource restDataSource, EventBus mBus, EventBus mUiBus) {
        super(restDataSource, mBus, mUiBus);

    }

    @Subscribe
    public void onConfigurationReceived(ConfigurationResponse configuration) {
        sendObjectToPresenter(processResponseObject(configuration));
    }

    @Override
    public void clearKeywords() {
        // Expects a configuration whose filters configuration is a FiltersConfigurationCars. The
        // keywords are cleared to an empty list rather than null, then persisted through
        // storeFilter.
        ConfigurationResponse configuration = obtainConfigurationSync();
        Filters filtro = ((FiltersConfigurationCars) configuration.getFiltersConfiguration()).getFilters();

        filtro.getKeywords().setElemsSel(new ArrayList<String>());
        storeFilter(filtro);
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object objectResponse, Object objectUserPrefs) {
        // Both arguments are configuration responses, and a null one yields a null filter through
        // getFilterToMerge.
        Filters filterResponse = getFilterToMerge((ConfigurationResponse) objectResponse);
        Filters filterUserPrefs = getFilterToMerge((ConfigurationResponse) objectUserPrefs);
        return mergeFilter(filterResponse, filterUserPrefs);
    }

    @Override
    public boolean mergeFilter(Filters filtroNuevo, Filters filtroAntiguo) {
        // The base merge runs first, then the car-only fields are copied on top of it.
        super.mergeFilter(filtroNuevo, filtroAntiguo);

        // The result depends only on the old filter. For example, (null, prefs) returns true
        // without copying anything, and (response, null) returns false.
        if (filtroAntiguo != null) {
            if(filtroNuevo != null) {
                // Both casts assume FilterCars, so any other Filters subtype throws
                // ClassCastException.
                FilterCars filtroNuevoCar = (FilterCars) filtroNuevo;
                FilterCars filtroAntiguoCar = (FilterCars) filtroAntiguo;
                setSelectedPrice(filtroNuevoCar, filtroAntiguoCar);
                setSelectedMileage(filtroNuevoCar, filtroAntiguoCar);
                setSelectedYear(filtroNuevoCar, filtroAntiguoCar);
                setSelectedOnlyWithPhotos(filtroNuevoCar, filtroAntiguoCar);
                setSelectedFuels(filtroNuevoCar, filtroAntiguoCar);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns the car filters of a response, or null when there is no response.
     */
    private Filters getFilterToMerge(ConfigurationResponse response) {
        if (response != null) {
            return ((FiltersConfigurationCars) response.getFiltersConfiguration()).getFilters();
        } else {
            return null;
        }
    }

    /**
     * Copies the response's selected max and min into the prefs price range, falling back to that
     * range's own default. For example, new maxSel null and old maxDef 50000 give old maxSel
     * 50000.
     */
    private void setSelectedPrice(FilterCars filtroNuevoCar, FilterCars filtroAntiguoCar) {   //First we check if price is not null
        if (filtroAntiguoCar.getPrice() != null && filtroNuevoCar.getPrice() != null) { //if one of filters is null, we will do nothing
            filtroAntiguoCar.getPrice().setMaxSel(filtroNuevoCar.getPrice().getMaxSel());
            if (filtroAntiguoCar.getPrice().getMaxSel() == null) { //If the configurationResponse has a max price null, then we reset max price
                filtroAntiguoCar.getPrice().setMaxSel(filtroAntiguoCar.getPrice().getMaxDef());
            }
        }

        if (filtroAntiguoCar.getPrice() != null && filtroNuevoCar.getPrice() != null) { //if one of filters is null, we will do nothing
            filtroAntiguoCar.getPrice().setMinSel(filtroNuevoCar.getPrice().getMinSel());
            if (filtroAntiguoCar.getPrice().getMinSel() == null) {  //If the configurationResponse has a min price null, then we reset min price
                filtroAntiguoCar.getPrice().setMinSel(filtroAntiguoCar.getPrice().getMinDef());
            }
        }


    }

    /**
     * Mileage follows the price rule: both ranges must exist, and selections come from the
     * response with null falling back to the prefs defaults.
     */
    private void setSelectedMileage(FilterCars filtroNuevoCar, FilterCars filtroAntiguoCar) {
        if (filtroAntiguoCar.getMileage() != null && filtroNuevoCar.getMileage() != null) {
            filtroAntiguoCar.getMileage().setMaxSel(filtroNuevoCar.getMileage().getMaxSel());
            if (filtroAntiguoCar.getMileage().getMaxSel() == null) {
                filtroAntiguoCar.getMileage().setMaxSel(filtroAntiguoCar.getMileage().getMaxDef());
            }
        }

        if (filtroAntiguoCar.getMileage() != null && filtroNuevoCar.getMileage() != null) {
            filtroAntiguoCar.getMileage().setMinSel(filtroNuevoCar.getMileage().getMinSel());
            if (filtroAntiguoCar.getMileage().getMinSel() == null) {
                filtroAntiguoCar.getMileage().setMinSel(filtroAntiguoCar.getMileage().getMinDef());
            }
        }
    }

    /**
     * Year follows the same max/min copy with default fallback.
     */
    private void setSelectedYear(FilterCars filtroNuevoCar, FilterCars filtroAntiguoCar) {
        if (filtroAntiguoCar.getYear() != null && filtroNuevoCar.getYear() != null) {
            filtroAntiguoCar.getYear().setMaxSel(filtroNuevoCar.getYear().getMaxSel());
            if (filtroAntiguoCar.getYear().getMaxSel() == null) {
                filtroAntiguoCar.getYear().setMaxSel(filtroAntiguoCar.getYear().getMaxDef());
            }
        }

        if (filtroAntiguoCar.getYear() != null && filtroNuevoCar.getYear() != null) {
            filtroAntiguoCar.getYear().setMinSel(filtroNuevoCar.getYear().getMinSel());
            if (filtroAntiguoCar.getYear().getMinSel() == null) {
                filtroAntiguoCar.getYear().setMinSel(filtroAntiguoCar.getYear().getMinDef());
            }
        }
    }

    /**
     * Single-value version of the rule: sel is copied, and a null sel becomes def.
     */
    private void setSelectedOnlyWithPhotos(FilterCars filtroNuevoCar, FilterCars filtroAntiguoCar) {
        if (filtroAntiguoCar.getOnlyWithPhotos() != null && filtroNuevoCar.getOnlyWithPhotos() != null) {
            filtroAntiguoCar.getOnlyWithPhotos().setSel(filtroNuevoCar.getOnlyWithPhotos().getSel());
            if (filtroAntiguoCar.getOnlyWithPhotos().getSel() == null) {
                filtroAntiguoCar.getOnlyWithPhotos().setSel(filtroAntiguoCar.getOnlyWithPhotos().getDef());
            }
        }
    }

    /**
     * Fuels are copied only when both filters have fuels. The selected fuels are taken as given,
     * with no default fallback for null.
     */
    private void setSelectedFuels(FilterCars filtroNuevoCar, FilterCars filtroAntiguoCar) {
        if (filtroAntiguoCar.getFuels() != null && filtroNuevoCar.getFuels() != null) {
            filtroAntiguoCar.setSelectedFuels(filtroNuevoCar.getSelectedFuels());
        }
    }

    /**
     * Sets the filter as the car filter of the shared configuration and returns the persistence
     * result. It returns false without storing when the filter, the configuration or its filters
     * configuration is null.
     */
    public boolean storeFilter(Filters filtro) {
        if (filtro != null && SingletonCommon.getInstance().getConfiguration() != null && SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration() != null) {
            ((FiltersConfigurationCars) SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration()).setFilterCars(filtro);
            return persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
        }
        return false;
    }

    public void resetCar() {
        // Replaces the shared configuration with the result of a synchronous repository call,
        // passing the current configuration as the second argument.
        SingletonCommon.getInstance().setConfiguration((ConfigurationResponse) objectRepositorySync(null,
                SingletonCommon.getInstance().getConfiguration(),
                ConfigurationResponse.class, false));
        // The selected car is cleared and persisted only when the reloaded configuration has a
        // non-null status. Otherwise the reloaded value stays in memory unchanged.
        if (SingletonCommon.getInstance().getConfiguration() != null && SingletonCommon.getInstance().getConfiguration().getStatus() != null) {
            ((FilterCars) ((FiltersConfigurationCars) SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration())
                    .getFilters()).setCar(null);
            persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
        }
    }
}
