/* Stand-in for the Baidu map SDK, which no registry serves: a route's points in order. */
package com.baidu.mapapi;

import java.util.List;

public class MKRoute {
	final List<GeoPoint> points;

	MKRoute(List<GeoPoint> points) {
		this.points = points;
	}
}
