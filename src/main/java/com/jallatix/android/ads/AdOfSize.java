/*
 * Gives a closed set of four sizes, each wrapping a byte from 0 to 3. The private constructor
 * allows no other instances, so comparing by identity is enough.
 */
package com.jallatix.android.ads;

public class AdOfSize {
	private AdOfSize(byte value) {
		this.value = value;
	}
	
	public static final AdOfSize NONE = new AdOfSize((byte)0);
	public static final AdOfSize TYPE_1 = new AdOfSize((byte)1);
	public static final AdOfSize TYPE_2 = new AdOfSize((byte)2);
	public static final AdOfSize TYPE_3 = new AdOfSize((byte)3);
	
	private final byte value;
	
	public byte getValue() {
		return value;
	}
}
