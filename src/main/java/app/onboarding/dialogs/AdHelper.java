package app.onboarding.dialogs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * The one holder of the process-wide ad state that every screen reads: the remote on/off flag and
 * interval (HomeActivity.fetchRemoteConfig fills them), whether an interstitial is up, the cached
 * native ads, and whether the splash has been shown.
 */
public class AdHelper {
    public static boolean adsEnabled;
    /** Minimum seconds between two closed interstitials ("mytime" holds the last close). */
    public static int adIntervalSeconds;
    public static boolean isAdShowing;
    public static UnifiedNativeAd nativeAd;
    public static UnifiedNativeAd nativeBannerAd;
    public static boolean splashShown;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
