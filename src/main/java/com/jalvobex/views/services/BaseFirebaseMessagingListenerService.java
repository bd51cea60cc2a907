/*
 * Routes each incoming Firebase data message by its "type" value to a builder that copies selected
 * payload fields into an Intent aimed at the subclass's splash activity, then posts a
 * notification. Every builder goes through buildNotificationDependingOS, which, when an "imageUrl"
 * is present, loads the image on a new thread and calls notificationWithIntent when the load
 * completes, fails or is cancelled. notificationWithIntent picks the channel-based builder on API
 * 26 and above and the compat builder below that. Both paths post with notification id 0, so a new
 * notification replaces the one before it. Subclasses supply the activity class, the icon and the
 * emoji formatting, and may override chat handling, tracking and colour.
 */
package com.jalvobex.views.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.jalvobex.views.R;
import com.jalvobex.views.ViewsConstants;
import com.jalvobex.views.utils.RemoteConfigTests;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class BaseFirebaseMessagingListenerService extends FirebaseMessagingService {
	/**
	 * Matched against the "type" data value. Each constant also serves as the notification channel
	 * id passed on to createModernNotification.
	 */
	private static final String LISTING_UPDATE = "LISTING_UPDATE";
	private static final String SEARCH_NOTIFICATION = "SEARCH_NOTIFICATION";
	private static final String SAVED_SEARCH_NOTIFICATION = "SAVED_SEARCHES";

	@Override
	public void onMessageReceived(RemoteMessage message) {
		super.onMessageReceived(message);

		// A missing or empty "type" fails all three equality checks and falls through to the
		// chat/legacy branch.
		String notificationMessage = message.getData().get("type");

		Log.i("NOTIFICATION RECEIVED", message.toString());

		if (!TextUtils.isEmpty(notificationMessage) && notificationMessage.equals(LISTING_UPDATE)) {
			statusChangeNotification(message, LISTING_UPDATE);

		}  else if (!TextUtils.isEmpty(notificationMessage) && notificationMessage.equals(SEARCH_NOTIFICATION)) {
			searchResultsNotification(message, SEARCH_NOTIFICATION);

		} else if (!TextUtils.isEmpty(notificationMessage) && notificationMessage.equals(SAVED_SEARCH_NOTIFICATION)) {

			savedSearchesNotification(message, SAVED_SEARCH_NOTIFICATION);

		} else {

			// getGCMMessage returns "message" unless a subclass overrides it, so by default every
			// untyped message goes to chatMessageNotification, whose base body does nothing.
			if (getGCMMessage() != null) {
				chatMessageNotification(message);
			} else {
				Map msg = message.getData();
				// A legacy message is shown only when its data map carries a "notification" key;
				// otherwise nothing is posted.
				if(msg.get("notification") != null){
					oldUserNotification(message);
				}
			}


		}

	}

	protected abstract Class getSplashActivityClass();

	protected abstract int getNotificationIconResource();

	protected abstract Spanned concatEmoji(String messageTitle) throws UnsupportedEncodingException;

	/**
	 * Called only for SEARCH_NOTIFICATION, so the intent's "type" extra is that value even when
	 * the saved-searches fallback runs.
	 */
	private void searchResultsNotification(RemoteMessage message, String notificationChannelName) {

		String searchParameters = message.getData().get("searchParameters");

		// Only open the results page when the parameters describe a usable search; otherwise fall back to saved searches
		if(searchParameters != null && (searchParameters.contains("filters") || searchParameters.contains("searchText")) && (!searchParameters.contains("operationType") || searchParameters.contains("propertyTypeGroup") || searchParameters.contains("searchText"))) {

			Intent intent = new Intent(this, getSplashActivityClass());

			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("countryID", message.getData().get("countryID"));
			intent.putExtra("searchParameters", searchParameters);
			intent.putExtra("type", message.getData().get("type"));
			intent.putExtra(ViewsConstants.NOTIFICATION_CHANNEL, notificationChannelName);

			buildNotificationDependingOS(intent, message);
			trackNotificationReceived("RESULTS_PAGE", "", message.getData().get("countryID"));

		} else {

			// The fallback switches the channel to SAVED_SEARCHES and tracks "SAVED_SEARCHES"
			// rather than "RESULTS_PAGE".
			savedSearchesNotification(message, SAVED_SEARCH_NOTIFICATION);

		}

	}

	private void savedSearchesNotification(RemoteMessage message, String notificationChannelName) {

		Intent intent = new Intent(this, getSplashActivityClass());

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("countryID", message.getData().get("countryID"));
		intent.putExtra("type", message.getData().get("type"));
		intent.putExtra(ViewsConstants.NOTIFICATION_CHANNEL, notificationChannelName);

		buildNotificationDependingOS(intent, message);
		trackNotificationReceived("SAVED_SEARCHES", "", message.getData().get("countryID"));

	}

	/**
	 * Unlike the other builders, this one adds no activity flags and makes no tracking call.
	 */
	protected void statusChangeNotification(RemoteMessage message, String notificationChannelName) {
		Intent intent = new Intent(this, getSplashActivityClass());
		String userID = message.getData().get("userID");
		String listingID = message.getData().get("listingID");
		String listingAction = message.getData().get("listingAction");
		String candidateStatus = message.getData().get("candidateStatus");
		intent.putExtra("userID", userID);
		intent.putExtra("listingID", listingID);
		intent.putExtra("candidateStatus", candidateStatus);
		intent.putExtra("listingAction", listingAction);
		intent.putExtra("countryID", message.getData().get("countryID"));
		intent.putExtra("type", message.getData().get("type"));
		intent.putExtra(ViewsConstants.NOTIFICATION_CHANNEL, notificationChannelName);

		buildNotificationDependingOS(intent, message);
	}

	protected void oldUserNotification(RemoteMessage message) {

		Intent intent = new Intent(this, getSplashActivityClass());

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("countryID", message.getData().get("countryID"));
		// The type is blanked rather than copied from the payload, and no channel extra is set, so
		// createModernNotification falls back to the default channel.
		intent.putExtra("type", "");
		trackNotificationReceived("DEPRECATED_NOTIFICATION", "", message.getData().get("countryID"));
	
		buildNotificationDependingOS(intent, message);
	}

	private void buildNotificationDependingOS(final Intent intent, final RemoteMessage message) {

		// A null or empty URL skips the image load and posts a text-only notification immediately
		// on the calling thread.
		final String imageUrl = message.getData().get("imageUrl");

		if(!TextUtils.isEmpty(imageUrl)) {

			new Thread() {
				@Override
				public void run() {
					ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

							notificationWithIntent(loadedImage, intent, message, imageUrl);

						}

						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							// On failure or cancellation a null bitmap is passed, so the message
							// is still shown, just without a picture.
							notificationWithIntent(null, intent, message, imageUrl);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							notificationWithIntent(null, intent, message, imageUrl);
						}
					});
				}
			}.start();

		} else {

			notificationWithIntent(null, intent, message, imageUrl);

		}

	}

	public void notificationWithIntent(Bitmap loadedImage, Intent intent, RemoteMessage message, String imageUrl) {

		// Above N_MR1 means API 26 (O) or later, which is what the @RequiresApi on
		// createModernNotification requires for NotificationChannel.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {

			createModernNotification(loadedImage, intent, message, imageUrl);

		} else {

			createNotification(loadedImage, intent, message, imageUrl);

		}

	}

	private void createNotification(Bitmap loadedImage, Intent intent, RemoteMessage message, String imageUrl) {

		// Request code 0 with FLAG_ONE_SHOT lets the pending intent fire only once.
		PendingIntent pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);

		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		final NotificationCompat.Builder mNotificationCompatBuilder = new NotificationCompat.Builder(getBaseContext())
				.setContentTitle(((String) message.getData().get("title")))
				.setSmallIcon(getNotificationIconResource())
				.setColor(ContextCompat.getColor(getBaseContext(), getNotificationColorResource()))
				.setContentText(addEmojiToMessageTitle(message))
				.setAutoCancel(true)
				.setSound(notificationSound)
				.setContentIntent(pendingIntent);

		// The big-picture style needs all three: the remote-config image test switched on, a
		// non-empty URL and a bitmap that actually loaded.
		if(RemoteConfigTests.getImageNotificationTest(getApplicationContext()) && !TextUtils.isEmpty(imageUrl) && loadedImage != null) {

			mNotificationCompatBuilder.setLargeIcon(loadedImage)
					.setStyle(new NotificationCompat.BigPictureStyle()
							.bigPicture(loadedImage)
							.setBigContentTitle(((String) message.getData().get("title")))
							.setSummaryText(addEmojiToMessageTitle(message)));

		}

		final NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// A fixed id means each notification overwrites the previous one instead of stacking.
		int notificationId = 0 /* ID of notification */;

		// Builds the notification and issues it.
		try {

			notificationManager.notify(notificationId, mNotificationCompatBuilder.build());

		} catch (RuntimeException e){

			// Retry on the main thread
			Handler handler = new Handler(Looper.getMainLooper());
			// If notify throws a RuntimeException, the same builder is posted again from the main
			// looper. An exception thrown inside this Runnable is not caught here.
			handler.post(new Runnable() {
				@Override
				public void run() {

					// Builds the notification and issues it.
					notificationManager.notify(0, mNotificationCompatBuilder.build());

				}
			});
		}

	}

	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createModernNotification(Bitmap loadedImage, Intent intent, RemoteMessage message, String imageUrl) {

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The id of the channel.
		String id = ViewsConstants.NOTIFICATION_CHANNEL_ID_DEFAULT;
		String name = ViewsConstants.NOTIFICATION_CHANNEL_ID_DEFAULT;

		// Without the channel extra, both id and name stay at NOTIFICATION_CHANNEL_ID_DEFAULT.
		if(intent.getStringExtra(ViewsConstants.NOTIFICATION_CHANNEL) != null) {
			id = intent.getStringExtra(ViewsConstants.NOTIFICATION_CHANNEL);
			// Turns the channel id into a display name. For example, "SAVED_SEARCHES" becomes
			// "saved searches" and then "Saved searches" once the first letter is capitalised.
			name = intent.getStringExtra(ViewsConstants.NOTIFICATION_CHANNEL).replace("_", " ").toLowerCase();
			name = name.substring(0, 1).toUpperCase() + name.substring(1);

		}

		// The user-visible name of the channel.
		CharSequence channelName = name;

		int importance = NotificationManager.IMPORTANCE_LOW;
		// Creating a channel whose id already exists does not create a second one. The importance,
		// lights and vibration set here apply only when the channel is first created for that id.
		NotificationChannel mChannel = new NotificationChannel(id, channelName, importance);
		mChannel.enableLights(true);
		mChannel.setLightColor(Color.rgb(85, 45, 115));
		mChannel.enableVibration(true);
		mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

		if (mNotificationManager != null) {
			mNotificationManager.createNotificationChannel(mChannel);
		}

		PendingIntent pendingIntent;
		// From API 31 a pending intent must declare its mutability. FLAG_UPDATE_CURRENT with
		// request code 0 means a later notification for the same activity replaces the extras of
		// the earlier one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		} else {
			pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		}

		Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		// The channel id passed here must match the channel registered above, or the notification
		// is posted to a channel that does not exist.
		Notification.Builder notificationBuilder = new Notification.Builder(getApplicationContext(), id)
				.setContentTitle(((String) message.getData().get("title")))
				.setSmallIcon(getNotificationIconResource())
				.setColor(ContextCompat.getColor(this, getNotificationColorResource()))
				.setContentText(addEmojiToMessageTitle(message))
				.setAutoCancel(true)
				.setSound(notificationSound)
				.setContentIntent(pendingIntent);

		if(RemoteConfigTests.getImageNotificationTest(getApplicationContext()) && !TextUtils.isEmpty(imageUrl) && loadedImage != null) {

			notificationBuilder.setLargeIcon(loadedImage)
					.setStyle(new Notification.BigPictureStyle()
							.bigPicture(loadedImage)
							.setBigContentTitle(((String) message.getData().get("title")))
							.setSummaryText(addEmojiToMessageTitle(message)));

		}

		Notification	mNotification = notificationBuilder.build();

		int mNotificationId = 0;

		if (mNotificationManager != null) {
			mNotificationManager.notify(mNotificationId, mNotification);
		}

	}

	/**
	 * Copies the listing fields and search parameters but sets no "type" or channel extra, so
	 * notifications built from it use the default channel.
	 */
	protected Intent generateIntentFromMessage(RemoteMessage message) {

		Intent intent = new Intent(this, getSplashActivityClass());

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("countryID", message.getData().get("countryID"));
		intent.putExtra("searchParameters", message.getData().get("searchParameters"));

		String userID = message.getData().get("userID");
		String listingID = message.getData().get("listingID");
		String candidateStatus = message.getData().get("candidateStatus");
		String listingAction = message.getData().get("listingAction");
		intent.putExtra("listingID", listingID);
		intent.putExtra("candidateStatus", candidateStatus);
		intent.putExtra("listingAction", listingAction);

		return intent;

	}

	/**
	 * Sends the text only within this app's process, under the action from getGCMNewEvent and the
	 * extra key from getGCMMessage; receivers must listen with those same two strings.
	 */
	public void sendPushMessageBroadcast(String message) {
		Intent pushNotification = new Intent(getGCMNewEvent());
		pushNotification.putExtra(getGCMMessage(), message);
		LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

	}

	public String getGCMNewEvent() {
		return "new-push-event";
	}

	public String getGCMMessage() {
		return "message";
	}

	protected int getNotificationColorResource() {
		return R.color.primary;
	}

	/**
	 * No-op in the base class; a subclass must override it for untyped messages to produce
	 * anything.
	 */
	protected void chatMessageNotification(RemoteMessage message) {

	}
	
	/**
	 * No-op hook that the saved-searches, results-page and legacy paths call with an empty listing
	 * id.
	 */
	protected void trackNotificationReceived(String message, String listingID, String countryID){
	}

	/**
	 * Builds the notification body from the "text" field, not the "title" field. Emoji are added
	 * only for the two search types; every other type gets the text unchanged.
	 */
	protected String addEmojiToMessageTitle(RemoteMessage message) {
		String messageTitle = (String) message.getData().get("text");

		String notificationMessage = (String) message.getData().get("type");
		if(!TextUtils.isEmpty(notificationMessage) && (notificationMessage.equals(SEARCH_NOTIFICATION) || notificationMessage.equals(SAVED_SEARCH_NOTIFICATION))) {

			try {
				// String.valueOf keeps only the characters of the Spanned result and drops any
				// styling spans.
				messageTitle = String.valueOf(concatEmoji(messageTitle));
			} catch(UnsupportedEncodingException e) {
				// On an encoding failure the raw "text" value is kept as the body.
				e.printStackTrace();
			}

		}

		return messageTitle;

	}

}
