/*
 * Builds a list of libphonenumber's supported region codes, sorted by English country name, and
 * serves it two ways. search answers the typed text on every edit, and reloadList renders the list
 * as "Name (+code)" rows. The first tab and the reset button share one ResetClickListener, and the
 * second tab gets a CodeListClickListener; each is given this activity. showCodeList switches the
 * screen to the list and recolors the tabs. reloadList refills the rows and switches back to the
 * search panel without touching the tabs.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.map.listeners.CodeListClickListener;
import app.map.listeners.ResetClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * ISD codes of every region libphonenumber supports. The first tab looks up a country name or a
 * dialling code; the second tab lists all countries with their codes.
 */
public class ISD_Codes_List extends AppCompatActivity {
    public View firstTab;
    public View secondTab;
    public TextView firstTabText;
    public TextView secondTabText;
    public View searchPanel;
    public View resultLayout;
    public EditText inputText;
    public TextView firstResultText;
    public TextView secondResultText;
    public TextView thirdResultText;
    public TextView fourthResultText;
    public ListView codeList;
    /**
     * Sorted in onCreate. search checks codes against it and walks it for names, and reloadList
     * turns it into rows.
     */
    public List<String> regions;
    public PhoneNumberUtil phoneUtil;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_isd_codes_list);
        phoneUtil = PhoneNumberUtil.getInstance();
        firstTab = findViewById(R.id.isd_first_tab);
        secondTab = findViewById(R.id.isd_second_tab);
        firstTabText = findViewById(R.id.isd_first_tab_text);
        secondTabText = findViewById(R.id.isd_second_tab_text);
        searchPanel = findViewById(R.id.isd_search_panel);
        resultLayout = findViewById(R.id.isd_result_layout);
        inputText = findViewById(R.id.isd_input);
        firstResultText = findViewById(R.id.isd_result_country);
        secondResultText = findViewById(R.id.isd_result_code);
        thirdResultText = findViewById(R.id.isd_result_iso);
        fourthResultText = findViewById(R.id.isd_result_example);
        codeList = findViewById(R.id.isd_list);

        regions = new ArrayList<>(phoneUtil.getSupportedRegions());
        // Sorting by display name rather than region code keeps the list alphabetical as shown. It
        // also makes search's first prefix match the alphabetically first country.
        Collections.sort(regions, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return countryName(a).compareTo(countryName(b));
            }
        });

        ResetClickListener resetClick = new ResetClickListener(this);
        firstTab.setOnClickListener(resetClick);
        findViewById(R.id.isd_reset).setOnClickListener(resetClick);
        secondTab.setOnClickListener(new CodeListClickListener(this));
        // Only afterTextChanged acts. Every edit runs a full search, so clearing the text hides
        // the result.
        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        // Fills the list once at start and leaves the search panel showing.
        reloadList();
    }

    public static String countryName(String region) {
        return new Locale("", region).getDisplayCountry(Locale.ENGLISH);
    }

    /**
     * A number (with or without +) is read as a dialling code; other text picks the first country
     * whose name equals it, else the first that starts with it.
     */
    public void search(String query) {
        // Every + is removed, not only a leading one, so " +44 " becomes "44".
        String q = query.trim().replace("+", "");
        String found = null;
        // One to three digits count as a code. For example, "44" gives GB, while a code the
        // library does not know gives a region absent from the list and hides the result. A code
        // shared by several regions, such as 1, yields only its main region. Text like "4a" goes
        // to the name search.
        if (q.matches("\\d{1,3}")) {
            String region = phoneUtil.getRegionCodeForCountryCode(Integer.parseInt(q));
            if (regions.contains(region)) {
                found = region;
            }
        } else if (!q.isEmpty()) {
            // An exact name match wins and stops the walk. A prefix match only records the first
            // hit and keeps looking, so an equal name later in the list still replaces it.
            for (String region : regions) {
                String name = countryName(region);
                if (name.equalsIgnoreCase(q)) {
                    found = region;
                    break;
                }
                if (found == null && name.toLowerCase(Locale.ROOT).startsWith(q.toLowerCase(Locale.ROOT))) {
                    found = region;
                }
            }
        }
        if (found == null) {
            resultLayout.setVisibility(View.GONE);
            return;
        }
        // getExampleNumber can return null, and the example text is then left empty.
        Phonenumber.PhoneNumber example = phoneUtil.getExampleNumber(found);
        firstResultText.setText(getString(R.string.locator_isd_country, countryName(found)));
        secondResultText.setText(getString(R.string.locator_isd_code, phoneUtil.getCountryCodeForRegion(found)));
        thirdResultText.setText(getString(R.string.locator_isd_iso, found));
        fourthResultText.setText(getString(R.string.locator_isd_example,
                example == null ? "" : phoneUtil.format(example, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)));
        resultLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Refills the code list and shows the first tab's search panel in its place.
     */
    public void reloadList() {
        // Rows follow the sorted region order, for example "India (+91)".
        List<String> rows = new ArrayList<>();
        for (String region : regions) {
            rows.add(countryName(region) + " (+" + phoneUtil.getCountryCodeForRegion(region) + ")");
        }
        // Each call sets a new adapter, replacing the rows. The list is then hidden in favour of
        // the search panel.
        codeList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        codeList.setVisibility(View.GONE);
        searchPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Static and given the activity, so code that holds only the activity can switch the views. It
     * leaves the result layout's visibility as it was.
     */
    public static void showCodeList(ISD_Codes_List list) {
        list.firstTab.setBackgroundResource(R.drawable.mylocationmap3);
        list.secondTab.setBackgroundResource(R.drawable.mylocationmap1);
        list.firstTabText.setTextColor(ContextCompat.getColor(list, R.color.grey));
        list.secondTabText.setTextColor(ContextCompat.getColor(list, R.color.white));
        list.searchPanel.setVisibility(View.GONE);
        list.codeList.setVisibility(View.VISIBLE);
    }
}
