/*
 * Contract for views that fade their content in or out and report whether that content is visible.
 */
package com.jalvobex.mvp.views;

public interface FadingView {

    void fadeIn();

    void fadeOut();

    boolean isContentVisible();
}
