/*
 * Fills one text per fact from android.os.Build and the resources' display metrics when the view
 * is created; nothing updates these texts later.
 */
package app.deviceinfo.ui;

import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

/**
 * The device's manufacturer, model, brand, Android version, API level and screen size.
 */
public class DeviceInfoFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_info, container, false);
        // Width and height are read once, in the configuration current at creation, and shown as,
        // for example, "1080 x 2400 px". The API level goes through String.valueOf because setText
        // with a bare int would treat it as a string resource id.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        ((TextView) view.findViewById(R.id.device_manufacturer)).setText(Build.MANUFACTURER);
        ((TextView) view.findViewById(R.id.device_model)).setText(Build.MODEL);
        ((TextView) view.findViewById(R.id.device_brand)).setText(Build.BRAND);
        ((TextView) view.findViewById(R.id.device_version)).setText(Build.VERSION.RELEASE);
        ((TextView) view.findViewById(R.id.device_api)).setText(String.valueOf(Build.VERSION.SDK_INT));
        ((TextView) view.findViewById(R.id.device_screen)).setText(metrics.widthPixels + " x " + metrics.heightPixels + " px");
        return view;
    }
}
