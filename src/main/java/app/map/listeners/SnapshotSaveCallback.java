/*
 * Snapshot callback for MapDetails. It writes the map bitmap as a JPEG into a SimPhoneAddress
 * folder on external storage and tells the user whether that worked. After a save it broadcasts so
 * that the media store picks up the new image: on KitKat and later it scans the single file, and
 * on older versions it sends a media-mounted broadcast for the whole storage root.
 */
package app.map.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.MapDetails;

import com.google.android.gms.maps.GoogleMap;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SnapshotSaveCallback implements GoogleMap.SnapshotReadyCallback {
    public final MapDetails details;

    public SnapshotSaveCallback(MapDetails activity) {
        this.details = activity;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        Activity context = this.details;
        if (context == null) {
            // Throwing null raises a NullPointerException, so a missing activity ends the callback
            // before anything is written.
            throw null;
        }
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/SimPhoneAddress");
        myDir.mkdirs();
        // The name carries a timestamp to the second, so two captures within the same second get
        // the same name, and the older file is deleted first.
        File file = new File(myDir, "MapCapture" + new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date()) + ".jpg");
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            Toast.makeText(context.getApplicationContext(), "Image Saved in SimPhoneAddress folder", Toast.LENGTH_LONG).show();
            // On KitKat and later only the new file is scanned, and the early return skips the
            // older broadcast below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
                context.sendBroadcast(mediaScanIntent);
                return;
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "Image could not be saved", Toast.LENGTH_LONG).show();
        }
    }
}
