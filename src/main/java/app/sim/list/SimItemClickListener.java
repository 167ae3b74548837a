/*
 * Row click handler for SimListAdapter: it starts SimActivity and passes along the row position
 * that was captured when the row was bound.
 */
package app.sim.list;

import android.content.Intent;
import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo.SimActivity;

public class SimItemClickListener implements View.OnClickListener {
    public final int index;
    public final SimListAdapter adapter;

    public SimItemClickListener(SimListAdapter adapter, int position) {
        this.adapter = adapter;
        this.index = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.activity, SimActivity.class);
        // The index is stored under the "position" extra key and is fixed when this listener is
        // built in onBindViewHolder.
        intent.putExtra("position", this.index);
        this.adapter.activity.startActivity(intent);
    }
}
