/* Stand-in for the Baidu map SDK, which no registry serves: an address's province and city. */
package com.baidu.mapapi;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
}
