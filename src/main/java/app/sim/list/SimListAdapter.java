/*
 * RecyclerView adapter that shows each SimItem as a row with its icon and name, inflated from
 * simitem. Tapping a row opens SimActivity through a SimItemClickListener that carries the row's
 * index. The row count and contents come straight from the list passed in.
 */
package app.sim.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import java.util.ArrayList;
import java.util.List;

public class SimListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * The empty list is replaced in the constructor by the caller's list, which is kept as the
     * same reference, so changes to it show up only after the adapter is notified.
     */
    public List<SimItem> items = new ArrayList<>();

    public SimListAdapter(Activity activity, List<SimItem> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new SimListViewHolder(this.inflater.inflate(R.layout.simitem, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SimListViewHolder simListViewHolder = (SimListViewHolder) viewHolder;
        simListViewHolder.logoView.setImageResource(this.items.get(i).iconRes);
        simListViewHolder.nameView.setText(this.items.get(i).name);
        // The position is captured at bind time, so after an insert or removal the stored index
        // stays as it was until the row is bound again.
        simListViewHolder.layoutMain.setOnClickListener(new SimItemClickListener(this, i));
    }

    @Override
    public int getItemCount() {
        // The count follows items.size(); an empty list shows no rows.
        return this.items.size();
    }

    public class SimListViewHolder extends RecyclerView.ViewHolder {
        public final ImageView logoView;
        public final LinearLayout layoutMain;
        public final TextView nameView;

        public SimListViewHolder(View view) {
            super(view);
            this.layoutMain = view.findViewById(R.id.layoutMain);
            this.logoView = view.findViewById(R.id.imgLogo);
            this.nameView = view.findViewById(R.id.textViewName);
        }
    }
}
