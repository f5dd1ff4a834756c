/*
 * Shows audio entries from the device as rows with name and album, and marks one row as playing.
 * Clicks go to the hosting DeviceAudioListActivity: a row tap calls clickedAudioPlay with that
 * row's position, and the use button calls clickedAudioUse. The playing row is set through
 * setAudioPlayingPausePosition, which redraws every row. Because the context is cast to
 * DeviceAudioListActivity on each click, the adapter only works inside that activity.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import mister.bestmovie.cerate.awsomvideo.supereffect.Dashbord.DeviceAudioListActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.AudioClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class DeviceAudioListAdapter extends RecyclerView.Adapter<DeviceAudioListAdapter.MyViewHolder> {

    public Context context;
    /**
     * A value of -1 means no row is playing, so every row shows the play icon and hides the use
     * button.
     */
    private int audioPlayingPosition = -1;

    private ArrayList<AudioClass> audioList = new ArrayList<>();

    public DeviceAudioListAdapter(Context context, ArrayList<AudioClass> audioList) {
        this.context = context;
        // The items are copied into the adapter's own list, so later additions or removals in the
        // caller's list are not shown.
        this.audioList.addAll(audioList);
    }

    public void setAudioPlayingPausePosition(int playingPosition, int pausePosition) {
        audioPlayingPosition = playingPosition;

        // A full refresh rebinds both the row that was playing and the new one, since the old
        // playing position is not kept.
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int pos) {
        AudioClass audioModel = audioList.get(pos);
        holder.audioNameTextView.setText(audioModel.getAudioName());
        holder.audioAlbumTextView.setText(audioModel.getAlbumName());
        holder.audioAlbumTextView.setMaxLines(1);

        // The playing row shows the pause icon and the use button. Other rows show the play icon
        // and make the use button INVISIBLE, which keeps its space in the layout.
        if (audioPlayingPosition == pos) {
            holder.audioPlayImageView.setVisibility(View.GONE);
            holder.audioPauseImageView.setVisibility(View.VISIBLE);
            holder.useCardView.setVisibility(View.VISIBLE);
        } else {
            holder.audioPlayImageView.setVisibility(View.VISIBLE);
            holder.audioPauseImageView.setVisibility(View.GONE);
            holder.useCardView.setVisibility(View.INVISIBLE);
        }

        // A tap anywhere on the row sends the position this row was bound with to the activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DeviceAudioListActivity) context).clickedAudioPlay(pos);
            }
        });

        holder.useCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DeviceAudioListActivity) context).clickedAudioUse();
            }
        });
    }

    @Override
    public int getItemCount() {
        if (audioList != null)
            return audioList.size();
        else
            return 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_audio_album)
        TextView audioAlbumTextView;

        @BindView(R.id.ic_background_image)
        ImageView audioBackgroundImageView;

        @BindView(R.id.cv_play_pause)
        CardView audioImageCardView;

        @BindView(R.id.tv_audio_name)
        TextView audioNameTextView;


        @BindView(R.id.ic_action_pause)
        ImageView audioPauseImageView;

        @BindView(R.id.ic_action_play)
        ImageView audioPlayImageView;


        @BindView(R.id.cv_use)
        FrameLayout useCardView;

        MyViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated MyViewHolder_ViewBinding, so they
            // are set before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
