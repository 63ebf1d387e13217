/*
 * Holds the data for confirming that an ad was shown or clicked, and formats it as one string of
 * the form event-checkCode-adID-publisherID-x.gif?m=machineID. The event defaults to SHOW; the
 * other values are set through plain setters before getConfirmString is called.
 */
package com.jallatix.android.ads.msg;

import java.net.URLEncoder;

public final class ConfirmAdMsg extends AbsMessageVO implements IConfirmStringMsg{
	private EventType eventType = EventType.SHOW;
	
	/**
	 * 事件状态
	 */
	public final EventType getEventType() {
		return eventType;
	}

	public final void setEventType(EventType eventType) {
		this.eventType = eventType;
	}

	private String machineUniqueID;

	private String checkCode;

	private int adID;

	private String publisherID;

	@Override
	public final String getConfirmString() {

		// E.g. SHOW, check code "abc", ad ID 7, publisher "p1" and machine ID "a b" give
		// "1-abc-7-p1-x.gif?m=a+b". A null publisher appears as "null"; a null machine ID makes
		// URLEncoder.encode throw NullPointerException.
		StringBuilder confirm = new StringBuilder();
		
		confirm.append(this.getEventType().getValue()).append("-");		
		confirm.append(this.getCheckCode()).append("-");
		confirm.append(this.getAdID()).append("-");
		confirm.append(this.getPublisherID()).append("-");
		confirm.append("x.gif").append("?");
		confirm.append("m=").append(URLEncoder.encode(this.getMachineUniqueID()));
		
		return confirm.toString();
	}

	/**
	 * 收到广告后用于确认的Msgid
	 */
	public final int getAdID() {
		return this.adID;
	}

	/**
	 * 校验码，收到广告后，必填
	 */
	public final String getCheckCode() {
		if(this.checkCode == null) {
			this.checkCode = "";
		}
		return this.checkCode;
	}

	/**
	 * 设备惟一标识符
	 */
	public final String getMachineUniqueID() {
		return this.machineUniqueID;
	}

	/**
	 * 发布者ID
	 */
	public final String getPublisherID() {
		return this.publisherID;
	}

	public final void setAdID(int value) {
		this.adID = value;
	}

	public final void setCheckCode(String value) {
		this.checkCode = value;

	}

	public final void setMachineUniqueID(String value) {
		this.machineUniqueID = value;

	}

	public final void setPublisherID(String value) {
		this.publisherID = value;
	}

	

}
