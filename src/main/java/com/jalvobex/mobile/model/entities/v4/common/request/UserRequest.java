package com.jalvobex.mobile.model.entities.v4.common.request;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;

/**
 * Pairs one user action with the user it applies to. The server echoes the action in the
 * UserResponse.
 */
public class UserRequest {

    @Expose
    private EnumMobileUserAction action;

    @Expose
    private User user;

    public EnumMobileUserAction getAction() {
        return action;
    }

    public void setAction(EnumMobileUserAction action) {
        this.action = action;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
