package com.jallatix.android.ads.msg;

import java.io.InputStream;

/**
 * Implementations fill themselves from a response body and report the outcome through getStatusID.
 */
public interface IResponseStreamMsg {

    /********************************************
     *<li> @param InputStream [ stream which get from http connect ]
     *<li> @category [ read a binary stream and parse to this IResponseStreamMsg 
     * instance's properties ]
     ********************************************/
    void fillByStream(InputStream inStream);

    /**
     * In ResponseAdMsg, 0 means no usable ad.
     */
    byte getStatusID();

}
