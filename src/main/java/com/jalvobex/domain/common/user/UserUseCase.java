/*
 * Declares user session operations: requesting the user, and reading the auth token, email, chat
 * user id, user type, and notification and alert settings. It also covers checking login, fetching
 * the user synchronously, and clearing auth data or the chat id.
 */
package com.jalvobex.domain.common.user;

import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;

public interface UserUseCase {
	void requestUser(UserRequest userRequest);
	String getAuthToken();
	String getUserEmail();
	Integer getChatUserID();
	void removeChatUserID();
	boolean isUserLogged();
	UserResponse getUserResponseSync();
	void clearUserAuthData();

	EnumMobileUserType getUserType();

	boolean getUserNotificationsEnabled();

	boolean getUserAlertsEnabled();
}
