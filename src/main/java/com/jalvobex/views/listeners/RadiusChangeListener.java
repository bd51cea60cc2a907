/*
 * Radius callbacks: the changed RadiusSearchFilter, plus separate press and release notices.
 */
package com.jalvobex.views.listeners;

import com.jalvobex.mobile.model.entities.v4.common.filter.RadiusSearchFilter;

public interface RadiusChangeListener {
    void onRadiusChanged(RadiusSearchFilter filter);
    void onRadiusPressed();
    void onRadiusReleased();
}
