package com.jalvobex.domain.homes;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.jalvobex.domain.common.DataMigrationController;
import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.db.FilePersistenceUtils;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.LastLocations;
import com.jalvobex.mobile.model.entities.v4.common.LastSearches;
import com.jalvobex.mobile.model.entities.v4.common.SavedSearch;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.homes.ConfigurationPropertyTypeGroup;
import com.jalvobex.mobile.model.entities.v4.homes.FiltersConfigurationHomes;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the homes upgrade steps for persisted files, after the common steps in the base class.
 */
public class DataMigrationHomesController extends DataMigrationController {

    /*Homes v1*/
    private static final String V1_HOMES_CONFIGURATION_FILE_NAME = "configurationV1.json";
    private static final String V1_HOMES_LAST_SEARCHES_FILE_NAME = "lastSearchesV1.json";
    private static final String V1_HOMES_LAST_LOCATIONS_FILE_NAME = "lastLocationsV1.json";
    private static final String V2_HOMES_LAST_SEARCHES_FILE_NAME = "lastSearchesV2.json";
    private static final String V1_HOMES_LAST_SEARCHES_KEY = "storedSearchListHomes";
    private static final String V1_HOMES_CONFIGURATION_KEY = "homeConfigurationHomes";
    private static final String V1_HOMES_PROPERTY_TYPES_KEY = "propertyTypeHomes";
    private static final String V1_HOMES_SEARCH_PARAMS_KEY = "searchParametersHomes";

    public DataMigrationHomesController(FilePersistence persistence) {
        super(persistence);
    }

    @Override
    public void migrateData(int oldVersion, int newVersion) {
        // The version checks are not exclusive. An upgrade from version 0 runs the v1 migration,
        // then the last-searches deletion, then the user file deletion, in that order.
        super.migrateData(oldVersion, newVersion);
        /* Update v2 */
        if (oldVersion == 0) {
            migrateFromV1toV2();
        }

        if (oldVersion < 84) {
            deleteLastSearches();
        }

        if (oldVersion < 100) {
            //Delete the old user file persisted
            FilePersistenceUtils.deleteFile(mFilePersistence.getPathToPersist(), mFilePersistence.getFileName(new UserResponse()));
        }
    }

    private void migrateFromV1toV2() {
        // Must be set before the three migrations, which all read from mOldPathToPersistence.
        mOldPathToPersistence = getPathToPersistenceV1();

        //Migrating user preferences file to the new API
        if (migrateUserPrefsFromV1toV2()) {
            //Deleting the persisted user configuration from v1 if it was migrated successfully
            FilePersistenceUtils.deleteFile(mOldPathToPersistence, V1_HOMES_CONFIGURATION_FILE_NAME);
        }

        //Migrating last searches file to the new API
        if (migrateLastSearchesFromV1toV2()) {
            //Deleting the persisted last searches from v1 if it was migrated successfully
            FilePersistenceUtils.deleteFile(mOldPathToPersistence, V1_HOMES_LAST_SEARCHES_FILE_NAME);
        }

        //Migrating last locations file to the new API
        if (migrateLastLocationsFromV1toV2()) {
            //Deleting the persisted last locations from v1 if it was migrated successfully
            FilePersistenceUtils.deleteFile(mOldPathToPersistence, V1_HOMES_LAST_LOCATIONS_FILE_NAME);
        }
    }

    private void deleteLastSearches() {
        FilePersistenceUtils.deleteFile(mFilePersistence.getPathToPersist(), V2_HOMES_LAST_SEARCHES_FILE_NAME);
    }


    /**
     * Migrate persisted User Preferences from the old API to the new one
     *
     * @return if migrating was executed properly or not.
     */
    private boolean migrateUserPrefsFromV1toV2() {
        //Getting the old user preferences persisted
        JsonObject oldUserPrefs = FilePersistenceUtils.loadJSON(mOldPathToPersistence, V1_HOMES_CONFIGURATION_FILE_NAME);

        if (null != oldUserPrefs) {
            //Getting the list of the property type in the old API
            List<ConfigurationPropertyTypeGroup> newConfigurationPropertyTypeGroups = getPropertyTypesFromJson(oldUserPrefs);

            if (null != newConfigurationPropertyTypeGroups) {
                //Getting the configuration persisted now with the new API
                ConfigurationResponse configurationResponse = persistUserPreferencesInV2(newConfigurationPropertyTypeGroups);

                return mFilePersistence.storeObject(configurationResponse);
            }
        }

        return false;
    }

    /**
     * Migrate persisted Last Searches from the old API to the new one
     *
     * @return if migrating was executed properly or not.
     */
    private boolean migrateLastSearchesFromV1toV2() {
        //Getting the old last searches persisted
        JsonObject oldUserPrefs = FilePersistenceUtils.loadJSON(mOldPathToPersistence, V1_HOMES_LAST_SEARCHES_FILE_NAME);

        if (null != oldUserPrefs && null != oldUserPrefs.getAsJsonArray(V1_HOMES_LAST_SEARCHES_KEY)) {
            //Storing all the last searches in a List
            List<SavedSearch> lastSearches = new ArrayList<>();

            //Converting all the JsonElements of the JsonArray of the last searches in an object to persist
            for (JsonElement element: oldUserPrefs.getAsJsonArray(V1_HOMES_LAST_SEARCHES_KEY)) {
                lastSearches.add(getLastSearchFromJson((JsonObject)element));
            }

            //Creating the object to persist the new API with the v1 last searches
            LastSearches lastSearchesToPersist = new LastSearches(lastSearches);

            return mFilePersistence.storeObject(lastSearchesToPersist);
        }

        return false;
    }

    /**
     * Migrate persisted Last Locations from the old API to the new one
     *
     * @return if migrating was executed properly or not.
     */
    private boolean migrateLastLocationsFromV1toV2() {
        //Getting the old last locations persisted
        JsonObject oldLastLocations = FilePersistenceUtils.loadJSON(mOldPathToPersistence, V1_HOMES_LAST_LOCATIONS_FILE_NAME);

        if (null != oldLastLocations) {
            //Persisting the old last locations
            return FilePersistenceUtils.storeJSON(oldLastLocations, mFilePersistence.getPathToPersist(), mFilePersistence.getFileName(new LastLocations()));
        }

        return false;
    }

    /**
     * Getting a SavedSearch object from a JsonObject within the last searches in the v1 API.
     * It gets the SearchParameters object separated from the element.
     *
     * @param searchElement SavedSearch in v1
     * @return SavedSearch with all parameters filled
     */
    private SavedSearch getLastSearchFromJson(JsonObject searchElement) {
        //Getting the Saved Search object without the SearchParameters object separated from it
        Gson gsonSearch = new Gson();
        // The first parse fills the fields whose names match SavedSearch.
        SavedSearch lastSearch = gsonSearch.fromJson(searchElement.toString(), SavedSearch.class);

        //Getting the SearchParameters object within the SavedSearch object
        lastSearch.setSearchParameters(gsonSearch.fromJson(searchElement.getAsJsonObject(V1_HOMES_SEARCH_PARAMS_KEY), SearchParameters.class));

        return lastSearch;
    }

    /**
     * Getting a list of ConfigurationPropertyTypeGroup from a JsonObject within the user preferences
     * in the v1 API.
     *
     * @param jsonObject user preferences v1
     * @return List of the property types in the old API to persist now
     */
    private List<ConfigurationPropertyTypeGroup> getPropertyTypesFromJson(JsonObject jsonObject) {
        //Getting and iterating through the old user preferences object searching for the key of property types
        if (jsonObject.has(V1_HOMES_CONFIGURATION_KEY) && jsonObject.get(V1_HOMES_CONFIGURATION_KEY) != null) {
            JsonArray propertyTypesArray = jsonObject.getAsJsonObject(V1_HOMES_CONFIGURATION_KEY).getAsJsonArray(V1_HOMES_PROPERTY_TYPES_KEY);
            String propertyTypes = propertyTypesArray != null ? propertyTypesArray.toString() : null;

            if (propertyTypes != null) {
                //Define which Java type must GSON create from the JSON string
                Type type = new TypeToken<List<ConfigurationPropertyTypeGroup>>(){}.getType();

                return new Gson().fromJson(propertyTypes, type);
            }
        }

        return null;
    }

    /**
     * Setting the list of ConfigurationPropertyTypeGroup from the old API to persist with the new API
     *
     * @param listFilters List of the property types in the old API to persist now
     */
    private ConfigurationResponse persistUserPreferencesInV2(List<ConfigurationPropertyTypeGroup> listFilters) {
        FiltersConfigurationHomes filtersConfiguration = new FiltersConfigurationHomes();
        filtersConfiguration.setPropertyTypeGroups(listFilters);

        ConfigurationResponse configurationResponse = new ConfigurationResponse();
        configurationResponse.setFiltersConfiguration(filtersConfiguration);

        return configurationResponse;
    }

    /**
     * Method to getting the path of the persisted object V1.
     *
     * @return String for the path.
     */
    private String getPathToPersistenceV1() {
        String currentFolderPath = mFilePersistence.getPathToPersist();
        //Getting the folder path without its last character
        return currentFolderPath.substring(0, currentFolderPath.length() - 1);
    }

}
