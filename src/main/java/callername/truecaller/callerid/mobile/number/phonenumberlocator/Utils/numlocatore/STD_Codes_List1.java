/*
 * Loads the locator_std_codes rows once, then rebuilds the adapter from them through filter on
 * every edit of the search box. Each row is split on commas, and its first two pieces serve as
 * city and code; matching rows are shown as "city - code".
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Searchable list of Indian city STD codes from the locator_std_codes array ("city,code"); the
 * typed text keeps the rows whose city or code contains it.
 */
public class STD_Codes_List1 extends AppCompatActivity {
    public EditText searchInput;
    public ListView codesList;
    public String[] stdCodes;
    public ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_codes_list1);
        stdCodes = getResources().getStringArray(R.array.locator_std_codes);
        searchInput = findViewById(R.id.std_search);
        codesList = findViewById(R.id.std_list);
        // A fresh ArrayList backs the adapter because clear and addAll in filter change that list,
        // and a fixed array-backed list would not allow it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        codesList.setAdapter(adapter);
        // An empty query is contained in every string, so this first call lists all rows before
        // any typing.
        filter("");
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged sees the whole current text, so each keystroke refilters from
                // all rows rather than from the previous result.
                filter(s.toString());
            }
        });
    }

    public void filter(String query) {
        String q = query.trim().toLowerCase(Locale.ROOT);
        List<String> rows = new ArrayList<>();
        for (String entry : stdCodes) {
            String[] parts = entry.split(",");
            // The city is lower-cased to match the query, while the code is compared as typed. For
            // example, " PUN " becomes "pun" and matches a row "Pune,020", giving "Pune - 020";
            // "020" matches the same row through its code.
            if (parts[0].toLowerCase(Locale.ROOT).contains(q) || parts[1].contains(q)) {
                rows.add(parts[0] + " - " + parts[1]);
            }
        }
        adapter.clear();
        adapter.addAll(rows);
    }
}
