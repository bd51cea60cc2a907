/*
 * MVPView contract handed a boxed Integer result count together with the StatusResponseTiming of
 * that response.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;

public interface FiltersView extends MVPView {

    void onResultsReceived(Integer numberOfResults, StatusResponseTiming statusResponseTiming);
}
