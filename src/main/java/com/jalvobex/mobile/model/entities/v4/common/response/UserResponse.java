package com.jalvobex.mobile.model.entities.v4.common.response;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;

/**
 * The result of a user request. The server echoes the request action. This response is also the
 * locally cached user (file "user").
 */
public class UserResponse {

    @Expose
    private EnumMobileUserAction action;

    @Expose
    private Status status;

    @Expose
    private User user;

    public EnumMobileUserAction getAction() {
        return action;
    }

    public void setAction(EnumMobileUserAction action) {
        this.action = action;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
