/*
 * File helpers for picked images: resolving a path or file URI to an existing File, reporting its
 * size in whole megabytes, and checking the extension.
 */
package com.jalvobex.views.utils;

import java.io.File;

public class FileDataUtils {

    public static long getImageSizeInMB(String mImageUri) {
        File file = getFileFromPath(mImageUri);
        // Integer division truncates, so a 1.9 MB file gives 1 and a missing file gives 0.
        return file == null ? 0 : file.length() / 1024 / 1024;
    }

    public static File getFileFromPath(String filePathString) {
        if (filePathString.contains("file://")) {
            filePathString = filePathString.replace("file://", "//");
        }

        File f = new File(filePathString);
        if (f.exists()) {
            return f;
        } else {
            return null;
        }
    }

    public static boolean isValidImageExtension(String imgPath) {
        // The check is case-sensitive, so "a.JPG" fails; with no dot the whole string is compared.
        String extension = imgPath.substring(imgPath.lastIndexOf(".") + 1, imgPath.length());
        return extension.equals("jpg") || extension.equals("jpeg") || extension.equals("png");
    }
}
