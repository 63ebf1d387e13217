package com.jallatix.android.ads.msg;

/**
 * Private constructor limits values to SHOW and CLICK.
 */
public final class EventType2 {
	private EventType2(byte value) {
		this.value = value;
	}

	
	public static final EventType2 SHOW = new EventType2((byte)1);
	public static final EventType2 CLICK = new EventType2((byte)2);
	
	private final byte value;
	
	public byte getValue() {
		return value;
	}
	
	@Override
	public String toString() {
		return Byte.toString(this.value);
	}

}
