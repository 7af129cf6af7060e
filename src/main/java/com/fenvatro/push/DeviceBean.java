package com.fenvatro.push;

/**
 * 推送设备信息：应用id、通知图标、默认标题、点击通知时调用的类名和方法名
 */
public class DeviceBean {
	private String id;
	private int icon;
	private String title;
	private String class_name;
	private String method;

	public DeviceBean(String id, int icon, String title, String class_name, String method) {
		this.id = id;
		this.icon = icon;
		this.title = title;
		this.class_name = class_name;
		this.method = method;
	}

	public String getId() {
		return id;
	}

	public int getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getClass_name() {
		return class_name;
	}

	public String getMethod() {
		return method;
	}

}
