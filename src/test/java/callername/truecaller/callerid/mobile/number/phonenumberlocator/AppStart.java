/*
 * Runs the app's start-up as a chain. Each pass builds the activity named by the current intent,
 * records it with show, advances the clock and takes the intent that activity started as the next
 * screen. The loop stops when a screen starts nothing, or after ten screens. show prints the
 * visible texts that collectTexts gathers. If the view was never laid out, show lays it out to the
 * display size before drawing it to a PNG.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start (`mvn -q test -Dtest=AppStart`): does the host's part only. It creates the content
 * providers the manifest declares, resolves the MAIN/LAUNCHER activity, starts it, runs the main
 * looper past the 10 s splash and follows each screen the app opens by itself, printing its name
 * and visible texts and saving a PNG of it (and of its open dialogs) under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // Providers are created before any activity, so screens that query them at start-up find
        // them registered under their manifest authorities.
        for (ProviderInfo p : pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.setupContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class), p.authority);
        }
        // Robolectric's package manager reports every permission the manifest requests as granted to
        // the app itself, while its runtime grants none: as on a fresh install, both say "not granted".
        PackageInfo info = shadowOf(pm).getInternalMutablePackageInfo(app.getPackageName());
        info.requestedPermissions = Arrays.stream(info.requestedPermissions)
                .filter(p -> app.checkSelfPermission(p) == PackageManager.PERMISSION_GRANTED).toArray(String[]::new);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The first matching launcher activity is taken; setClassName on the same intent makes it
        // the first screen.
        ResolveInfo launcher = pm.queryIntentActivities(launch, 0).get(0);
        Intent intent = launch.setClassName(app, launcher.activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= 10; n++) {
            // The shown-dialog list keeps growing for the whole test, so its size here marks where
            // this screen's dialogs begin.
            int dialogsBefore = ShadowDialog.getShownDialogs().size();
            // setup drives the activity through create, start and resume and makes it visible
            // before anything is captured.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The screen number prefix keeps file names distinct and in order when the same
            // activity class comes up twice.
            String name = n + "-" + activity.getClass().getSimpleName();
            System.out.println("SCREEN " + activity.getClass().getName());
            show(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (Dialog dialog : dialogs.subList(dialogsBefore, dialogs.size())) {
                // A dialog that was shown and then dismissed during setup is still in the list, so
                // only the ones still showing are captured.
                if (dialog.isShowing()) {
                    System.out.println("DIALOG over " + activity.getClass().getSimpleName());
                    show(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
                }
            }
            // Advancing the main looper by this much lets delayed posts run, and those posts may
            // start the next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // Null when nothing was started, which ends the loop.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void show(View root, File png) throws Exception {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        for (String t : texts) {
            System.out.println("  " + t);
        }
        // A width of 0 means the view has not been laid out. It is measured at exactly the display
        // width and at most the display height, then placed at the origin.
        if (root.getWidth() == 0) {
            int w = root.getResources().getDisplayMetrics().widthPixels;
            int h = root.getResources().getDisplayMetrics().heightPixels;
            root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  PNG " + png.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view is skipped together with all its children, so texts inside an
        // invisible container are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and contents are included, in
        // tree order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
