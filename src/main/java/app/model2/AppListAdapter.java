/*
 * Binds a list of MoreAppItem entries to RecyclerView rows, each showing a Glide-loaded icon and a
 * title, plus a click listener that opens the entry's link. The list is held by reference, so its
 * size at each getItemCount call decides how many rows exist. The inflater is taken from the
 * activity once, at construction.
 */
package app.model2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {
    public LayoutInflater inflater;
    public Activity activity;
    public List<MoreAppItem> apps;
    /**
     * Reassigned on every onCreateViewHolder call, so it refers only to the most recently inflated
     * row.
     */
    public View itemView;


    public AppListAdapter(final Activity activity, final List<MoreAppItem> apps) {
        this.activity = activity;
        this.apps = apps;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        public TextView appName;
        public ImageView thumb;

        public AppViewHolder(final View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_thumb);
            appName = itemView.findViewById(R.id.txt_app_name);
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, final int position) {
        Glide.with(activity).load(apps.get(position).imageUrl).into(holder.thumb);

        holder.appName.setText(apps.get(position).title);

        // A fresh listener is made on each bind, so a recycled row opens the link for the position
        // it now shows rather than the one it showed before.
        holder.itemView.setOnClickListener(new AppClickListener(this, position));

    }

    @Override
    public AppViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        itemView = inflater.inflate(R.layout.item_download, parent, false);
        return new AppViewHolder(itemView);
    }

}
