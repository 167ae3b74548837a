package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.TimeUnit;

/**
 * One bank from BankListFragment (extras pos, enquiry, customer, image, bankName): its name and
 * logo, and its balance-enquiry and customer-care numbers, each opening the dialer. A number the
 * bank list does not hold leaves its call button disabled.
 */
public class CheckBankBalanceActivity extends AppCompatActivity {

    public PrefsHelper prefsHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_bank_balance);
        prefsHelper = new PrefsHelper(this);
        Intent intent = getIntent();

        ((TextView) findViewById(R.id.bank_name)).setText(intent.getStringExtra("bankName"));
        // "image" is the logo's drawable name as stored in tbl_bank.
        int logo = getResources().getIdentifier(intent.getStringExtra("image"), "drawable", getPackageName());
        if (logo != 0) {
            ((ImageView) findViewById(R.id.bank_logo)).setImageResource(logo);
        }
        bindNumber(R.id.enquiry_number, R.id.call_enquiry, intent.getStringExtra("enquiry"));
        bindNumber(R.id.customer_number, R.id.call_customer, intent.getStringExtra("customer"));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    private void bindNumber(int textId, int buttonId, String number) {
        String value = number == null ? "" : number;
        ((TextView) findViewById(textId)).setText(value);
        Button call = findViewById(buttonId);
        call.setEnabled(!value.isEmpty());
        call.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value))));
    }

    /** The interval gate of the sibling screens: offline toasts, else an interstitial may show first. */
    @Override
    public void onBackPressed() {
        if (!AdHelper.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (!AdHelper.adsEnabled || now - prefsHelper.getInt2("mytime") < AdHelper.adIntervalSeconds) {
            finish();
            return;
        }
        Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialog.dismiss();
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AdHelper.isAdShowing = true;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClosed() {
                AdHelper.isAdShowing = false;
                prefsHelper.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                finish();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                dialog.dismiss();
                AdHelper.isAdShowing = false;
                finish();
            }
        });
    }
}
