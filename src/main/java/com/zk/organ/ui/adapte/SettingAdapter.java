/*
 * Adapter for a settings list whose rows are title strings. Each row shows its title, and two
 * titles get a second text view: the user-type row shows a label chosen from the stored USER_TYPE
 * value, and the update row shows a badge once setUpdateEntity has supplied an entity. A click on
 * a row's container passes the clicked view to the item-click listener, with the row title put in
 * the view's tag. The listener therefore tells rows apart by title, not by position.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.DownUpdateEntity;
import com.zk.organ.trunk.util.SPUtils;
import com.zk.organ.ui.listener.OnItemClickListener;

import java.util.List;

public class SettingAdapter extends BaseListAdapter {

    private Context mContext;

    private OnItemClickListener.ItemClickView itemClick;
    /**
     * Only whether this is null matters here: non-null turns on the update badge. Its contents are
     * not read.
     */
    private DownUpdateEntity updateEntity;

    public SettingAdapter(Context context, List<String> data) {
        super(data);
        mContext = context;
    }

    /**
     * Set this before any row can be clicked, because the row click handler calls it directly.
     */
    public void setItemClick(OnItemClickListener.ItemClickView itemClick) {
        this.itemClick = itemClick;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A recycled row keeps its holder in the view tag. A new row is inflated and tagged only
        // when none is passed in.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.setting_list_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The title is both the displayed text and the key that selects the extra info and
        // identifies the row on click.
        final String title = list.get(position).toString();
        holder.textView.setText(title);

        // Titles are matched against string resources, so the match follows whatever locale the
        // resources resolve to.
        if (title.equals(mContext.getString(R.string.update_user))) {
            // Only "C" and "B" choose a label. Any other stored value sets no text on tvItem here.
            String userTyper = SPUtils.getSp(mContext, "USER_TYPE");
            if (userTyper.equals("C")) {
                holder.tvItem.setText(R.string.item_name_set_c);
            } else if (userTyper.equals("B")) {
                holder.tvItem.setText(R.string.item_name_set_b);
            }

        } else if (title.equals(mContext.getString(R.string.set_update))) {
            if (updateEntity != null) {
                holder.tvItem.setBackgroundResource(R.mipmap.new_update);
            }
        }
        // A new listener is attached on each bind so that it captures this row's title.
        holder.llSetItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tagging the clicked view with the title lets the listener identify the row
                // without a position.
                v.setTag(title);
                itemClick.onItemClick(v);
            }
        });
        return convertView;
    }

    static final class ViewHolder {

        private TextView textView;
        private TextView tvItem;
        private LinearLayout llSetItem;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.tv_set_title);
            tvItem = (TextView) view.findViewById(R.id.tv_item_info);
            llSetItem = (LinearLayout) view.findViewById(R.id.ll_set_item);
        }
    }

    /**
     * Redraws every row so the update row can show its badge as soon as the entity arrives.
     */
    public void setUpdateEntity(DownUpdateEntity updateEntity) {
        this.updateEntity = updateEntity;
        notifyDataSetChanged();
    }
}
