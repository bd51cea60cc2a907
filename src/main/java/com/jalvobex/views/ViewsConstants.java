package com.jalvobex.views;

/**
 * Constants shared by the views layer.
 */
public class ViewsConstants {

    /**
     * Intent extra that carries the notification channel of a push message.
     */
    public static final String NOTIFICATION_CHANNEL = "notification_channel";

    /**
     * Channel id, and channel name, used when a push message brings no channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID_DEFAULT = "Default";
}
