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

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getBh() {
		return bh;
	}

	public void setBh(String bh) {
		this.bh = bh;
	}

	public String getXm() {
		return xm;
	}

	public void setXm(String xm) {
		this.xm = xm;
	}

	public String getZsxh() {
		return zsxh;
	}

	public void setZsxh(String zsxh) {
		this.zsxh = zsxh;
	}

	public String getZsmc() {
		return zsmc;
	}

	public void setZsmc(String zsmc) {
		this.zsmc = zsmc;
	}

	public String getFdxh() {
		return fdxh;
	}

	public void setFdxh(String fdxh) {
		this.fdxh = fdxh;
	}

	public String getFdmc() {
		return fdmc;
	}

	public void setFdmc(String fdmc) {
		this.fdmc = fdmc;
	}
}
