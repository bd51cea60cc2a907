/*
 * Error view that also exposes paired show and hide loading callbacks.
 */
package com.jalvobex.mvp.views;

public interface LoadDataView extends ErrorView {

    void showLoading();

    void hideLoading();
}
