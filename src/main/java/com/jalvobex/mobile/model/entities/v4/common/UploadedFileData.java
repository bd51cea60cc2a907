/*
 * Holds an uploaded file's name and URL. It has no setters, so Gson fills its fields when parsing.
 */
package com.jalvobex.mobile.model.entities.v4.common;

import com.google.gson.annotations.Expose;

public class UploadedFileData {

	@Expose
	private String fileName;

	@Expose
	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}

	public String getFileName() {
		return fileName;
	}

}
