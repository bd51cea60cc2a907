/*
 * Shared constants for the homes views: a log tag, list separators, an empty string, the default
 * map zoom, the page size and a cap on requests made from the map.
 */
package com.jalvobex.homes.views.utils;

public class Constants {

  public static final String PROPERTY_ID_RELEASE = "UA-XXXXXX-X";

  public static final String ACTION_NEW_GCM_EVENT = "new-push-event";
  public static final String EXTRA_GCM_MESSAGE = "message";
  public static final String LOG_TAG = "Example Homes";
  public static final String SLASH_SEPARATOR = "/";
  public static final String COMMA_SEPARATOR = ", ";

  public static final CharSequence EMPTY_STRING = "";
  public static final float DEFAULT_ZOOM = 13.0f;

  public static final int ELEMENTS_PER_PAGE = 35;
  public static final int MAX_NUMBER_REQUESTS_ON_MAP = 15;
}
