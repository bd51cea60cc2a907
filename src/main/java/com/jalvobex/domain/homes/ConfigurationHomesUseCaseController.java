package com.jalvobex.domain.homes;

import com.google.gson.Gson;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.mapper.homes.PropertyTypeGroupMapper;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;
import com.jalvobex.mobile.model.entities.v4.homes.ConfigurationPropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.ConfigurationPropertyTypeGroup;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.FiltersConfigurationHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mobile.model.rest.RestDataSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Homes flavour of the configuration controller: merges stored user filter choices into
 * configurations from the webservice, and serves property types, operation types and filters from
 * the configuration held in SingletonCommon.
 */
public class ConfigurationHomesUseCaseController extends ConfigurationUseCaseController {

    /**
     * Constructor.
     *
     * @param rest RestDataSource to instantiate the request
     * @param bus public EventBus (used to post events back)
     * @param mBusPrividerApp private EventBus (used to notify changes to each use cases)
     */
    public ConfigurationHomesUseCaseController(RestDataSource rest, EventBus bus, EventBus mBusPrividerApp) {
        super(rest, bus, mBusPrividerApp);
    }

    /**
     * Callback to receive the results asynchronously from the network.
     *
     * @param response entity to manage received response from a configuration webservice call.
     */
    @Subscribe
    public void onConfigurationReceived(ConfigurationResponse response) {
        //Persist the response and fill with the actual user preferences
        sendObjectToPresenter(processResponseObject(response));
    }

    /**
     * Method to fill a ConfigurationResponse with the user preferences.
     * Iterate in the responses filling the configuration getting from the new API with
     * the user preferences getting from the current API
     *
     * @return returns true if the filling process has been OK.
     */
    @Override
    protected boolean mergeUserPrefsInResponse(Object objectDB, Object objectWS) {
        //Variables
        boolean isAnyErrorInMerge = false;
        Filters storedFilter;
        Filters newFilter;
        FiltersConfigurationHomes homesConfiguration;

        try {
            //Get the homes object type from the last object from WS
            homesConfiguration = (FiltersConfigurationHomes) ((ConfigurationResponse) objectWS).getFiltersConfiguration();

            //Get a list with the group type from the new API to iterate it and try to find them in the last object persisted
            for (ConfigurationPropertyTypeGroup configurationPropertyTypeGroup : homesConfiguration.getPropertyTypeGroups()) {
                //Checking through every filter of the group
                for (FilterHomes filterHomes: configurationPropertyTypeGroup.getConfigPropertyType().getFilters()) {
                    //Get the filter of the persisted object which match the id of the current property type and the current operation type
                    storedFilter = getFilterToMerge(configurationPropertyTypeGroup.getConfigPropertyType().getPropertyType().getId(),
                            filterHomes.getOperationType().getId(), (ConfigurationResponse) objectDB);
                    //Get the filter of the new API which match the id of the current property type and the current operation type
                    newFilter = getFilterToMerge(configurationPropertyTypeGroup.getConfigPropertyType().getPropertyType().getId(),
                            filterHomes.getOperationType().getId(), (ConfigurationResponse) objectWS);
                    //Merge the user prefs filter and the new filter and overwrite the filter from the new API again
                    if (!mergeFilterWithPropertyType(storedFilter, newFilter, configurationPropertyTypeGroup)) {
                        isAnyErrorInMerge = true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the whole loop, so filters after the failing one are left as the
            // webservice sent them.
            expireConfiguration(); //If the merge fails, expire the configuration
            isAnyErrorInMerge = true;
        }

        return !isAnyErrorInMerge;
    }

    /**
     * Method to merge a filter selected by the user and a new one with a property type
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     * @return false if there is no new filter, true otherwise
     */
    public boolean mergeFilterWithPropertyType(Filters storedFilter, Filters newFilter, ConfigurationPropertyTypeGroup propertyType) {
        super.mergeFilter(storedFilter, newFilter);

        //Homes specific
        if (newFilter != null) {
            if (storedFilter != null) {
                // Both casts assume the homes configuration, where every filter is a FilterHomes.
                FilterHomes storedFilterHomes = (FilterHomes) storedFilter;
                FilterHomes newFilterHomes = (FilterHomes) newFilter;

                //Homes logic
                setSelectedPropertyTypes(storedFilterHomes, newFilterHomes, propertyType);
                setSelectedBathroomNumber(storedFilterHomes, newFilterHomes);
                setSelectedBedroomNumber(storedFilterHomes, newFilterHomes);
                setSelectedOnlySales(storedFilterHomes, newFilterHomes);
                setSelectedOnlyWithPhotos(storedFilterHomes, newFilterHomes);
                setSelectedPrice(storedFilterHomes, newFilterHomes);
                setSelectedArea(storedFilterHomes, newFilterHomes);
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Method to set the selected property types from the user preferences in the filter.
     *
     * @param storedFilter Filter persisted from user preferences.
     * @param newFilter New filter from Api.
     */
    private void setSelectedPropertyTypes(FilterHomes storedFilter, FilterHomes newFilter,
                                          ConfigurationPropertyTypeGroup propertyType) {
        //Keep the selected property types from the user preferences
        newFilter.setPropertyTypeGroup(storedFilter.getPropertyTypeGroup());

        //If there is no selected property type group, build a default one from the property type
        if (newFilter.getPropertyTypeGroup() == null) {
            PropertyTypeGroup group = new PropertyTypeGroup();
            group.setPropertyType(propertyType.getConfigPropertyType().getPropertyType());
            group.setPropertyTypeChildren(new ArrayList<>());
            newFilter.setPropertyTypeGroup(group);
        }
    }

    /**
     * Method to set the selected area from the user preferences in the filter
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     */
    private void setSelectedArea(FilterHomes storedFilter, FilterHomes newFilter) {
        if (null != newFilter.getArea() && storedFilter.getArea() != null) {
            newFilter.getArea().setMaxSel(storedFilter.getArea().getMaxSel());

            if (newFilter.getArea().getMaxSel() == null) {
                newFilter.getArea().setMaxSel(newFilter.getArea().getMaxDef());
            }
        }

        if (null != newFilter.getArea() && storedFilter.getArea() != null) {
            newFilter.getArea().setMinSel(storedFilter.getArea().getMinSel());

            if (newFilter.getArea().getMinSel() == null) {
                newFilter.getArea().setMinSel(newFilter.getArea().getMinDef());
            }
        }
    }

    /**
     * Method to set the selected price from the user preferences in the filter
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     */
    private void setSelectedPrice(FilterHomes storedFilter, FilterHomes newFilter) {
        if (null != newFilter.getPrice() && storedFilter.getPrice() != null) {
            newFilter.getPrice().setMaxSel(storedFilter.getPrice().getMaxSel());

            if (newFilter.getPrice().getMaxSel() == null) {
                newFilter.getPrice().setMaxSel(newFilter.getPrice().getMaxDef());
            }
        }

        if (null != newFilter.getPrice() && storedFilter.getPrice() != null) {
            newFilter.getPrice().setMinSel(storedFilter.getPrice().getMinSel());

            if (newFilter.getPrice().getMinSel() == null) {
                newFilter.getPrice().setMinSel(newFilter.getPrice().getMinDef());
            }
        }
    }

    /**
     * Method to set the selected 'only with photos' from the user preferences in the filter
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     */
    private void setSelectedOnlyWithPhotos(FilterHomes storedFilter, FilterHomes newFilter) {
        if (newFilter.getOnlyWithPhotos() != null && storedFilter.getOnlyWithPhotos() != null) {
            newFilter.getOnlyWithPhotos().setSel(storedFilter.getOnlyWithPhotos().getSel());

            if (newFilter.getOnlyWithPhotos().getSel() == null) {
                newFilter.getOnlyWithPhotos().setSel(newFilter.getOnlyWithPhotos().getDef());
            }
        }
    }

    /**
     * Method to set the selected 'only sales' from the user preferences in the filter
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     */
    private void setSelectedOnlySales(FilterHomes storedFilter, FilterHomes newFilter) {
        if (newFilter.getOnlySales() != null && storedFilter.getOnlySales() != null) {
            newFilter.getOnlySales().setSel(storedFilter.getOnlySales().getSel());

            if (newFilter.getOnlySales().getSel() == null) {
                newFilter.getOnlySales().setSel(newFilter.getOnlySales().getDef());
            }
        }
    }


    /**
     * Method to set the selected bedroom number from the user preferences in the filter
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     */
    private void setSelectedBedroomNumber(FilterHomes storedFilter, FilterHomes newFilter) {
        if (newFilter.getBedroomNumber() != null && storedFilter.getBedroomNumber() != null) {
            newFilter.getBedroomNumber().setSel(storedFilter.getBedroomNumber().getSel());

            if (newFilter.getBedroomNumber().getSel() == null) {
                newFilter.getBedroomNumber().setSel(newFilter.getBedroomNumber().getDef());
            }
        }
    }

    /**
     * Method to set the selected bathroom number from the user preferences in the filter
     *
     * @param storedFilter stored from user preferences
     * @param newFilter new one from webservice
     */
    private void setSelectedBathroomNumber(FilterHomes storedFilter, FilterHomes newFilter) {
        if (newFilter.getBathroomNumber() != null && storedFilter.getBathroomNumber() != null) {
            newFilter.getBathroomNumber().setSel(storedFilter.getBathroomNumber().getSel());

            if (newFilter.getBathroomNumber().getSel() == null) {
                newFilter.getBathroomNumber().setSel(newFilter.getBathroomNumber().getDef());
            }
        }
    }

    /**
     * Method to get a filter from a ConfigurationResponse object with a property type and operation type id.
     *
     * @param propertyTypeId Property Type to look for
     * @param operationTypeId Operation Type to look for
     * @param configurationResponse Configuration object
     * @return Filters
     */
    private FilterHomes getFilterToMerge(String propertyTypeId, String operationTypeId,
                                         ConfigurationResponse configurationResponse) {
        //Variables
        List<FilterHomes> listFilters;

        //Security check
        if (null != configurationResponse && null != configurationResponse.getFiltersConfiguration()) {
            if (((FiltersConfigurationHomes) configurationResponse.getFiltersConfiguration()).getPropertyTypeGroups() != null) {
                //Checking through every property type group
                for (ConfigurationPropertyTypeGroup propertyTypeGroup :
                        ((FiltersConfigurationHomes) configurationResponse.getFiltersConfiguration()).getPropertyTypeGroups()) {
                    //Checking the property type id
                    if (propertyTypeGroup.getConfigPropertyType().getPropertyType().getId().equals(propertyTypeId)) {
                        listFilters = propertyTypeGroup.getConfigPropertyType().getFilters();

                        //Checking through every filter
                        for (FilterHomes filterHomes : listFilters) {
                            //Checking the operation type id
                            if (filterHomes.getOperationType().getId().equals(operationTypeId)) {
                                return filterHomes;
                            }
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Method to store a filter in the persisted object based on the property type and operation type.
     *
     * @param propertyTypeId Property Type used to be found
     * @param operationTypeId Operation Type used to be found
     * @param filterToPersist Filter object to persist
     * @return true if the filter was found and the configuration was persisted
     */
    public boolean storeFilter(String propertyTypeId, String operationTypeId, FilterHomes filterToPersist) {
        boolean filterFound = false;
        List<FilterHomes> listFilters;
        ConfigurationPropertyType configurationPropertyType;

        //Security check
        if (filterToPersist != null && SingletonCommon.getInstance().getConfiguration() != null
                && SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration() != null
                && ((FiltersConfigurationHomes) SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration()).getPropertyTypeGroups() != null) {
            //Checking through every property type group
            for (ConfigurationPropertyTypeGroup propertyTypeGroup : ((FiltersConfigurationHomes) SingletonCommon.getInstance().getConfiguration().getFiltersConfiguration()).getPropertyTypeGroups()) {
                //Checking the property type id
                if (propertyTypeGroup.getConfigPropertyType().getPropertyType().getId().equals(propertyTypeId)) {
                    configurationPropertyType = propertyTypeGroup.getConfigPropertyType();
                    listFilters = configurationPropertyType.getFilters();

                    //Checking through every filter
                    for (int i = 0; i < listFilters.size(); i++) {
                        //Checking the operation type id
                        if (listFilters.get(i).getOperationType().getId().equals(operationTypeId)) {
                            // The list slot is overwritten, so the filter object that was there
                            // before is no longer referenced by the configuration.
                            listFilters.set(i, filterToPersist);
                            filterFound = true;
                            break;
                        }
                    }

                    //If we found the correct property, finish the loop
                    if (filterFound) {
                        break;
                    }
                }
            }

            //If we found the correct property, store it in the persisted object
            if (filterFound) {
                // The result of the store is returned, so true means the filter was found and the
                // write reported success.
                return persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
            }
        }

        return false;
    }

    /**
     * Method to getting the Property type group from memory or disk.
     * If there is no configuration or is not valid it makes a webservice call to get it again.
     *
     * @return List<PropertyTypeGroup> containing a list of PropertyTypeGroup.
     */
    public List<PropertyTypeGroup> getPropertyTypeGroupListFromConfig() {
        //Load on memory the saved configuration
        loadConfigurationOnSingleton();
        ConfigurationResponse configurationResponse = SingletonCommon.getInstance().getConfiguration();

        if (!propertyTypeGroupListEmpty(configurationResponse)) {
            List<PropertyTypeGroup> listMinified = new ArrayList<>();
            for (ConfigurationPropertyTypeGroup configurationPropertyTypeGroup : ((FiltersConfigurationHomes)configurationResponse.getFiltersConfiguration()).getPropertyTypeGroups()) {
                listMinified.add(PropertyTypeGroupMapper.mapToPropertyTypeGroupFrom(configurationPropertyTypeGroup));
            }
            return listMinified;
        } else {
            expireConfiguration(); //Expiring the last persisted object because is not valid anymore
            requestConfiguration(); //Request the configuration again
            return null;
        }
    }

    /**
     * Operation types are read only from the first group's filters, in list order. Returns null,
     * after expiring and re-requesting the configuration, when there are no groups.
     */
    public List<OperationType> getOperationTypes() {
        //Load on memory the saved configuration
        loadConfigurationOnSingleton();
        ConfigurationResponse configurationResponse = SingletonCommon.getInstance().getConfiguration();
        List<OperationType> list = new ArrayList<>();

        if (!propertyTypeGroupListEmpty(configurationResponse)) {
            List<FilterHomes> listFilter = ((FiltersConfigurationHomes)configurationResponse.getFiltersConfiguration()).getPropertyTypeGroups().get(0).getConfigPropertyType().getFilters();

            for (FilterHomes filter : listFilter) {
                list.add(filter.getOperationType());
            }

            return list;
        } else {
            expireConfiguration(); //Expiring the last persisted object because is not valid anymore
            requestConfiguration(); //Request the configuration again
            return null;
        }
    }

    /**
     * Method to get a FilterHomes object from a ConfigurationResponse object with a property type and operation
     * type id. If there isn't any coincidence from the parameters, it will return the first FilterHomes object
     * found in the configuration.
     *
     * @param operationType Operation type selected.
     * @param propertyType Property type selected.
     * @return FilterHomes object with all the filters based on the parameters.
     */
    public FilterHomes getFilter(String propertyType, String operationType) {
        //Variables
        List<ConfigurationPropertyTypeGroup> listPropertyTypeGroups;
        ConfigurationPropertyType configurationPropertyType;
        FilterHomes filterHomes;

        //Load on memory the saved configuration
        loadConfigurationOnSingleton();
        ConfigurationResponse configurationResponse = SingletonCommon.getInstance().getConfiguration();

        // This shortcut reads the first group directly when the group list is not empty.
        if (null == propertyType && null != operationType && !propertyTypeGroupListEmpty(configurationResponse)) {
            //If the operation type selected is present in the parameter then get the first property type and return the first filter from there
            return getFilterHomesForOperationType(operationType, configurationResponse);
        }

        //If the property type group list is valid then look for the filter
        if (!propertyTypeGroupListEmpty(configurationResponse)) {
            listPropertyTypeGroups = ((FiltersConfigurationHomes)configurationResponse.getFiltersConfiguration()).getPropertyTypeGroups();

            //Getting through any property type group
            for (ConfigurationPropertyTypeGroup propertyTypeGroup : listPropertyTypeGroups) {
                //Find the filter based on the parameter "propertyTypeId" within the saved configuration
                configurationPropertyType = propertyTypeGroup.getConfigPropertyType();
                // Returns the filter object held in the singleton configuration, not a copy made
                // here, so the group set on it below stays in the shared configuration.
                filterHomes = getFilterHomesFor(propertyType, operationType, configurationPropertyType);
                if (null != filterHomes) {
                    //If the current filter has no property type group, then we try to search for it by its property type child
                    if (null == filterHomes.getPropertyTypeGroup()) {
                        // The group comes from getPropertyTypeGroup, so it is matched on the
                        // group's own property type id, not on its children.
                        setPropertyTypeGroupFor(filterHomes, propertyType);
                        //If the filter has no group property type, we must initialize the property type child
                        filterHomes.getPropertyTypeGroup().setPropertyTypeChildren(new ArrayList<>());
                    }

                    return filterHomes;
                }
            }

            //If there is no coincidence, we will return the first filter of the first property type group
            return listPropertyTypeGroups.get(0).getConfigPropertyType().getFilters().get(0);
        } else {
            expireConfiguration(); //Expiring the last persisted object because is not valid anymore
            requestConfiguration(); //Request the configuration again
            return null;
        }
    }

    private void setPropertyTypeGroupFor(FilterHomes filterHomes, String propertyType) {
        filterHomes.setPropertyTypeGroup(getPropertyTypeGroup(propertyType));
    }

    /**
     * Matches the group's own property type id; entries with a null id are skipped. Returns null
     * when nothing matches.
     */
    public PropertyTypeGroup getPropertyTypeGroup(String propertyType) {
        String propertyTypeGroupId;
        List<PropertyTypeGroup> propertyTypeGroupList = getPropertyTypeGroupListFromConfig();

        if (propertyTypeGroupList == null) {
            return null;
        }

        for (PropertyTypeGroup propertyTypeGroup : propertyTypeGroupList) {
            propertyTypeGroupId = propertyTypeGroup.getPropertyType().getId();
            if (propertyTypeGroupId != null && propertyTypeGroupId.equals(propertyType)) {
                return propertyTypeGroup;
            }
        }

        return null;
    }

    /**
     * Whatever objectRepositorySync returns for the current configuration becomes the singleton's
     * configuration, so each public lookup starts by refreshing it.
     */
    private void loadConfigurationOnSingleton() {
        SingletonCommon.getInstance().setConfiguration((ConfigurationResponse)objectRepositorySync(null,
                SingletonCommon.getInstance().getConfiguration(), ConfigurationResponse.class, true));
    }

    /**
     * Method to get a Filter within a ConfigurationPropertyType based on parameters
     *
     * @param idPropertyType ID of the property type
     * @param idOperationType ID of the operation type
     * @param configurationPropertyType into to search filter
     * @return a Filter if match are pass otherwise return null
     */
    private FilterHomes getFilterHomesFor(String idPropertyType, String idOperationType, ConfigurationPropertyType configurationPropertyType) {
        //Checking whether property type is the same propertyType received by parameters
        if (configurationPropertyType.getPropertyType().getId().equals(idPropertyType)) {
            //Getting the filter of the operation type selected
            for (FilterHomes filterHomes : configurationPropertyType.getFilters()) {
                //Checking whether operation type is the same operationType received by parameters
                if (filterHomes.getOperationType().getId().equals(idOperationType)) {
                    return filterHomes;
                }
            }
        }

        return null;
    }

    /**
     * True for a null config, a null filters configuration, or a null or empty group list.
     */
    private boolean propertyTypeGroupListEmpty(ConfigurationResponse config) {
        try {
            boolean their = false;

            if (config != null && config.getFiltersConfiguration() != null) {
                List<ConfigurationPropertyTypeGroup> listTypeGroup = ((FiltersConfigurationHomes) config.getFiltersConfiguration()).getPropertyTypeGroups();
                their = listTypeGroup == null || listTypeGroup.size() == 0;
            } else {
                their = true;
            }

            return their;
        } catch (Exception ex) {
            // An exception here, for example a filters configuration that is not
            // FiltersConfigurationHomes, expires the stored configuration.
            expireConfiguration(); //If the configuration can't be read, expire it
            return true;
        }
    }

    /**
     * Searches only the first group. If no operation type id matches, the first filter of that
     * group is returned.
     */
    private FilterHomes getFilterHomesForOperationType(String idOperationType, ConfigurationResponse config) {
        List<FilterHomes> listFilter = ((FiltersConfigurationHomes)config.getFiltersConfiguration()).getPropertyTypeGroups().get(0).getConfigPropertyType().getFilters();
        FilterHomes filterHomes = listFilter.get(0);

        for (FilterHomes filter : listFilter) {
            if (filter.getOperationType().getId().equals(idOperationType)) {
                filterHomes = filter;
                break;
            }
        }

        return filterHomes;
    }

    /**
     * Method to getting the Operation type name from an identifier.
     *
     * @param id Operation type identifier.
     * @return String filter name.
     */
    public String getOperationTypeNameFromId(String id) {
        //Getting a list of the all operation types
        List<OperationType> listOperationTypes = getOperationTypes();
        OperationType operationType;
        String operationTypeID;

        if (listOperationTypes == null) {
            return null;
        }

        //Searching the identifier of the operation type selected
        for (OperationType ot : listOperationTypes) {
            operationType = ot;
            operationTypeID = operationType.getId();

            //Checking if the identifier of the current operation type is the same as received by parameter
            if (operationTypeID != null && operationTypeID.equals(id)) {
                return operationType.getName();
            }
        }

        return null;
    }

    /**
     * Returns the group whose children contain the id; a group's own property type is not
     * compared. Returns null when no child matches.
     */
    private PropertyTypeGroup getPropertyTypeGroupFromPropertyTypeId(String id) {
        List<PropertyTypeGroup> propertyTypeGroupList = getPropertyTypeGroupListFromConfig();
        List<PropertyType> propertyTypeChildren;

        if (propertyTypeGroupList == null) {
            return null;
        }

        //Looking for the property type parent
        for (PropertyTypeGroup propertyTypeGroup : propertyTypeGroupList) {
            propertyTypeChildren = propertyTypeGroup.getPropertyTypeChildren();

            //Searching the identifier of the property type selected
            for (PropertyType propertyTypeChildren1 : propertyTypeChildren) {
                //Checking if the identifier of the current property type is the same as received by parameter
                if (propertyTypeChildren1.getId().equals(id)) {
                    return propertyTypeGroup;
                }
            }
        }

        return null;
    }

    /**
     * Method to getting the property type name from an identifier.
     *
     * @param id Property type identifier.
     * @return String property type name.
     */
    public String getPropertyTypeNameFromId(String id) {
        List<PropertyTypeGroup> propertyTypeGroupList = getPropertyTypeGroupListFromConfig();
        List<PropertyType> propertyTypeChildren;
        PropertyType propertyType;

        if (propertyTypeGroupList == null) {
            return null;
        }

        //Looking for the property type parent
        for (PropertyTypeGroup propertyTypeGroup : propertyTypeGroupList) {
            propertyTypeChildren = propertyTypeGroup.getPropertyTypeChildren();

            //Searching the identifier of the property type selected
            for (PropertyType propertyTypeChildren1 : propertyTypeChildren) {
                propertyType = propertyTypeChildren1;

                //Checking if the identifier of the current property type is the same as received by parameter
                if (propertyType.getId().equals(id)) {
                    return propertyType.getName();
                }
            }
        }

        return null;
    }

    /**
     * Method to fill the property type group and its property type in the filter object.
     */
    public void fillGroupIdAndName(FilterHomes oldFilter) {
        //Get the filter from the filterSelected object in the use case was one initialized, if not initialize a new one
        FilterHomes currentFilter = oldFilter != null ? oldFilter : new FilterHomes();

        //If the current filter has no property type group associated then set the default property type group
        if (null == currentFilter.getPropertyTypeGroup()) {
            setDefaultPropertyTypeGroupSelected(currentFilter);
        }

        //Security check
        PropertyTypeGroup propertyTypeGroup = currentFilter.getPropertyTypeGroup();

        // A group with children but no property type takes the property type of the group that
        // owns its first child. If that lookup finds nothing, the group is left as it is and the
        // default below is not applied.
        if (propertyTypeGroup != null && propertyTypeGroup.getPropertyType() == null
                && propertyTypeGroup.getPropertyTypeChildren() != null) {
            //If the current filter has a property type group without property type
            //Getting the property type group from its children
            PropertyTypeGroup group = getGroupIdFromPropertyTypeList(propertyTypeGroup.getPropertyTypeChildren());

            if (null != group) {
                propertyTypeGroup.setPropertyType(group.getPropertyType());
            }
        } else if (propertyTypeGroup == null || propertyTypeGroup.getPropertyType() == null
                || propertyTypeGroup.getPropertyType().getId() == null || propertyTypeGroup.getPropertyType().getName() == null) {
            // If the new completion fails, we select the first by default
            setDefaultPropertyTypeGroupSelected(currentFilter);
        }
    }

    /**
     * Takes the first group from a freshly mapped list.
     */
    private void setDefaultPropertyTypeGroupSelected(FilterHomes filterHomes) {
        List<PropertyTypeGroup> propertyTypeGroupList = getPropertyTypeGroupListFromConfig();
        if (propertyTypeGroupList != null) {
            filterHomes.setPropertyTypeGroup(propertyTypeGroupList.get(0));
        }
    }

    /**
     * Method to get the property type group from a property type group list.
     *
     * @param propertyTypeChildren List of property type child.
     * @return PropertyTypeGroup.
     */
    private PropertyTypeGroup getGroupIdFromPropertyTypeList(List<PropertyType> propertyTypeChildren) {
        PropertyTypeGroup result = null;

        // Only the first child decides the group. A null or empty list gives null.
        if (propertyTypeChildren != null && !propertyTypeChildren.isEmpty()) {
            String idPropertyTypeChild = propertyTypeChildren.get(0).getId();

            result = getPropertyTypeGroupFromPropertyTypeId(idPropertyTypeChild);
        }

        return result;
    }

    @Override
    public void clearKeywords() {

    }

    /**
     * Gson writes a null list as the text "null".
     */
    public String getAllPropertyTypeGroupsFromConfig() {
        Gson gson = new Gson();
        return gson.toJson(getPropertyTypeGroupListFromConfig());
    }

}
