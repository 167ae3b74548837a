/*
 * Feedback dialog with a comment box, a "not now" action and a "submit" action. Its views are
 * found in onCreate, so the fields stay null until the dialog is first shown. The watcher repaints
 * the submit label as the text changes, "not now" just dismisses, and submit requires at least one
 * character of text before it thanks the user and closes.
 */
package app.onboarding.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

public class FeedbackDialog extends Dialog {
    public EditText commentInput;
    public TextView notNowView;
    public TextView submitView;

    public FeedbackDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);
        this.notNowView = findViewById(R.id.txt_notnow);
        this.submitView = findViewById(R.id.txt_submit);
        this.commentInput = findViewById(R.id.edit_views);
        // The watcher only acts in onTextChanged; the before and after hooks are empty.
        this.commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
                if (text.length() == 0) {
                    FeedbackDialog.this.submitView.setTextColor(FeedbackDialog.this.getContext().getResources().getColor(R.color.black));
                } else {
                    FeedbackDialog.this.submitView.setTextColor(FeedbackDialog.this.getContext().getResources().getColor(R.color.black));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        this.notNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedbackDialog.this.dismiss();
            }
        });
        this.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text keeps the dialog open and shows a prompt toast; any text, even a
                // single space, counts as a comment.
                if (FeedbackDialog.this.commentInput.getText().length() == 0) {
                    Toast.makeText(FeedbackDialog.this.getContext(), "Please Write Your Comment", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The comment text is not read past this length check; success only shows a toast
                // and dismisses.
                Toast.makeText(FeedbackDialog.this.getContext(), "Thank you for your helpful feedback", Toast.LENGTH_SHORT).show();
                FeedbackDialog.this.dismiss();
            }
        });
    }
}
