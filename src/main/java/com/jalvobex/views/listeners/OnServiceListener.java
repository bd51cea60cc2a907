/*
 * Single callback reporting a banner click together with its link string.
 */
package com.jalvobex.views.listeners;

public interface OnServiceListener {
    void onBannerClicked(String bannerLink);
}
