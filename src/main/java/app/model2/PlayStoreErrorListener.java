package app.model2;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import f.b.c.p;

/**
 * Keeps the activity given at construction for handling a failed request.
 */
public class PlayStoreErrorListener implements p.a {
    public final PlayStoreActivity activity;

    public PlayStoreErrorListener(final PlayStoreActivity activity) {
        this.activity = activity;
    }
}
