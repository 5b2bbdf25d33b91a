/* Stand-in for the Baidu map SDK, which no registry serves: the engine's network and key reports. */
package com.baidu.mapapi;

public interface MKGeneralListener {
	void onGetNetworkState(int error);

	void onGetPermissionState(int error);
}
