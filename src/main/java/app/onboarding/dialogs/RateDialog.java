/*
 * Five-star rating dialog whose outcome depends on the star picked. Stars one to four fill up to
 * the star tapped and keep goToPlayStore false. The fifth star fills all stars, sets the flag, and
 * changes the button to a store button. The rate button then branches on that flag. With the flag
 * set, it opens the app's store page and records "RateAllow". Without it, it resets
 * "RateAllow_count" and opens FeedbackDialog. Both paths write to the "RatingApps" preferences
 * file, and the dialog closes either way.
 */
package app.onboarding.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

public class RateDialog extends Dialog {
    public LinearLayout buttonsLayout;
    public ImageView closeView;
    /**
     * Starts false, so pressing the button before tapping any star takes the feedback path.
     */
    public boolean goToPlayStore = false;
    public ImageView iconView;
    public Button rateButton;
    public TextView viewsText;
    public ImageView star1View;
    public ImageView star2View;
    public ImageView star3View;
    public ImageView star4View;
    public ImageView star5View;

    public RateDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rate);
        this.viewsText = findViewById(R.id.txt_views);
        this.rateButton = findViewById(R.id.btn_yes);
        this.iconView = findViewById(R.id.img_icon);
        this.buttonsLayout = findViewById(R.id.linear_bb);
        this.closeView = findViewById(R.id.close_rate);
        this.star1View = findViewById(R.id.star_1);
        this.star2View = findViewById(R.id.star_2);
        this.star3View = findViewById(R.id.star_3);
        this.star4View = findViewById(R.id.star_4);
        this.star5View = findViewById(R.id.star_5);
        // The close icon dismisses without writing any preferences.
        this.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.dismiss();
            }
        });
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goToPlayStore is true only after the fifth star was the last star tapped;
                // tapping a lower star afterwards sets it back to false.
                if (RateDialog.this.goToPlayStore) {
                    Uri uri = Uri.parse("market://details?id=" + RateDialog.this.getContext().getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT
                    // together with MULTIPLE_TASK opens it in its own task.
                    myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        RateDialog.this.getContext().startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        RateDialog.this.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + RateDialog.this.getContext().getPackageName())));
                    }
                    // "RateAllow" is set to true whichever store link opened.
                    SharedPreferences myPrefs2 = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = myPrefs2.edit();
                    prefsEditor.putBoolean("RateAllow", true);
                    prefsEditor.apply();
                    prefsEditor.commit();
                } else {
                    // The low-rating path resets "RateAllow_count" to 0 in the same "RatingApps"
                    // file and leaves "RateAllow" unchanged.
                    SharedPreferences myPrefs = RateDialog.this.getContext().getSharedPreferences("RatingApps", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor2 = myPrefs.edit();
                    prefsEditor2.putInt("RateAllow_count", 0);
                    prefsEditor2.apply();
                    prefsEditor2.commit();
                    // The feedback dialog is created with this dialog's context and shown before
                    // this one is dismissed below.
                    new FeedbackDialog(RateDialog.this.getContext()).show();
                }
                // This runs after either branch, so one press on the rate button always closes the
                // rating dialog.
                RateDialog.this.dismiss();
            }
        });
        // Each star handler sets all five star images from scratch, so the result is the same
        // whatever was tapped before: the stars up to the tapped one get exit_star1 and the rest
        // get exit_star.
        this.star1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToPlayStore = false;
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star1View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star2View.setImageResource(R.drawable.exit_star);
                RateDialog.this.star3View.setImageResource(R.drawable.exit_star);
                RateDialog.this.star4View.setImageResource(R.drawable.exit_star);
                RateDialog.this.star5View.setImageResource(R.drawable.exit_star);
            }
        });
        this.star2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToPlayStore = false;
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star1View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star2View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star3View.setImageResource(R.drawable.exit_star);
                RateDialog.this.star4View.setImageResource(R.drawable.exit_star);
                RateDialog.this.star5View.setImageResource(R.drawable.exit_star);
            }
        });
        this.star3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToPlayStore = false;
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.star1View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star2View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star3View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star4View.setImageResource(R.drawable.exit_star);
                RateDialog.this.star5View.setImageResource(R.drawable.exit_star);
            }
        });
        // This handler sets goToPlayStore after updating the button rather than first, which has
        // the same effect because nothing reads the flag in between.
        this.star4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.rateButton.setText("Rate now");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_rate);
                RateDialog.this.goToPlayStore = false;
                RateDialog.this.star1View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star2View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star3View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star4View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star5View.setImageResource(R.drawable.exit_star);
            }
        });
        // Only this star sets goToPlayStore to true and switches the button to the btn_play
        // background and the store label.
        this.star5View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RateDialog.this.goToPlayStore = true;
                RateDialog.this.rateButton.setText("Go To Play Store");
                RateDialog.this.rateButton.setTextColor(RateDialog.this.getContext().getResources().getColor(R.color.white));
                RateDialog.this.rateButton.setBackgroundResource(R.drawable.btn_play);
                RateDialog.this.star1View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star2View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star3View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star4View.setImageResource(R.drawable.exit_star1);
                RateDialog.this.star5View.setImageResource(R.drawable.exit_star1);
            }
        });
    }
}
