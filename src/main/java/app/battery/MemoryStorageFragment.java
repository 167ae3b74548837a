/*
 * Shows RAM and storage sizes as short text labels such as "1.5 GB". readMemInfo fills totalMemory
 * and freeMemory from /proc/meminfo. It runs once when the views are created and again on each
 * resume. onResume then writes RAM figures, sizes of the data partition, and external storage
 * figures to the text views found in onCreateView. The external storage figures are written only
 * while external storage is mounted.
 */
package app.battery;

import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryStorageFragment extends Fragment {
    public TextView ramFreeView;

    public TextView ramSizeView;

    public TextView ramUsedView;

    public View rootView;

    public TextView sdFreeView;

    public TextView sdTotalView;

    public TextView sdUsedView;

    public TextView sdcardTotalView;

    /**
     * These fields are in kB while /proc/meminfo is parsed and in bytes afterwards. They start at
     * 0, so an unreadable file gives labels of "0 KB".
     */
    public long freeMemory = 0, totalMemory = 0;

    /**
     * Picks the largest unit whose value is strictly greater than 1, with at most two decimals.
     * For example, 1610612736 bytes gives 1.5 GB. Exactly 1048576 bytes gives megabytes equal to
     * 1.0, which is not greater than 1, so the result is "1024 KB".
     */
    public static String formatBytes(double bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double megabytes = bytes / Math.pow(1024.0d, 2.0d);
        double gigabytes = bytes / Math.pow(1024.0d, 3.0d);
        double terabytes = bytes / Math.pow(1024.0d, 4.0d);
        if (terabytes > 1.0d) {
            return decimalFormat.format(terabytes).concat(" TB");
        } else if (gigabytes > 1.0d) {
            return decimalFormat.format(gigabytes).concat(" GB");
        } else if (megabytes > 1.0d) {
            return decimalFormat.format(megabytes).concat(" MB");
        } else {
            return decimalFormat.format(bytes / 1024.0d).concat(" KB");
        }
    }

    // Reads MemTotal and MemFree from /proc/meminfo and converts them from kB to bytes
    public final void readMemInfo() {
        // find() looks for letters directly followed by a colon and digits. Keys containing other
        // characters before the colon do not match, and only MemTotal and MemFree are kept.
        Pattern pattern = Pattern.compile("([a-zA-Z]+):\\s*(\\d+)");
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile("/proc/meminfo", "r");
            while (true) {
                String line = randomAccessFile.readLine();
                if (line == null) {
                    break;
                }
                Matcher matcher = pattern.matcher(line);
                if (matcher.find()) {
                    String key = matcher.group(1);
                    String value = matcher.group(2);
                    if (key.equalsIgnoreCase("MemTotal")) {
                        this.totalMemory = Long.parseLong(value);
                    } else if (key.equalsIgnoreCase("MemFree")) {
                        this.freeMemory = Long.parseLong(value);
                    }
                }
            }
            randomAccessFile.close();
            // Scaling happens once, after the whole file is read. For example, a MemTotal of 2048
            // kB becomes 2097152 bytes and is shown as "2 MB".
            this.totalMemory *= 1024;
            this.freeMemory *= 1024;
        } catch (IOException e) {
            // On a read error, the fields keep whatever values they held before this call.
            e.printStackTrace();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_system_info_page2, viewGroup, false);
        this.ramSizeView = this.rootView.findViewById(R.id.ram_size);
        this.ramUsedView = this.rootView.findViewById(R.id.ram_used);
        this.ramFreeView = this.rootView.findViewById(R.id.ram_free);
        this.sdTotalView = this.rootView.findViewById(R.id.sd_total);
        this.sdFreeView = this.rootView.findViewById(R.id.sd_free);
        this.sdUsedView = this.rootView.findViewById(R.id.sd_used);
        this.sdcardTotalView = this.rootView.findViewById(R.id.sdcard_total);
        // This fills the fields only. The labels are set in onResume, which also reads the file
        // again.
        readMemInfo();
        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
    }

    public void onResume() {
        super.onResume();
        readMemInfo();
        if (this.ramSizeView != null) {
            this.ramSizeView.setText(formatBytesLabel(this.totalMemory));
        }
        if (this.ramSizeView != null) {
            this.ramFreeView.setText(formatBytesLabel(this.freeMemory));
        }
        if (this.ramUsedView != null) {
            this.ramUsedView.setText(formatBytesLabel(this.totalMemory - this.freeMemory));
        }
        if (this.sdTotalView != null) {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Both factors are cast to long before multiplying, so large partitions do not
            // overflow int. For example, 2,000,000 blocks of 4096 bytes is 8,192,000,000 bytes,
            // well above the int limit.
            this.sdTotalView.setText(formatBytes(((long) statFs.getBlockCount()) * ((long) statFs.getBlockSize())));
        }
        if (this.sdFreeView != null) {
            StatFs statFs2 = new StatFs(Environment.getDataDirectory().getPath());
            this.sdFreeView.setText(formatBytes(((long) statFs2.getAvailableBlocks()) * ((long) statFs2.getBlockSize())));
        }
        String total = null;
        if (this.sdUsedView != null) {
            String available;
            // When external storage is not mounted, the view gets null and shows an empty label.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                available = null;
            } else {
                StatFs statFs3 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                // sdUsedView receives the available bytes of external storage.
                available = formatBytes(((long) statFs3.getAvailableBlocks()) * ((long) statFs3.getBlockSize()));
            }
            this.sdUsedView.setText(available);
        }
        if (this.sdcardTotalView != null) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                StatFs statFs4 = new StatFs(Environment.getExternalStorageDirectory().getPath());
                total = formatBytes(((long) statFs4.getBlockCount()) * ((long) statFs4.getBlockSize()));
            }
            this.sdcardTotalView.setText(total);
        }
    }

    /**
     * Uses the same unit rules and rounding as formatBytes. onResume uses this method for the RAM
     * labels and the static method for the storage labels.
     */
    public String formatBytesLabel(double bytes) {
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        double megabytes = bytes / Math.pow(1024.0d, 2.0d);
        double gigabytes = bytes / Math.pow(1024.0d, 3.0d);
        double terabytes = bytes / Math.pow(1024.0d, 4.0d);
        if (terabytes > 1.0d) {
            return decimalFormat.format(terabytes).concat(" TB");
        } else if (gigabytes > 1.0d) {
            return decimalFormat.format(gigabytes).concat(" GB");
        } else if (megabytes > 1.0d) {
            return decimalFormat.format(megabytes).concat(" MB");
        } else {
            return decimalFormat.format(bytes / 1024.0d).concat(" KB");
        }
    }
}
