/* Stand-in for the Baidu map SDK, which no registry serves: receives location fixes. */
package com.baidu.mapapi;

import android.location.Location;

public interface LocationListener {
	void onLocationChanged(Location location);
}
