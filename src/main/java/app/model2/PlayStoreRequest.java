/*
 * Volley string request for the app catalog that also carries the owning activity and supplies two
 * fixed form parameters.
 */
package app.model2;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PlayStoreRequest extends StringRequest {
    public final PlayStoreActivity activity;

    public PlayStoreRequest(final PlayStoreActivity activity, final int method, final String url, final Response.Listener<String> listener,
                            final Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * Volley reads these params to build the body of body-carrying methods such as POST, so a GET
     * request sends neither the key nor the device value.
     */
    @Override
    public Map<String, String> getParams() {
        final Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}
