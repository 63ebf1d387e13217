/*
 * Empty abstract root that AbsMessageVO, and so the message classes, extend.
 */
package com.jallatix.android.ads.msg;

public abstract class AbsValueObject {
	public AbsValueObject() {
		
	}
}
