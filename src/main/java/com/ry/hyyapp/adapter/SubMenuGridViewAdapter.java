package com.ry.hyyapp.adapter;

import android.content.Context;

import com.ry.hyyapp.entity.Bjd;

import java.util.List;

/**
 * One tab's quote sheets, all on one page, each drawn as SubMenu2GridViewAdapter draws a sheet.
 */
public class SubMenuGridViewAdapter extends SubMenu2GridViewAdapter {

	public SubMenuGridViewAdapter(Context context, List<Bjd> list) {
		super(list, 0, list.size(), context);
	}
}
