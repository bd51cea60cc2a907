/*
 * Holds a Gson-exposed average price as a Long with a display string, plus a Float score. The
 * display string is read through getAvgDisplayPrice and has no setter.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Rating implements Serializable {

	@Expose
	private Long avgPrice;
	@Expose
	private String displayAvgPrice;
	@Expose
	private Float score;

	public Long getAvgPrice() {
		return avgPrice;
	}

	public void setAvgPrice(Long avgPrice) {
		this.avgPrice = avgPrice;
	}

	public Float getScore() {
		return score;
	}

	public void setScore(Float score) {
		this.score = score;
	}
	
	public String getAvgDisplayPrice() {
		return displayAvgPrice;
	}
	
}
