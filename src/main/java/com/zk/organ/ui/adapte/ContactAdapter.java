/*
 * Lists contact members in a RecyclerView, grouped under letter headers, and lets an index jump to
 * a letter. Rows show each member's name and avatar and report taps on the whole row to the
 * optional UserClickListener. Grouping uses the first character of each member's sort letters:
 * getHeaderId returns that character's code, and the header displays the same character. The
 * constructor both keeps the list in mLists and passes it to addAll, so getPositionForSection
 * scans mLists while rows and headers read getItem.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zk.organ.R;

import java.util.List;

public class ContactAdapter extends BaseAdapter<ContactModel.MembersEntity, ContactAdapter.ContactViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder>, IndexAdapter {

    private Context mContext;
    private List<ContactModel.MembersEntity> mLists;

    public ContactAdapter(Context context, List<ContactModel.MembersEntity> lists) {
        this.mLists = lists;
        this.mContext = context;
        addAll(lists);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_contact, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.tvUserName.setText(getItem(position).getUsername());
        // The member's image path is appended to a fixed image host prefix.
        holder.sdvUserImg.setImageURI(Uri.parse("https://images.example/" + getItem(position).getUserImg()));

        holder.setUserEntity(getItem(position));
    }

    @Override
    public long getHeaderId(int position) {
        // The header id is the character code. For example, sort letters starting with "B" give
        // 66, so adjacent members with the same first character share one header. Empty sort
        // letters would make charAt(0) throw.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.contact_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(getItem(position).getSortLetters().charAt(0)));
    }

    /**
     * Scans from the top and returns the first index whose upper-cased first sort character equals
     * section. For sort letters A, b, B, C and section 'B' it returns 1. '↑' returns 0 once there
     * is at least one item. An empty list, or no match, returns -1.
     */
    public int getPositionForSection(char section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mLists.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if ('↑' == section) return 0;
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private UserClickListener userClickListener;

    public interface UserClickListener {
        void userClick(ContactModel.MembersEntity members);
    }

    public void setUserClickListener(UserClickListener userClickListener) {
        this.userClickListener = userClickListener;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.sdv_user_img)
        SimpleDraweeView sdvUserImg;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        private ContactModel.MembersEntity userEntity;

        ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is the click target, not just the name or avatar.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // userEntity is whichever member was last bound into this holder. It is null before
            // the first bind.
            if (userClickListener != null) {
                userClickListener.userClick(userEntity);
            }
        }

        public void setUserEntity(ContactModel.MembersEntity userEntity) {
            this.userEntity = userEntity;
        }
    }
}
