package app.model2;

import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Keeps the activity given at construction for handling a failed request.
 */
public class PlayStoreErrorListener implements Response.ErrorListener {
    public final PlayStoreActivity activity;

    public PlayStoreErrorListener(final PlayStoreActivity activity) {
        this.activity = activity;
    }

    /**
     * The catalog could not be fetched: the screen stays empty and the user is told.
     */
    @Override
    public void onErrorResponse(final VolleyError error) {
        Toast.makeText(activity, "Could Not Load The Apps, Please Try Again.", Toast.LENGTH_SHORT).show();
    }
}
