/*
 * Fills the first pager page from catalog entry 0. onCreateView inflates the shared top-view
 * layout. When AppCatalog.apps holds at least one item, it loads the icon, sets the title,
 * description and a fixed rating, and wires the install button, whose handler checks the network
 * through AdHelper before opening the link.
 */
package app.model2;

import app.onboarding.dialogs.AdHelper;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

public class FirstAppFragment  extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.viewpager_top_view,
                container, false);

        // These ids belong to viewpager_top_view, the layout all four page fragments inflate.
        ImageView logo = view.findViewById(R.id.img_logo);
        TextView txtTitle = view.findViewById(R.id.txt_title);
        TextView txtStar = view.findViewById(R.id.txt_star);
        Button install = view.findViewById(R.id.txt_install);
        TextView txt_description = view.findViewById(R.id.txt_description);


        // With a null or empty catalog, the views keep their layout defaults and the button gets
        // no listener, so tapping it does nothing.
        if (AppCatalog.apps != null && AppCatalog.apps.size() > 0) {
            DrawableTypeRequest<String> request = Glide.with(getActivity())
                    .load(AppCatalog.apps.get(0).imageUrl);

            // SOURCE caches the downloaded original on disk, so rebuilding the page need not fetch
            // the icon again.
            request.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            request.into(logo);
            txtTitle.setText(AppCatalog.apps.get(0).title);
            txt_description.setText(AppCatalog.apps.get(0).description);
            txtStar.setText("4.5");

            install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AdHelper.isNetworkAvailable(getActivity())) {
                        try {
                            // Entry 0 is reread from AppCatalog.apps at click time, so a catalog
                            // replaced after the view was built supplies the link.
                            Uri link = Uri.parse(AppCatalog.apps.get(0).link);
                            Intent linkIntent = new Intent(Intent.ACTION_VIEW, link);
                            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(linkIntent);
                        } catch (Exception e) {
                            // Any exception while parsing the link or starting the activity, such
                            // as no app handling it, ends in this toast.
                            Toast.makeText(getActivity(), "Unable to open the link.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(getActivity(),"Check Your Internet Connection " +
                                        "And Try Again.",
                                Toast.LENGTH_SHORT).show(); }

                }
            });


        }


        return view;
    }
}
