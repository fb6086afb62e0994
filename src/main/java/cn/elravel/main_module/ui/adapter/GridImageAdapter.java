/*
 * Shows selected media in a grid backed by the caller's list, which it edits in place when a
 * delete icon is tapped. While fewer than selectMax items are held, one extra cell at the end
 * opens the picker through the listener. Tapping an image reports its position. A removal reports
 * the removed index after the list and the adapter have been updated.
 */
package cn.elravel.main_module.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import cn.elravel.main_module.databinding.GvFilterImageBinding;

/**
 * 已选图片的九宫格：图片少于 selectMax 张时最后一格是添加按钮，每张图片右上角可删除
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final ArrayList<LocalMedia> list;
    /**
     * Defaults to 9; changing it does not notify the adapter by itself.
     */
    private int selectMax = 9;
    private OnItemClickListener mItemClickListener;

    public GridImageAdapter(Context context, ArrayList<LocalMedia> result) {
        this.mInflater = LayoutInflater.from(context);
        // Kept by reference, so the caller and the adapter share one list.
        this.list = result;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public ArrayList<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // For example, 3 items with a max of 9 give 4 cells, while 9 items give 9 cells and no add
        // cell.
        if (list.size() < selectMax) {
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell sits right after the last item; at full capacity no position equals size,
        // so no add cell appears.
        return position == list.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(GvFilterImageBinding.inflate(mInflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.binding.tvDuration.setVisibility(View.GONE);
        if (getItemViewType(position) == TYPE_ADD) {
            // 添加按钮
            holder.binding.fiv.setImageResource(android.R.drawable.ic_input_add);
            // INVISIBLE rather than GONE keeps the cell's layout the same as the image cells.
            holder.binding.ivDel.setVisibility(View.INVISIBLE);
            holder.binding.fiv.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    mItemClickListener.openPicture();
                }
            });
        } else {
            holder.binding.ivDel.setVisibility(View.VISIBLE);
            holder.binding.ivDel.setOnClickListener(v -> {
                // Read at click time, because the bound position goes stale once earlier items are
                // removed.
                int index = holder.getAbsoluteAdapterPosition();
                if (index != RecyclerView.NO_POSITION && list.size() > index) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the cells from index onward, so later positions and the add cell
                    // update.
                    notifyItemRangeChanged(index, list.size());
                    if (mItemClickListener != null) {
                        mItemClickListener.onRemove(index);
                    }
                }
            });
            LocalMedia media = list.get(position);
            String path = media.getAvailablePath();
            // A content-scheme path loads as a Uri only when the media is neither cut nor
            // compressed; otherwise the path string is passed as is.
            Glide.with(holder.itemView.getContext())
                    .load(PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed()
                            ? Uri.parse(path) : path)
                    .centerCrop()
                    .into(holder.binding.fiv);
            holder.itemView.setOnClickListener(v -> {
                if (mItemClickListener != null) {
                    // Passes the current adapter position, not the one the cell was bound at.
                    mItemClickListener.onItemClick(v, holder.getAbsoluteAdapterPosition());
                }
            });
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final GvFilterImageBinding binding;

        public ViewHolder(GvFilterImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnItemClickListener {
        void openPicture();

        void onItemClick(View v, int position);

        void onRemove(int position);
    }
}
