/*
 * Row click handler for SimInfoAdapter: it opens the dialer filled in with the text of that row's
 * description view.
 */
package app.sim.list;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class DialClickListener implements View.OnClickListener {
    public final SimInfoAdapter adapter;
    public final SimInfoAdapter.SimInfoViewHolder holder;

    public DialClickListener(SimInfoAdapter adapter, SimInfoAdapter.SimInfoViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // The number is read when the click happens, not when the row is bound. Uri.encode escapes
        // characters such as "+" and spaces, so "+1 555" becomes "tel:%2B1%20555". ACTION_DIAL
        // only fills in the dialer and does not place the call.
        this.adapter.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Uri.encode(this.holder.descView.getText().toString()))));
    }
}
