/*
 * Two static helpers: one swaps a Bluetooth device for the adapter's device at a rewritten address
 * when the address's second and third octets read 0E:0B, and the other strips whitespace and cuts
 * a string at its first NUL character.
 */
package com.Evtator.iDRBtLib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class Utils {
	private static final String mWhiteSpace = "[\\s　]";
	
	public static BluetoothDevice getValidDev(BluetoothDevice device) {
		boolean isBleDev;
        String devMac = device.getAddress(); 
		isBleDev = "0E:0B".equals(devMac.substring(3, 8));
        if(isBleDev == true)
        {
        	// Only the third octet is replaced, so 12:0E:0B:34:56:78 becomes 12:0E:0E:34:56:78.
        	devMac = devMac.substring(0,6) + "0E" + devMac.substring(8);
			BluetoothAdapter adapter=BluetoothAdapter.getDefaultAdapter();
			device = adapter.getRemoteDevice(devMac);
        }
        return device;
	}
	
	public static String clearNeedlessChar(String str) {
		if(str == null || "".equals(str))
			return str;
		str = str.replaceAll(mWhiteSpace, "");
		int endCharIndex = str.indexOf(0);
		if(endCharIndex <= 0)
			return str;
		return str.substring(0, endCharIndex);
	}
}
