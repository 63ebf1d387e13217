/*
 * Empty abstract base class with no fields or behavior.
 */
package com.jallatix.android.ads.msg;

public abstract class AbsMessageBase {
	protected AbsMessageBase() {
	}
}
