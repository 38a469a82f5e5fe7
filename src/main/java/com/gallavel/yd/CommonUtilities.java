package com.gallavel.yd;

import android.content.Context;
import android.content.Intent;

/**
 * Constants for push registration and the in-app message broadcast.
 */
public class CommonUtilities {

	// give your server registration url here
	static final String SERVER_URL = "http://push-server.example/testing/pushnotification/rec.php"; 

	// Google project id
	static final String SENDER_ID = "YOUR_SENDER_ID"; 

	/**
	 * Tag used on log messages.
	 */
	static final String TAG = "ERTREP GCM";

	/**
	 * Receivers must register for this action to get displayMessage broadcasts.
	 */
	static final String DISPLAY_MESSAGE_ACTION = "com.yd.rejsespejder.DISPLAY_MESSAGE";

	static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 *
	 * @param context application's context.
	 * @param message message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// The text travels under EXTRA_MESSAGE.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}

}
