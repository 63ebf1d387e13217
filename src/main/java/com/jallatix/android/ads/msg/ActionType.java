/*
 * Wraps an action code byte; the public constructor lets parsed values create fresh instances, so
 * compare getValue rather than identity with WEB, AppStore or Action_ClickToCall.
 */
package com.jallatix.android.ads.msg;

public class ActionType {

	private byte value;
	
	public ActionType(byte value) {
		this.value = value;
	}
	
	public byte getValue () {
		return this.value;
	}
	
	@Override
	public String toString() {
		return Byte.toString(this.value);
	}
	
	public static final ActionType WEB = new ActionType((byte)1);
	public static final ActionType AppStore = new ActionType((byte)2);
	public static final ActionType Action_ClickToCall = new ActionType((byte)3);

	
}
