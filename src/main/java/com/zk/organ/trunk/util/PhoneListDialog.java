/*
 * Untitled dialog that lists phone number strings in a ListView, with a cancel button below.
 * Tapping a row hands the chosen string to the CusPhoneOnClick callback registered through
 * phoneClick and closes the dialog, while cancel only closes it. The list given to the constructor
 * is held by reference and read by both the adapter and the tap handler, so they index the same
 * entries.
 */
package com.zk.organ.trunk.util;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zk.organ.trunk.R;

import java.util.List;

/**
 * 拨打电话自定义 Dialog
 */

public class PhoneListDialog extends Dialog {
    private final Context mContext;
    private final List<String> list;
    private ListView listView;
    private TextView tvCancel;

    /**
     * listPhone must not be null, because the adapter calls size on it when the list is drawn.
     */
    public PhoneListDialog(@NonNull Context context, List<String> listPhone) {
        super(context, R.style.customdialog);
        this.mContext = context;
        this.list = listPhone;
        init();
    }

    private void init() {
        // Comes before the setContentView call below, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(mContext, R.layout.dialog_phone_list, null);
        listView = (ListView) view.findViewById(R.id.list_view);
        tvCancel = (TextView) view.findViewById(R.id.tv_phone_cancel);
        DialogAdapter dialogAdapter = new DialogAdapter(mContext, list);
        listView.setAdapter(dialogAdapter);
        dialogAdapter.notifyDataSetChanged();
        setContentView(view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap made before phoneClick has registered a callback neither reports the
                // number nor closes the dialog.
                if (click != null) {
                    click.setClickView(list.get(position));
                    dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Adapter over the dialog's string list that reports the row position as both item and id.
     */
    class DialogAdapter extends BaseAdapter {
        private final Context context;
        private final List<String> lists;

        public DialogAdapter(@NonNull Context context, List<String> list) {
            super();
            this.context = context;
            this.lists = list;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.dialog_phone_list_item, null);
            TextView tvPhoneItem = (TextView) view.findViewById(R.id.tv_phone_item_dialog);
            View line = view.findViewById(R.id.line);
            tvPhoneItem.setText(lists.get(position));
            // The last row's divider gets c_d9d9d9 and every other row gets c_e6e6e6; with three
            // numbers, position 2 is the last because 2 + 1 == 3.
            if (position + 1 == lists.size()) {
                line.setBackgroundResource(R.color.c_d9d9d9);
            } else {
                line.setBackgroundResource(R.color.c_e6e6e6);
            }
            return view;
        }
    }

    /**
     * Callback set by phoneClick, and null until it is called.
     */
    private CusPhoneOnClick click;

    public void phoneClick(CusPhoneOnClick click) {
        this.click = click;
    }

    public interface CusPhoneOnClick {
        void setClickView(String phoneString);
    }
}
