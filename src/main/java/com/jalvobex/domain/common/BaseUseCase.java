package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.DataUtils;
import com.jalvobex.mobile.model.entities.v4.common.ConfigurationResponse;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;
import com.jalvobex.mobile.model.entities.v4.common.Status;
import com.jalvobex.mobile.model.entities.v4.common.response.CountriesResponse;
import com.jalvobex.mobile.model.entities.v4.common.response.UserResponse;
import com.jalvobex.mobile.model.rest.RestDataSource;
import com.jalvobex.mobile.model.rest.RestUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseUseCase {
    protected FilePersistence persistence;
    protected final RestDataSource mDataSource;
    protected final EventBus mUiBus;
    protected final EventBus mRestBus;
    private boolean isRegisteredBus = false;

    public BaseUseCase(RestDataSource dataSource, EventBus uiBus, EventBus restBus) {
        persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());

        if (dataSource == null) {
            throw new IllegalArgumentException("DataSource cannot be null");
        }
        mDataSource = dataSource;

        if (uiBus == null) {
            throw new IllegalArgumentException("Bus cannot be null");
        }
        mUiBus = uiBus;

        if (restBus == null) {
            throw new IllegalArgumentException("RestBus cannot be null");
        }
        mRestBus = restBus;
    }

    public RestDataSource getDataSource() {
        return mDataSource;
    }


    public EventBus getUiBus() {
        return mUiBus;
    }

    public EventBus getRestBus() {
        return mRestBus;
    }

    protected void objectRepository(Object requestID, Object objectInMemory, Object objectClass,
                                    boolean onlyMemory) {
        registerBus();
        if (!onlyMemory && isObjectInMemory(objectInMemory)) {
            if (!RestUtils.objectHasExpired(objectInMemory)) {
                logMessageForRequestType(objectClass, "Object is in memory");
                sendObjectToPresenter(objectInMemory);
            } else {
                logMessageForRequestType(objectClass, "Object is in memory, but expired");
                String etag = RestUtils.getETag(objectInMemory);
                requestObjectToService(requestID, objectInMemory, etag, objectClass);
            }
        } else {
            logMessageForRequestType(objectClass, "Object not in memory");
            checkIfPersisted(requestID, objectInMemory, objectClass, onlyMemory);
        }
    }

    protected Object objectRepositorySync(Object requestID, Object objectInMemory, Object objectClass,
                                          boolean onlyMemory) {
        Object object;
        if (isObjectInMemory(objectInMemory)) {
            if (!RestUtils.objectHasExpired(objectInMemory)) {
                logMessageForRequestType(objectClass, "Sync: Object is in memory");
                object = objectInMemory;
            } else {
                logMessageForRequestType(objectClass, "Sync: Object is in memory, but expired");
                if (onlyMemory) {
                    requestToRestService(requestID, objectInMemory, objectClass);
                }
                object = objectInMemory;
            }
        } else {
            logMessageForRequestType(objectClass, "Sync: Object not in memory");
            object = checkIfPersistedSync(requestID, objectInMemory, objectClass, onlyMemory);
        }
        return object;
    }

    private Object objectPersistedSync(Object requestID, Object objectInMemory, Object objectClass,
                                       boolean onlyMemory) {
        return checkIfPersistedSync(requestID, objectInMemory, objectClass, onlyMemory);
    }

    private void checkIfPersisted(Object requestID, Object objectInMemory, Object objectClass,
                                  boolean onlyMemory) {
        if (!onlyMemory && persistence.isEntityPersisted(objectClass)) {
            Object object = persistence.loadObject(objectClass);
            if (!RestUtils.objectHasExpired(object)) {
                logMessageForRequestType(objectClass, "Object is in persitence");
                sendObjectToPresenter(object);
            } else {
                logMessageForRequestType(objectClass, "Object is in persitence, but expired");
                String eTag = RestUtils.getETag(object);
                requestObjectToService(requestID, object, eTag, objectClass);
            }
        } else {
            logMessageForRequestType(objectClass, "Object not in persitence");
            String eTag = RestUtils.getETag(objectInMemory);
            requestObjectToService(requestID, objectInMemory, eTag, objectClass);
        }
    }

    private Object checkIfPersistedSync(Object requestID, Object objectInMemory, Object objectClass,
                                        boolean onlyMemory) {
        Object object = objectInMemory;
        if (persistence.isEntityPersisted(objectClass)) {
            object = persistence.loadObject(objectClass);
            if (!RestUtils.objectHasExpired(object)) {
                logMessageForRequestType(objectClass, "Sync: Object is in persitence");
                return object;
            }
        }
        logMessageForRequestType(objectClass, "Sync: Object not valid");
        if (onlyMemory) {
            requestToRestService(requestID, object, objectClass);
        }
        return object;
    }

    private void requestToRestService(Object requestID, Object objectInMemory, Object objectClass) {
        if (!isTransactionOngoing(objectInMemory)) {
            markOngoingTransaction(objectInMemory, true);
            String eTag = RestUtils.getETag(objectInMemory);
            logMessageForRequestType(objectClass, "Sync: Request object to service");
            HeadersInfo headersInfo = completeHeadersInfo(eTag);
            mDataSource.requestObject(requestID, objectClass, headersInfo);
        }
    }

    private boolean isTransactionOngoing(Object objectInMemory) {
        boolean isTransactionOngoing = false;

        String persistTransactionType = RestUtils.getPersistTransactionType(objectInMemory);

        if (persistTransactionType != null &&
                persistTransactionType.equals("countries")) {
            isTransactionOngoing = SingletonCommon.getInstance().isCountriesRequestOngoing();
        } else if (persistTransactionType != null &&
                persistTransactionType.equals("configuration")) {
            isTransactionOngoing = SingletonCommon.getInstance().isConfigurationRequestOngoing();
        }else if (persistTransactionType != null &&
                persistTransactionType.equals("user")) {
            isTransactionOngoing = SingletonCommon.getInstance().isUserRequestOngoing();
        }

        return isTransactionOngoing;
    }

    private void markOngoingTransaction(Object objectInMemory, boolean ongoing) {
        String persistTransactionType = RestUtils.getPersistTransactionType(objectInMemory);

        if (persistTransactionType != null &&
                persistTransactionType.equals("countries")) {
            logMessageForRequestType(objectInMemory, "Mark ongoing transaction " + ongoing);
            SingletonCommon.getInstance().setCountriesRequestOngoing(ongoing);
        }
        if (persistTransactionType != null &&
                persistTransactionType.equals("configuration")) {
            logMessageForRequestType(objectInMemory, "Mark ongoing transaction " + ongoing);
            SingletonCommon.getInstance().setConfigurationRequestOngoing(ongoing);
        }
        if (persistTransactionType != null &&
                persistTransactionType.equals("user")) {
            logMessageForRequestType(objectInMemory, "Mark ongoing transaction " + ongoing);
            SingletonCommon.getInstance().setUserRequestOngoing(ongoing);
        }
    }

    protected static void logDebugMessage(String message) {
    }

    private void logMessageForRequestType(Object objectClass, String message) {
    }

    protected Object processResponseObject(Object jsonObject) {
        Object responseObject = jsonObject;
        if (RestUtils.getPersistTransactionType(responseObject) == null) {
            markOngoingTransaction(responseObject, false);
            return responseObject;
        }
        if (!RestUtils.responseWithError(RestUtils.getStatus(responseObject))) {
            if (!RestUtils.eTagResponseHasChanged(RestUtils.getStatus(responseObject))) {
                if (persistence.isEntityPersisted(responseObject)) {
                    responseObject = persistence.loadObject(responseObject);
                    RestUtils.resetTimestampMillis(responseObject);
                    updateObjectInMemory(responseObject);
                    persistence.storeObject(responseObject);
                } else {
                    handleErrorResponse(responseObject);
                }
            } else {
                applyUserPreferencesOnResponse(responseObject);
                updateObjectInMemory(responseObject);
                persistence.storeObject(responseObject);
            }
        } else {
            handleErrorResponse(responseObject);
        }
        markOngoingTransaction(responseObject, false);
        return responseObject;
    }

    private void handleErrorResponse(Object responseObject) {
        if (RestUtils.getStatus(responseObject) != null) {
            int code = RestUtils.getStatus(responseObject).getCode();
            if (code == 2) {
                deleteExpirationTimes();
            }
        }
    }

    private void requestObjectToService(Object requestID, Object objectInMemory, String eTag, Object objectClass) {
        markOngoingTransaction(objectInMemory, true);
        logMessageForRequestType(objectClass, "Requesting object to service");
        HeadersInfo headerInfo = completeHeadersInfo(eTag);
        mDataSource.requestObject(requestID, objectClass, headerInfo);
    }

    protected void applyUserPreferencesOnResponse(Object responseObject) {
        if (persistence.isEntityPersisted(responseObject)) {
            Object persistedObjectResponse = persistence.loadObject(responseObject.getClass());
            mergeUserPrefsInResponse(persistedObjectResponse, responseObject);
        }
    }

    protected abstract void sendObjectToPresenter(Object objectResponse);

    protected abstract boolean mergeUserPrefsInResponse(Object persistedObject,
                                                        Object responseObject);

    protected void registerBus() {
        if (!isRegisteredBus) {
            getRestBus().register(this);
            isRegisteredBus = true;
        }
    }

    public void unregisterBus() {
        if (isRegisteredBus) {
            getRestBus().unregister(this);
            isRegisteredBus = false;
        }
    }

    private HeadersInfo completeHeadersInfo(String eTag) {
        SingletonCommon.getInstance().setHeadersInfo((HeadersInfo)
                objectRepositorySync(null, SingletonCommon.getInstance().getHeadersInfo(), HeadersInfo.class, false));
        if (SingletonCommon.getInstance().getHeadersInfo() == null) {
            SingletonCommon.getInstance().setHeadersInfo(new HeadersInfo());
        }

        SingletonCommon.getInstance().setCountries((CountriesResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getCountries(), CountriesResponse.class, false));
        if (SingletonCommon.getInstance().getCountries() != null) {
            SingletonCommon.getInstance().getHeadersInfo().setCountryIdSelected(
                    SingletonCommon.getInstance().getCountries().getCountrySelected());
        }

        SingletonCommon.getInstance().setUserResponse((UserResponse)
                objectRepositorySync(null, SingletonCommon.getInstance().getUserResponse(), UserResponse.class, false));
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            SingletonCommon.getInstance().getHeadersInfo().setAuthToken(SingletonCommon
                    .getInstance().getUserResponse().getUser().getAuthToken());
        }
        if (SingletonCommon.getInstance().getgAuthToken() != null
                && SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            SingletonCommon.getInstance().getHeadersInfo().setGAuthToken(
                    SingletonCommon.getInstance().getgAuthToken());
        }
        if (SingletonCommon.getInstance().getUserResponse() != null
                && SingletonCommon.getInstance().getUserResponse().getUser() != null) {
            SingletonCommon.getInstance().getHeadersInfo().setUserID(SingletonCommon
                    .getInstance().getUserResponse().getUser().getUserID());
        }

        if (SingletonCommon.getInstance().getHeadersInfo().getLocaleSelected() == null) {
            SingletonCommon.getInstance().getHeadersInfo().setLocaleSelected(Locale
                    .getDefault().toString());
        }
        SingletonCommon.getInstance().getHeadersInfo().setETag(eTag);
        return SingletonCommon.getInstance().getHeadersInfo();
    }

    private void deleteExpirationTimes() {
        CountriesResponse cachedCountries = (CountriesResponse) objectPersistedSync(
                null, null, CountriesResponse.class, false);
        if (cachedCountries != null && cachedCountries.getStatus() != null) {
            Status persistedStatus = cachedCountries.getStatus();
            persistedStatus.setExpirationPeriod(null);
            cachedCountries.setStatus(persistedStatus);
            SingletonCommon.getInstance().setCountries(cachedCountries);
            persistence.storeObject(SingletonCommon.getInstance().getCountries());
        }

        ConfigurationResponse cachedConfiguration = (ConfigurationResponse)
                objectRepositorySync(null, null, ConfigurationResponse.class, false);
        if (cachedConfiguration != null && cachedConfiguration.getStatus() != null) {
            Status persistedStatus = cachedConfiguration.getStatus();
            persistedStatus.setExpirationPeriod(null);
            cachedConfiguration.setStatus(persistedStatus);
            SingletonCommon.getInstance().setConfiguration(cachedConfiguration);
            persistence.storeObject(SingletonCommon.getInstance().getConfiguration());
        }
    }

    private void updateObjectInMemory(Object responseObject) {
        String persistTransactionType = RestUtils.getPersistTransactionType(responseObject);
        if (persistTransactionType.equals("countries")) {
            SingletonCommon.getInstance().setCountries((CountriesResponse) responseObject);
        }
        if (persistTransactionType.equals("configuration")) {
            SingletonCommon.getInstance().setConfiguration((ConfigurationResponse) responseObject);
        }
        if (persistTransactionType.equals("user")) {
            SingletonCommon.getInstance().setUserResponse((UserResponse) responseObject);
        }
    }

    public static <T> void clearFields(T o) {

        List<Field> fields = DataUtils.getAllFields(new ArrayList<>(), o.getClass());
        for (Field field : fields) {
            try {
                if (field.getName().contains("serialVersionUID")) continue;
                field.setAccessible(true);
                if (field.getType().getCanonicalName().equals("boolean")) {
                    field.set(o, false);
                } else if (field.getType().getCanonicalName().equals("char")) {
                    field.set(o, '\u0000');
                } else if (field.getType().isPrimitive()) {
                    field.set(o, (byte) 0);
                } else {
                    if (!field.toString().contains(".shadow")) {
                        field.set(o, null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isObjectInMemory(Object objectInMemory) {
        return objectInMemory != null;
    }
}
