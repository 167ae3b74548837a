/*
 * Handles the rate button of a dialog: dismisses the dialog, then opens the app's own store
 * listing, built from the package name of the home activity the checker holds.
 */
package app.rate;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.HomeActivity.LatestVersionChecker;

public class RateClickListener implements View.OnClickListener {
    public final LatestVersionChecker checker;
    public final Dialog dialog;

    public RateClickListener(LatestVersionChecker activityHolder, Dialog dialog) {
        this.checker = activityHolder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the dialog closes even if both activity starts fail.
        this.dialog.dismiss();
        try {
            // A market: link goes to an installed store app when one handles it.
            this.checker.homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.checker.homeActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // No app handles market: links; the store's web page opens instead.
            this.checker.homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(LatestVersionChecker.storePageUrl + this.checker.homeActivity.getPackageName())));
        }
    }
}
