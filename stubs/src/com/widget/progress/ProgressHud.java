// Stand-in for the ProgressHud dialog library, which cannot be had here: a small non-cancelable spinner with a message.
package com.widget.progress;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * show builds a titleless dialog with an indeterminate spinner beside the message, shows it at
 * once and returns it; setCancelable(false) keeps back and outside touches from closing it.
 */
public class ProgressHud extends Dialog {
    public ProgressHud(Context context) { super(context); }

    public static ProgressHud show(Context context, CharSequence message) {
        ProgressHud hud = new ProgressHud(context);
        hud.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(48, 48, 48, 48);
        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        box.addView(bar);
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(48, 0, 0, 0);
        box.addView(text);
        hud.setContentView(box);
        hud.setCancelable(false);
        hud.show();
        return hud;
    }
}
