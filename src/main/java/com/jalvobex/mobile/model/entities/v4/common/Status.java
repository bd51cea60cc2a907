/*
 * Carries a response status, with a code, a message and an action, as Gson maps it when fields
 * must be exposed. It also holds values that are not serialized: ETag, expiration period,
 * timestamp and a timing breakdown. These are set after the response is parsed.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;
import com.jalvobex.mobile.model.entities.v4.common.response.StatusResponseTiming;
import com.jalvobex.mobile.model.entities.v4.enums.EnumMobileStatusAction;

import java.io.Serializable;

public class Status implements Serializable {

	@Expose
	private Integer code;

	@Expose
	private String message;

	@Expose
	private EnumMobileStatusAction action;

	private String ETag;
	
	private String expirationPeriod;
	
	private String timestampMillis;
	
	private StatusResponseTiming statusResponseTiming;
	
	public Integer getCode() {
		return code;
	}

	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public EnumMobileStatusAction getAction() {
		return action;
	}

	public void setAction(EnumMobileStatusAction action) {
		this.action = action;
	}	

	public String getETag() {
		return ETag;
	}

	public void setETag(String eTag) {
		ETag = eTag;
	}
	
	public String getExpirationPeriod(){
		return expirationPeriod;
	}
	
	public void setExpirationPeriod(String expirationPeriod){
		this.expirationPeriod = expirationPeriod;
	}

	public String getTimestampMillis() {
		return timestampMillis;
	}

	public void setTimestampMillis(String timestampMillis) {
		this.timestampMillis = timestampMillis;
	}
	
	/**
	 * Stores the timing in statusResponseTiming. The accessor names use "ResponseTimingMillis",
	 * which differs from the field name.
	 */
	public void setResponseTimingMillis(StatusResponseTiming responseTimingMillis) {
		this.statusResponseTiming = responseTimingMillis;
	}
	
	public StatusResponseTiming getResponseTimingMillis(){
		return statusResponseTiming;
	}
}
