/*
 * Holds one chat summary row: its id, image, title, last message text, unread count and other
 * participant's id. It also turns the stored last-message time into display text. The constructor
 * fills every field, but only the image URL has its own setter. copyFrom overwrites the whole row
 * in place from another element.
 */
package com.jalvobex.mobile.model.entities.v4.common.chat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ChatListElement {

    private String id;
    private String imageUrl;
    private String title;
    private String lastMessage;
    /**
     * Stored as seconds, not milliseconds: each use multiplies it by 1000 before handing it to
     * Calendar or SimpleDateFormat, so a value of 90 becomes 90000 ms.
     */
    private long lastMessageDate;
    /**
     * Boxed, so it can be null; the getter passes null through unchanged.
     */
    private Integer unreadMessagesCount;
    private int opponentId;

    public ChatListElement(String id, String imageUrl, String title, String lastMessage, long lastMessageDate, Integer unreadMessagesCount, int opponentId) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.lastMessage = lastMessage;
        this.unreadMessagesCount = unreadMessagesCount;
        this.opponentId = opponentId;
        this.lastMessageDate = lastMessageDate;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getOpponentId() {
        return opponentId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Integer getUnreadMessagesCount() {
        return unreadMessagesCount;
    }

    /**
     * Shows the time as "HH:mm" when the message falls on the current calendar day, and as
     * "d/M/yy" otherwise. Both cases use the default time zone and locale. For example, a message
     * from earlier today shows as "14:05", and one from an earlier day shows as "3/7/24".
     */
    public String getLastMessageDate() {
        Calendar calendarLastMessage = Calendar.getInstance();
        calendarLastMessage.setTimeInMillis(lastMessageDate * 1000);
        Calendar calendarToday = Calendar.getInstance();
        // All three fields must match the current date. A message at the same hour-of-day on a
        // different day therefore still gets the date format.
        if (
            calendarToday.get(Calendar.YEAR) == calendarLastMessage.get(Calendar.YEAR)
                &&
            calendarToday.get(Calendar.MONTH) == calendarLastMessage.get(Calendar.MONTH)
                &&
            calendarToday.get(Calendar.DAY_OF_YEAR) == calendarLastMessage.get(Calendar.DAY_OF_YEAR)
        ) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(lastMessageDate * 1000);
        } else {
            return new SimpleDateFormat("d/M/yy", Locale.getDefault()).format(lastMessageDate * 1000);
        }
    }

    public long getLastMessageDateUnFormatted() {
        return lastMessageDate;
    }

    /**
     * Replaces all seven fields, id included, so this row takes on the other chat's identity.
     * Object fields are shared by reference, not cloned, and a null argument throws
     * NullPointerException.
     */
    public void copyFrom(ChatListElement other) {
        this.id = other.id;
        this.imageUrl = other.imageUrl;
        this.title = other.title;
        this.lastMessage = other.lastMessage;
        this.lastMessageDate = other.lastMessageDate;
        this.unreadMessagesCount = other.unreadMessagesCount;
        this.opponentId = other.opponentId;
    }
}
