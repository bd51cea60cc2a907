/*
 * Base for list-backed views, adding an emptiness query to MVPView.
 */
package com.jalvobex.mvp.views;

public interface ListDataView extends MVPView {

    boolean isListEmpty();
}
