/*
 * Binds a list of category objects to tiles that show each category's name and a remote image, and
 * keeps track of one selected tile. The image URL is the string from
 * Utils.loadMakSekure.LoadBaseURL() followed by the item's image path, and Glide loads it centered
 * inside the view. Tapping a tile's image moves the selection: the old and new positions are
 * redrawn through notifyItemChanged, the hosting MainActivity's img_sel_all indicator is tinted
 * grey, and the listener receives the tapped item. The context is cast to MainActivity on each
 * click, so the adapter must be created with that activity.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.Utils;
import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.MainActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.CategoryListObject;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class CategoryListAdaper extends RecyclerView.Adapter<CategoryListAdaper.CategoryViewHolder> {

    private Context context;
    private List<CategoryListObject> dataList;
    private final OnItemClickListener listener;
    /**
     * A value of -1 means no tile is selected; only an image click changes it, and
     * onBindViewHolder compares it with each position.
     */
    private int selectedPosition = -1;

    public CategoryListAdaper(Context context, List<CategoryListObject> dataList, OnItemClickListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    // Required methods
    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorylistitem, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        holder.txtTitle.setText(dataList.get(position).getCategory_name());

        Glide.with(context).load(Utils.loadMakSekure.LoadBaseURL() + dataList.get(position).getCategory_image()).centerInside().into(holder.coverImage);

        // Both branches set the tint because holders are reused, so a recycled view could still
        // carry a previous tile's selected look.
        if (selectedPosition == position) {
            holder.itemView.setSelected(true);
            holder.img_sel.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.Accentcolor)));
        } else {
            holder.itemView.setSelected(false);
            holder.img_sel.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.lighter_gray)));
        }

        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The previous tile is redrawn first so it rebinds with the grey tint; the -1
                // check skips this when nothing was selected. For example, with tile 2 selected,
                // tapping tile 5 rebinds 2 as grey and 5 with the accent tint.
                if (selectedPosition >= 0)
                    notifyItemChanged(selectedPosition);

                // The position is read when the click happens, not when the row was bound.
                selectedPosition = holder.getAdapterPosition();
                notifyItemChanged(selectedPosition);

                ((MainActivity)context).img_sel_all.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.lighter_gray)));
                listener.onItemClick(dataList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder created for one position is only
        // recycled for that same position; onCreateViewHolder inflates the same layout whatever
        // the type.
        return position;
    }

    public interface OnItemClickListener {

        void onItemClick(CategoryListObject item);
    }

    // Implement ViewHolder
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main;
        TextView txtTitle;
        private ImageView coverImage,img_sel;

        CategoryViewHolder(View itemView) {
            super(itemView);
            // The root of categorylistitem must be a LinearLayout, or this cast throws
            // ClassCastException.
            ll_main = (LinearLayout) itemView;
            txtTitle = ll_main.findViewById(R.id.iv_catname);
            coverImage = ll_main.findViewById(R.id.iv_catimage);
            img_sel = ll_main.findViewById(R.id.img_sel);
        }
    }
}
