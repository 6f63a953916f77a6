package com.ry.hyyapp.entity;

/**
 * 诊所人员信息 (clinic user), with the field names of the server's JSON.
 */
public class ClinicRyxx {
	private String xh;
	private String bh;
	private String xm;
	private String zsxh;
	private String zsmc;
	private String fdxh;
	private String fdmc;

	public String getBh() {
		return bh;
	}

	public String getXm() {
		return xm;
	}

	public String getZsxh() {
		return zsxh;
	}

	public String getZsmc() {
		return zsmc;
	}

	public String getFdxh() {
		return fdxh;
	}

	public String getFdmc() {
		return fdmc;
	}
}
