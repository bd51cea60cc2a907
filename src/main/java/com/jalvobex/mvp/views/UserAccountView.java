/*
 * MVPView contract that receives a Status result for account creation and another for account
 * update.
 */
package com.jalvobex.mvp.views;

import com.jalvobex.mobile.model.entities.v4.common.Status;

public interface UserAccountView extends MVPView {

    void accountCreatedResult(Status status);

    void accountUpdatedResult(Status status);
}
