/*
 * Collects the fields of an ad request through setters and serializes them into one byte array for
 * an HTTP body. getBinaryStream writes them in a fixed order: the version byte, the little-endian
 * slot id, a one-byte client value, then length-prefixed ASCII strings, with a network-type byte
 * between screen size and locale. The string getters replace null with an empty string, so any
 * unset string goes out as a zero length with no bytes after it.
 */
package com.jallatix.android.ads.msg;

import android.util.Log;

import com.jallatix.android.ads.AdOfSize;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class RequestAdMsg2 extends
		AbsProtocolMsg implements IRequestBinaryMsg {

	private int adSlotId;
	private AdOfSize clientInfo;
	private String appKey;
	private byte networkType;
	private String deviceId;
	private String locale;
	private String screenSize;
	private String packageName;

	/**
	 * Writes the low byte first, unlike DataOutputStream.writeInt, which is big-endian; 0x01020304
	 * becomes 04 03 02 01, and a length of 5 becomes 05 00 00 00.
	 */
	private void writeLittleEndianInt(DataOutputStream dos, int value) {
		try {
			dos.writeByte((byte) value);
			dos.writeByte((byte) (value >>> 8));
			dos.writeByte((byte) (value >>> 16));
			dos.writeByte((byte) (value >>> 24));
		} catch (IOException ex) {
			Log.e("writeInt", ex.getMessage(), ex);
		}
	}

	@Override
	public byte[] getBinaryStream() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = null;
		try {
			dos = new DataOutputStream(baos);
			dos.writeByte(this.getProtocolVersion());
			writeLittleEndianInt(dos,this.getAdSlotId());
			// clientInfo has no null default, so it must be set first; otherwise a
			// NullPointerException escapes, since only IOException is caught. Only the low 8 bits
			// of getValue() are written.
			dos.writeByte(this.getClientInfo().getValue());

			// Characters outside US-ASCII become '?', one byte each, so the prefix always equals
			// the byte count; "ab" gives 02 00 00 00 61 62.
			byte[] packageName = this.getPackageName().getBytes("US-ASCII");
			writeLittleEndianInt(dos,packageName.length);
			dos.write(packageName);
			
			byte[] screenSize = this.getScreenSize().getBytes("US-ASCII");
			writeLittleEndianInt(dos,screenSize.length);
			dos.write(screenSize);

			dos.writeByte(this.getNetworkType());

			byte[] locale = this.getLocale().getBytes("US-ASCII");
			writeLittleEndianInt(dos,locale.length);
			dos.write(locale);

			byte[] deviceID = this.getDeviceId().getBytes("US-ASCII");
			writeLittleEndianInt(dos,deviceID.length);
			dos.write(deviceID);

			byte[] appkey = this.getAppKey().getBytes("US-ASCII");
			writeLittleEndianInt(dos,appkey.length);
			dos.write(appkey);

			dos.flush();
		} catch (IOException ex) {
			Log.e("Create Binary Stream Error", ex.getMessage());
		} finally {
			try {
				if (dos != null)
					dos.close();
			} catch (Exception ex) {
				Log.e("GetBinaryStream", "Close Stream Error", ex);
			}
		}
		// After a logged IOException, this returns whatever bytes were written before it.
		return baos.toByteArray();
	}

	public void setAdSlotId(int adSlotId) {
		this.adSlotId = adSlotId;
	}

	public void setClientInfo(AdOfSize clientInfo) {
		this.clientInfo = clientInfo;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getAppKey() {
		if (appKey == null)
			appKey = "";
		return appKey;
	}

	public void setNetworkType(byte networkType) {
		this.networkType = networkType;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getDeviceId() {
		if (deviceId == null)
			deviceId = "";
		return deviceId;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getLocale() {
		if (locale == null)
			locale = "";
		return locale;
	}

	public void setScreenSize(String screenSize) {
		this.screenSize = screenSize;
	}

	public byte getNetworkType() {
		return networkType;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getScreenSize() {
		if (screenSize == null)
			screenSize = "";
		return screenSize;
	}

	public String getPackageName() {
		if (packageName == null)
			packageName = "";
		return packageName;
	}

	public AdOfSize getClientInfo() {
		return clientInfo;
	}

	public int getAdSlotId() {
		return this.adSlotId;
	}

}
