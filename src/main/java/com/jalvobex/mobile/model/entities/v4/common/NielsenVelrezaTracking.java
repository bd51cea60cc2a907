/*
 * A serializable wrapper around a Gson-exposed ArrayList of VelrezaKey entries, stored and
 * returned by reference with no copying or null defaulting.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class NielsenVelrezaTracking implements Serializable {
	
	@Expose
	private ArrayList<VelrezaKey> keyValues;

	public ArrayList<VelrezaKey> getKeyValues() {
		return keyValues;
	}

	public void setKeyValues(ArrayList<VelrezaKey> keyValues) {
		this.keyValues = keyValues;
	}
	
	
}
