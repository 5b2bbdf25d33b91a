/* Stand-in for the Baidu map SDK, which no registry serves: a reverse geocoding result. */
package com.baidu.mapapi;

public class MKAddrInfo {
	public MKGeocoderAddressComponent addressComponents = new MKGeocoderAddressComponent();

	MKAddrInfo(String province, String city) {
		addressComponents.province = province;
		addressComponents.city = city;
	}
}
