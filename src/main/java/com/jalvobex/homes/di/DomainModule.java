/*
 * Supplies the three use-case controllers and the data-migration use case to the view-level
 * component. Each provider builds its object on the first request and stores it in a public field,
 * so later calls on the same module object return that stored instance. This field cache works on
 * top of the ViewsScope annotation, so a module object reused by another component hands out the
 * same objects again. The REST data source and both the UI and REST event buses go to each of the
 * three controllers.
 */
package com.jalvobex.homes.di;

import com.jalvobex.di.ViewsScope;
import com.jalvobex.domain.common.DataMigrationUseCase;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.domain.homes.DataMigrationHomesController;
import com.jalvobex.domain.homes.SearchHomesUseCaseController;
import com.jalvobex.domain.homes.StoredSearchesHomesUseCaseController;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.rest.RestDataSource;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;

@Module
public class DomainModule {

    /**
     * The fields are public, so a caller can read them or preset an instance before the first
     * request; a value that is not null is returned as it is and no new controller is built.
     */
    public SearchHomesUseCaseController searchUseCaseController;
    public StoredSearchesHomesUseCaseController storedSearchesUseCaseController;
    public ConfigurationHomesUseCaseController configurationHomesUseCaseController;
    public DataMigrationUseCase mDataMigrationController;

    public DomainModule() {
    }

    @ViewsScope
    @Provides
    public ConfigurationHomesUseCaseController provideConfiguration(RestDataSource restDataSource,
                                                                    @Named("UIBus") EventBus uiEventBus, @Named("RestBus") EventBus restEventBus) {
        if (configurationHomesUseCaseController == null)
            configurationHomesUseCaseController = new ConfigurationHomesUseCaseController(
                    restDataSource, uiEventBus, restEventBus);
        return configurationHomesUseCaseController;
    }

    @ViewsScope
    @Provides
    public StoredSearchesHomesUseCaseController provideStoredSearches(RestDataSource restDataSource,
                                                                      @Named("UIBus") EventBus uiEventBus, @Named("RestBus") EventBus restEventBus)    {
        if(storedSearchesUseCaseController == null)
            storedSearchesUseCaseController = new StoredSearchesHomesUseCaseController(restDataSource, uiEventBus, restEventBus);
        return storedSearchesUseCaseController;
    }

    @ViewsScope
    @Provides
    public SearchHomesUseCaseController provideSearch(RestDataSource restDataSource,
                                                      @Named("UIBus") EventBus uiEventBus, @Named("RestBus") EventBus restEventBus) {
        if (searchUseCaseController == null)
            searchUseCaseController = new SearchHomesUseCaseController(restDataSource,
                    uiEventBus, restEventBus);
        return searchUseCaseController;
    }

    @ViewsScope
    @Provides
    public DataMigrationUseCase provideDataMigration() {
        // Unlike the other providers, this one takes no injected arguments: it reads the
        // persistence path from SingletonCommon at the first request, so the path has to be set by
        // then, and a later change of the path does not reach the cached instance.
        if (mDataMigrationController == null)
            mDataMigrationController = new DataMigrationHomesController(new FilePersistence(SingletonCommon.getInstance().getPathToPersist()));
        return mDataMigrationController;
    }
}
