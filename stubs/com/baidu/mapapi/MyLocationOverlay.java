/* Stand-in for the Baidu map SDK, which no registry serves: the my-location layer; it draws
 * nothing here, as no renderer is rebuilt. */
package com.baidu.mapapi;

import android.content.Context;

public class MyLocationOverlay extends Overlay {
	public MyLocationOverlay(Context context, MapView mapView) {
	}

	public boolean enableMyLocation() {
		return true;
	}

	public boolean enableCompass() {
		return true;
	}
}
