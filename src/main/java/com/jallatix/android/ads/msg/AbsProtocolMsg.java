/*
 * Abstract message base that stores a one-byte protocol version per message, with a shared
 * CurrentVersion of 0 available to subclasses.
 */
package com.jallatix.android.ads.msg;

/**
 * @category 网络消息基类——规定了通信协议的版本信息
 * 
 */
public abstract class AbsProtocolMsg extends AbsMessageBase {

	protected static byte CurrentVersion = 0;

	private byte protocolVersion = 0;

	/********************************************
	 * @category [ 通信协议版本 ]
	 ********************************************/
	public byte getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(byte protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

}
