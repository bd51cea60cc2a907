/*
 * Presenter for homes configuration lookups: property type groups, operation types and search
 * filters, all answered by the injected ConfigurationHomesUseCaseController. Each constructor runs
 * the base presenter setup first and then injects the homes domain component, which sets
 * configurationController. The same controller is handed to the base class through
 * getConfigurationController, so base and subclass work on one configuration source. No menu
 * option is ever removed for any user.
 */
package com.jalvobex.homes.mvp.presenters;

import com.jalvobex.di.BaseDomainComponent;
import com.jalvobex.domain.common.ConfigurationUseCaseController;
import com.jalvobex.domain.homes.ConfigurationHomesUseCaseController;
import com.jalvobex.homes.di.DomainComponent;
import com.jalvobex.mobile.model.entities.v4.common.MenuItem;
import com.jalvobex.mobile.model.entities.v4.common.SearchParameters;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.homes.FilterHomes;
import com.jalvobex.mobile.model.entities.v4.homes.OperationType;
import com.jalvobex.mobile.model.entities.v4.homes.PropertyTypeGroup;
import com.jalvobex.mvp.presenters.BaseConfigurationPresenter;
import com.jalvobex.mvp.views.MenuView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ConfigurationPresenter extends BaseConfigurationPresenter {

    /**
     * Null until dependencyDomainInjection runs in the constructor; every public method here
     * dereferences it.
     */
    @Inject
    ConfigurationHomesUseCaseController configurationController;

    /**
     * The first overload also wires a MenuView into the base presenter; the second omits it.
     */
    public ConfigurationPresenter(MenuView menuView, BaseDomainComponent baseDomainComponent, DomainComponent aDomainComponent) {
        super(menuView, baseDomainComponent);
        dependencyDomainInjection(aDomainComponent);
    }

    public ConfigurationPresenter(BaseDomainComponent baseDomainComponent, DomainComponent aDomainComponent) {
        super(baseDomainComponent);
        dependencyDomainInjection(aDomainComponent);
    }

    public PropertyTypeGroup getPropertyTypeGroup(String propertyTypeGroupId) {
        return configurationController.getPropertyTypeGroup(propertyTypeGroupId);
    }

    public FilterHomes getFilterHomes(String propertyTypeGroupId, String operationTypeId) {
        return configurationController.getFilter(propertyTypeGroupId, operationTypeId);
    }

    /**
     * Builds a filter from the first property type group and the first operation type. Example:
     * groups [G1, G2] and operation types [Sale, Rent] give getFilter(id of G1's property type, id
     * of Sale). Returns null if either list is null or empty, or the first group, its property
     * type or the first operation type is null.
     */
    public FilterHomes getDefaultFilterHomes() {
        List<PropertyTypeGroup> propertyTypeGroups = configurationController.getPropertyTypeGroupListFromConfig();
        List<OperationType> operationTypes = configurationController.getOperationTypes();

        if(propertyTypeGroups != null && !propertyTypeGroups.isEmpty() && operationTypes != null && !operationTypes.isEmpty()) {
            PropertyTypeGroup pt = propertyTypeGroups.get(0);
            OperationType op = configurationController.getOperationTypes().get(0);
            if(pt != null && pt.getPropertyType() != null && op != null) {
                return configurationController.getFilter(pt.getPropertyType().getId(), op.getId());
            }
        }
        return null;
    }

    public void fillPropertyTypeGroupNameAndId(SearchParameters searchParameters) {
        // The cast throws ClassCastException when the search parameters hold filters of another
        // type.
        configurationController.fillGroupIdAndName((FilterHomes) searchParameters.getFilters());
    }

    @Override
    protected boolean shouldRemoveThisMenuOption(User user, MenuItem menuItem) {
        return false;
    }

    @Override
    protected ConfigurationUseCaseController getConfigurationController() {
        return configurationController;
    }

    public List<OperationType> requestOperationTypes(){
      return configurationController.getOperationTypes();
    }

    /**
     * Returns a new list, so adding or removing entries leaves the controller's list untouched.
     * Each element is built with the PropertyTypeGroup copy constructor, in the original order.
     */
    public List<PropertyTypeGroup> getPropertyTypeGroupsCopyFromConfig() {
        List<PropertyTypeGroup> propertyTypeGroups = new ArrayList<>();
        for(PropertyTypeGroup group : configurationController.getPropertyTypeGroupListFromConfig()) {
            propertyTypeGroups.add(new PropertyTypeGroup(group));
        }
        return propertyTypeGroups;
    }

    private void dependencyDomainInjection(DomainComponent aDomainComponent) {
        aDomainComponent.inject(ConfigurationPresenter.this);
    }

}
