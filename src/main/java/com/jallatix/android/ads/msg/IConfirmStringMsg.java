package com.jallatix.android.ads.msg;

/**
 * 事件确认客户端发给服务器端的数据
 * 
 */
public interface IConfirmStringMsg {
	/**
	 * 事件确认客户端发给服务器端的数据
	 */
	String getConfirmString();
}
