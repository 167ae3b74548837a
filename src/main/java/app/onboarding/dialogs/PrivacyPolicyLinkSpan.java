/*
 * Clickable text span on the Permission screen that opens the privacy policy web page in whatever
 * app handles a view intent for it.
 */
package app.onboarding.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.Permission;

public class PrivacyPolicyLinkSpan extends ClickableSpan {
    public final Permission permission;

    public PrivacyPolicyLinkSpan(Permission activity) {
        this.permission = activity;
    }

    @Override
    public void onClick(View textView) {
        // If no app can handle the link, the exception is caught and only logged, so the click
        // does nothing visible.
        try {
            this.permission.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/privacy-policy")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
