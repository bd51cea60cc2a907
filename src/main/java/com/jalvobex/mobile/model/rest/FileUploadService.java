/*
 * Declares a Retrofit endpoint that uploads one image file as a multipart POST and delivers the
 * parsed reply through a callback.
 */
package com.jalvobex.mobile.model.rest;

import com.jalvobex.mobile.model.entities.v4.common.response.FileUploadResponse;

import retrofit.Callback;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.mime.TypedFile;

public interface FileUploadService {
    /**
     * The resource argument fills the {resource} placeholder in the URL.
     */
    @Multipart
    @POST("/mobileapi/v4/{resource}/uploadImage")
    void uploadImage(@Path("resource") String resource, @Part("file") TypedFile file, Callback<FileUploadResponse> callback);
}
