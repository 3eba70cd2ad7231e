/*
 * Builds a refusal screen in code, with no layout resource: a centred message naming the app and
 * an Exit button, stacked in a vertical LinearLayout. Both the button and the Back key call
 * finishAffinity, so leaving this page also finishes the activities beneath it in the task that
 * share its affinity.
 */
package com.renrafen.lib.refuse;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The refusal page shown instead of the app where access is restricted. Its only way out closes
 * the app.
 */
public class RestrictedAccessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 32dp converted to pixels for the current density, for example 64px at density 2.0; it is
        // used both as the root padding and as the gap above the button.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // The label is read from the application info, so the message names the host app rather
        // than this library.
        CharSequence name = getApplicationInfo().loadLabel(getPackageManager());
        message.setText(name + " is not available in your country or region.");
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button exit = new Button(this);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = padding;
        root.addView(exit, params);
        setContentView(root);
    }

    /**
     * Back closes the whole app, not only this page, so the restricted screens behind it stay
     * unreachable.
     */
    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
