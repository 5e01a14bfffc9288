package com.mivanix.Api;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

import com.mivanix.aftab8.R;

import com.mivanix.WCommerce.Act_Webview;

class NotificationRunnable implements Runnable {
	final AppVerifier owner;
	final String message;
	final String url;

	NotificationRunnable(AppVerifier owner, String message, String url) {
		this.owner = owner;
		this.message = message;
		this.url = url;
	}

	@Override
	public void run() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(owner.context);
		builder.setSmallIcon(R.drawable.ic_launcher);
		builder.setContentTitle(owner.context.getString(R.string.app_name));
		builder.setContentText(message);
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		builder.setAutoCancel(true);

		Intent intent = new Intent(owner.context, Act_Webview.class);
		intent.putExtra(Act_Webview.EXTRA_URL, url);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent pendingIntent = PendingIntent.getActivity(owner.context,
				(int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(pendingIntent);

		NotificationManager mNotificationManager = (NotificationManager) owner.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(999, builder.build());

		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}
}
