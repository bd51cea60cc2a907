/*
 * Holds one user's account, notification, chat and location settings as plain properties; every
 * setter stores its argument as given, so validation and any merging with stored data happen in
 * the callers.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;

import java.io.Serializable;

/**
 * The app user, sent in user requests and cached with the user response. Subclasses for the other
 * verticals (Candidate, Publisher) set type in their constructors, which is why type is
 * protected; a plain User is REGULAR, the type the shared code expects of every user. All other
 * fields are boxed, so an unset value stays null; DataUtils.mergeObjects relies on that to fill
 * gaps from the stored user.
 */
public class User implements Serializable {

    @Expose
    private String userID;
    @Expose
    private String email;
    /**
     * Sent already encrypted by the callers.
     */
    @Expose
    private String password;
    /**
     * Travels next to password in the same request body; the class fills neither, so both stay
     * null unless a caller sets them.
     */
    @Expose
    private String newPassword;
    @Expose
    private String name;
    /**
     * Gson builds a User through the no-arg constructor, so a JSON body without a type key keeps
     * REGULAR; setType accepts null and nothing here puts the default back.
     */
    @Expose
    protected EnumMobileUserType type;
    /**
     * Stored and returned unchanged; nothing in this class clears it, so it stays until a caller
     * replaces it or builds a new object.
     */
    @Expose
    private String authToken;
    /**
     * These Boolean settings have three states: true, false, or null for unset; a caller that
     * unboxes one straight into a boolean throws NullPointerException on null.
     */
    @Expose
    private Boolean notificationsEnabled;
    @Expose
    private Boolean alertsEnabled;
    @Expose
    private Boolean newsletter;
    @Expose
    private String firebaseToken;
    /**
     * Boxed Integer, so an unset chat id is null and stays distinct from a real id of 0.
     */
    @Expose
    private Integer chatID;
    @Expose
    private Boolean chatNotificationsEnabled;
    @Expose
    private String gdprVersion;
    @Expose
    private String imageUrl;
    @Expose
    private Location location;

    /**
     * Subclass constructors call this first and so overwrite REGULAR with their own type
     * afterwards.
     */
    public User() {
        type = EnumMobileUserType.REGULAR;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EnumMobileUserType getType() {
        return type;
    }

    public void setType(EnumMobileUserType type) {
        this.type = type;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public Boolean getNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(Boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public Boolean getAlertsEnabled() {
        return alertsEnabled;
    }

    public void setAlertsEnabled(Boolean alertsEnabled) {
        this.alertsEnabled = alertsEnabled;
    }

    public Boolean getNewsletter() {
        return newsletter;
    }

    public void setNewsletter(Boolean newsletter) {
        this.newsletter = newsletter;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public void setFirebaseToken(String firebaseToken) {
        this.firebaseToken = firebaseToken;
    }

    public Integer getChatID() {
        return chatID;
    }

    public void setChatID(Integer chatID) {
        this.chatID = chatID;
    }

    public Boolean getChatNotificationsEnabled() {
        return chatNotificationsEnabled;
    }

    public void setChatNotificationsEnabled(Boolean chatNotificationsEnabled) {
        this.chatNotificationsEnabled = chatNotificationsEnabled;
    }

    public String getGdprVersion() {
        return gdprVersion;
    }

    public void setGdprVersion(String gdprVersion) {
        this.gdprVersion = gdprVersion;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Location getLocation() {
        return location;
    }

    /**
     * Keeps the same Location instance, so later edits to it show through this user; new
     * Location(other) gives a separate copy.
     */
    public void setLocation(Location location) {
        this.location = location;
    }
}
