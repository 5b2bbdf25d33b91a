/*
 * Robolectric tests of the two map screens: MyMap, opened with a shop position as "lng,lat" text
 * and the user's microdegree position, and Map, which waits for a device fix before drawing a
 * route to a shop given in degrees. Each checks which point lands at the view centre, which
 * overlays are present, and that the back button finishes the activity.
 */
package calvelia.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * A press and release at the same pixel and instant, delivered straight to the MapView as one
	 * tap in view pixels.
	 */
	private void tap(MapView map, int x, int y) {
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void myMapShowsTheShopsBubbleOnItsMarker() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMap.class);
		intent.putExtra("address", "北京市东城区王府井大街88号");
		intent.putExtra("poi", "116.4105,39.9145");
		intent.putExtra("currentLati", 39906000);
		intent.putExtra("currentLongi", 116407000);
		MyMap activity = Robolectric.buildActivity(MyMap.class, intent).setup().get();
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, activity.getWindow().getAttributes().type);
		// Runs posted work so the projection and overlays are in place before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		MapView map = (MapView) activity.findViewById(R.id.bmapView);
		// The poi text converts to GeoPoint(39914500, 116410500), which must sit at the view
		// centre, so MyMap centres on the shop rather than on the user.
		Point shop = map.getProjection().toPixels(new GeoPoint(39914500, 116410500), null);
		assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2), shop);
		assertEquals(3, map.getOverlays().size());

		// A tap just above the shop's pixel must show the bubble with the address and toast the
		// same text; a tap in the corner hides it again.
		tap(map, shop.x, shop.y - 5);
		assertEquals(View.VISIBLE, MyMap.mPopView.getVisibility());
		assertEquals("北京市东城区王府井大街88号", ((TextView) MyMap.mPopView.findViewById(R.id.imageText)).getText());
		assertEquals("北京市东城区王府井大街88号", ShadowToast.getTextOfLatestToast());
		tap(map, 5, 5);
		assertEquals(View.GONE, MyMap.mPopView.getVisibility());

		activity.findViewById(R.id.btnback).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void mapWalksFromMyPositionToTheShop() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Map.class);
		intent.putExtra("address", "中山市孙文中路78号");
		intent.putExtra("selectlati", 22.516863);
		intent.putExtra("selectlongi", 113.392297);
		Map activity = Robolectric.buildActivity(Map.class, intent).setup().get();
		assertEquals(WindowManager.LayoutParams.TYPE_BASE_APPLICATION, activity.getWindow().getAttributes().type);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(22.52);
		fix.setLongitude(113.39);
		// Delivered through the LocationManager shadow; Map must turn the fix into a route and
		// centre on it, 22.52 giving 22520000.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		MapView map = (MapView) activity.findViewById(R.id.bmapView);
		java.util.List<Overlay> overlays = map.getOverlays();
		assertEquals(3, overlays.size());
		// Order is checked: the route first, then the user's position, then the overlay that draws
		// the shop's label.
		assertTrue(overlays.get(0) instanceof RouteOverlay);
		assertTrue(overlays.get(1) instanceof MyLocationOverlay);
		assertEquals(new Point(map.getWidth() / 2, map.getHeight() / 2),
				map.getProjection().toPixels(new GeoPoint(22520000, 113390000), null));
		final StringBuilder drawn = new StringBuilder();
		// A Canvas that only records drawText calls, so the third overlay's text can be read
		// without rendering.
		overlays.get(2).draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.append(text);
			}
		}, map, false);
		assertEquals("★中山市孙文中路78号", drawn.toString());

		activity.findViewById(R.id.btnback).performClick();
		assertTrue(activity.isFinishing());
	}
}
