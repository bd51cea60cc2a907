package com.jalvobex.mobile.model.entities.v4.common;

import java.io.Serializable;

/**
 * Style block of a dynamic banner. DynamicBanner only holds it; no caller reads any member, so no
 * field is declared and Gson skips the block's content.
 */
public class DynamicBannerStyle implements Serializable {
}
