/* Stand-in for the Baidu map SDK, which no registry serves: moves and zooms a MapView. */
package com.baidu.mapapi;

public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setZoom(int zoom) {
		map.zoom = zoom;
		map.requestLayout();
		map.invalidate();
	}

	/**
	 * The map jumps to the point at once here, where the Baidu SDK animates the move.
	 */
	public void animateTo(GeoPoint point) {
		map.center = point;
		map.requestLayout();
		map.invalidate();
	}
}
