/*
 * First screen after the splash. On each creation it shows a blocking privacy dialog until the
 * privacy_policy preference records acceptance. If storage and location permissions are all
 * granted, it goes straight to HomeActivity. The privacy button requests the four permissions
 * through the Permissions library and passes OpenHomeAction as the result handler. Back opens
 * ExitActivity and does not close this screen. The accept and decline listeners receive both this
 * activity and the dialog.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.HomeActivity;

import app.onboarding.dialogs.PrivacyAcceptClickListener;
import app.onboarding.dialogs.PrivacyDeclineClickListener;
import app.onboarding.dialogs.PrivacyPolicyLinkSpan;
import app.onboarding.dialogs.OpenHomeAction;

import com.nabinbhandari.android.permissions.Permissions;

public class Permission extends AppCompatActivity {
    public RelativeLayout permissionLayout;
    public TextView privacyText;
    public Button privacyButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Recomputed near the end of onCreate from the package manager before deciding whether to skip
     * ahead.
     */
    public boolean permissionsGranted = false;


    @Override
    public void onBackPressed() {
        // ExitActivity opens on top, and this screen stays in the back stack.
        Intent intent = new Intent(Permission.this, ExitActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        permissionLayout = findViewById(R.id.per_lay);
        privacyButton = findViewById(R.id.privacy_button);

        privacyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same four permissions checked further down in onCreate. Once all
                // four are granted, the next creation of this screen goes straight to
                // HomeActivity.
                final String[] requiredPermissions = new String[] { //手机权限
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
                String msg = "Please provide location permission so that you can ...";
                Permissions.Options alertOptions = new Permissions.Options(); //弹窗提示请求权限
                // Titles for the library's rationale and settings dialogs; msg is the rationale
                // text.
                alertOptions.setRationaleDialogTitle("Info");
                alertOptions.setSettingsDialogTitle("Warning");
                Permissions.check(Permission.this, requiredPermissions, msg, alertOptions, new OpenHomeAction(Permission.this));
            }
        });

        // 初始化 SharedPreferences
        prefs = getSharedPreferences("privacy_policy", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // A missing key reads as false, so a fresh install always gets the dialog.
        boolean isPermissionGiven = prefs.getBoolean("Privacy", false);

        if(!isPermissionGiven){
            // The permission layout stays hidden while the privacy dialog is up.
            permissionLayout.setVisibility(View.GONE);
            Dialog dialog = new Dialog(Permission.this, R.style.full_screen_dialog);
            // Not cancelable, so back and outside taps do nothing; only the allow and not-now
            // views act on it.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.privacy_layout);
            RelativeLayout allowButton = dialog.findViewById(R.id.allow);
            RelativeLayout notNowButton = dialog.findViewById(R.id.notnow);

            allowButton.setOnClickListener(new PrivacyAcceptClickListener(this,dialog));
            notNowButton.setOnClickListener(new PrivacyDeclineClickListener(this,dialog));

            privacyText = dialog.findViewById(R.id.txt1);
            String text = "Welcome to use Caller ID & Number Locator! In order to protect your personal rights and interests, please carefully read all terms of our \"Term of Use\" and ";
            String text2 = "\"Privacy Policy\"";
            String text3 = " before using our App.";
            SpannableStringBuilder spannableBuffer = new SpannableStringBuilder(text);
            spannableBuffer.append(text2);
            // The link covers the words between the quotes
            spannableBuffer.setSpan(new PrivacyPolicyLinkSpan(Permission.this), spannableBuffer.length() - 15, spannableBuffer.length()-1, 0);
            // The closing text is appended after the span is set, because the span's offsets are
            // counted from the current end. text2 is 16 characters long, so length-15 skips the
            // opening quote and length-1 stops before the closing quote.
            spannableBuffer.append(text3);
            // Without LinkMovementMethod, taps on the span would not reach PrivacyPolicyLinkSpan.
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setText(spannableBuffer, TextView.BufferType.SPANNABLE);
            dialog.show();
        }

        PackageManager pm = getPackageManager();
        // Each result is PERMISSION_GRANTED or PERMISSION_DENIED for this package.
        int hasPermWrite = pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Permission.this.getPackageName());
        int hasPermRead = pm.checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Permission.this.getPackageName());
        int hasPermGps = pm.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, Permission.this.getPackageName());
        int hasPermNetwork = pm.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, Permission.this.getPackageName());

        if(hasPermWrite!=PackageManager.PERMISSION_GRANTED||hasPermRead!=PackageManager.PERMISSION_GRANTED||hasPermGps!=PackageManager.PERMISSION_GRANTED||
        hasPermNetwork!=PackageManager.PERMISSION_GRANTED){
            permissionsGranted = false;
        }else {
            permissionsGranted = true;
        }

        // Only when all four permissions are granted does the home screen open, and this one then
        // finishes so back does not return to it.
        if(permissionsGranted){
            startActivity(new Intent(Permission.this, HomeActivity.class));
            finish();

        }
    }

}
