/*
 * Static helpers for network and device lookups, number formatting, keyboard and dialog handling,
 * and storing partner info. Partner info travels as one line, "partnerId|privateKey". saveToFile
 * writes it to the private file "myfile", and loadCpInfo reads that file or falls back to the
 * CPInfo.txt asset. parseCpInfo splits the line into VTCid's static fields.
 */
package com.pelleren.vtcid.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import com.pelleren.vtcid.lib.VTCid;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.NumberFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * <b>Util.java</b> class provide useful functions for your developing need
 */
public class Util {
	
	
	public static int statusOn=1;
	public static int statusOff=0;
	/**
	 * Get local ip address
	 * 
	 * @return
	 */
	public static String getLocalIpAddress() {
		// Returns the first non-loopback address in interface order, which may be IPv6. Returns
		// null if there is none or enumeration fails.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {

				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						String ip = inetAddress.getHostAddress();

						Log.i("UTIL", "***** IP=" + ip);
						return ip;
					}
				}

			}
		} catch (SocketException ex) {
			Log.e("UTIL", ex.toString());
		}

		return null;
	}

	/**
	 * Format integer with "." between hundreds and thousands
	 * 
	 * @param numericString
	 *            need to format
	 * @return
	 */
	public static String formatCount(long numericString, String rate) {

		// US grouping uses ',', which is swapped for '.': 1234567 with rate "x" gives "1.234.567
		// (x)". An empty rate adds nothing, and rate must not be null.
		NumberFormat numberFormat = NumberFormat
				.getIntegerInstance(java.util.Locale.US);
		 String number = numberFormat.format(numericString).replace(",",
				".");
		
		if(!rate.equals("")) { number += " (" + rate + ")";}
		 
		return number;
	}
	
	public static String getDeviceId(Context context) {
		String deviceId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = telephonyManager.getDeviceId();

		return deviceId;
	}
	
	/**
	 * Subtracts numberOfShifts from every char code, so "bcd" with 1 gives "abc"; a negative shift
	 * moves the characters forward.
	 */
	public static String shiftCharacters(String string, int numberOfShifts)  
	{
	   
	    String hidden="";
	    char[] array = string.toCharArray();

	    for (int i = 0; i < array.length; i++) {
	        char entry = (char)(array[i]-numberOfShifts);
	        array[i]=entry;
	        hidden+=array[i];
	    }
	    
	    return hidden;
	}
	
	/**
	 * Change a string number to a Biginteger
	 * @param imputString
	 * @return
	 */
	public static BigInteger toBigInteger(String imputString){
		// Throws NumberFormatException for non-numeric text such as "12a".
		BigInteger price = new BigInteger(imputString);
		return price;
	}
	
	public static void saveToFile(Context context, String content, String name) {
	    try {
	        // MODE_PRIVATE replaces any existing content of the file.
	        FileOutputStream fos = context.openFileOutput(name, Context.MODE_PRIVATE);
	        fos.write(content.getBytes());
	        fos.close();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	}

	public static boolean isNetworkAvailable(Activity activity)
    {
        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike isConnected, this checks only the active network and also counts a connecting
        // state as available.
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting())
        {
            return true;
        }
        else       
        {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity)
    {
    	try {
	        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
	        // getCurrentFocus returns null when no view has focus; the catch covers that and any
	        // other failure.
	        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    public static void parseCpInfo(String line) {
		if (!TextUtils.isEmpty(line)) {
			// Needs at least two '|'-separated tokens, because a line without '|' throws
			// NoSuchElementException at the second nextToken. "12|abc" sets partnerId to 12 and
			// privateKey to abc, and any further tokens are ignored.
			StringTokenizer stringTokenizer = new StringTokenizer(line, "|");
			VTCid.partnerId = stringTokenizer.nextToken();
			VTCid.privateKey = stringTokenizer.nextToken();
			Log.d("partnerId", VTCid.partnerId);
			ALog.d("privateKey", VTCid.privateKey);
		} else {
			ALog.d("line null", "null");
		}
	}
    public static boolean isConnected(Context context) {
        boolean retVal = false;
        ConnectivityManager connec = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connec != null) {
        	NetworkInfo[] networkInfo = connec.getAllNetworkInfo();
        	if (networkInfo != null) {
        		for (int i = 0; i < networkInfo.length; i++) {
        			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
        				retVal = true;
        				break;
        			}       
        		}
        	}
        }
        return retVal;
    }
    
    
    public static SharedPreferences getLibPreferences(Context context) {
	    // All library preferences share the file name LibShare.
	    return context.getSharedPreferences("LibShare", Context.MODE_PRIVATE);
    }
    
    public static void loadCpInfo(Context activity) {
		String line = "";
		// Reads the file in chunks sized by available() until read returns no more bytes. A
		// missing or unreadable file falls back to the asset.
		try (FileInputStream fis = activity.openFileInput("myfile")) {
			int size = fis.available();
			byte[] buffer = new byte[size];
			int read;
			while ((read = fis.read(buffer)) > 0) {
				line += new String(buffer, 0, read);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			line = readCpInfoFromAssets(activity);
		} catch (IOException e) {
			e.printStackTrace();
			line = readCpInfoFromAssets(activity);
		} 
		// An empty or null line still reaches parseCpInfo, which only logs it.
		parseCpInfo(line);
	}
	
	/**
	 * Only the first line of CPInfo.txt is used. An I/O failure returns "", and an empty asset
	 * returns null.
	 */
	private static String readCpInfoFromAssets(Context activity) {
		String line = "";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("CPInfo.txt")));
			line = br.readLine();
			br.close();
		} catch (IOException e) {
			e.printStackTrace();
			Log.e("Error", "file khong ton tai");
		}
		return line;
	}
	/**
	 * Any exception from dismiss is ignored.
	 */
	public static void dissMisDialog(Dialog dialog)
	{
		try {
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
}
