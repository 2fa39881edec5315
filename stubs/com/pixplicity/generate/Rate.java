// A small replacement for the Rate library: counts in SharedPreferences and shows a plain AlertDialog asking for a rating.
package com.pixplicity.generate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

public class Rate {

    private static final String COUNT = "count";

    private final Context context;
    private final SharedPreferences prefs;
    private int triggerCount;
    private int minimumInstallTime;
    private String message;
    private Uri feedbackUri;

    private Rate(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    public void count() {
        prefs.edit().putInt(COUNT, prefs.getInt(COUNT, 0) + 1).apply();
    }

    public void showRequest() {
        long installed;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (prefs.getInt(COUNT, 0) < triggerCount || System.currentTimeMillis() - installed < minimumInstallTime) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Rate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_SENDTO, feedbackUri));
                    }
                })
                .setNegativeButton("Close", null)
                .show();
    }

    public static class Builder {

        private final Rate rate;

        public Builder(Context context) {
            rate = new Rate(context);
        }

        public Builder setTriggerCount(int count) {
            rate.triggerCount = count;
            return this;
        }

        public Builder setMinimumInstallTime(int millis) {
            rate.minimumInstallTime = millis;
            return this;
        }

        public Builder setMessage(String message) {
            rate.message = message;
            return this;
        }

        public Builder setFeedbackAction(Uri uri) {
            rate.feedbackUri = uri;
            return this;
        }

        public Rate build() {
            return rate;
        }
    }
}
