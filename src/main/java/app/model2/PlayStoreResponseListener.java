package app.model2;

import android.content.Context;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import f.b.c.p;

/**
 * Keeps the activity and context given at construction for handling the response.
 */
public class PlayStoreResponseListener implements p.b<String> {
    public final PlayStoreActivity activity;
    public final Context context;

    public PlayStoreResponseListener(final PlayStoreActivity activity,
                                     final Context context) {
        this.activity = activity;
        this.context = context;
    }

}
