/*
 * Robolectric tests of Yaoresult opened with a page of shops, the user's position, a total and a
 * city: row text, the back button, and paging, where coming to rest at the bottom fetches the next
 * page from ShopService, a failed fetch can be retried, and a full list only toasts
 * data_loading_finish.
 */
package calvelia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashMap;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YaoresultTest {

	@BeforeClass
	public static void service() throws Exception {
		Shops.startService();
	}

	/**
	 * totalCount tells the screen how many shops exist in all; the position and city are the same
	 * for every test.
	 */
	private Yaoresult open(ArrayList<Medicine> points, int totalCount) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yaoresult.class);
		intent.putExtra("points", points);
		intent.putExtra("lati", 22517000);
		intent.putExtra("longi", 113392000);
		intent.putExtra("totalCount", totalCount);
		intent.putExtra("city", "中山市");
		return Robolectric.buildActivity(Yaoresult.class, intent).setup().get();
	}

	@Test
	public void listShowsAddressAndDistanceRoundedDownToTens() {
		ArrayList<Medicine> points = new ArrayList<Medicine>();
		points.add(Shops.shop("中山市孙文中路78号", "237"));
		points.add(Shops.shop("中山市兴中道38号", "9"));
		Yaoresult activity = open(points, 2);
		ListView lv = (ListView) activity.findViewById(R.id.listView1);
		assertEquals(2, lv.getChildCount());
		assertEquals("中山市孙文中路78号", ((TextView) lv.getChildAt(0).findViewById(R.id.textview1)).getText().toString());
		// Distances are cut down to a multiple of ten: 237 shows as 230 and 9 as 0.
		assertEquals("距离：230米", ((TextView) lv.getChildAt(0).findViewById(R.id.textview2)).getText().toString());
		assertEquals("距离：0米", ((TextView) lv.getChildAt(1).findViewById(R.id.textview2)).getText().toString());
		activity.findViewById(R.id.btnback).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void scrollingToTheBottomLoadsTheNextPageOnceUntilAllAreLoaded() throws Exception {
		ArrayList<Medicine> points = new ArrayList<Medicine>();
		for (int i = 0; i < 20; i++) {
			points.add(Shops.shop("中山市孙文中路78号", "34"));
		}
		final ListView lv = (ListView) open(points, 25).findViewById(R.id.listView1);
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		// All 20 of 20 rows visible puts the list at its bottom; the fetch is started by the idle
		// state change below.
		scroll.onScroll(lv, 0, 20, 20);
		// The service can't be reached: the page fails with network_fail and is asked for again on the next scroll
		String port = System.getProperty("http.proxyPort");
		// Binding and closing a loopback socket yields a port with nothing listening, so the
		// proxied fetch fails to connect; the real port is restored once the toast appears.
		ServerSocket closed = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		closed.close();
		System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		ShadowToast.reset();
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Shops.await(() -> ShadowToast.getLatestToast() != null);
		System.setProperty("http.proxyPort", port);
		assertEquals(lv.getContext().getString(R.string.network_fail), ShadowToast.getTextOfLatestToast());
		// The failed page adds no rows.
		assertEquals(20, lv.getAdapter().getCount());

		// A fling changes the scroll state more than once while the page loads
		ShadowToast.reset();
		scroll.onScroll(lv, 0, 20, 20);
		// FLING then IDLE while a page loads must end with 25 rows and no toast.
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Shops.await(() -> lv.getAdapter().getCount() == 25);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals("中山市南下路38号", ((HashMap<?, ?>) lv.getAdapter().getItem(24)).get("title"));

		// With 25 of 25 loaded, reaching the bottom fetches nothing and toasts data_loading_finish
		// at once, without waiting.
		scroll.onScroll(lv, 5, 20, 25);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		assertEquals(lv.getContext().getString(R.string.data_loading_finish), ShadowToast.getTextOfLatestToast());
	}
}
