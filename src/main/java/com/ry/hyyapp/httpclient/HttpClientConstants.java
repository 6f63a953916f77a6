/*
 * Shared HTTP settings: connection pool size, connect and socket timeouts, buffer size, the
 * request verbs passed to HttpSender.sendMethod, and type-name strings.
 */
package com.ry.hyyapp.httpclient;

public interface HttpClientConstants {
	
	//Http 常量	
	//http连接池最大连接个数
	static final int  DEFAULT_MAX_CONNECTIONS = 5;
	//http客户端数据传输超时设置
	static final int  DEFAULT_SOCKET_TIMEOUT = 9000;
	//http客户端连接超时设置
	static final int DEFAULT_CONNETIONS_TIMEOUT = 3000;	
	static final int DEFAULT_SOCKET_BUFFER_SIZE = 5000;
	static final int DEFAULT_HOST_CONNECTIONS = 5000;
	
	enum MethodType{GET,GETJA,POST,PUT,DELETE}
	
	static final String I = "Integer";
	static final String S = "Short";
	static final String L = "Long";
	static final String F = "Float";
	static final String D = "Double";
	static final String B = "Byte";
	static final String C = "Character";
	static final String BL = "Boolean";
	
	

}
