/*
 * Serializes an ad request into bytes: the protocol version, the ad ID as a little-endian int and
 * the size code byte, then length-prefixed ASCII model type and system version, a network-state
 * byte, and length-prefixed publisher ID, machine ID and keyword. String getters turn null into an
 * empty string, which is sent as a zero length with no data. Its ints use the same low-byte-first
 * order that AdResponseMsgImpl reads.
 */
package com.jallatix.android.ads.msg;

import android.util.Log;

import com.jallatix.android.ads.AdOfSize;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class RequestAdMsg extends AbsMessageVO implements IRequestBinaryMsg {
	
	private AdOfSize adOfSize;
	private String systemVersion;
	private String modelType;
	private byte networkState;
	private String publisherID;
	private String keyWord;
	private int adID;
	private String machineUniqueID;

	@Override
	public final byte[] getBinaryStream() {
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream dataOut = null;
		try {
			dataOut = new DataOutputStream(byteOut);
			dataOut.writeByte(getProtocolVersion());
			writeInt(dataOut, this.getAdID());
			// adOfSize has no default, so it must be set first; a null here throws
			// NullPointerException, which the IOException catch does not handle.
			dataOut.writeByte(this.getAdOfSize().getValue());
			// getBytes with US-ASCII turns each non-ASCII char into '?', so the written length
			// equals the string's char count.
			byte[] data = getModelType().getBytes("US-ASCII");
			writeInt(dataOut, data.length);
			dataOut.write(data);
			data = getSystemVersion().getBytes("US-ASCII");
			writeInt(dataOut, data.length);
			dataOut.write(data);
			dataOut.writeByte(this.getNetworkState());
			data = this.getPublisherID().getBytes("US-ASCII");
			writeInt(dataOut, data.length);
			dataOut.write(data);
			data = this.getMachineUniqueID().getBytes("US-ASCII");
			writeInt(dataOut, data.length);
			dataOut.write(data);
			data = this.getKeyWord().getBytes("US-ASCII");
			writeInt(dataOut, data.length);
			dataOut.write(data);
			dataOut.flush();
		} catch (IOException e) {
			// On an IOException the bytes written so far are still returned.
			Log.e("Create Binary Stream Error", e.getMessage());
		} finally {
			if(dataOut != null) {
				try {
				dataOut.close();
				} catch(Exception e) {
					Log.e("GetBinaryStream", "Close Stream Error", e);
				}
			}
		}
		
		return byteOut.toByteArray();
	}

	
	/**
	 * Writes the low byte first; e.g. 10000 (0x2710) becomes 10 27 00 00 hex. Errors are logged
	 * here, so the catch in getBinaryStream never sees them.
	 */
	private void writeInt(DataOutputStream out, int v) {
		try {
			out.writeByte((byte) (v));
			out.writeByte((byte) (v >>> 8));
			out.writeByte((byte) (v >>> 16));
			out.writeByte((byte) (v >>> 24));
		} catch (IOException e) {
			Log.e("writeInt", e.getMessage(), e);
		}

	}

	/**
	 * 用于区分不同的Ad ID
	 */
	public final int getAdID() {
		return this.adID;
	}

	/**
	 * 用于区分不同的AdSize Size
	 */
	public final AdOfSize getAdOfSize() {
		return this.adOfSize;
	}

	/**
	 * 关键字
	 */
	public final String getKeyWord() {
		// Null is replaced and stored as an empty string, so serialization writes a length of 0.
		if(this.keyWord == null) {
			this.keyWord = "";
		}
		return this.keyWord;
	}

	/**
	 * 设备惟一标识符
	 */
	public final String getMachineUniqueID() {
		if(this.machineUniqueID == null) {
			this.machineUniqueID = "";
		}
		return this.machineUniqueID;
	}

	/**
	 * 设备类型
	 */
	public final String getModelType() {
		if(this.modelType == null) {
			this.modelType = "";
		}
		return this.modelType;
	}

	/**
	 * 网络状态
	 */
	public final byte getNetworkState() {
		return networkState;
	}

	/**
	 * 发布者ID
	 */
	public final String getPublisherID() {
		if(this.publisherID == null) {
			this.publisherID = "";
		}
		return this.publisherID;
	}

	/**
	 * 设备系统
	 */
	public final String getSystemVersion() {
		if(this.systemVersion == null) {
			this.systemVersion = "";
		}
		return this.systemVersion;
	}

	public final void setAdID(int value) {
		this.adID = value;
	}

	public final void setAdOfSize(AdOfSize value) {
		this.adOfSize = value;
	}

	public final void setKeyWord(String value) {
		this.keyWord = value;
	}

	public final void setMachineUniqueID(String value) {
		this.machineUniqueID = value;
	}

	public final void setModelType(String value) {
		this.modelType = value;

	}

	public final void setNetworkState(byte value) {
		this.networkState = value;
	}

	public final void setPublisherID(String value) {
		this.publisherID = value;
	}

	public final void setSystemVersion(String value) {
		this.systemVersion = value;
	}
}
