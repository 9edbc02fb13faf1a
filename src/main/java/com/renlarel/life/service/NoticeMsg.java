package com.renlarel.life.service;

/**
 * One line from the message server, read with Gson: status 0 connected, 1 a message (id, title,
 * content, type, extraParam) to be receipted and shown, 20 disconnected.
 */
public class NoticeMsg {

	/** Seconds of silence both ways after which BackGroudService sends a heartbeat. */
	public static final int CLIENT_HEART_TIME = 10;

	private int status;
	private long id;
	private String title;
	private String content;
	private String type;
	private String extraParam;

	public int getStatus() {
		return status;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	public String getExtraParam() {
		return extraParam;
	}
}
