/*
 * Shows the given text in a dialog with no title, using the msg_show layout, and closes itself
 * after a delay.
 */
package com.gallavel.yd;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.TextView;

public class Show_msg extends Dialog {
	Context context;
	String msg;
	TextView message;

	public Show_msg(Context context, String msg) {
		super(context);
		this.context = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.msg_show);
		message = (TextView) findViewById(R.id.message);
		message.setText(msg);

		// The Handler posts to the creating thread's looper, so dismiss runs 2000 ms after
		// onCreate whether or not the user acts.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				dismiss();

			}
		}, 2000);

	}

}
