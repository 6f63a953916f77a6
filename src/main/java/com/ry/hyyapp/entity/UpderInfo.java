package com.ry.hyyapp.entity;

/**
 * 版本更新信息 (version information), with the field names of the server's JSON.
 */
public class UpderInfo {
	private String serversion;

	public String getServersion() {
		return serversion;
	}
}
