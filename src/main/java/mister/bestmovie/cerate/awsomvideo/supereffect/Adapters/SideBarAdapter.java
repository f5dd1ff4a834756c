/*
 * Feeds a RecyclerView list of drawer actions. setTabList supplies parallel lists of labels and
 * icon resource ids, and each row shows the pair at its position. A tap on a row passes the
 * matching DrawerSelection back to the owning SideBarFragment. The selection order is fixed in the
 * constructor, so labels and icons must come in that same order: downloaded videos, favourite,
 * video of the day, share, rate, then PRIPOL. Row views come from the drawer_adapter layout and
 * are bound by ButterKnife.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.Fragment.SideBarFragment;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class SideBarAdapter extends RecyclerView.Adapter<SideBarAdapter.MyViewHolder> {
    /**
     * Index-matched to tabList and imageIdArray, so a tap on the row at position 2 reports
     * VIDEO_OF_THE_DAY.
     */
    private List<SideBarFragment.DrawerSelection> adapterTypeArray = new ArrayList<>();
    private List<Integer> imageIdArray = new ArrayList<>();
    private List<String> tabList = new ArrayList<>();

    public SideBarFragment sideBarFragment;

    /**
     * The context argument is not stored; only the fragment reference is kept for tap callbacks.
     */
    public SideBarAdapter(Context context, SideBarFragment sideBarFragment) {
        this.sideBarFragment=sideBarFragment;
        adapterTypeArray.add(SideBarFragment.DrawerSelection.DOWNLOADED_VIDEOS);
        adapterTypeArray.add(SideBarFragment.DrawerSelection.FAVOURITE);
        adapterTypeArray.add(SideBarFragment.DrawerSelection.VIDEO_OF_THE_DAY);
        adapterTypeArray.add(SideBarFragment.DrawerSelection.SHARE);
        adapterTypeArray.add(SideBarFragment.DrawerSelection.RATE);
        adapterTypeArray.add(SideBarFragment.DrawerSelection.PRIPOL);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        return new MyViewHolder(inflater.inflate(R.layout.drawer_adapter, viewGroup, false));
    }

    /**
     * Both lists are read at the same position, and tabList alone sets the row count, so
     * imgIdArray must be at least as long as tabList. Replacing the lists redraws every row.
     */
    public void setTabList(List<String> tabList, List<Integer> imgIdArray) {
        this.tabList = tabList;
        this.imageIdArray = imgIdArray;

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.actionImageView.setImageResource(imageIdArray.get(position));
        holder.actionNameTextView.setText(tabList.get(position));

        // The listener is set again on each bind and uses the position the row was last bound with
        // to pick the selection.
        holder.drawerAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sideBarFragment.adapterTapped(adapterTypeArray.get(position));
                // Redraws all rows after the fragment has handled the tap.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the labels only, so no rows show until setTabList is called.
        return tabList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_drawer_action)
        ImageView actionImageView;

        @BindView(R.id.tv_drawer_action_name)
        TextView actionNameTextView;

        @BindView(R.id.rv_drawer_adapter)
        RelativeLayout drawerAdapter;

        MyViewHolder(View view) {
            super(view);
            // Fills the three @BindView fields through the generated binding class.
            ButterKnife.bind(this, view);
        }
    }
}
