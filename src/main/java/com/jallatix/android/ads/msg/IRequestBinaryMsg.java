package com.jallatix.android.ads.msg;

/**
 * The returned bytes are posted unchanged as the whole HTTP request body.
 */
public interface IRequestBinaryMsg {

    /********************************************
     *<li> @return [ byte stream that make out of this IRequestBinaryMsg 
     * instance's properties ]
     ********************************************/
    byte[] getBinaryStream();
}
