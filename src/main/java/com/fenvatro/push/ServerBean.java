package com.fenvatro.push;

/**
 * 推送服务器地址
 */
public class ServerBean {
	private String host;
	private int port;

	public ServerBean(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public int getPort() {
		return port;
	}

}
