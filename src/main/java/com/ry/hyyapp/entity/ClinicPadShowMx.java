/*
 * Plain holder of one price list item's values, all kept as text. zbxh and ph have getters but no
 * setters, so code that fills an item through setters leaves them null.
 */
package com.ry.hyyapp.entity;

/**
 * 价目表明细 (price list item), with the field names of the server's JSON.
 */
public class ClinicPadShowMx {
	private String xh;
	private String zbxh;
	private String mc;
	private String zpurl;
	private String ph;
	private String localurl;
	private String zsxh;
	private String fdxh;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	/**
	 * Getter only; no setZbxh exists.
	 */
	public String getZbxh() {
		return zbxh;
	}

	public String getMc() {
		return mc;
	}

	public void setMc(String mc) {
		this.mc = mc;
	}

	public String getZpurl() {
		return zpurl;
	}

	public void setZpurl(String zpurl) {
		this.zpurl = zpurl;
	}

	public String getPh() {
		return ph;
	}

	public String getLocalurl() {
		return localurl;
	}

	public void setLocalurl(String localurl) {
		this.localurl = localurl;
	}

	public String getZsxh() {
		return zsxh;
	}

	public void setZsxh(String zsxh) {
		this.zsxh = zsxh;
	}

	public String getFdxh() {
		return fdxh;
	}

	public void setFdxh(String fdxh) {
		this.fdxh = fdxh;
	}
}
