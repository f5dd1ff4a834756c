/*
 * Lists effects by name in a RecyclerView, one text row each; tapping a row asks the hosting
 * BaseActivity to open the player for that effect with the tag "universal" and raises its view
 * counter.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mister.bestmovie.cerate.awsomvideo.supereffect.AppUtils.BaseActivity;
import mister.bestmovie.cerate.awsomvideo.supereffect.Model.EffectClass;
import mister.bestmovie.cerate.awsomvideo.supereffect.R;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    Context context;
    /**
     * Held by reference, not copied, so the caller's later changes show after the next notify.
     */
    private List<EffectClass> effectList;
    public SearchAdapter(Context context, List<EffectClass> effectList) {
        this.context = context;
        this.effectList = effectList;
    }

    /**
     * Keeps the caller's list rather than a copy.
     */
    public void replaceList(List<EffectClass> list){
        effectList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return effectList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Only the name is shown; the click listener reads the list again at tap time using the
        // bound position.
        holder.tv_trending_search.setText(effectList.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) context).checkAndOpenVideoPlayerActivity(effectList.get(position),"universal");
                ((BaseActivity) context).IncraseViewCounter(effectList.get(position).getId());
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_layout_trending_search,parent,false));
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_trending_search;

        MyViewHolder(View view) {
            super(view);
            // Found by plain findViewById, so the row layout must contain this id, or the field is
            // null and binding fails.
            tv_trending_search = view.findViewById(R.id.tv_trending_search);
        }
    }
}
