/*
 * Base for message value objects that carry a one-byte protocol version, defaulting to 0, the same
 * as CurrentVersion.
 */
package com.jallatix.android.ads.msg;

public abstract class AbsMessageVO extends AbsValueObject {
	protected static byte CurrentVersion = 0;
	
	public byte getProtocolVersion() {
		return protocolVersion;
	}

	public void setProtocolVersion(byte protocolVersion) {
		this.protocolVersion = protocolVersion;
	}

	private byte protocolVersion = 0;
}
