package com.jallatix.android.ads.msg;

/**
 * Public constructor, so compare by getValue rather than identity.
 */
public class ActionType2 {

	private byte value;
	
	public ActionType2(byte value) {
		this.value = value;
	}
	
	public byte getValue () {
		return this.value;
	}
	
	@Override
	public String toString() {
		return Byte.toString(this.value);
	}
	
	public static final ActionType2 WEB = new ActionType2((byte)1);
	public static final ActionType2 AppStore = new ActionType2((byte)2);

	
}
