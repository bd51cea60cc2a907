/*
 * Declares one method receiving request parameters, a source and response headers.
 */
package com.jalvobex.mobile.model;

import com.jalvobex.mobile.model.entities.v4.common.HeadersInfo;

public interface DataSource {

    void requestObject(Object params, Object source, HeadersInfo responseHeadersInfo);

}
