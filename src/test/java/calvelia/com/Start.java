/*
 * Runs the app end to end as one Robolectric test method: it starts ShopService, launches
 * Yaoyiyao, feeds a fix from the lat and lng properties, presses the button and waits for a toast
 * or a started activity. It then prints the result screen's province, city, total and visible
 * text, or the toast when nothing was started.
 */
package calvelia.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (not a test; see README): the stand-in service, then the app under Robolectric with the device at
 * -Dlat and -Dlng. It presses the launcher's button and prints what the screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	/**
	 * Walks the view tree depth first, printing each shown TextView with the title prefix; isShown
	 * skips views under a hidden parent.
	 */
	private static void print(String title, View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println(title + ((TextView) view).getText());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			print(title, ((ViewGroup) view).getChildAt(i));
		}
	}

	@Test
	public void start() throws Exception {
		Shops.startService();
		// Shows the toast raised while the application started, before any screen exists.
		System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		final Activity launcher = Robolectric.buildActivity(Yaoyiyao.class).setup().get();
		print("[launcher] ", launcher.getWindow().getDecorView());
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(Double.parseDouble(System.getProperty("lat", "22.517")));
		fix.setLongitude(Double.parseDouble(System.getProperty("lng", "113.392")));
		shadowOf((LocationManager) launcher.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// Cleared so the wait below reacts only to a toast raised by the press.
		ShadowToast.reset();
		launcher.findViewById(R.id.btnShake).performClick();
		// peek leaves the intent queued for getNextStartedActivity below.
		Shops.await(() -> ShadowToast.getLatestToast() != null || shadowOf(launcher).peekNextStartedActivity() != null);
		Intent next = shadowOf(launcher).getNextStartedActivity();
		if (next == null) {
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			return;
		}
		System.out.println("[Yaoresult] " + next.getStringExtra("province") + " " + next.getStringExtra("city") + ", "
				+ next.getIntExtra("totalCount", 0) + " shops");
		print("[Yaoresult] ", Robolectric.buildActivity(Yaoresult.class, next).setup().get().getWindow().getDecorView());
	}
}
