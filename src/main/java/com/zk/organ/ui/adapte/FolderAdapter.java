/*
 * Lists folders in a RecyclerView, each row showing the folder's first file as a thumbnail, its
 * name, its file count and a selection mark. setFolders supplies the list, and onBindViewHolder
 * fills a FolderHolder and records the folder's files and position on it. A row tap hands those
 * files to the OnNameClickListener, then makes that folder the only selected one and refreshes
 * every row so the mark moves.
 */
package com.zk.organ.ui.adapte;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.organ.R;
import com.zk.organ.trunk.entity.FileCloudEntity;
import com.zk.organ.trunk.entity.Folder;
import com.zk.organ.trunk.util.Dp2PxUtils;

import it.sephiroth.android.library.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * 文件夹适配器
 */
public class FolderAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Folder> folders;
    private OnNameClickListener onNameClickListener;

    public FolderAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Receives the file list of the tapped folder's row, which may be null or empty for a folder
     * without files.
     */
    public interface OnNameClickListener {
        void onClickName(List<FileCloudEntity> images);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.folder_name_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderHolder folderHolder = (FolderHolder) holder;
        Folder folder = folders.get(position);
        List<FileCloudEntity> images = folder.getImages();
        // A folder with no files resets the row and returns early, so nothing from a previous
        // binding is kept.
        if (images == null || images.size() <= 0) {
            // Cancelling first keeps an earlier load started for this recycled row from landing in
            // it after it is cleared.
            Picasso.with(mContext).cancelRequest(folderHolder.imageView);
            folderHolder.imageView.setImageDrawable(null);
            folderHolder.name.setText(folder.getName());
            folderHolder.tvCount.setText("(0)");
            folderHolder.ivSelect.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);
            // The holder still records the null or empty list, so a tap on this row passes that
            // value to the listener.
            folderHolder.setImages(images, position);
            return;
        }
        int size = images.size();
        String fileType = images.get(0).getFileType();
        String fileUrl = images.get(0).getFileUrl();
        String picUrl = null;
        String showPicUrl = images.get(0).getShowPicUrl();
        // A video uses its preview image as the thumbnail, while an image uses the file itself;
        // either path is read as a local file.
        if ("video".equals(fileType)) {  //视频
            picUrl = showPicUrl;
        } else if ("img".equals(fileType)) {//图片
            picUrl = fileUrl;
        }
        File file = new File(picUrl);
        // The image is decoded to a 250dp square and cropped to fill it, and RGB_565 takes 2 bytes
        // per pixel instead of the 4 of ARGB_8888, halving the bitmap memory.
        Picasso
                .with(mContext)
                .load(file)
                .resize(Dp2PxUtils.dip2px(mContext, 250), Dp2PxUtils.dip2px(mContext, 250))//大图压缩成小图
                .config(Bitmap.Config.RGB_565)//设置低质量的像素内存
                .centerCrop()
                .into(folderHolder.imageView);
        folderHolder.name.setText(folder.getName());
        folderHolder.tvCount.setText("(" + images.size() + ")");
        if (folder.isSelected()) {
            folderHolder.ivSelect.setVisibility(View.VISIBLE);
        } else {
            folderHolder.ivSelect.setVisibility(View.GONE);
        }
        folderHolder.setImages(images, position);
    }

    @Override
    public int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    public void setFolders(List<Folder> folders) {
        this.folders = folders;
    }

    class FolderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView name; //文件夹名字
        TextView tvCount;  //文件数量
        ImageView imageView; //文件夹第一张图片
        private List<FileCloudEntity> images;
        ImageView ivSelect; //是否选中
        private int position;

        public FolderHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.tv_name);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
            ivSelect = (ImageView) view.findViewById(R.id.iv_select);
            tvCount = (TextView) view.findViewById(R.id.tv_count);
            view.setOnClickListener(this);
        }


        public void setImages(List<FileCloudEntity> images, int position) {
            this.images = images;
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The listener runs before the selection changes, so at that moment the folders still
            // hold their previous selection flags.
            if (onNameClickListener != null) {
                onNameClickListener.onClickName(images);
            }
            // The loop sets exactly one folder selected, the one at the position recorded at bind
            // time, and clears all the others.
            for (int i = 0; i < folders.size(); i++) {
                if (i == position) {
                    folders.get(i).setSelected(true);
                } else {
                    folders.get(i).setSelected(false);
                }
            }
            // A full refresh is needed because both the previously selected row and the new one
            // must redraw their marks.
            notifyDataSetChanged();
        }
    }

    public void setOnNameClickListener(OnNameClickListener onNameClickListener) {
        this.onNameClickListener = onNameClickListener;
    }
}
