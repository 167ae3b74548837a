/*
 * Keeps one static list of SimItem rows, filled once when the class loads, and shows it in a
 * vertical RecyclerView through SimListAdapter. Each row is built by operator from a drawable, a
 * name and eight detail strings, whose positions line up with infoTitles.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sim.list.SimItem;
import app.sim.list.SimListAdapter;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the SIM operators; a row opens SimActivity, which shows that operator's codes under
 * infoTitles. Only operators whose codes are known from their own published lists are kept.
 */
public class Sim_info_activity extends AppCompatActivity {

    /** One title per entry of a SimItem's details, in the same order. */
    public static String[] infoTitles = {
            "Check Balance",
            "Customer Care",
            "Call Forwarding Status",
            "Forward When Busy Status",
            "Forward When Unanswered Status",
            "Cancel All Call Forwarding",
            "Call Waiting Status",
            "IMEI Number"
    };

    /**
     * Static, so every instance of this screen and its adapter share the same list. The
     * initializer below builds it once per process.
     */
    public static List<SimItem> items = new ArrayList<>();

    static {
        items.add(operator(R.drawable.sim_airtel, "Airtel",
                "*123#", "121", "*#21#", "*#67#", "*#61#", "##002#", "*#43#", "*#06#"));
        items.add(operator(R.drawable.sim_bsnl, "BSNL",
                "*123#", "1503", "*#21#", "*#67#", "*#61#", "##002#", "*#43#", "*#06#"));
    }

    /**
     * The varargs array is stored as details, so the number and order of the arguments must match
     * infoTitles: eight codes for eight titles.
     */
    static SimItem operator(int iconRes, String name, String... details) {
        SimItem item = new SimItem();
        item.iconRes = iconRes;
        item.name = name;
        item.details = details;
        return item;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim_info);
        RecyclerView list = findViewById(R.id.rcSimList);
        // A RecyclerView lays out no rows without a layout manager; this one stacks them
        // vertically.
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new SimListAdapter(this, items));
    }
}
