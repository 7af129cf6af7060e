// Stand-in for the Baidu Map SDK's POI search (MKSearch), written from LBSSearchActivity's calls:
// init(BMapManager, MKSearchListener), static setPoiPageCapacity(30), poiSearchNearBy(keyword, point, 1000),
// poiSearchInCity(city, keyword). It searches the places in pois.json (next to this file, loaded as a
// classpath resource): a place matches when its category equals the keyword or its name contains it;
// "nearby" keeps the places within the radius (great-circle distance, nearest first), "in city" those whose
// city equals the given one. The result (at most the page capacity) is posted to the main thread's Looper
// and reaches onGetPoiResult(result, type, 0), or onGetPoiResult(null, type, 100) when nothing matches.
package com.baidu.mapapi;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * POI搜索（替身）：在本地数据文件pois.json中按关键字搜索
 */
public class MKSearch {
	/** 搜索成功 */
	private static final int ERROR_OK = 0;
	/** 没有结果 */
	private static final int ERROR_NOT_FOUND = 100;
	/** 结果类型：POI列表 */
	private static final int TYPE_POI_LIST = 0;
	/** 地球平均半径（米） */
	private static final double EARTH_RADIUS = 6371000.0;

	/** 每页POI个数 */
	private static int sPageCapacity = 10;
	/** 数据文件中的全部地点 */
	private static ArrayList<Place> sPlaces;

	private BMapManager mManager;
	private MKSearchListener mListener;
	private Handler mHandler;

	/** 初始化，搜索结果回调给listener */
	public boolean init(BMapManager manager, MKSearchListener listener) {
		this.mManager = manager;
		this.mListener = listener;
		this.mHandler = new Handler(Looper.getMainLooper());
		return true;
	}

	/** 设置每页POI个数 */
	public static void setPoiPageCapacity(int capacity) {
		sPageCapacity = capacity;
	}

	/**
	 * 周边搜索：center周围radius米以内，按距离由近到远
	 */
	public int poiSearchNearBy(String keyword, GeoPoint center, int radius) {
		final ArrayList<Place> found = new ArrayList<Place>();
		for (Place p : getPlaces()) {
			if (p.matches(keyword)) {
				p.distance = distance(center, p.pt);
				if (p.distance <= radius) {
					found.add(p);
				}
			}
		}
		Collections.sort(found, new Comparator<Place>() {
			@Override
			public int compare(Place a, Place b) {
				return Double.compare(a.distance, b.distance);
			}
		});
		deliver(found);
		return 0;
	}

	/**
	 * 城市内搜索
	 */
	public int poiSearchInCity(String city, String keyword) {
		ArrayList<Place> found = new ArrayList<Place>();
		for (Place p : getPlaces()) {
			if (p.city.equals(city) && p.matches(keyword)) {
				found.add(p);
			}
		}
		deliver(found);
		return 0;
	}

	/** 取第一页，像异步SDK那样在主线程回调 */
	private void deliver(ArrayList<Place> found) {
		final ArrayList<MKPoiInfo> page = new ArrayList<MKPoiInfo>();
		for (int i = 0; i < found.size() && i < sPageCapacity; i++) {
			page.add(found.get(i).toPoiInfo());
		}
		final MKSearchListener listener = mListener;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (page.isEmpty()) {
					listener.onGetPoiResult(null, TYPE_POI_LIST, ERROR_NOT_FOUND);
				} else {
					listener.onGetPoiResult(new MKPoiResult(page), TYPE_POI_LIST,
							ERROR_OK);
				}
			}
		});
	}

	/** 两点间的球面距离（米） */
	private static double distance(GeoPoint a, GeoPoint b) {
		double lat1 = Math.toRadians(a.getLatitudeE6() / 1E6);
		double lat2 = Math.toRadians(b.getLatitudeE6() / 1E6);
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians((b.getLongitudeE6() - a.getLongitudeE6()) / 1E6);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1)
				* Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
	}

	/** 读取数据文件（只读一次） */
	private synchronized ArrayList<Place> getPlaces() {
		if (sPlaces == null) {
			ArrayList<Place> places = new ArrayList<Place>();
			try {
				InputStream in = getClass().getResourceAsStream("pois.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
				}
				in.close();
				JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject o = array.getJSONObject(i);
					Place p = new Place();
					p.name = o.getString("name");
					p.address = o.getString("address");
					p.phoneNum = o.getString("phoneNum");
					p.city = o.getString("city");
					p.category = o.getString("category");
					p.pt = new GeoPoint(o.getInt("latE6"), o.getInt("lonE6"));
					places.add(p);
				}
			} catch (Exception e) {
				throw new RuntimeException("POI数据文件pois.json读取失败", e);
			}
			sPlaces = places;
		}
		return sPlaces;
	}

	/** 数据文件中的一个地点 */
	private static class Place {
		String name, address, phoneNum, city, category;
		GeoPoint pt;
		double distance;

		/** 分类等于关键字，或名称包含关键字 */
		boolean matches(String keyword) {
			if (keyword == null || keyword.length() == 0) {
				return false;
			}
			return category.equals(keyword) || name.contains(keyword);
		}

		MKPoiInfo toPoiInfo() {
			MKPoiInfo info = new MKPoiInfo();
			info.name = name;
			info.address = address;
			info.phoneNum = phoneNum;
			info.pt = pt;
			return info;
		}
	}
}
