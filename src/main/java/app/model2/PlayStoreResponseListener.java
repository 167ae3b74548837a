package app.model2;

import android.content.Context;

import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Keeps the activity and context given at construction for handling the response.
 */
public class PlayStoreResponseListener implements Response.Listener<String> {
    public final PlayStoreActivity activity;
    public final Context context;

    public PlayStoreResponseListener(final PlayStoreActivity activity,
                                     final Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * The service answers with a JSON array of objects holding MoreAppItem's fields (title,
     * description, link, id, imageUrl; a missing one stays null). The parsed list replaces
     * AppCatalog.apps, then the pager and grid are built from it. A body that is not such an array
     * is told to the user like a failed request.
     */
    @Override
    public void onResponse(final String response) {
        final ArrayList<MoreAppItem> apps = new ArrayList<>();
        try {
            final JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                final JSONObject object = array.getJSONObject(i);
                final MoreAppItem item = new MoreAppItem();
                item.title = object.optString("title", null);
                item.description = object.optString("description", null);
                item.link = object.optString("link", null);
                item.id = object.optString("id", null);
                item.imageUrl = object.optString("imageUrl", null);
                apps.add(item);
            }
        } catch (final JSONException e) {
            Toast.makeText(context, "Could Not Load The Apps, Please Try Again.", Toast.LENGTH_SHORT).show();
            return;
        }
        AppCatalog.apps = apps;
        activity.setupPagerAndGrid();
    }
}
