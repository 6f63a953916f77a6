/*
 * Plain holder of one quote sheet's values, all kept as text. Every field has a getter and a
 * setter except ssfd, which has only a getter, so code that builds a Bjd through setters leaves
 * ssfd null.
 */
package com.ry.hyyapp.entity;

/**
 * 报价单 (quote sheet), with the field names of the server's JSON.
 */
public class Bjd {
	private String xh;
	private String zsxh;
	private String ssfd;
	private String ssml;
	private String mc;
	private String px;
	private String gxsj;
	private String tpdz;
	private String xzbj;
	private String bjje;
	private String bgxh;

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
	 * Getter only; no setSsfd exists in this class.
	 */
	public String getSsfd() {
		return ssfd;
	}

	public String getSsml() {
		return ssml;
	}

	public void setSsml(String ssml) {
		this.ssml = ssml;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getPx() {
		return px;
	}

	public void setPx(String px) {
		this.px = px;
	}

	public String getGxsj() {
		return gxsj;
	}

	public void setGxsj(String gxsj) {
		this.gxsj = gxsj;
	}

	public String getTpdz() {
		return tpdz;
	}

	public void setTpdz(String tpdz) {
		this.tpdz = tpdz;
	}

	public String getXzbj() {
		return xzbj;
	}

	public void setXzbj(String xzbj) {
		this.xzbj = xzbj;
	}

	public String getBjje() {
		return bjje;
	}

	public void setBjje(String bjje) {
		this.bjje = bjje;
	}

	public String getBgxh() {
		return bgxh;
	}

	public void setBgxh(String bgxh) {
		this.bgxh = bgxh;
	}
}
