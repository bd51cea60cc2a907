/*
 * MVPView contract that receives a SavedSearchesResponse, plus notifications for an added search
 * with its description, a removal, a modification and a menu-badge refresh.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.response.SavedSearchesResponse;

public interface SavedSearchesView extends MVPView {

    void showSavedSearches(SavedSearchesResponse savedSearchesResponse);

    void savedSearchAdded(String description);

    void savedSearchRemoved();

    void updateMenuBadge();

    void savedSearchModified();

}
