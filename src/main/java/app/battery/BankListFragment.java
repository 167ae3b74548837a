/*
 * Reads every row of a bank table from a local database into a list of AppInfo, shows the list in
 * a grid, and opens CheckBankBalanceActivity for the row the user taps. The database is created,
 * opened, queried and closed in onCreateView, so the grid shows only what was copied into bankList
 * at that point. A tap first checks the network, then the ad flag, then the seconds elapsed since
 * the time stored under "mytime". When an interstitial is due, a loading dialog covers the wait,
 * and the activity starts after the ad closes or fails to load.
 */
package app.battery;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.bank.BankDbManager;
import app.bank.BankListAdapter;
import app.model.AppInfo;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.CheckBankBalanceActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import androidx.lifecycle.Lifecycle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BankListFragment extends Fragment {

    public Context context;

    public BankDbManager databaseHelper;

    public View rootView;

    public Cursor cursor;


    public GridView gridView;


    public List<AppInfo> bankList;

    public PrefsHelper prefs;



    public BankListFragment() { }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement BankSelectionListener, or attaching throws. The
        // interface declares no methods, so only the type is checked.
        if (!(context instanceof BankSelectionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String param1 = getArguments().getString("param1");
            String param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // rootView starts as the container, so if inflation throws InflateException, the later
        // findViewById runs on the container rather than on an inflated layout.
        rootView = container;
        try {
            rootView = inflater.inflate(R.layout.bank_list_fragment,container,false);
        }
        catch (InflateException e){
            e.printStackTrace();
        }

        // Holds the "mytime" value, in epoch seconds, that the tap handler compares against
        // AdHelper.adIntervalSeconds.
        prefs = new PrefsHelper(getActivity());

        context = getActivity();
        bankList = new ArrayList<AppInfo>();



        databaseHelper = new BankDbManager(context);
        try {
            // A failure to create the database ends in an Error that nothing here catches. A
            // failure to open is logged and told in a toast, and leaves cursor null.
            this.databaseHelper.helper.createDatabase();
        } catch (IOException e) {
            throw new Error("UnableToCreateDatabase");
        }

        try {
            this.databaseHelper.open();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to open the bank list", Toast.LENGTH_SHORT).show();
        }

        try {
            Cursor result;
            try {
                // Selects all columns, so the order of the table's columns decides what each
                // position means in the AppInfo constructor below.
                String query = "select  *  from " + databaseHelper.tableName;
                result = databaseHelper.database.rawQuery(query, null);
                if (result != null) {
                    // This moves to the first row, but the copy loop calls moveToFirst again, so
                    // the copy does not depend on this step.
                    result.moveToNext();
                }
            } catch (Exception e) {
                throw e;
            }
            cursor = result;
        }
        catch (Exception e){
            e.printStackTrace();
        }


        if (cursor != null && cursor.getCount() > 0) {
            int count = cursor.getCount();
            System.out.println("Length " + count);
            this.cursor.moveToFirst();

            // Counts down from getCount() and advances the cursor once per pass, so each row is
            // read exactly once and in cursor order. For example, 3 rows give 3 AppInfo entries at
            // positions 0, 1 and 2.
            while (count > 0) {
                --count;
                // Columns 0 to 4 are passed by position and trimmed, so the table needs at least
                // five text columns.
                AppInfo bank = new AppInfo(cursor.getString(0).trim(), cursor.getString(1).trim(), cursor.getString(2).trim(), cursor.getString(3).trim(), cursor.getString(4).trim());
                bankList.add(bank);
                cursor.moveToNext();
            }
        }
        // The rows are copied into bankList, so the cursor and the database are closed here.
        if (cursor != null) {
            cursor.close();
        }
        // The helper is closed even when opening or the query failed, and bankList is then empty.
        databaseHelper.helper.close();

        gridView = rootView.findViewById(R.id.gridView);
        BankListAdapter adapter = new BankListAdapter(getActivity(), bankList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                if(AdHelper.isNetworkAvailable(getActivity())) {
                    if(AdHelper.adsEnabled) {

                        // The stored value is a whole number of seconds, so the difference is in
                        // seconds. For example, with mytime at 1000, a current time of 1045 and an
                        // interval of 30, diff is 45, which is at least 30, so the ad path runs.
                        int diff = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - prefs.getInt2("mytime");
                        if (diff >= AdHelper.adIntervalSeconds) {
                        // The dialog cannot be cancelled, so it stays up until onAdLoaded or
                        // onAdFailedToLoad dismisses it.
                        final Dialog customDialog = new Dialog(getActivity());
                        customDialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.ad_load_dialog, null));
                        customDialog.setCancelable(false);
                        customDialog.show();
                        customDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        final InterstitialAd interstitial = new InterstitialAd(getActivity());
                        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                        interstitial.loadAd(new AdRequest.Builder().build());
                        interstitial.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                customDialog.dismiss();
                                // The ad is shown only while the fragment is at least STARTED, so
                                // it is never shown over a screen the user has left.
                                if (BankListFragment.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdHelper.isAdShowing = true;
                                    interstitial.show();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdClosed() {
                                // Storing the close time here restarts the interval, so the next
                                // tap goes straight to the activity until adIntervalSeconds have
                                // passed.
                                AdHelper.isAdShowing = false;
                                int i = (int) (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                prefs.putInt("mytime", i);
                                Intent i2 = new Intent(getActivity(), CheckBankBalanceActivity.class);
                                i2.putExtra("pos", position);
                                // The extra keys differ from the AppInfo field names: "enquiry"
                                // carries description, "customer" iconUrl, "image" name and
                                // "bankName" category. Any change to either side must keep this
                                // mapping.
                                i2.putExtra("enquiry", bankList.get(position).description);
                                i2.putExtra("customer", bankList.get(position).iconUrl);
                                i2.putExtra("image", bankList.get(position).name);
                                i2.putExtra("bankName", bankList.get(position).category);
                                startActivity(i2);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError errorCode) {
                                super.onAdFailedToLoad(errorCode);
                                // A failed load leaves "mytime" unchanged, so the next tap tries
                                // to load an ad again.
                                AdHelper.isAdShowing = false;
                                customDialog.dismiss();
                                Intent i2 = new Intent(getActivity(), CheckBankBalanceActivity.class);
                                i2.putExtra("pos", position);
                                i2.putExtra("enquiry", bankList.get(position).description);
                                i2.putExtra("customer", bankList.get(position).iconUrl);
                                i2.putExtra("image", bankList.get(position).name);
                                i2.putExtra("bankName", bankList.get(position).category);
                                startActivity(i2);
                            }

                            @Override
                            public void onAdClicked() {
                            }
                        });
                    }
                        else {
                            // Reached when ads are enabled but the interval has not yet passed
                            // since the last closed ad.
                            Intent i = new Intent(getActivity(), CheckBankBalanceActivity.class);
                            i.putExtra("pos", position);
                            i.putExtra("enquiry", bankList.get(position).description);
                            i.putExtra("customer", bankList.get(position).iconUrl);
                            i.putExtra("image", bankList.get(position).name);
                            i.putExtra("bankName", bankList.get(position).category);
                            startActivity(i);
                        }
                    }
                    else {
                        // Reached when ads are disabled. The same extras are sent without any
                        // dialog or delay.
                        Intent i = new Intent(getActivity(), CheckBankBalanceActivity.class);
                        i.putExtra("pos", position);
                        i.putExtra("enquiry", bankList.get(position).description);
                        i.putExtra("customer", bankList.get(position).iconUrl);
                        i.putExtra("image", bankList.get(position).name);
                        i.putExtra("bankName", bankList.get(position).category);
                        startActivity(i);
                    }
                }else {
                    // Without a network, no activity opens, even when ads are disabled.
                    Toast.makeText(getActivity(), "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
        return rootView;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rootView != null) {
            // Removes every child of the view rootView was attached to, not only rootView itself.
            ViewGroup parentViewGroup = (ViewGroup) rootView.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeAllViews();
            }
        }

    }




    @Override
    public void onDetach() {
        super.onDetach();
    }





    public interface BankSelectionListener {
    }
}
