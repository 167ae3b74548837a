/*
 * Backs a list of banks: each row shows the category text of the AppInfo at its position and an
 * icon picked by that position alone, not by the item's content. Rows are recycled: a new row is
 * inflated once, its two views are cached in a ViewHolder kept as the row's tag, and later reuses
 * read them back from the tag. The inflater is static, so every adapter instance shares whichever
 * one the latest constructor stored.
 */
package app.bank;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import app.model.AppInfo;

import java.util.List;

public class BankListAdapter extends BaseAdapter {
    /**
     * Shared by all instances and replaced by each constructor call.
     */
    public static LayoutInflater inflater;
    /**
     * Kept by reference, not copied here; getCount and getView read it on every call, so changes
     * to the caller's list show once the list view refreshes.
     */
    public List<AppInfo> items;

    /**
     * Holds the row's views so a recycled row skips findViewById.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    public BankListAdapter(Activity context, List<AppInfo> packages) {
        this.items = packages;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Count follows the current list size; an empty list shows no rows.
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the AppInfo; code that needs the item reads items
        // directly.
        return Integer.valueOf(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a slot rather than a particular bank.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        // A null convertView means the list has no row to recycle, so one is inflated and given a
        // fresh holder.
        if (rowView == null) {
            // Inflating with a null parent means the root view's layout_ attributes from the XML
            // are not applied as layout parameters.
            rowView = inflater.inflate(R.layout.bank_list_adapter, null);
            ViewHolder holder = new ViewHolder();
            holder.label = rowView.findViewById(R.id.textView1);
            holder.icon = rowView.findViewById(R.id.imageView1);
            rowView.setTag(holder);
        }
        // Both freshly built and recycled rows take their holder from the tag set when they were
        // first inflated.
        ViewHolder holder = (ViewHolder) rowView.getTag();
        // Label text and the null check both use category.
        String bankName = this.items.get(position).category;
        // When the category is null nothing is set, so a recycled row keeps the label and icon of
        // the item it showed before.
        if (!(holder == null || bankName == null)) {
            holder.label.setText(bankName);
            // Icons follow a fixed order by position: position 5 always gets the citi_bank image
            // whatever its category says, so the items list must be in the same order as these
            // cases. Positions 44 and above match no case; a new row then keeps the layout's
            // default image and a recycled one keeps its previous icon.
            switch (position) {
                case 0:
                    holder.icon.setImageResource(R.drawable.state_bank_of_india);
                    break;
                case 1:
                    holder.icon.setImageResource(R.drawable.bank_of_baroda);
                    break;
                case 2:
                    holder.icon.setImageResource(R.drawable.idbi_bank);
                    break;
                case 3:
                    holder.icon.setImageResource(R.drawable.central_bank_of_india);
                    break;
                case 4:
                    holder.icon.setImageResource(R.drawable.hdfc_bank);
                    break;
                case 5:
                    holder.icon.setImageResource(R.drawable.citi_bank);
                    break;
                case 6:
                    holder.icon.setImageResource(R.drawable.axis_bank);
                    break;
                case 7:
                    holder.icon.setImageResource(R.drawable.kotak_bank);
                    break;
                case 8:
                    holder.icon.setImageResource(R.drawable.yes_bank);
                    break;
                case 9:
                    holder.icon.setImageResource(R.drawable.punjab_national_bank);
                    break;
                case 10:
                    holder.icon.setImageResource(R.drawable.dena_bank);
                    break;
                case 11:
                    holder.icon.setImageResource(R.drawable.canara_bank);
                    break;
                case 12:
                    holder.icon.setImageResource(R.drawable.bank_of_india);
                    break;
                case 13:
                    holder.icon.setImageResource(R.drawable.corporation_bank);
                    break;
                case 14:
                    holder.icon.setImageResource(R.drawable.union_bank_of_india);
                    break;
                case 15:
                    holder.icon.setImageResource(R.drawable.uco_bank);
                    break;
                case 16:
                    holder.icon.setImageResource(R.drawable.vijaya_bank);
                    break;
                case 17:
                    holder.icon.setImageResource(R.drawable.south_indian_bank);
                    break;
                case 18:
                    holder.icon.setImageResource(R.drawable.american_express);
                    break;
                case 19:
                    holder.icon.setImageResource(R.drawable.hsbc_bank);
                    break;
                case 20:
                    holder.icon.setImageResource(R.drawable.federal_bank);
                    break;
                case 21:
                    holder.icon.setImageResource(R.drawable.indian_overseas_bank);
                    break;
                case 22:
                    holder.icon.setImageResource(R.drawable.ing_bank);
                    break;
                case 23:
                    holder.icon.setImageResource(R.drawable.karur_vysya_bank);
                    break;
                case 24:
                    holder.icon.setImageResource(R.drawable.abn_amro);
                    break;
                case 25:
                    holder.icon.setImageResource(R.drawable.allhabad_bank);
                    break;
                case 26:
                    holder.icon.setImageResource(R.drawable.andhra_bank);
                    break;
                case 27:
                    holder.icon.setImageResource(R.drawable.anz_bank);
                    break;
                case 28:
                    holder.icon.setImageResource(R.drawable.bank_of_maharashtra);
                    break;
                case 29:
                    holder.icon.setImageResource(R.drawable.barclays_bank);
                    break;
                case 30:
                    holder.icon.setImageResource(R.drawable.indian_bank);
                    break;
                case 31:
                    holder.icon.setImageResource(R.drawable.bharatiya_mahila_bank);
                    break;
                case 32:
                    holder.icon.setImageResource(R.drawable.punjab_and_sind_bank);
                    break;
                case 33:
                    holder.icon.setImageResource(R.drawable.cashnet_bank);
                    break;
                case 34:
                    holder.icon.setImageResource(R.drawable.saraswat_bank);
                    break;
                case 35:
                    holder.icon.setImageResource(R.drawable.centurion_bank_of_punjab);
                    break;
                case 36:
                    holder.icon.setImageResource(R.drawable.standard_chartered_bank);
                    break;
                case 37:
                    holder.icon.setImageResource(R.drawable.state_bank_of_bikaner_and_jaipur);
                    break;
                case 38:
                    holder.icon.setImageResource(R.drawable.deutsche_bank);
                    break;
                case 39:
                    holder.icon.setImageResource(R.drawable.state_bank_of_travancore);
                    break;
                case 40:
                    holder.icon.setImageResource(R.drawable.syndicate_bank);
                    break;
                case 41:
                    holder.icon.setImageResource(R.drawable.dhanlaxmi_bank);
                    break;
                case 42:
                    holder.icon.setImageResource(R.drawable.united_bank_of_india);
                    break;
                case 43:
                    holder.icon.setImageResource(R.drawable.karnataka_bank);
                    break;
            }
        }
        // The same view object is returned whether recycled or new, with its tag still attached
        // for the next reuse.
        return rowView;
    }
}
