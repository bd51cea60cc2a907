/*
 * Declares uploading a file given its URI string and type.
 */
package com.jalvobex.domain.common;

/**
 * FileUploaderUseCase
 */
public interface FileUploaderUseCase {
    void uploadFile(String fileUri,String type);
}
