package com.jallatix.android.ads;

/**
 * Fixed set of sizes; the constructor is private so only these instances exist and they can be
 * compared by identity.
 */
public class AdOfSize2 {
	private AdOfSize2(byte value) {
		this.value = value;
	}
	
	public static final AdOfSize2 NONE = new AdOfSize2((byte)0);
	public static final AdOfSize2 TYPE_1 = new AdOfSize2((byte)1);
	public static final AdOfSize2 TYPE_2 = new AdOfSize2((byte)2);
	public static final AdOfSize2 TYPE_3 = new AdOfSize2((byte)3);
	
	private final byte value;
	
	public byte getValue() {
		return value;
	}
}
