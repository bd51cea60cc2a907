package com.jalvobex.views.subviews;

import com.jalvobex.mobile.model.entities.v4.common.filter.Filters;

/**
 * Contract for the filter toolbar. Hosts read the current Filters and track whether they changed,
 * so the apply button can be enabled.
 */
public interface ToolbarFilterView {

    /**
     * Gets the current filters configuration.
     *
     * @return the current filters configurations {@link Filters}.
     */
    Filters getFilters();

    /**
     * Shows the filter expanded view.
     */
    void expandToolbar();

    /**
     * Changes filter toolbar visibility.
     */
    void collapseToolbar();

    /**
     * Updates filter change status for apply button enabled.
     *
     * @param isFilterChanged if the filter changed
     */
    void updateFilterChangedStatus(boolean isFilterChanged);

    /**
     * Check if filter status changed .
     *
     * @return if the filter changed
     */
    boolean filtersChanged();
    /**
     * Sets the redesign selector toggle visible.
     *
     * @param visible should be visible
     * @param checked the toggle status
     */
    void setRedesignSelectorVisible(boolean visible, boolean checked);


}
