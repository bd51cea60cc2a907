/*
 * One-method contract that hands a view a Status to display as an error.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Status;

/**
 * View interfaces
 */
public interface ErrorView {

    void showError(Status status);
}
