package com.jalvobex.views.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Nothing here is verified beyond what each method below does.
 */
public class ImageTools {
    private static final String TAG = "ImageTools";
    private final static Object DEFAULT_IMAGE_NAME = "imageResized.png";

    /**
     * This function returns a new image resized in one of this ways
     * If image is square is will resize to a 512x512 pixels (512 x 512)
     * If image is not in square will be resized to 512 @ width and 384 @ height
     *
     * @param imagePath path of the image to resize
     * @param context   context used to get the cache directory
     * @return String @ imagePath of resized image
     */
    public static String resizeImageIfNecessary(String imagePath, Context context) {
        File file = new File(imagePath);
        // The same source path always maps to the same cache file, so a later resize overwrites
        // the earlier one.
        String newFile = context.getCacheDir().getAbsolutePath() + "/" + Math.abs(imagePath.hashCode()) + DEFAULT_IMAGE_NAME;

        try {
            int w = 512;
            int h = 384;

            int widthReturned = 320;
            int heightReturned = 320;

            BitmapFactory.Options bfOptions = new BitmapFactory.Options();
            bfOptions.inJustDecodeBounds = true;
            FileInputStream fis = new FileInputStream(file);
            // Reads only the dimensions into bfOptions; no pixels are allocated.
            BitmapFactory.decodeStream(fis, null, bfOptions); //this function call will input options used to load image
            fis.close();

            // Resizes when either side is at least 320 px; smaller images are returned as given.
            if (bfOptions.outHeight >= heightReturned || bfOptions.outWidth >= widthReturned) {
                double widthRatio = 0, heightRatio = 0;

                // Square images become 512x512; any other shape becomes 512x384 regardless of
                // aspect, e.g. 2000x1000 becomes 512x384.
                if (bfOptions.outWidth == bfOptions.outHeight) { //image in square
                    widthRatio = heightRatio = (double) w / bfOptions.outWidth;
                } else {
                    widthRatio = (double) w / bfOptions.outWidth;
                    heightRatio = (double) h / bfOptions.outHeight;
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;

                if (heightRatio != widthRatio) {
                    options.inSampleSize = calculateInSampleSize(bfOptions, (int) (bfOptions.outWidth * widthRatio), (int) (bfOptions.outHeight * heightRatio));
                } else {
                    options.inSampleSize = calculateInSampleSize(bfOptions, (int) (bfOptions.outWidth * widthRatio), (int) (bfOptions.outHeight * widthRatio));
                }

                // Must be false here or the decode returns no bitmap.
                options.inJustDecodeBounds = false;

                // A fresh stream is needed because the bounds pass consumed the first one.
                FileInputStream fis1 = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fis1, null, options);
                fis1.close();

                if (heightRatio != widthRatio) {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bfOptions.outWidth * widthRatio), (int) (bfOptions.outHeight * heightRatio), true);
                } else {
                    bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bfOptions.outWidth * widthRatio), (int) (bfOptions.outHeight * widthRatio), true);
                }

                // PNG is lossless, so the quality value 75 has no effect.
                FileOutputStream fos = new FileOutputStream(newFile);
                boolean compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
                fos.close();
                if (compressed) {
                    File f = new File(newFile);

                    if (f.exists()) {
                        Log.d(TAG, "File exists");
                        Log.d(TAG, "Size: " + (int) (bfOptions.outWidth * widthRatio));
                        Log.d(TAG, "Return newFile " + newFile);
                        return newFile;
                    } else {
                        Log.d(TAG, "File doesn't exist");
                        Log.d(TAG, "Return empty " + newFile);
                        return imagePath;
                    }
                } else {
                    Log.d(TAG, "File doesn't exist");
                    Log.d(TAG, "Return empty " + newFile);
                    return imagePath;
                }
            } else {
                Log.d(TAG, "Return imagePath " + imagePath);
                return imagePath;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            return imagePath;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            return imagePath;
        }
    }

    /**
     * @param options   options holding the raw image size
     * @param reqWidth  requested width
     * @param reqHeight requested height
     * @return int value of sample size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Power of two, e.g. raw 4000x3000 with request 512x384 gives 4, decoding at 1000x750;
        // both sides stay at or above the request.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        // Returns 1 when the image already fits within the requested size.
        return inSampleSize;
    }
}
