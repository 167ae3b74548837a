/*
 * Reset handler for the ISD_Codes_List screen. It puts both tabs back to their starting look,
 * hides the result panel, clears the input and all four result texts, then asks the screen to
 * rebuild its list.
 */
package app.map.listeners;

import android.os.Build;
import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.ISD_Codes_List;

public class ResetClickListener implements View.OnClickListener {
    public final ISD_Codes_List codesList;

    public ResetClickListener(ISD_Codes_List layout) {
        this.codesList = layout;
    }

    @Override
    public void onClick(View view) {
        codesList.firstTab.setBackgroundResource(R.drawable.mylocationmap1);
        codesList.secondTab.setBackgroundResource(R.drawable.mylocationmap3);
        // Context.getColor(int) needs API 23, so on older devices the tab text colours are left as
        // they were.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            codesList.firstTabText.setTextColor(codesList.getColor(R.color.white));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            codesList.secondTabText.setTextColor(codesList.getColor(R.color.grey));
        }
        codesList.resultLayout.setVisibility(View.GONE);
        codesList.inputText.setText(null);
        codesList.firstResultText.setText(null);
        codesList.secondResultText.setText(null);
        codesList.thirdResultText.setText(null);
        codesList.fourthResultText.setText(null);
        // The list is reloaded only after the input is cleared, so it is rebuilt with an empty
        // query.
        codesList.reloadList();
    }
}
