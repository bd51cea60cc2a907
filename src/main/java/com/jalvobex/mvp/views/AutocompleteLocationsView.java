/*
 * Extends LoadDataView with Context access, an empty-list check and a callback that receives lists
 * of Location results.
 */
package com.jalvobex.mvp.views;

import android.content.Context;

import com.jalvobex.mobile.model.entities.v4.common.Location;

import java.util.ArrayList;

public interface AutocompleteLocationsView extends LoadDataView {

    Context getContext();

    boolean isListEmpty();

    void showLocations(ArrayList<Location> locations);
}
