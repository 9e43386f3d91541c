/*
 * Static networking helpers: they build the Accept-Language and web user-agent header values, read
 * connectivity state from the system ConnectivityManager, and rate a measured transfer as a
 * NetworkQuality band. calculateNetworkQuality passes a byte count and a duration through
 * calculateBitrate, compares the rate with three fixed limits, and logs the size via
 * toReadableSize. No mutable state is kept; each method works only from its arguments, string
 * resources, build constants or the connectivity service.
 */
package com.torrotra.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.BuildConfig;
import com.torrotra.android.R;
import com.torrotra.android.networkperformance.NetworkQuality;
import com.torrotra.modules.logging.Log;

import java.text.DecimalFormat;

public class NetworkUtils {

	/**
	 * Util class
	 */
	private NetworkUtils() {

	}

	/**
	 * The value comes from a string resource, so it follows the locale configuration of the given
	 * Context's resources.
	 */
	@NonNull
	public static String getAcceptLanguage(@NonNull Context context) {
		return context.getString(R.string.accept_language);
	}

	/**
	 * The four placeholders of WEB_USER_AGENT_FORMAT are filled in order: the system WebView
	 * default user agent, the library version, the application id and the app version.
	 */
	@NonNull
	public static String getWebUserAgent(@NonNull Context context) {
		return String.format(WEB_USER_AGENT_FORMAT,
			WebSettings.getDefaultUserAgent(context),
			BuildConfig.LIBRARY_VERSION_NAME,
			BaseApp.getCoreComponentFactory().getApplicationId(),
			BaseApp.getCoreComponentFactory().getAppVersionName());
	}

	/**
	 * Only the active network counts, and it must be fully connected; a network that is still
	 * connecting gives false, unlike in getNetworkType.
	 */
	public static boolean isOnline(@NonNull Context context) {
		NetworkInfo networkInfo = getConnectivityManager(context).getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Returns connected network type
	 * @return {@link com.torrotra.android.utils.NetworkUtils.NetworkType} type
	 */
	@NonNull
	public static NetworkType getNetworkType(@NonNull Context context) {
		// Mobile is checked before Wi-Fi, so when both are connected or connecting the result is
		// Mobile. A connecting state already counts. Only Mobile, WIFI and Unknown can come back
		// from this method.
		boolean connected;
		boolean wifi;
		ConnectivityManager cm = getConnectivityManager(context);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		connected = mobile != null && mobile.isConnectedOrConnecting();
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		wifi = wifiInfo != null && wifiInfo.isConnectedOrConnecting();
		if (connected) {
			return NetworkType.Mobile;
		} else if (wifi) {
			return NetworkType.WIFI;
		} else {
			return NetworkType.Unknown;
		}
	}

	/**
	 * These limits are compared with the rate from calculateBitrate. Each band excludes its upper
	 * bound, so a rate of exactly 150 is MODERATE and exactly 2000 is EXCELLENT.
	 */
	private static final int DEFAULT_POOR_BANDWIDTH = 150; // Kbps from 0 to 150
	private static final int DEFAULT_MODERATE_BANDWIDTH = 550; //  Kbps from 150 to 550
	private static final int DEFAULT_GOOD_BANDWIDTH = 2000; // Kbps from 550 to 2000
	/**
	 * Used by isSlowNetwork and compared in milliseconds.
	 */
	private static final long RESPONSE_TIME_THRESHOLD = 12000; // 12 seconds

	/**
	 * Entry i is the unit for multiples of 1024^i bytes, as indexed by toReadableSize.
	 */
	private static final String[] SIZE_UNITS = {"B", "kB", "MB", "GB", "TB"};

	@NonNull
	public static NetworkQuality calculateNetworkQuality(@Nullable Long packetSize, @Nullable Long duration) {
		// A null, zero or negative size or duration skips the log and gives UNKNOWN. For example,
		// 76,800 bytes in 1,000 ms gives 75.0, which is POOR; 1,048,576 bytes in 1,000 ms gives
		// 1024.0, which is GOOD.
		if (packetSize != null && packetSize > 0 && duration != null && duration > 0) {
			double bandwidth = calculateBitrate(packetSize, duration);
			Log.d("Calculate network quality bandwidth:  %s / %d ms => %f kbps", toReadableSize(packetSize), duration, bandwidth);
			if (bandwidth < DEFAULT_POOR_BANDWIDTH) {
				return NetworkQuality.POOR;
			} else if (bandwidth < DEFAULT_MODERATE_BANDWIDTH) {
				return NetworkQuality.MODERATE;
			} else if (bandwidth < DEFAULT_GOOD_BANDWIDTH) {
				return NetworkQuality.GOOD;
			} else if (bandwidth >= DEFAULT_GOOD_BANDWIDTH) {
				return NetworkQuality.EXCELLENT;
			}
		}
		return NetworkQuality.UNKNOWN;
	}

	/**
	 * Calculates the transfer rate from the packet size and duration.
	 *
	 * @param bytes bytes received
	 * @param timeInMillis time taken to receive in milliseconds
	 * @return the rate in kilobytes (1024 bytes) per second
	 */
	public static double calculateBitrate(long bytes, long timeInMillis) {
		final long kilo = 1024L;
		// Both divisions are done in double so that short durations keep their fraction.
		// Non-positive input gives 0. For example, 2,048 bytes in 500 ms gives 2 / 0.5 = 4.0.
		return (bytes > 0) && (timeInMillis > 0) ? (bytes / (double) kilo) / (timeInMillis / (double) 1000) : 0;
	}

	/**
	 * The comparison is strictly greater than, so a response of exactly 12,000 ms is not slow.
	 */
	public static boolean isSlowNetwork(long responseTimeInMilis) {
		return responseTimeInMilis > RESPONSE_TIME_THRESHOLD;
    }

	/**
	 * Converts bytes to human readable size
	 * @param bytes - amount of bytes
	 * @return string representation
	 */
	@NonNull
	public static String toReadableSize(long bytes) {
		if (bytes <= 0)
			return "0";
		// The truncated log base 1024 picks the unit. For example, 1,536 bytes gives 1.058,
		// truncated to 1, so 1536 / 1024 = 1.5 and the result is "1.5 kB". 1,023 bytes gives 0 and
		// "1,023 B" in an English locale.
		int digitGroups = (int) (Math.log10(bytes) / Math.log10(1024));
		// Sizes of 1024^5 bytes or more are clamped to TB so the index stays inside SIZE_UNITS;
		// the number part then exceeds 1024.
		if (digitGroups >= SIZE_UNITS.length) {
			digitGroups = SIZE_UNITS.length - 1;
		}
		// The pattern keeps at most one decimal digit, uses grouping separators, and formats in
		// the default locale.
		return new DecimalFormat("#,##0.#").format(bytes / Math.pow(1024, digitGroups)) + " " + SIZE_UNITS[digitGroups];
	}

	@NonNull
	private static ConnectivityManager getConnectivityManager(@NonNull Context context) {
		// The cast relies on CONNECTIVITY_SERVICE resolving to a ConnectivityManager; the lookup
		// goes through the application context rather than the caller's context.
		return (ConnectivityManager) context.getApplicationContext()
			.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * Each constant carries a display label returned by getName; FourG's label is "LTE".
	 */
	public enum NetworkType {
		WIFI("WiFi"),
		TwoG("2G"),
		ThreeG("3G"),
		FourG("LTE"),
		Mobile("Mobile"),
		Unknown("Unknown");

		NetworkType(String name) {
			this.name = name;
		}

		String name;

		public String getName() {
			return name;
		}
	}

	/**
	 * Four %s slots filled by getWebUserAgent: default agent, library version, application id, app
	 * version.
	 */
	private static final String WEB_USER_AGENT_FORMAT = "%s (Symphony SDK/%s; %s/%s)";
}
