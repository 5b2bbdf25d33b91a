/*
 * Serializable holder for one shop's fields, all kept as strings, filled from a service answer and
 * passed between screens as an intent extra.
 */
package calvelia.com;

import java.io.Serializable;

/** One shop of the service's answer, handed from the list to the detail screen. */
public class Medicine implements Serializable {

	/**
	 * Values keep the service's text: coordinates as decimal degrees such as "113.392297",
	 * distance as digits, and empty elements as the "anyType{}" text ksoap2 gives them rather than
	 * null.
	 */
	private String name, address, longi, lati, tel, dis, server, type, time, cityPicture, aimObject;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Longitude and latitude here are degree text, unlike the microdegree ints the screens pass
	 * alongside them.
	 */
	public String getLongi() {
		return longi;
	}

	public void setLongi(String longi) {
		this.longi = longi;
	}

	public String getLati() {
		return lati;
	}

	public void setLati(String lati) {
		this.lati = lati;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getDis() {
		return dis;
	}

	public void setDis(String dis) {
		this.dis = dis;
	}

	public String getServer() {
		return server;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCityPicture() {
		return cityPicture;
	}

	public void setCityPicture(String cityPicture) {
		this.cityPicture = cityPicture;
	}

	public String getAimObject() {
		return aimObject;
	}

	public void setAimObject(String aimObject) {
		this.aimObject = aimObject;
	}
}
