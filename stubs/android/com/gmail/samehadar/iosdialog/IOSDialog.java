// A minimal stand-in for the unavailable iosdialog library, written for this app: only the
// members the app calls, a small progress dialog whose content is built in code.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSDialog extends Dialog {

    public IOSDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private int titleRes;
        private boolean cancelable = true;
        private int spinnerColorRes;
        private int titleColorRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setSpinnerColorRes(int spinnerColorRes) {
            this.spinnerColorRes = spinnerColorRes;
            return this;
        }

        public Builder setTitleColorRes(int titleColorRes) {
            this.titleColorRes = titleColorRes;
            return this;
        }

        public IOSDialog build() {
            IOSDialog dialog = new IOSDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);

            ProgressBar spinner = new ProgressBar(context);
            spinner.setIndeterminate(true);
            if (spinnerColorRes != 0) {
                spinner.setIndeterminateTintList(ColorStateList.valueOf(context.getResources().getColor(spinnerColorRes)));
            }
            layout.addView(spinner);

            if (titleRes != 0) {
                TextView title = new TextView(context);
                title.setText(titleRes);
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, padding / 2, 0, 0);
                if (titleColorRes != 0) {
                    title.setTextColor(context.getResources().getColor(titleColorRes));
                }
                layout.addView(title);
            }

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }
}
