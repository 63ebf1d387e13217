/*
 * Parses a binary ad answer from an input stream into fields that are read back through getters.
 * fillByStream reads a version byte and a status byte. For a nonzero status it then reads the ad
 * id, the type, three length-prefixed ASCII texts with an action byte after the first, and three
 * trailing ints; all multi-byte numbers are little-endian. Status 0 marks both "no ad" and every
 * failed parse, so callers check getStatusID before using the other fields.
 */
package com.jallatix.android.ads.msg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ResponseAdMsg extends AbsMessageVO implements IResAdMsg {

	private byte statusID;
	private byte adType;
	private String defaultHTML;
	private ActionType actionType;
	private String clickHTML;
	private String checkCode;
	private int landingWidth;
	private int landingHeight;
	private int adID;
	private int intervalTime;

	/**
	 * Read a int data from inputstream. Reverse the byte sort.
	 */
	private int readLittleEndianInt(DataInputStream dis) throws IOException {
		// Each byte is 0–255, and the end of the stream throws EOFException; bytes 10 00 00 00
		// give 16, while FF FF FF FF give -1.
		int ls1, ls2, ls3, ls4;
		ls1 = dis.readUnsignedByte();
		ls2 = dis.readUnsignedByte();
		ls3 = dis.readUnsignedByte();
		ls4 = dis.readUnsignedByte();
		return (ls4 << 24) + (ls3 << 16) + (ls2 << 8) + ls1;
	}

	/**
	 * Read the given number of bytes from inputstream, growing the buffer
	 * only as data actually arrives.
	 */
	private byte[] readBytes(DataInputStream dis, int length) throws IOException {
		if (length < 0)
			throw new IOException("Invalid length: " + length);
		// Capping the first buffer at 8192 keeps a huge declared length from allocating memory
		// before the data exists; a length of 0 yields an empty array without reading.
		byte[] buffer = new byte[Math.min(length, 8192)];
		ByteArrayOutputStream out = new ByteArrayOutputStream(buffer.length);
		int remaining = length;
		while (remaining > 0) {
			// read may return fewer bytes than asked, so the loop continues; a length of 20000
			// takes at least three reads, of up to 8192, 8192 and 3616 bytes.
			int n = dis.read(buffer, 0, Math.min(buffer.length, remaining));
			if (n < 0)
				throw new EOFException();
			out.write(buffer, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	@Override
	public void fillByStream(InputStream inStream) {
		DataInputStream dis = null;
		try {
			// Status is cleared first, so an early return on a version mismatch leaves the message
			// marked as carrying no ad.
			this.setStatusID((byte) 0);
			dis = new DataInputStream(inStream);
			this.setProtocolVersion(dis.readByte());
			if (this.getProtocolVersion() != AbsMessageVO.CurrentVersion) {
				Log.v(" Unknown Version ", " Unknown Version  ");
				return;
			}
			this.setStatusID(dis.readByte());
			if (this.getStatusID() == 0) {
				Log.v("AdSdk",
						"this time the ad don't need to refresh or server has no new ad for you");
				return;
			}
			this.setAdID(this.readLittleEndianInt(dis));
			this.setAdType(dis.readByte());
			// A negative length, such as one read from FF FF FF FF, makes readBytes throw, and the
			// catch turns that into status 0.
			int adTextLength = readLittleEndianInt(dis);
			byte[] adText = readBytes(dis, adTextLength);
			this.setDefaultHTML(new String(adText, "US-ASCII"));
			actionType = new ActionType(dis.readByte());
			int clickHTMLLength = readLittleEndianInt(dis);
			byte[] clickHTML = readBytes(dis, clickHTMLLength);
			this.setClickHTML(new String(clickHTML, "US-ASCII"));
			int checkCodeLength = readLittleEndianInt(dis);
			byte[] checkCode = readBytes(dis, checkCodeLength);
			this.setCheckCode(new String(checkCode, "US-ASCII"));
			this.setLandingWidth(readLittleEndianInt(dis));
			this.setLandingHeight(readLittleEndianInt(dis));
			this.setIntervalTime(readLittleEndianInt(dis));
		} catch (Throwable ex) {
			// A broken or cut answer is no ad.
			this.setStatusID((byte) 0);
			// Fields set before the failure keep their values; only the status shows that the
			// parse failed.
			Log.e("ResponseAdMsg Stream Error", ex.getMessage(), ex);
		} finally {
			try {
				// Closing the DataInputStream also closes the caller's stream, on every path
				// including the early returns.
				if (dis != null)
					dis.close();
			} catch (Exception ex) {
				Log.e("inStream Close Error", ex.toString());
			}
		}
	}

	@Override
	public byte getStatusID() {
		return statusID;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public int getAdID() {
		return adID;
	}

	public byte getAdType() {
		return adType;
	}

	public String getCheckCode() {
		if (checkCode == null)
			checkCode = "";
		return checkCode;
	}

	public String getClickHTML() {
		if (clickHTML == null)
			clickHTML = "";
		return clickHTML;
	}

	public String getDefaultHTML() {
		if (defaultHTML == null)
			defaultHTML = "";
		return defaultHTML;
	}

	public int getIntervalTime() {
		return intervalTime;
	}

	public int getLandingHeight() {
		return landingHeight;
	}

	public int getLandingWidth() {
		return landingWidth;
	}

	public void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}

	public void setAdID(int adID) {
		this.adID = adID;
	}

	public void setAdType(byte adType) {
		this.adType = adType;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setClickHTML(String clickHTML) {
		this.clickHTML = clickHTML;
	}

	public void setDefaultHTML(String defaultHTML) {
		this.defaultHTML = defaultHTML;
	}

	public void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	public void setLandingHeight(int landingHeight) {
		this.landingHeight = landingHeight;
	}

	public void setLandingWidth(int landingWidth) {
		this.landingWidth = landingWidth;
	}

	public void setStatusID(byte statusID) {
		this.statusID = statusID;
	}

}
