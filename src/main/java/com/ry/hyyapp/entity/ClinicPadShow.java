/*
 * Plain holder of one price list section's values, all kept as text; ph has a getter but no
 * setter, unlike the other fields.
 */
package com.ry.hyyapp.entity;

/**
 * 价目表栏目 (price list section), with the field names of the server's JSON.
 */
public class ClinicPadShow {
	private String xh;
	private String fdxh;
	private String lmmc;
	private String zsxh;
	private String ph;
	private String slt;

	public String getXh() {
		return xh;
	}

	public void setXh(String xh) {
		this.xh = xh;
	}

	public String getFdxh() {
		return fdxh;
	}

	public void setFdxh(String fdxh) {
		this.fdxh = fdxh;
	}

	public String getLmmc() {
		return lmmc;
	}

	public void setLmmc(String lmmc) {
		this.lmmc = lmmc;
	}

	public String getZsxh() {
		return zsxh;
	}

	public void setZsxh(String zsxh) {
		this.zsxh = zsxh;
	}

	public String getPh() {
		return ph;
	}

	public String getSlt() {
		return slt;
	}

	public void setSlt(String slt) {
		this.slt = slt;
	}
}
