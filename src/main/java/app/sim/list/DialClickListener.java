package app.sim.list;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer prefilled with the row's description text as a tel: number; the user still
 * places the call.
 */
public class DialClickListener implements View.OnClickListener {
    public final SimInfoAdapter adapter;
    public final SimInfoAdapter.SimInfoViewHolder holder;

    public DialClickListener(SimInfoAdapter adapter2, SimInfoAdapter.SimInfoViewHolder holder2) {
        this.adapter = adapter2;
        this.holder = holder2;
    }

    @Override
    public void onClick(View view) {
        Activity activity = this.adapter.activity;
        activity.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + Uri.encode(this.holder.descView.getText().toString()))));
    }
}
