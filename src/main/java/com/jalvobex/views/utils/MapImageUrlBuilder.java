/*
 * Builds Google Static Maps image URLs centred on a listing's partner coordinates, plus the
 * listing's photo URLs for a requested size. The map URLs size the image from the screen width in
 * pixels and a density scale, then append zoom 15, a red marker at the same point and the caller's
 * API key. Both map builders return null when the partner listing has no coordinates. Photo URLs
 * put a size value into a shared pattern and append each file name.
 */
package com.jalvobex.views.utils;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

import com.jalvobex.mobile.model.entities.v4.common.Listing;
import com.jalvobex.mobile.model.entities.v4.enums.EnumImageSize;

import java.util.ArrayList;
import java.util.List;

public class MapImageUrlBuilder {
    private static String STATIC_MAPS_IMAGE_HOST = "https://maps.googleapis.com/maps/api/staticmap?";

    public static final float MAP_DEFAULT_ASPECT_RATIO = 0.75f;
    public static final float MAP_WIDE_ASPECT_RATIO = 2.75f;

    public static int getDeviceScreenWidh(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Height is three quarters of the width. Both sides shrink to a third above 1000 px or to a
     * half above 500 px, and scale 2 doubles the pixels delivered. Example: 1080 px wide at 320
     * dpi gives 810 high, then size 360x270 with scale 2, an image of 720x540.
     */
    public static String generateMapImageUrl(Listing listing, Context context, String apiKey) {
        String mapImage = null;

        if (listing.getPartnerListing().getCoordinates() != null) {
            String latitude = listing.getPartnerListing().getCoordinates().getLatitude();
            String longitude = listing.getPartnerListing().getCoordinates().getLongitude();
            int scale = calculateScale(context);

            int screenWidth = getDeviceScreenWidh(context);
            int targetHeight = (int) (screenWidth * MAP_DEFAULT_ASPECT_RATIO);


            if (screenWidth > 1000) {
                // Fit for big density screens
                screenWidth = screenWidth / 3;
                targetHeight = targetHeight / 3;
            } else if (screenWidth > 500) {
                // for medium resolutions
                screenWidth = screenWidth / 2;
                targetHeight = targetHeight / 2;
            }


            // "%7C" is the URL-encoded '|' that separates the marker style options from its
            // location.
            mapImage = STATIC_MAPS_IMAGE_HOST + "center=" + latitude + "," + longitude
                    + "&zoom=15" + "&size=" + screenWidth + "x" + targetHeight
                    + "&scale=" + scale
                    + "&markers=size:mid%7Ccolor:red%7C"
                    + latitude + "," + longitude
                    + "&key=" + apiKey;
        }

        return mapImage;
    }

    /**
     * Uses the full screen width with a 2.75 width-to-height ratio and no shrinking step, so 1080
     * px gives size 1080x392 after truncation.
     */
    public static String generateMapImageUrlWide(Listing listing, Context context, String apiKey) {
        String mapImage = null;

        if (listing.getPartnerListing().getCoordinates() != null) {
            String latitude = listing.getPartnerListing().getCoordinates().getLatitude();
            String longitude = listing.getPartnerListing().getCoordinates().getLongitude();
            int scale = calculateScale(context);

            int targetWidth = getDeviceScreenWidh(context);
            int targetHeight = (int) (targetWidth / MAP_WIDE_ASPECT_RATIO);

            mapImage = STATIC_MAPS_IMAGE_HOST + "center=" + latitude + "," + longitude
                    + "&zoom=15" + "&size=" + targetWidth + "x" + targetHeight
                    + "&scale=" + scale
                    + "&markers=size:mid%7Ccolor:red%7C"
                    + latitude + "," + longitude
                    + "&key=" + apiKey;
        }

        return mapImage;
    }

    /**
     * Densities of 240 dpi and above request the double-resolution image; lower densities use 1.
     */
    private static int calculateScale(Context context) {
        int scale = 1;
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;

        if (densityDpi >= 240) {
            scale = 2;
        }
        return scale;
    }

    /**
     * Any enum value other than SMALL, MEDIUM or LARGE falls back to the medium size.
     */
    public static List<String> getImagesURLs(Listing listing, EnumImageSize imageSize) {
        String size;
        switch (imageSize) {
            case SMALL:
                size = listing.getPartnerListing().getImageURLs().getPatternSize().getSmall();
                break;
            case MEDIUM:
                size = listing.getPartnerListing().getImageURLs().getPatternSize().getMedium();
                break;
            case LARGE:
                size = listing.getPartnerListing().getImageURLs().getPatternSize().getLarge();
                break;
            default:
                size = listing.getPartnerListing().getImageURLs().getPatternSize().getMedium();
                break;
        }

        return buildUrls(listing, size);
    }

    /**
     * Each URL is the pattern with its size key replaced by the size value, then the file name
     * appended. Example: key "SIZE", value "300", pattern ".../SIZE/" and file "a.jpg" give
     * ".../300/a.jpg". Without file names the list holds only the listing's single image URL.
     */
    private static List<String> buildUrls(Listing listing, String sizeValue) {
        List<String> imageUrls = new ArrayList<>();
        String sizeKey = listing.getPartnerListing().getImageURLs().getSizeKey();

        if (listing.getPartnerListing().getImageURLs() != null && listing.getPartnerListing().getImageURLs().getImageFileNames() != null) {
            for (String fileName : listing.getPartnerListing().getImageURLs().getImageFileNames()) {
                String url = listing.getPartnerListing().getImageURLs().getPatternUrl().replace(sizeKey, sizeValue) + fileName;
                imageUrls.add(url);
            }
        } else {
            imageUrls.add(listing.getPartnerListing().getImageUrl());
        }

        return imageUrls;
    }

}
