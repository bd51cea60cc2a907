/*
 * Standalone view contract, outside MVPView, that supplies a Context and displays lists of
 * MenuItem.
 */
package com.jalvobex.mvp.views;

import android.content.Context;

import com.jalvobex.mobile.model.entities.v4.common.MenuItem;

import java.util.ArrayList;

public interface MenuView {

    Context getContext();

    void showMenuItems(ArrayList<MenuItem> menuItemStructures);
}
