/*
 * Opens one app-grid row's link. The row's position is fixed when the listener is created. On each
 * click the link is read from the adapter's current list and handed to the adapter's activity as a
 * VIEW intent.
 */
package app.model2;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

public class AppClickListener implements View.OnClickListener{

    public final AppListAdapter adapter;
    public final int position;

    public AppClickListener(final AppListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.apps.get(position).link));
            adapter.activity.startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(adapter.activity, "Unable to open the link.", Toast.LENGTH_SHORT).show();
        }
    }
}
