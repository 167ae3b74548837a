/*
 * RecyclerView adapter that shows one row per string in items, pairing each with the title at the
 * same index in Sim_info_activity.infoTitles and a dial button. Rows are inflated from item2. Each
 * bind attaches a new DialClickListener that holds this adapter and the row's holder.
 */
package app.sim.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo.Sim_info_activity;

public class SimInfoAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * The eight-slot array is replaced in the constructor, so the row count comes from the
     * caller's array.
     */
    public String[] items = new String[8];

    public SimInfoAdapter(Activity activity, String[] items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SimInfoViewHolder(this.inflater.inflate(R.layout.item2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SimInfoViewHolder simInfoViewHolder = (SimInfoViewHolder) viewHolder;
        // Titles are looked up by the same index as items, so infoTitles must have at least
        // items.length entries, or binding throws ArrayIndexOutOfBoundsException.
        simInfoViewHolder.titleView.setText(Sim_info_activity.infoTitles[i]);
        simInfoViewHolder.descView.setText(this.items[i]);
        // A new listener is set on each bind, so a recycled holder's dial button always uses the
        // holder's current text.
        simInfoViewHolder.dialButton.setOnClickListener(new DialClickListener(this, simInfoViewHolder));
    }

    @Override
    public int getItemCount() {
        // The count follows items alone; an empty array shows no rows.
        return this.items.length;
    }

    public class SimInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView descView;
        public ImageView dialButton;
        public final TextView titleView;

        public SimInfoViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.txtTitle);
            this.descView = view.findViewById(R.id.txtdesc);
            this.dialButton = view.findViewById(R.id.dialpadcall);
        }
    }
}
