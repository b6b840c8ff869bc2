/*
 * Gathers the device position into shared static fields from two sources: GPS fixes through
 * LocationManager, either the last known one or periodic updates, and a cell-tower lookup sent
 * over HTTP on a background thread. updateLocationInfo is the common sink that sets latitude,
 * longitude and the "lat,lon" string, and the volatile fields carry values written by the listener
 * or the lookup thread to other threads. The network fallback in getGpsInfo only runs after
 * getCellLocationInfo has stored a positive cell id and area code, so that method must be called
 * first.
 */
package com.evlelio.sdk.tool.device;

import android.Manifest;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.evlelio.sdk.tool.Util;
import com.evlelio.sdk.tool.log.LogHelper;
import com.evlelio.sdk.tool.net.HttpUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取位置信息
 * 
 */
public class LocationUtil {
	private static final String tag = LocationUtil.class.getSimpleName();

	private static volatile double latitude = -1.0;
	public static volatile double longitude = -1.0;

	private static String country;
	private static String region;
	private static String city;
	private static String street;
	private static String defaultProvider;
	/**
	 * -1 means "not read yet" to the getters; getCellLocationInfo turns an unset value into 0, so
	 * after one read the getters stop retrying even when no cell was found.
	 */
	private static int cellid = -1;
	private static int lac = -1;
	private static int imcc;
	private static int imnc;
	private static volatile String userlocation;
	private static volatile String locationdesc;

	private static LocationListener locationListener;

	public static final double getLatitude() {
		return latitude;
	}

	public static final double longitude() {
		return longitude;
	}

	/**
	 * Longitude comes first in the arguments, but the stored string is latitude first: (116.4,
	 * 39.9) gives "39.9,116.4".
	 */
	public static final void updateLocationInfo(double mLongitude, double mLatitude) {
		latitude = mLatitude;
		longitude = mLongitude;
		userlocation = mLatitude + "," + mLongitude;
	}

	public static final String getUserLocationString() {
		return userlocation;
	}

	public static final String getLocationDesc() {
		return locationdesc;
	}

	public static final int getCellId(Context mContext) {
		if (cellid == -1) {
			getCellLocationInfo(mContext);
		}
		return cellid;
	}

	public static final int getLocationAreaCode(Context mContext) {
		if (lac == -1) {
			getCellLocationInfo(mContext);
		}
		return lac;
	}

	/**
	 * Asks LocationManager for the best enabled provider with fine accuracy, low power and cost
	 * allowed, and caches the answer; with a null context or no match it caches the network
	 * provider name.
	 */
	public static final String getDefaultProvider(Context mContext) {
		if (defaultProvider == null) {
			if(mContext != null){
				LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
				Criteria criteria = new Criteria();
				// 获得准确性
				criteria.setAccuracy(Criteria.ACCURACY_FINE);
				// 不要求海拔
				criteria.setAltitudeRequired(false);
				// 不要求方位
				criteria.setBearingRequired(false);
				// 允许有花费
				criteria.setCostAllowed(true);
				// 使用省电模式
				criteria.setPowerRequirement(Criteria.POWER_LOW);
				defaultProvider = alm.getBestProvider(criteria, true);
			}
			if (defaultProvider == null) {
				defaultProvider = LocationManager.NETWORK_PROVIDER;
			}
		}
		return defaultProvider;
	}

	/**
	 * The null check on locationListener, made under the class lock, allows only one registration
	 * at a time until removeUpdate clears the field. Registration needs fine-location permission
	 * and an enabled GPS provider.
	 */
	public static final synchronized void reguestUpdate(Context mContext) {
		if (mContext != null && locationListener == null
				&& Util.isPermissonGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
			LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				locationListener = new LocationListener() {
					@Override
					public void onLocationChanged(Location mLocation) {
						LogHelper.d(tag, "onLocationChanged");
						if (mLocation != null) {
							updateLocationInfo(mLocation.getLongitude(), mLocation.getLatitude());
						}
					}

					@Override
					public void onProviderDisabled(String provider) {
						LogHelper.d(tag, "onProviderDisabled");
					}

					@Override
					public void onProviderEnabled(String provider) {
						LogHelper.d(tag, "onProviderEnabled");
					}

					@Override
					public void onStatusChanged(String provider, int status, Bundle extras) {
						LogHelper.d(tag, "onStatusChanged");
					}
				};
				// Updates are requested from whichever provider getDefaultProvider chose, at
				// intervals of at least 300000 ms and after at least 500 metres of movement.
				String provider = getDefaultProvider(mContext);
				// 5分钟刷新一次
				alm.requestLocationUpdates(provider, 300000, 500, locationListener);
			}
		}
	}

	/**
	 * Unregisters the listener and clears the field so that reguestUpdate can register again; does
	 * nothing when no listener is registered.
	 */
	public static final synchronized void removeUpdate(Context mContext) {
		if (locationListener != null && mContext != null) {
			LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
			alm.removeUpdates(locationListener);
			locationListener = null;
		}
	}

	/**
	 * Uses the last known fix first. Only when permission is missing, GPS is off, no fix is cached
	 * or the read throws does it fall back to the cell-tower lookup.
	 */
	public static final void getGpsInfo(Context mContext) {
		if (mContext != null) {
			boolean hasgpsInfo = false;
			if (Util.isPermissonGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION)) {
				LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
				if (alm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
					String provider = getDefaultProvider(mContext);
					try {
						Location mlocation = alm.getLastKnownLocation(provider);
						if (mlocation != null) {
							hasgpsInfo = true;
							updateLocationInfo(mlocation.getLongitude(), mlocation.getLatitude());
							LogHelper.d(tag, "userlocation:" + userlocation);
						}
					} catch (Exception ex) {
						LogHelper.w(tag, ex);
					}
				}
			}
			if (!hasgpsInfo) {
				getGpsInfoByNetwork(mContext);
			}
		}
	}

	/**
	 * Does nothing unless both cell id and area code are above 0 and coarse-location permission is
	 * granted. Otherwise each call starts its own thread, and the results reach the shared fields
	 * whenever the reply arrives.
	 */
	private static final void getGpsInfoByNetwork(final Context mContext) {
		if (cellid > 0 && lac > 0 && Util.isPermissonGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
			Thread t = new Thread() {
				@Override
				public void run() {
					String mlocationstring = getLoactionInfo(mContext, cellid, lac, imcc, imnc);
					if (mlocationstring != null) {
						try {
							JSONObject mjson = new JSONObject(mlocationstring);
							JSONObject location = null;
							// Expects location.latitude and location.longitude as numbers, and
							// location.address holding country, region, city and street. A missing
							// key throws JSONException and parsing stops there, keeping the fields
							// already assigned.
							location = (JSONObject) mjson.get("location");
							double mLatitude = location.getDouble("latitude");
							double mLongitude = location.getDouble("longitude");
							latitude = mLatitude;
							longitude = mLongitude;
							userlocation = mLatitude + "," + mLongitude;
							String address = location.getString("address");
							JSONObject mjsonaddress = new JSONObject(address);
							country = (String) mjsonaddress.get("country");
							region = (String) mjsonaddress.get("region");
							city = (String) mjsonaddress.get("city");
							street = (String) mjsonaddress.get("street");
							locationdesc = country + "," + region + "," + city + "," + street;
						} catch (JSONException e) {
							LogHelper.w(tag, e);
						}
						LogHelper.d(tag, "userlocation:" + userlocation);
						LogHelper.d(tag, "locationdesc:" + locationdesc);
					}
				}
			};
			t.start(); // 启动线程
		}
	}

	/**
	 * Builds a request holding one cell_towers entry from the given codes and posts it with
	 * HttpUtil.getPostString, returning the response text. It returns null without sending
	 * anything when NetInfo.isWap is true for the context.
	 */
	public static final String getLoactionInfo(Context mContext, int cellId, int lac, int imcc, int imnc) {
		String result = null;
		if (!NetInfo.isWap(mContext)) {
			JSONObject hJsonObject = null;
			try {
				hJsonObject = new JSONObject();
				hJsonObject.put("version", "1.1.0");
				hJsonObject.put("host", "maps.google.com");
				hJsonObject.put("address_language", "zh_CN");
				hJsonObject.put("request_address", true);
				JSONArray carrier = new JSONArray();
				JSONObject holder = new JSONObject();
				holder.put("cell_id", cellId);
				holder.put("location_area_code", lac);
				holder.put("mobile_country_code", imcc);
				holder.put("mobile_network_code", imnc);
				carrier.put(holder);
				hJsonObject.put("cell_towers", carrier);
			} catch (JSONException e) {
				LogHelper.w(tag, e);
			}
			result = HttpUtil.getPostString(mContext, "http://www.google.com/loc/json", hJsonObject.toString());
		}
		return result;
	}

	/**
	 * Reads the serving cell with fine or coarse location permission. For GSM, the cell id and
	 * area code come from the cell, and the operator string is split into the two codes: "46000"
	 * gives 460 and 0. For CDMA, the base-station id and network id fill cellid and lac, and the
	 * system id becomes the network code.
	 */
	public static final void getCellLocationInfo(Context mContext) {
		if (mContext != null) {
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null
					&& (Util.isPermissonGranted(mContext, Manifest.permission.ACCESS_FINE_LOCATION) || Util
							.isPermissonGranted(mContext, Manifest.permission.ACCESS_COARSE_LOCATION))) {
				CellLocation location = tm.getCellLocation();
				if (location != null) {
					if (location instanceof GsmCellLocation) {
						GsmCellLocation gsm = (GsmCellLocation) location;
						if (gsm != null) {
							cellid = gsm.getCid();
							lac = gsm.getLac();
							LogHelper.d("getLocationInfo", "cellid:" + cellid + ";lac:" + lac);
							try {
								// A shorter or non-numeric operator string throws here; the
								// exception is only logged, and any code not yet assigned keeps
								// its previous value.
								imcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
								imnc = Integer.valueOf(tm.getNetworkOperator().substring(3));
							} catch (Exception ex) {
								LogHelper.d(tag, ex);
							}
						}
					} else if (location instanceof CdmaCellLocation) {
						CdmaCellLocation cdma = (CdmaCellLocation) location;
						if (cdma != null) {
							cellid = cdma.getBaseStationId();
							lac = cdma.getNetworkId();
							LogHelper.d("getLocationInfo", "cellid:" + cellid + ";lac:" + lac);
							try {
								imcc = Integer.valueOf(tm.getNetworkOperator().substring(0, 3));
								imnc = cdma.getSystemId();
							} catch (Exception ex) {
							}
						}
					}
				}
			}
		}
		// Unset sentinels become 0. This ends the getters' retries, and it also keeps
		// getGpsInfoByNetwork from running, since that method needs values above 0.
		if (cellid == -1) {
			cellid = 0;
		}
		if (lac == -1) {
			lac = 0;
		}
		if (imcc == -1) {
			imcc = 0;
		}
		if (imnc == -1) {
			imnc = 0;
		}
		LogHelper.d(tag, "cellid:" + cellid + ";lac:" + lac + ";imcc:" + imcc + ";imnc:" + imnc);
	}
}
