package app.model2;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import f.b.c.p;

import java.util.HashMap;
import java.util.Map;

public class PlayStoreRequest extends f.b.c.v.h_2 {
    public final PlayStoreActivity activity;

    public PlayStoreRequest(final PlayStoreActivity activity, final int method, final String url, final p.b listener,
                            final p.a errorListener) {
        super(method, url, listener, errorListener);
        this.activity = activity;
    }

    /**
     * The same two fixed entries are built afresh for every call. The device value is the string
     * "0", not a number.
     */
    @Override
    public Map<String, String> h() {
        final Map<String, String> params = new HashMap<>();
        params.put("appkey", "YOUR_APP_KEY");
        params.put("device", "0");
        return params;
    }
}
