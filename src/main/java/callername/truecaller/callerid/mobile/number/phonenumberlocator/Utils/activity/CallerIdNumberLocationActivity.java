/*
 * Parses the typed number with libphonenumber and fills three texts from its bundled offline data.
 * The find button passes the trimmed text to locateNumber, which parses against defaultRegion.
 * Country, region and carrier are then each looked up separately from the parsed number.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.content.Context;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberToCarrierMapper;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import java.util.Locale;

/**
 * Looks up a typed phone number offline: its country, region or city and carrier. Numbers without
 * a leading + are read in the SIM's country, or the locale's when there is no SIM.
 */
public class CallerIdNumberLocationActivity extends AppCompatActivity {
    public EditText numberInput;
    public TextView countryText;
    public TextView regionText;
    public TextView carrierText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_id_number_location);
        numberInput = findViewById(R.id.locator_number_input);
        countryText = findViewById(R.id.locator_country);
        regionText = findViewById(R.id.locator_region);
        carrierText = findViewById(R.id.locator_carrier);
        Button findButton = findViewById(R.id.locator_find);
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locateNumber(numberInput.getText().toString().trim());
            }
        });
    }

    /**
     * Fills the three result texts; empty or unparsable input only shows a toast.
     */
    public void locateNumber(String number) {
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        if (!number.isEmpty()) {
            try {
                // A leading + carries its own country code, and the default region is then
                // ignored. Otherwise, for example, "020 7946 0000" with region GB gets country
                // code 44. Text the library cannot read as a number throws NumberParseException.
                Phonenumber.PhoneNumber phoneNumber = util.parse(number, defaultRegion());
                String region = util.getRegionCodeForNumber(phoneNumber);
                // getRegionCodeForNumber is null when the number fits no region's patterns. The
                // country code's main region is used instead; for example, code 1 gives US.
                if (region == null) {
                    region = util.getRegionCodeForCountryCode(phoneNumber.getCountryCode());
                }
                countryText.setText(new Locale("", region).getDisplayCountry(Locale.ENGLISH));
                // Both lookups return an empty string when the bundled data has no entry. Carrier
                // names exist only for mobile numbers.
                regionText.setText(PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, Locale.ENGLISH));
                carrierText.setText(PhoneNumberToCarrierMapper.getInstance().getNameForNumber(phoneNumber, Locale.ENGLISH));
                return;
            } catch (NumberParseException e) {
            }
        }
        // Reached for empty input and, by falling out of the catch, for any parse failure; a
        // successful lookup has already returned.
        Toast.makeText(this, getString(R.string.locator_enter_number), Toast.LENGTH_SHORT).show();
    }

    public String defaultRegion() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String iso = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        // An empty ISO means no SIM or no SIM country. The locale's country can also be empty, and
        // then a number without + fails to parse and shows the toast.
        if (iso == null || iso.isEmpty()) {
            iso = Locale.getDefault().getCountry();
        }
        // SIM ISO codes come in lower case, such as "gb", while libphonenumber region codes are
        // upper case, such as "GB".
        return iso.toUpperCase(Locale.ROOT);
    }
}
