/*
 * Backs a list of second-level types that has one extra first row: row 0 reads "全部", and row i
 * shows the name of list entry i - 1. The row equal to mCurrentPos is drawn enabled and every
 * other row disabled. getView reuses convertView through the holder kept in its tag.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.view.wheel.province.ParentTypeEntity;

import java.util.ArrayList;

public class SecondListAdapter extends BaseAdapter {

	private int mCurrentPos;
	private Context mContext;
	private ArrayList<ParentTypeEntity> list;
	private boolean isSkip = false;

	public SecondListAdapter(Context context) {
		mContext = context;
	}
	
	/**
	 * Takes an adapter position, so 0 selects the leading row. Nothing is redrawn until getView
	 * runs again.
	 */
	public void setCurrentPos(int currentPos) {
		mCurrentPos = currentPos;
	}
	
	public void setData(ArrayList<ParentTypeEntity> list) {
		this.list = list;
	}

	public void setSkipState(boolean isSkip) {
		this.isSkip = isSkip;
	}

	public boolean getSkipState() {
		return this.isSkip;
	}
	
	@Override
	public int getCount() {
		// One more than the list size, to make room for the leading row. A null list gives no rows
		// at all, not even that one.
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.second_list_item, null);

			holder.txtView = (TextView) convertView.findViewById(R.id.txt_second_item);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position == 0) {
			holder.txtView.setText("全部");
		} else {
			// Offset by one for the leading row: with three entries, positions 1 to 3 map to
			// indices 0 to 2.
			ParentTypeEntity parentTypeEntity = list.get(position - 1);
			holder.txtView.setText(parentTypeEntity.getName());
		}

		if (position == mCurrentPos) {
			holder.txtView.setEnabled(true);
		} else {
			holder.txtView.setEnabled(false);
		}

		return convertView;
	}

	class ViewHolder {
		TextView txtView;
	}
}
