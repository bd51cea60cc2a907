/*
 * Keeps the signed-in user's profile and preferences in sync between server replies, local storage
 * and a process-wide cache held by SingletonCommon. Requests go out through requestUser, which
 * remembers the request so that onUserReceived can shape the reply by its action. Each non-error
 * reply is then cached and posted to the UI bus. Most getters and mutators first reload the stored
 * UserResponse into the cache through the base class's synchronous repository call, then read or
 * change it. Those that change it write it back through persistence. mergeUserPrefsInResponse
 * fills gaps in a new reply from the stored one, so fields the server leaves out are not lost.
 */
package com.jalvobex.domain.common.user;

import com.jalvobex.domain.common.BaseUseCase;
import com.jalvobex.domain.common.SingletonCommon;
import com.jalvobex.mobile.model.entities.DataUtils;
import com.jalvobex.mobile.model.entities.v4.common.User;
import com.jalvobex.mobile.model.entities.v4.common.request.UserRequest;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserAction;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileUserType;
import com.jalvobex.mobile.model.entities.v4.jobs.Candidate;
import com.jalvobex.mobile.model.entities.v4.jobs.Publisher;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mobile.model.rest.RestUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserUseCaseController extends BaseUseCase implements UserUseCase {

    /**
     * Holds the most recent request, and onUserReceived reads its action and user to decide how to
     * adjust the reply. It starts as an empty request, and requestUser or
     * refreshNotificationsToken replaces it.
     */
    private UserRequest userRequest = new UserRequest();

    public UserUseCaseController(RestDataSource restDataSource, EventBus dataBus, EventBus uiBus) {
        super(restDataSource, dataBus, uiBus);
    }

    /**
     * Makes a request with the object specified.
     *
     * @param userRequest  The object to request.
     */
    @Override
    public void requestUser(UserRequest userRequest) {
        // The request must be saved before sending, because the reply handler compares against
        // this field rather than receiving the request.
        this.userRequest = userRequest;
        objectRepository(userRequest, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, true);
    }

    /**
     * Listens to an event of type {@link UserResponse}.
     *
     * @param event The object received from the server.
     */
    @Subscribe
    public void onUserReceived(UserResponse event) {
        // Error replies skip every adjustment below but are still handed on. sendObjectToPresenter
        // posts them without caching them.
        if (!RestUtils.responseWithError(event.getStatus())) {
            // This test uses the reply's own action for REGISTER and the saved request's action
            // for LOGIN. In either case the email sent in the request is written onto the returned
            // user.
            if (event.getAction().equals(EnumMobileUserAction.REGISTER) || userRequest.getAction().equals(EnumMobileUserAction.LOGIN)) {
                setUserEmailFromRequestOnResponse(event);
            }
            // For a token refresh the reply's user is replaced by the user that was sent, when one
            // was sent, so the cached user keeps the token just submitted.
            if (event.getAction().equals(EnumMobileUserAction.NOTIFICATIONS_TOKEN)) {
                User user = userRequest.getUser();
                if (user != null) {
                    event.setUser(user);
                }
            }
            // For SET_USER the reply carries the sent user merged with the freshly reloaded stored
            // user. getUserResponseSync also refreshes the cache as a side effect.
            if (userRequest.getAction().equals(EnumMobileUserAction.SET_USER)) {
                event.setUser(mergeUsers(userRequest.getUser(), getUserResponseSync().getUser()));
            }
            if (userRequest.getAction().equals(EnumMobileUserAction.CHANGE_PASSWORD)) {
                event.setUser(getUserResponseSync().getUser());
            }
        }
        // processResponseObject runs on every reply, adjusted or not, before it is cached and
        // posted.
        sendObjectToPresenter(processResponseObject(event));
    }

    @Override
    protected void sendObjectToPresenter(Object object) {
        // Only a reply whose status is not an error replaces the cached UserResponse. The object
        // is posted to the UI bus either way, so presenters also see failures.
        if (!RestUtils.responseWithError(RestUtils.getStatus(object))) {
            SingletonCommon.getInstance().setUserResponse((UserResponse) object);
        }
        mUiBus.post(object);
    }

    /**
     * Does nothing when the reply has no user. It reads the email from the saved request's user.
     */
    protected void setUserEmailFromRequestOnResponse(UserResponse userResponse) {
        User user = userResponse.getUser();
        if (user != null) {
            user.setEmail(userRequest.getUser().getEmail());
            userResponse.setUser(user);
        }
    }

    /**
     * Picks the merge by the sent user's type: CANDIDATE and PUBLISHER cast both users to their
     * subtype first, and REGULAR merges them as plain users. Any other type returns the sent user
     * unchanged, without merging.
     */
    private User mergeUsers(User requestUser, User persistedUser) {
        if (requestUser.getType().equals(EnumMobileUserType.CANDIDATE)) {
            return mergeUserObjects((Candidate) requestUser, (Candidate) persistedUser);
        } else if (requestUser.getType().equals(EnumMobileUserType.PUBLISHER)) {
            return mergeUserObjects((Publisher) requestUser, (Publisher) persistedUser);
        } else if (requestUser.getType().equals(EnumMobileUserType.REGULAR)) {
            return mergeUserObjects(requestUser, persistedUser);
        }
        return requestUser;
    }

    /**
     * Combines the two users with DataUtils.mergeObjects. If that throws InstantiationException or
     * IllegalAccessException, the sent user is returned as is.
     */
    private User mergeUserObjects(User requestUser, User filledUser) {
        User resultObject;
        try {
            resultObject = DataUtils.mergeObjects(requestUser, filledUser);
        } catch (InstantiationException | IllegalAccessException e) {
            return requestUser;
        }
        return resultObject;
    }

    @Override
    public UserResponse getUserResponseSync() {
        // Reloads the stored reply into the cache and returns the cached value, which may be null
        // if nothing is stored.
        SingletonCommon.getInstance().setUserResponse((UserResponse) objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        return SingletonCommon.getInstance().getUserResponse();
    }

    @Override
    protected boolean mergeUserPrefsInResponse(Object persistedObject, Object requestObject) {
        if (requestObject != null) {
            UserResponse requestUserResponse = (UserResponse) requestObject;
            User userRequestUser = requestUserResponse.getUser();
            UserResponse persistedUserResponse = (UserResponse) persistedObject;
            User persistedUser = persistedUserResponse.getUser();
            // A response without a user gets a new one that holds the stored notifications flag,
            // email and, unless the action was LOGOUT, auth token.
            if (userRequestUser == null) {
                userRequestUser = new User();
                userRequestUser.setNotificationsEnabled(persistedUser.getNotificationsEnabled());
                userRequestUser.setEmail(persistedUser.getEmail());
                if (requestUserResponse.getAction() != EnumMobileUserAction.LOGOUT) {
                    userRequestUser.setAuthToken(persistedUser.getAuthToken());
                }
                requestUserResponse.setUser(userRequestUser);
            }
            if (userRequestUser.getAlertsEnabled() == null && persistedUser.getAlertsEnabled() != null) {
                userRequestUser.setAlertsEnabled(persistedUser.getAlertsEnabled());
            }
            if (userRequestUser.getEmail() == null && persistedUser.getEmail() != null) {
                userRequestUser.setEmail(persistedUser.getEmail());
            }
            if (userRequestUser.getNotificationsEnabled() == null && persistedUser.getNotificationsEnabled() != null) {
                userRequestUser.setNotificationsEnabled(persistedUser.getNotificationsEnabled());
            }
            if (userRequestUser.getChatID() == null && persistedUser.getChatID() != null) {
                userRequestUser.setChatID(persistedUser.getChatID());
            }
            // After the block above, requestUserResponse.getUser() is the same object as
            // userRequestUser, so the user ID is filled on that same user.
            if ((requestUserResponse.getUser().getUserID() == null) && persistedUserResponse.getUser().getUserID() != null) {
                requestUserResponse.getUser().setUserID(persistedUserResponse.getUser().getUserID());
            }
            //If the action requested was LOGOUT, we don't want to receive the token used.
            if (requestUserResponse.getAction() != EnumMobileUserAction.LOGOUT) {
                if (userRequestUser.getAuthToken() == null && persistedUser.getAuthToken() != null) {
                    userRequestUser.setAuthToken(persistedUser.getAuthToken());
                }
            }
        }
        return true;
    }

    @Override
    public boolean isUserLogged() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));

        return SingletonCommon.getInstance().getUserResponse() != null && SingletonCommon.getInstance().getUserResponse().getUser() != null
                && SingletonCommon.getInstance().getUserResponse().getUser().getAuthToken() != null
                && !SingletonCommon.getInstance().getUserResponse().getUser().getAuthToken().equals("");
    }

    @Override
    public String getAuthToken() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            return SingletonCommon.getInstance().getUserResponse().getUser().getAuthToken();
        }
        return null;
    }

    @Override
    public String getUserEmail() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            return SingletonCommon.getInstance().getUserResponse().getUser().getEmail();
        }
        return null;
    }

    @Override
    public boolean getUserNotificationsEnabled(){
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null && SingletonCommon.getInstance().getUserResponse().getUser().getNotificationsEnabled() != null) {
            return SingletonCommon.getInstance().getUserResponse().getUser().getNotificationsEnabled();
        }
        return false;
    }

    @Override
    public boolean getUserAlertsEnabled(){
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null && SingletonCommon.getInstance().getUserResponse().getUser().getAlertsEnabled() != null) {
            return SingletonCommon.getInstance().getUserResponse().getUser().getAlertsEnabled();
        }
        return false;
    }

    @Override
    public Integer getChatUserID() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            return SingletonCommon.getInstance().getUserResponse().getUser().getChatID();
        }
        return null;
    }

    @Override
    public void removeChatUserID() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            SingletonCommon.getInstance().getUserResponse().getUser().setChatID(null);
            persistence.storeObject(SingletonCommon.getInstance().getUserResponse());
        }
    }

    @Override
    public void clearUserAuthData() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {

            // These three values are read before clearFields runs, because that call empties the
            // user and they would otherwise be lost.
            String userID = SingletonCommon.getInstance().getUserResponse().getUser().getUserID();
            String notificationsToken = SingletonCommon.getInstance().getUserResponse().getUser().getFirebaseToken();
            // The notifications flag is kept boxed, so an unset flag stays unset.
            Boolean notificationsEnabled = SingletonCommon.getInstance().getUserResponse().getUser().getNotificationsEnabled();

            BaseUseCase.clearFields(SingletonCommon.getInstance().getUserResponse().getUser());

            SingletonCommon.getInstance().getUserResponse().getUser().setUserID(userID);
            SingletonCommon.getInstance().getUserResponse().getUser().setFirebaseToken(notificationsToken);
            SingletonCommon.getInstance().getUserResponse().getUser().setNotificationsEnabled(notificationsEnabled);
            // After the reset, the user is always stored as a REGULAR user, whatever its type was
            // before.
            SingletonCommon.getInstance().getUserResponse().getUser().setType(EnumMobileUserType.REGULAR);

            persistence.storeObject(SingletonCommon.getInstance().getUserResponse());
        }
    }

    @Override
    public EnumMobileUserType getUserType() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        return SingletonCommon.getInstance().getUserResponse().getUser().getType();
    }

    /**
     * When nothing is stored, or the reload throws any exception, the cache is replaced by a new
     * reply whose user holds only this token.
     */
    public void persistNotificationToken(String token) {
        try {
            SingletonCommon.getInstance().setUserResponse((UserResponse)
                    objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
            if (SingletonCommon.getInstance().getUserResponse() != null && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
                SingletonCommon.getInstance().getUserResponse().getUser().setFirebaseToken(token);
                persistence.storeObject(SingletonCommon.getInstance().getUserResponse());
            } else {
                storeNewUserWithNotificationsToken(token);
            }
        } catch (Exception e) {
            storeNewUserWithNotificationsToken(token);
        }
    }

    /**
     * Does nothing unless a stored user already has a notification token. In that case the stored
     * user is sent with the NOTIFICATIONS_TOKEN action, so onUserReceived later puts that user
     * back into the reply.
     */
    public void refreshNotificationsToken() {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null && SingletonCommon.getInstance().getUserResponse().getUser() != null
                && SingletonCommon.getInstance().getUserResponse().getUser().getFirebaseToken() != null) {
            // Rebuilds the request object if it is null, then overwrites it in place. The reply
            // handler reads this same object.
            if (userRequest == null) {
                userRequest = new UserRequest();
            }
            userRequest.setUser(SingletonCommon.getInstance().getUserResponse().getUser());
            userRequest.setAction(EnumMobileUserAction.NOTIFICATIONS_TOKEN);
            requestUser(userRequest);
        }
    }

    /**
     * Stores the chat ID only onto an existing stored user. Without one, the ID is not kept.
     */
    public void persistChatUserID(Integer chatUserID) {
        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            SingletonCommon.getInstance().getUserResponse().getUser().setChatID(chatUserID);
            persistence.storeObject(SingletonCommon.getInstance().getUserResponse());
        }
    }

    /**
     * Both caches and persists the fresh reply, so the cache and storage hold the same token-only
     * user.
     */
    private void storeNewUserWithNotificationsToken(String token) {
        UserResponse userResponse = new UserResponse();
        User user = new User();
        user.setFirebaseToken(token);
        userResponse.setUser(user);
        SingletonCommon.getInstance().setUserResponse(userResponse);
        persistence.storeObject(userResponse);
    }

    /**
     * This and the two methods below read the cache directly without reloading it first, so they
     * see whatever the last call left there.
     */
    public String getUserID() {
        return SingletonCommon.getInstance().getUserResponse().getUser().getUserID();
    }

    public String getUserGDPVersion() {
        return SingletonCommon.getInstance().getUserResponse().getUser().getGdprVersion();
    }

    public void setUserGDPVersion(String GDPRVersion) {
        SingletonCommon.getInstance().getUserResponse().getUser().setGdprVersion(GDPRVersion);
    }
  
}
