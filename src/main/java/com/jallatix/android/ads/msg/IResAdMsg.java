/*
 * Contract for a response that is read from a stream and reports a status byte.
 */
package com.jallatix.android.ads.msg;

import java.io.InputStream;

public interface IResAdMsg {
	void fillByStream(InputStream stream);
	byte getStatusID();
}
