/* Stand-in for the Baidu map SDK, which no registry serves: map search. A walking route goes
 * along the start's parallel, then along the end's meridian; reverse geocoding names the nearest place in PLACES.
 * Results reach the listener on the main thread. */
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class MKSearch {
	// Province, city, and the latitude and longitude of the city centre
	static final String[][] PLACES = {
			{"广东省", "中山市", "22.517", "113.392"},
			{"广东省", "广州市", "23.129", "113.264"},
			{"广东省", "珠海市", "22.271", "113.577"},
			{"北京市", "北京市", "39.904", "116.407"},
			{"上海市", "上海市", "31.230", "121.474"},
	};
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
		return true;
	}

	public int walkingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		MKWalkingRouteResult result = null;
		if (start != null && end != null && start.pt != null && end.pt != null) {
			GeoPoint corner = new GeoPoint(start.pt.getLatitudeE6(), end.pt.getLongitudeE6());
			result = new MKWalkingRouteResult(start, new MKRoute(Arrays.asList(start.pt, corner, end.pt)));
		}
		final MKWalkingRouteResult found = result;
		handler.post(() -> listener.onGetWalkingRouteResult(found, found == null ? 100 : 0));
		return 0;
	}

	public int reverseGeocode(GeoPoint point) {
		String[] nearest = null;
		double best = Double.MAX_VALUE;
		for (String[] place : PLACES) {
			double dLat = Double.parseDouble(place[2]) - point.getLatitudeE6() / 1e6;
			double dLng = Double.parseDouble(place[3]) - point.getLongitudeE6() / 1e6;
			if (dLat * dLat + dLng * dLng < best) {
				best = dLat * dLat + dLng * dLng;
				nearest = place;
			}
		}
		final MKAddrInfo info = new MKAddrInfo(nearest[0], nearest[1]);
		handler.post(() -> listener.onGetAddrResult(info, 0));
		return 0;
	}
}
