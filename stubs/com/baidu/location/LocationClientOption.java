/*
 * Stand-in for com.baidu.location.LocationClientOption (Baidu location SDK, not served by any
 * registry). Only the setters the app calls (CreatePatrolActivity, CreatePatrolEditActivity).
 * The stand-in LocationClient reads openGps (false = skip the GPS provider); the other values are
 * kept but have no effect: there is no address lookup, POI search, coordinate conversion
 * (coordinates come as Android's LocationManager gives them, WGS84, not bd09ll) or cache.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;
	String addrType;
	String coorType;
	boolean cacheDisabled;
	int poiNumber;
	int poiDistance;
	int priority;
	boolean poiExtraInfo;

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void disableCache(boolean disable) {
		this.cacheDisabled = disable;
	}

	public void setPoiNumber(int poiNumber) {
		this.poiNumber = poiNumber;
	}

	public void setPoiDistance(int poiDistance) {
		this.poiDistance = poiDistance;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public void setPoiExtraInfo(boolean poiExtraInfo) {
		this.poiExtraInfo = poiExtraInfo;
	}
}
