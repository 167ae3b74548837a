/*
 * Shows one bank from the extras it was started with and wires each number to the dialer.
 * bindNumber fills a number's text and sets up its call button together. Back, from the system key
 * or the on-screen back view, goes through AdHelper's exit gate.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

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
        // getIdentifier gives 0 when no drawable has that name, and the layout's own image then
        // stays.
        if (logo != 0) {
            ((ImageView) findViewById(R.id.bank_logo)).setImageResource(logo);
        }
        bindNumber(R.id.enquiry_number, R.id.call_enquiry, intent.getStringExtra("enquiry"));
        bindNumber(R.id.customer_number, R.id.call_customer, intent.getStringExtra("customer"));
        // The on-screen back calls onBackPressed, so it passes through the same interstitial gate.
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
    }

    private void bindNumber(int textId, int buttonId, String number) {
        // A missing extra becomes empty text, and that empty text is what disables the button
        // below.
        String value = number == null ? "" : number;
        ((TextView) findViewById(textId)).setText(value);
        Button call = findViewById(buttonId);
        call.setEnabled(!value.isEmpty());
        // ACTION_DIAL only opens the dialer with the number filled in, so nothing is called
        // without the user and no call permission is needed. For example, "18001234" opens
        // tel:18001234.
        call.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value))));
    }

    /** Back goes through the interstitial gate the sibling screens use. */
    @Override
    public void onBackPressed() {
        AdHelper.finishThroughInterstitial(this, prefsHelper);
    }
}
