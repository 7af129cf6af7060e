// Stand-in for the Baidu Map SDK's GeoPoint, written from LBSSearchActivity's calls:
// new GeoPoint(latitudeE6, longitudeE6) and getLatitudeE6()/getLongitudeE6() (microdegrees, int).
package com.baidu.mapapi;

/**
 * 地理坐标点，经纬度单位为微度（度 * 1E6）
 */
public class GeoPoint {
	private int mLatitudeE6;
	private int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6) {
		this.mLatitudeE6 = latitudeE6;
		this.mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6() {
		return mLatitudeE6;
	}

	public int getLongitudeE6() {
		return mLongitudeE6;
	}
}
