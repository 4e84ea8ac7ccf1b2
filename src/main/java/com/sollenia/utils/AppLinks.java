/*
 * Builds implicit intents from the Context's package name and string resources and starts them
 * from that Context. The share goes through a chooser with the store's web link, while the app
 * page and the publisher search use market: URIs.
 */
package com.sollenia.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sollenia.magiclivewallpaper.R;

/**
 * Store links for the app that the given Context belongs to: share it, rate it, and the
 * publisher's other apps.
 */
public class AppLinks {
	/**
	 * The shared text uses this web address, which opens in any browser; the other two links use
	 * the market: scheme.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

	/** Opens the share sheet with a text that carries this app's store link. */
	public static void shareApp(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + ": "
				+ STORE_PAGE + context.getPackageName());
		context.startActivity(Intent.createChooser(intent, "Share via"));
	}

	/** Opens this app's page in the store. */
	public static void rateApp(Context context) {
		open(context, "market://details?id=" + context.getPackageName());
	}

	/** Opens the store's list of the publisher's apps. */
	public static void openMoreApps(Context context) {
		// Uri.encode escapes spaces and reserved characters in the publisher name, so the query
		// stays one parameter.
		open(context, "market://search?q=pub:" + Uri.encode(context.getString(R.string.publisher_name)));
	}

	private static void open(Context context, String uri) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
