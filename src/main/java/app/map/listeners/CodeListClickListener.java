/*
 * Click handler that passes the ISD_Codes_List it was built with to the static
 * ISD_Codes_List.showCodeList, which does the actual work.
 */
package app.map.listeners;

import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.ISD_Codes_List;

public class CodeListClickListener implements View.OnClickListener {
    public final ISD_Codes_List codesList;

    public CodeListClickListener(ISD_Codes_List layout) {
        this.codesList = layout;
    }

    @Override
    public void onClick(View view) {
        ISD_Codes_List.showCodeList(this.codesList);
    }
}
