/*
 * Grid adapter over case details. Each cell shows a detail's name and its picture, which
 * ImageTools reads from the "hyypic" folder of app storage using the detail's tpdz as the file
 * name. Recycled cells are reused, so the title and the image are set again on every call.
 */
package com.ry.hyyapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ry.hyyapp.activity.R;
import com.ry.hyyapp.entity.Bjdxq;
import com.ry.hyyapp.util.ImageTools;

import java.util.List;

/**
 * One tab's case details, each with its title and its downloaded picture.
 */
public class SubCaseGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<Bjdxq> mList;

	public SubCaseGridViewAdapter(Context context, List<Bjdxq> list) {
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, since details carry no numeric id here.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated only when no recycled one is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_al_green, null);
		}
		Bjdxq ps = mList.get(position);
		((TextView) convertView.findViewById(R.id.ItemTitle)).setText(ps.getMc());
		ImageView itemImage = (ImageView) convertView.findViewById(R.id.ItemImage);
		Bitmap bitmap = new ImageTools().getBitmapFromFile(mContext, ps.getTpdz(),
				ImageTools.getDirPath(mContext, "hyypic"));
		// A null tpdz, a missing file or an undecodable file leaves bitmap null. The placeholder
		// then replaces any picture left from the cell's last use.
		if (bitmap == null) {
			itemImage.setImageResource(R.drawable.empty_photo);
		} else {
			itemImage.setImageBitmap(bitmap);
		}
		return convertView;
	}
}
