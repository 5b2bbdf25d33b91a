/* Stand-in for the Baidu map SDK, which no registry serves: hands the device's GPS fixes
 * (Android's LocationManager) to the listeners while the engine is started. */
package com.baidu.mapapi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MKLocationManager implements android.location.LocationListener {
	private final LocationManager manager;
	private final List<LocationListener> listeners = new ArrayList<>();

	MKLocationManager(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void requestLocationUpdates(LocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeUpdates(LocationListener listener) {
		listeners.remove(listener);
	}

	void start() {
		// Fixes come only from the GPS provider here, so none may arrive indoors. Baidu's location
		// service also locates by network.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this, Looper.getMainLooper());
	}

	void stop() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		for (LocationListener listener : new ArrayList<>(listeners)) {
			listener.onLocationChanged(location);
		}
	}
}
