package com.jalvobex.views.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.gcm.GcmListenerService;

/**
 * Base GCM receiver: posts one notification that opens a given Intent, and rebroadcasts message
 * text inside the app.
 */
public abstract class BaseGCMListenerService extends GcmListenerService {

	private static final int NOTIFICATION_ID = 1;

	/**
	 * Request code 0 and notify id 0: each call replaces the visible notification, and the
	 * PendingIntent can be sent only once (FLAG_ONE_SHOT).
	 */
	public void notificationWithIntent(Intent intent, String title, String text){

		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
				PendingIntent.FLAG_ONE_SHOT);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setContentTitle(title)
				.setSmallIcon(getNotificationIconResource())
				.setColor(ContextCompat.getColor(this, getNotificationColorResource()))
				.setContentText(text)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);


		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// Builds the notification and issues it.
		notificationManager.notify(0, notificationBuilder.build());
	}

	/**
	 * Receivers must register through LocalBroadcastManager for the getGCMNewEvent() action; the
	 * text is stored under the getGCMMessage() key.
	 */
	public void sendPushMessageBroadcast(String text) {
		Intent pushNotification = new Intent(getGCMNewEvent());
		pushNotification.putExtra(getGCMMessage(), text);
		LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

	}

	/**
	 * 
	 * @return string with the name of the message. USUALLY message.
	 */
	protected abstract String getGCMMessage();

	/**
	 * 
	 * @return string with the name of the event. USUALLY new-push-event. 
	 */
	protected abstract String getGCMNewEvent();

	/**
	 * Resorce of the color of the notification.
	 */
	protected abstract int getNotificationColorResource();

	/**
	 * Resorce of the images for the illustrate the notification.
	 */
	protected abstract int getNotificationIconResource();

	/**
	 * Class of the splash activity
	 */
	protected abstract Class getSplashActivityClass();

	/**
	 * Should put here any action you want to do with that message.
	 */
	protected abstract void showNotification(String menuName);
}
