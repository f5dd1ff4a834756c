/*
 * Shows the images picked for a video as a RecyclerView list drawn with Glide. Each tap opens a
 * popup menu whose edit and add items call back into the hosting VideoMakingActivity with the
 * tapped position, so that activity owns all editing. Paths arrive through setImages.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.VideoMakingActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class ImageSelectionAdapter extends RecyclerView.Adapter<ImageSelectionAdapter.MyViewHolder> {
    public Context context;
    /**
     * setImages may replace this with the caller's list or with null, which getItemCount treats as
     * empty.
     */
    private ArrayList<String> imageArray = new ArrayList<>();

    public ImageSelectionAdapter(Context context) {
        this.context = context;
    }

    public void setImages(ArrayList<String> images) {
        this.imageArray = images;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_selection_adapter_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The time-based signature gives each bind a new cache key, so Glide loads the file again
        // instead of reusing a cached result, and an image changed at the same path shows its new
        // content.
        Glide.with(context).load(imageArray.get(position)).apply(RequestOptions.centerCropTransform()).signature(new ObjectKey(String.valueOf(System.currentTimeMillis()))).into(holder.selectedImageView);

        holder.selectImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This bound position is what the activity callbacks receive.
                showPopup(v, position);
            }
        });
    }

    public void showPopup(View v, int position) {
        PopupMenu popup = new PopupMenu(context, v);
        // Reflection reaches the popup's private mPopup helper and calls setForceShowIcon(true);
        // if the field or method is absent, the exception is printed and the menu still shows,
        // only without icons.
        try {
            // Force the popup menu to show item icons
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.getMenuInflater().inflate(R.menu.edit_image_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Edit and add route to different activity methods, so the context must be a
                // VideoMakingActivity; any other item id does nothing.
                switch (item.getItemId()) {
                    case R.id.ic_picedit:
                        ((VideoMakingActivity) context).clickedOnImageAdapterForEdit(position);
                        break;
                    case R.id.ic_picadd:
                        ((VideoMakingActivity) context).clickedOnImageSelectionAdapter(position);
                        break;
                }
                return false;
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return imageArray != null ? imageArray.size() : 0;
    }

    /**
     * Holder whose image and frame fields ButterKnife fills on construction.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_selected)
        ImageView selectedImageView;
        @BindView(R.id.fl_image_select)
        FrameLayout selectImageLayout;


        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
