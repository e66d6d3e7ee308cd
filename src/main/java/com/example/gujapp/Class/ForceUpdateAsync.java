/*
 * doInBackground returns either a trimmed version string or null. onPostExecute, on the main
 * thread, acts only on a non-null value. A failed connection, a read error or a page without a
 * match all end up as null and show nothing. Both the page fetch and the dialog's update button
 * use storeUrl, which builds the listing address from the running package name.
 */
package com.example.gujapp.Class;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the latest versionName from the store page in the background and, when it differs from
 * the installed one, offers the update in a dialog on the given activity context.
 */
public class ForceUpdateAsync extends AsyncTask<String, String, String> {
    private String currentVersion;
    private Context context;

    public ForceUpdateAsync(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
    }

    private String storeUrl() {
        return "http://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(storeUrl()).openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder page = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined back with newlines, and the negated character classes in the
                // pattern also match newlines, so a tag broken across lines is still found.
                page.append(line).append('\n');
            }
            reader.close();
            // The group captures everything between the end of the opening tag and the next '<'.
            // For example, a div carrying itemprop="softwareVersion" with the text " 1.4 " yields
            // "1.4" after trim.
            Matcher matcher = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>([^<]*)<").matcher(page);
            if (matcher.find()) {
                return matcher.group(1).trim();
            }
        } catch (Exception e) {
            // Any failure, including a bad address, an I/O error or a missing group, is only
            // printed, and the method falls through to null.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        super.onPostExecute(latestVersion);
        Log.d("latest_version", String.valueOf(latestVersion));
        // The test is plain string equality, so "1.4" against an installed "1.4.0" still counts as
        // different and shows the dialog.
        if (latestVersion != null && !latestVersion.equals(currentVersion)) {
            new AlertDialog.Builder(context)
                    .setTitle("નવું અપડેટ ઉપલબ્ધ છે")
                    .setMessage("એપનું નવું વર્ઝન " + latestVersion + " ઉપલબ્ધ છે. કૃપા કરી અપડેટ કરો.")
                    .setPositiveButton("અપડેટ કરો", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl())));
                        }
                    })
                    .setNegativeButton("પછી", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }
}
