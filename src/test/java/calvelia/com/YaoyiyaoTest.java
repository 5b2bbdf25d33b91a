/*
 * Robolectric tests of the start screen: the map key check when the application starts, refusals
 * before a fix and without a network, a press near Zhongshan that opens Yaoresult with page one,
 * and a far position where the service has no shops. ShopService starts once for the class.
 */
package calvelia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YaoyiyaoTest {

	@BeforeClass
	public static void service() throws Exception {
		Shops.startService();
	}

	/**
	 * Builds and resumes the screen, delivers one fix and runs the looper so the location callback
	 * and its reverse geocode have run before the caller presses.
	 */
	private Yaoyiyao locatedAt(double lat, double lng) {
		Yaoyiyao activity = Robolectric.buildActivity(Yaoyiyao.class).setup().get();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void appStartRefusesTheKeyAndShakeFetchesPageOne() throws Exception {
		BMapApiApp app = (BMapApiApp) RuntimeEnvironment.getApplication();
		// The application's startup toast reports a rejected map key and m_bKeyRight stays false,
		// yet location and search still work.
		assertEquals("请检查您的Key值！", ShadowToast.getTextOfLatestToast());
		assertFalse(app.m_bKeyRight);

		final Yaoyiyao activity = locatedAt(22.517, 113.392);
		activity.findViewById(R.id.btnShake).performClick();
		Shops.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Yaoresult.class.getName(), intent.getComponent().getClassName());
		ArrayList<Medicine> points = (ArrayList<Medicine>) intent.getSerializableExtra("points");
		assertEquals(20, points.size());
		// Page one holds pageSize 20 shops while totalCount carries the service's count of 25.
		assertEquals(25, intent.getIntExtra("totalCount", 0));
		assertEquals("孙文中路计生用品店", points.get(0).getName());
		assertEquals("34", points.get(0).getDis());
		assertEquals("anyType{}", points.get(1).getAimObject());
		// Province and city come from the reverse geocode of the fix.
		assertEquals(activity.getString(R.string.zhongshan), intent.getStringExtra("city"));
		assertEquals("广东省", intent.getStringExtra("province"));
		// The fix times 1e6 as ints: 22.517 gives 22517000.
		assertEquals(22517000, intent.getIntExtra("lati", 0));
		assertEquals(113392000, intent.getIntExtra("longi", 0));
	}

	@Test
	public void shakeRefusesBeforeAFixAndOffline() {
		Yaoyiyao activity = Robolectric.buildActivity(Yaoyiyao.class).setup().get();
		activity.findViewById(R.id.btnShake).performClick();
		assertEquals(activity.getString(R.string.locating), ShadowToast.getTextOfLatestToast());

		activity = locatedAt(22.517, 113.392);
		// With a fix but no active network the press only toasts network_is_notaviable.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		activity.findViewById(R.id.btnShake).performClick();
		assertEquals(activity.getString(R.string.network_is_notaviable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noShopsNearby() throws Exception {
		// Longitude 121.474 is outside 111 to 114, so the second endpoint answers; no shops means
		// data_loading_fail and no started activity.
		final Yaoyiyao activity = locatedAt(31.23, 121.474);
		ShadowToast.reset();
		activity.findViewById(R.id.btnShake).performClick();
		Shops.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.data_loading_fail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
