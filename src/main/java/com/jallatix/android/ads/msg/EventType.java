/*
 * Closed set of event codes, SHOW as 1 and CLICK as 2; the private constructor allows no other
 * instances, so identity comparison works.
 */
package com.jallatix.android.ads.msg;

public final class EventType {
	private EventType(byte value) {
		this.value = value;
	}

	
	public static final EventType SHOW = new EventType((byte)1);
	public static final EventType CLICK = new EventType((byte)2);
	
	private final byte value;
	
	public byte getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return Byte.toString(this.value);
	}

}
