/*
 * Static helpers shared by the screens: a list that each activity joins from its onCreate, and a
 * connectivity check run before network requests.
 */
package calvelia.com;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedList;
import java.util.List;

public class GlobalMethod {

	// Every screen that the app opens, so that all of them can be closed together
	private static List<Activity> activityList = new LinkedList<Activity>();

	public static void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Returns false when the system reports no active network, and otherwise whether that network
	 * is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
