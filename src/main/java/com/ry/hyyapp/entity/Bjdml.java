/*
 * Plain holder of one catalogue entry's values, all kept as text. Every field has a getter and a
 * setter except ssfd and pxh, which have only getters, so code that fills an entry through setters
 * leaves both null.
 */
package com.ry.hyyapp.entity;

/**
 * 报价单目录 (catalogue entry), with the field names of the server's JSON.
 */
public class Bjdml {
	private String xh;
	private String zsxh;
	private String ssfd;
	private String mc;
	private String pxh;
	private String sltxh;
	private String px;
	private String xzbj;
	private String sltdz;
	private String gxsj;
	private String stlgxsj;
	private String sslb;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getZsxh() {
		return zsxh;
	}

	public void setZsxh(String zsxh) {
		this.zsxh = zsxh;
	}

	/**
	 * Getter only; there is no setter for ssfd.
	 */
	public String getSsfd() {
		return ssfd;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	/**
	 * Getter only; pxh has no setter, unlike px.
	 */
	public String getPxh() {
		return pxh;
	}

	public String getSltxh() {
		return sltxh;
	}

	public void setSltxh(String sltxh) {
		this.sltxh = sltxh;
	}

	public String getPx() {
		return px;
	}

	public void setPx(String px) {
		this.px = px;
	}

	public String getXzbj() {
		return xzbj;
	}

	public void setXzbj(String xzbj) {
		this.xzbj = xzbj;
	}

	public String getSltdz() {
		return sltdz;
	}

	public void setSltdz(String sltdz) {
		this.sltdz = sltdz;
	}

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public String getStlgxsj() {
		return stlgxsj;
	}

	public void setStlgxsj(String stlgxsj) {
		this.stlgxsj = stlgxsj;
	}

	public String getSslb() {
		return sslb;
	}

	public void setSslb(String sslb) {
		this.sslb = sslb;
	}
}
