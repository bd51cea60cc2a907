/*
 * Loads and stores HeadersInfo through a FilePersistence rooted at the shared persistence path,
 * keeping SingletonCommon's copy in step on writes.
 */
package com.jalvobex.domain.common;

import com.jalvobex.mobile.model.db.FilePersistence;
import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;

/**
 * HeadersUseCaseController
 */
public class HeadersUseCaseController  {

    HeadersInfo headersInfo;
    /**
     * The path is read from SingletonCommon when this instance is created, so it must be set
     * first.
     */
    FilePersistence persistence = new FilePersistence(SingletonCommon.getInstance().getPathToPersist());

    public HeadersInfo getHeadersInfo() {

        // If nothing is persisted, the value held before is returned, null at first.
        if (persistence.isEntityPersisted(HeadersInfo.class)) {
            headersInfo = (HeadersInfo) persistence.loadObject(HeadersInfo.class);
        }

        return headersInfo;
    }


    public void setHeadersInfo(HeadersInfo headersInfo) {
        SingletonCommon.getInstance().setHeadersInfo(headersInfo);
        this.headersInfo = headersInfo;
        persistence.storeObject(headersInfo);
    }
}
