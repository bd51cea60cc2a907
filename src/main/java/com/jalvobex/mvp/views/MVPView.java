/*
 * Root view contract that supplies an Android Context and accepts StatusResponseTiming values for
 * tracking.
 */
package com.jalvobex.mvp.views;

import android.content.Context;

import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;

public interface MVPView {

    Context getContext();

    void trackResponseTiming(StatusResponseTiming statusResponseTiming);
}
