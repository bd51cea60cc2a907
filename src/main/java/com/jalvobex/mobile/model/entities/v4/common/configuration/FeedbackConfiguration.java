/*
 * Holds a single address read from configuration JSON; it is null when the key is absent, and the
 * setter takes any text without checking its format.
 */
package com.jalvobex.mobile.model.entities.v4.common.configuration;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Where user feedback is mailed to.
 */
public class FeedbackConfiguration implements Serializable {

    @Expose
    private String emailAddress;

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }
}
