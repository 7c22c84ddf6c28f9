/*
 * Static, stateless helpers that build device identifiers and read hardware, telephony, network
 * and locale facts from Android system services and Build fields. The identifier builders join
 * their pieces with underscores: getDeviceKey from the IMEI, getDeviceIdNew from getUniqueId and
 * ANDROID_ID. Telephony reads catch SecurityException when a permission is missing and fall back
 * to "0" or an empty operator. getNetworkType defers to getMobileNetworkType only for mobile
 * links.
 */
package com.app.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.elvano.bcore.base.BCoreLog;

import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * Static helpers that read device, network and locale facts; most of them return a fixed
 * placeholder string instead of null when a value cannot be read.
 */
public class DeviceInfo {

	/**
	 * Log tag passed to LogUtil by getImei and getOperatorName.
	 */
	private static String tag = "a";
	
	/**
	 * Instances carry no state; every member is static.
	 */
	public DeviceInfo() {

	}	
	
	/** 获取UniqueId（uuid）  */
	public static String getUniqueId(){
		// Nine digits: "35" followed by the last digit of the length of each of seven Build
		// fields, e.g. a BOARD of length 12 contributes "2".
		String m_szDevIDShort = "35" +
			Build.BOARD.length()%10+ 
			Build.BRAND.length()%10 + 
			Build.CPU_ABI.length()%10 + 
			Build.DEVICE.length()%10 + 
			Build.MANUFACTURER.length()%10 + 
			Build.MODEL.length()%10 + 
			Build.PRODUCT.length()%10; 
		String serial = null; 
		try {
			// Any failure here, including a missing or null field, goes to the catch, which uses
			// the literal "serial" so a UUID is still returned.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString(); 	
			// Each UUID half is a 32-bit String hash sign-extended to long, so the same digits and
			// serial always give the same id.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception e) {
			{serial = "serial";} 
			// Same derivation with the fallback serial, so the id still depends on the Build
			// length digits.
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} 
	}
	
	/**
	 * 获取caller deviceKey
	 */
	public static String getDeviceKey(Activity pActivity) {
		// Result has the form "<imei>_0_0"; an unreadable IMEI gives "0_0_0".
		String imei = getImeiFromActivity(pActivity);
		// Fixed at "0"; unlike getDeviceIdNew, no ANDROID_ID is read here.
		String androidId = "0";

		StringBuffer deviceKeyBuffer = new StringBuffer();
		deviceKeyBuffer.append(imei);
		deviceKeyBuffer.append("_");
		deviceKeyBuffer.append(androidId);
		deviceKeyBuffer.append("_");
		deviceKeyBuffer.append("0");

		return deviceKeyBuffer.toString();
	}
	
	/**
	 * Never returns null: a null id, a refused permission, a null service or any other exception
	 * all give "0".
	 */
	public static String getImei(Context context) {

		String imei = null;

		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			// getDeviceId throws SecurityException without the phone-state permission, caught
			// below; a null telephonyManager throws NullPointerException, caught by the generic
			// handler.
			imei = telephonyManager.getDeviceId();
			// Logs the raw value before the null check, so a missing id logs as "imei = null".
			LogUtil.debug(tag, "imei = " + imei);
			if (imei == null) {
				imei = "0";
			}
		} catch (SecurityException e){
            // A permission denial is logged at error level and treated like a missing id.
            LogUtil.error(tag, "telephonyManager.getDeviceId 权限不够");
            imei="0";
        }catch (Exception e) {
			e.printStackTrace();
			imei = "0";
		}

		return imei;

	}
	
	// 将字符串中的"|"替换为"#"
	public static String escapePipes(String input){
		// The pipe is escaped because replaceAll takes a regex, where a bare "|" is alternation
		// and matches the empty string. A null input throws.
		return input.replaceAll("\\|","#");
	}
	/**
	 * 终端型号
	 */
	public static String getModel(){
		// Straight read of Build.MODEL, logged at debug level under a fixed tag.
		String model= android.os.Build.MODEL;
		LogUtil.debug("StatisticsUtil","MODEL:="+model);
		return  model;
	}
	
	/**
	 * 由UniqueId和androidId生成设备ID
	 * 
	 * @param activity
	 */
	public static String getDeviceIdNew(Activity activity) {
		// Result has the form "<uniqueId>_<androidId>_0", with "0" in place of a null or empty
		// ANDROID_ID.
		StringBuffer deviceKeyBuffer = new StringBuffer();
		// getUniqueId's catch still returns a UUID when the serial cannot be read.
		String CPUSerial = getUniqueId();
		deviceKeyBuffer.append(CPUSerial);
		deviceKeyBuffer.append("_");

		String androidId = "";
		// Settings.Secure.getString returns null when no value is stored, which the isEmpty check
		// also covers.
		androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (TextUtils.isEmpty(androidId)) {
			androidId = "0";
		}
		deviceKeyBuffer.append(androidId);
		// The trailing "_0" matches the last field of getDeviceKey's format.
		deviceKeyBuffer.append("_0");
		
		BCoreLog.d("getDeviceIDNew  = "+deviceKeyBuffer.toString());

		return deviceKeyBuffer.toString();

	}	
	
	/**
	 * 获取运营商
	 */
	public static String getOperatorName(Context context){
		// Returns "" when the subscriber id cannot be read or starts with none of the listed
		// prefixes; only the prefix is compared.
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String strOperator =  ""; 
		String imsi = null;
		try {
			// A null service skips the call, leaving imsi null and the result "".
			imsi = telephonyManager != null ? telephonyManager.getSubscriberId() : null;
		} catch (SecurityException e){
	          // A missing phone-state permission is logged and handled as no subscriber id.
	          LogUtil.error(tag, "telephonyManager.getSubscriberId 权限不够");
	          imsi=null;
	      }catch (Exception e) {
			e.printStackTrace();
			imsi = null;
		}

		if (null != imsi){
			System.out.println(imsi);
			// Prefixes are checked in this order; e.g. an id starting 46002 matches this first
			// branch.
			if (imsi.startsWith("46000") || imsi.startsWith("46002")||imsi.startsWith("46007")){
				strOperator = "chinaMobile";
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006")){
				strOperator = "chinaUnicom";
			} else if (imsi.startsWith("46003")|| imsi.startsWith("46005")){
				strOperator = "chinaTelecom";
			}else if(imsi.startsWith("46020")){
				strOperator = "chinaTietong";
			}else{
				strOperator = "";
			}
		}
		
		return strOperator;
		
	}
	
	/**
	 * 获取系统语言
	 */
	public static String getLanguage(){		
		// Language code of the default locale, e.g. "en", without the country.
		return  Locale.getDefault().getLanguage();
	}
	

	public static String getImeiFromActivity(Activity activity)
	{
		// Delegates to getImei with the application context, so the result and its "0" fallbacks
		// are the same.
		return getImei(activity.getApplicationContext());
	}

	/**
	 * 生成statistics中使用的随机guid。
	 *
	 * @return guid 大写字符串
	 */
	public static String generateGuid(Context context) {
		// Two separate Random instances each give 64 bits, so every call yields a new upper-case
		// 36-character id.
		long highPart = new Random().nextLong();
		// UUID(long, long) sets no version or variant bits, so all 128 bits come from the two
		// random values; the context is not read.
		long lowPart = new Random().nextLong();
		UUID uuid = new UUID(highPart, lowPart);
		String guid = uuid.toString().toUpperCase();
		LogUtil.debug("StatisticsUtil", "guid:=" + guid);

		return guid;
	}

    /**
     * 获取操作系统版本
     */
    public static String getOsVersion() {
        // The user-visible release string, e.g. "13", not the API level number.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取屏幕分辨率（宽*高），单位像素
     */
    public static String getScreenSize(Context context) {
        // "-1*-1" is returned when there is no window service; otherwise width*height in pixels,
        // e.g. "1080*1920".
        String screenSize = "-1*-1";
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getMetrics reports the app's display area, which can be smaller than the full panel
            // that getRealMetrics measures.
            wm.getDefaultDisplay().getMetrics(dm);
            screenSize = dm.widthPixels + "*" + dm.heightPixels;
        }
        return screenSize;
    }


    /**
     * 设备制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取电话号码（固定返回"-1"）
     */
    public static String getPhoneNumber(Context context) {
        // Always "-1"; the context is not read.
        String phoneNumber = "-1";

        // Only a fixed value is logged; no telephony lookup is made.
        LogUtil.debug("StatisticsUtil", "phoneNumber:=" + phoneNumber);

        return phoneNumber;
    }    
	
    /**
     * 获取当前的网络连接类型（WIFI/MOBILE）
     */
    public static String getNetworkType(Context context) {
        // Returns "WIFI", a generation from getMobileNetworkType, the text "null" when not
        // connected, or "" for a connected type that is neither WIFI nor MOBILE.
        String netWorkState = "";
        NetworkInfo network = null;
        // A null ConnectivityManager leaves network null, which falls into the "null" branch.
        ConnectivityManager conMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    	if(conMan != null){
            // getActiveNetworkInfo returns null when there is no default network.
            network = conMan.getActiveNetworkInfo();
        }

        if (network != null && network.isConnected()) {
            // getTypeName gives names such as "WIFI" or "MOBILE"; the comparison ignores case.
            String type = network.getTypeName();
            if (type.equalsIgnoreCase("WIFI")) {
                netWorkState = "WIFI";
            } else if (type.equalsIgnoreCase("MOBILE")) {
                // 获取sim卡的联网类型
                netWorkState = getMobileNetworkType(context);

            }
        } else {
            // 网络未连接
            netWorkState = "null";
        }
        return netWorkState;
    }

    private static String getMobileNetworkType(Context context) {
        // "null" is a literal string, returned when the telephony service is absent.
        String netWorkType = "null";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) return netWorkType;
        // Any network type not listed below, including newer ones, maps to "other".
        switch (telephonyManager.getNetworkType()) {
	        case TelephonyManager.NETWORK_TYPE_LTE:
	        	netWorkType = "4G";
	            break;

            // HSPA-family, UMTS, EVDO and eHRPD types are grouped as 3G.
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            	netWorkType = "3G";
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            	netWorkType = "2G";
            	break;

            default:
            	netWorkType = "other";
                break;
        }

        return netWorkType;
    }
   
}
