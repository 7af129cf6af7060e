package com.fenvatro;

/**
 * 服务器系统配置（版本检查）
 */
public class ConfigBean {

	/** 服务器上的最新版本号 */
	private String Version;
	/** 新版本下载地址 */
	private String DownUrl;

	public String getVersion() {
		return Version;
	}

	public void setVersion(String version) {
		Version = version;
	}

	public String getDownUrl() {
		return DownUrl;
	}

	public void setDownUrl(String downUrl) {
		DownUrl = downUrl;
	}

}
