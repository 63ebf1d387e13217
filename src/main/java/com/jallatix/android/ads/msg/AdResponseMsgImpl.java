/*
 * Decodes an ad server's binary reply into fields and exposes them through getters. fillByStream
 * reads a version byte and a status byte, and only when the status is nonzero goes on to read a
 * little-endian int interval, an ad-type byte, a length-prefixed ASCII check code, an action byte,
 * length-prefixed click and default HTML, then the ad ID, landing height and landing width as
 * little-endian ints. A status of 0 means no ad; a version mismatch or read failure leaves the
 * status at 0. String getters return an empty string instead of null.
 */
package com.jallatix.android.ads.msg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class AdResponseMsgImpl extends AbsProtocolMsg  implements IResponseStreamMsg {
	private int intervalTime;

	private String checkCode;

	private byte adType;

	private ActionType actionType;

	private String defaultHTML;

	private String clickHTML;

	private int adID;
	
	private int landingWidth;
	
	private int landingHeight;

	private byte statusID;

	/**
	 * 服务端返回的状态值
	 */
	@Override
	public final byte getStatusID() {
		return statusID;
	}

	/**
	 * 读取服务器的流
	 * 
	 * @throws IOException
	 */
	private int readLittleEndianInt(DataInputStream in) throws IOException {
		// Assembles four bytes low byte first; masking with 0xFF stops sign extension. E.g. bytes
		// 10 27 00 00 (hex) give 0x2710 = 10000; a top byte of 0x80 or more yields a negative int.
		int[] b = new int[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = in.readByte() & 0xFF;
		}
		return (b[3] << 24) + (b[2] << 16) + (b[1] << 8) + b[0];
	}

	/**
	 * Loops because read may return fewer bytes than asked; the buffer size caps the initial
	 * capacity, so a huge declared length is not allocated up front. A length of 0 returns an
	 * empty array, and a stream that ends early throws EOFException.
	 */
	private byte[] readBytes(DataInputStream in, int len) throws IOException {
		if (len < 0) {
			throw new IOException("Invalid length: " + len);
		}
		byte[] buf = new byte[4096];
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, buf.length));
		int remaining = len;
		while (remaining > 0) {
			int n = in.read(buf, 0, Math.min(buf.length, remaining));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	@Override
	public final void fillByStream(InputStream in) {
		DataInputStream dataIn = null;
		try {
			// 默认
			this.setStatusID((byte)0);
			dataIn = new DataInputStream(in);
			this.setProtocolVersion(dataIn.readByte());
			// With CurrentVersion at 0, any other leading byte stops parsing.
			if(this.getProtocolVersion() != CurrentVersion) {
				// 无法确定协议
				Log.v(" Unknown Version ", " Unknown Version  ");
				return;
			}
			this.setStatusID(dataIn.readByte());
			 
			if(this.getStatusID() == 0) {
				Log.v(" Status ID =0 ", " Status ID =0 ");
				return;
			}
			
			// 服务端给出的时间间隔
			this.setIntervalTime(readLittleEndianInt(dataIn));
			// 广告形式
			this.setAdType(dataIn.readByte());
			// Lengths are signed little-endian ints; a negative one makes readBytes throw, which
			// the catch turns into status 0.
			int checkCodeLength = readLittleEndianInt(dataIn);
			byte[] checkCode = readBytes(dataIn, checkCodeLength);
			this.setCheckCode(new String(checkCode, "US-ASCII"));
			// 动作类型
			this.setActionType(new ActionType(dataIn.readByte()));
			int clickHTMLLength = readLittleEndianInt(dataIn);
			byte[] clickHTML = readBytes(dataIn, clickHTMLLength);
			this.setClickHTML(new String(clickHTML, "US-ASCII"));
			int defaultHTMLLength = readLittleEndianInt(dataIn);
			byte[] defaultHTML = readBytes(dataIn, defaultHTMLLength);
			this.setDefaultHTML(new String(defaultHTML, "US-ASCII"));
			// MsgID
			this.setAdID(readLittleEndianInt(dataIn));
			// Height is read before width; this order must match the sender.
			this.setLandingHeight(readLittleEndianInt(dataIn));
			this.setLandingWidth(readLittleEndianInt(dataIn));

		} catch (Throwable e) {
			// A broken or cut answer is no ad.
			this.setStatusID((byte)0);
			// Fields parsed before the failure keep their values; only statusID marks the result
			// as unusable.
			Log.e("ResponseAdMsg Stream Error", e.getMessage(), e);
		} finally {
			// Closing the DataInputStream also closes the stream passed in, so the caller cannot
			// read from it afterwards.
			if (dataIn != null) {
				try {
					dataIn.close();
				} catch (Exception e) {
					Log.e("inStream Close Error", e.toString());
				}
			}
		}
	}


	/**
	 * 服务端返回的间隔时间
	 */
	public final int getIntervalTime() {
		return this.intervalTime;
	}
	
	/**
	 * 服务端返回的间隔时间
	 */
	public final void setIntervalTime(int intervalTime) {
		this.intervalTime = intervalTime;
	}

	/**
	 * 校验码，收到广告后，必填
	 */
	public final String getCheckCode() {
		// A null check code, as when parsing stopped early, is replaced with and stored as an
		// empty string.
		if(this.checkCode == null) {
			this.checkCode = "";
		}
		return this.checkCode;
	}
	
	/**
	 * 校验码，收到广告后，必填
	 */
	public final void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	/**
	 * 广告的显示形式
	 */
	public final byte getAdType() {
		return adType;
	}
	
	/**
	 * 广告的显示形式
	 */
	public final void setAdType(byte adType) {
		this.adType = adType;
	}
	
	/**
	 * 动作类型
	 */
	public final ActionType getActionType() {
		return actionType;
	}
	
	/**
	 * 动作类型
	 */
	public final void setActionType(ActionType actionType) {
		this.actionType = actionType;
	}
	

	/**
	 * 广告html的HTMLString
	 */
	public final String getDefaultHTML() {
		if(this.defaultHTML == null) {
			this.defaultHTML = "";
		}
		return this.defaultHTML;
	}
	
	/**
	 * 广告可点击的HTML
	 */
	public final String getClickHTML() {
		if(this.clickHTML == null) {
			this.clickHTML = "";
		}
		return this.clickHTML;
	}
	

	/**
	 * 收到广告后用于确认的Msgid
	 */
	public final int getAdID() {
		return adID;
	}
	

	/**
	 * 收到广告后用于确认的Msgid
	 */
	
	public final void setAdID(int value) {
		adID = value;
	}
	
	public final void setDefaultHTML(String value) {
		this.defaultHTML = value;
	}
	
	public final void setClickHTML(String value) {
		this.clickHTML = value;
	}
	
	public final void setStatusID(byte value) {
		this.statusID = value;
	}
	
	public final int getLandingWidth() {
		return this.landingWidth;
	}
	
	public final void setLandingWidth(int value) {
		this.landingWidth = value;
	}
	
	public final int getLandingHeight() {
		return this.landingHeight;
	}
	
	public final void setLandingHeight(int value) {
		this.landingHeight = value;
	}
	
}
