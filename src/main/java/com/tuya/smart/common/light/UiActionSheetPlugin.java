// H5 plugin "TYUIActionSheet": a list of choices shown for the page; answers the chosen index.
package com.tuya.smart.common.light;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UiActionSheetPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, final WebEventSender callback) {
        // False tells the caller this plugin does not handle the action. Every path past this
        // check returns true, even when it reports an error.
        if (!"showActionSheet".equals(action)) {
            return false;
        }
        // The context is checked before the arguments are parsed, so a missing context is reported
        // even for malformed JSON.
        if (context == null) {
            callback.error("no context");
            return true;
        }
        try {
            // Null arguments are read as an empty object. That leaves no items, so the sheet shows
            // only its title and can answer only through cancelling.
            JSONObject args = new JSONObject(jsonArgs == null ? "{}" : jsonArgs);
            JSONArray items = args.optJSONArray("items");
            int count = items == null ? 0 : items.length();
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                // optString turns a non-string entry into its string form.
                labels[i] = items.optString(i);
            }
            new AlertDialog.Builder(context)
                    .setTitle(args.optString("title"))
                    .setItems(labels, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the 0-based index of the tapped label: tapping the third
                            // item answers "2".
                            answer(callback, which);
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back press or an outside tap cancels the sheet and answers -1. An
                            // item tap dismisses the dialog without cancelling it, so each sheet
                            // answers once.
                            answer(callback, -1);
                        }
                    })
                    .show();
        } catch (JSONException e) {
            // Malformed JSON is reported here, and no sheet is shown.
            callback.error(e.getMessage());
        }
        return true;
    }

    /** index -1 means the sheet was cancelled. */
    public static void answer(WebEventSender callback, int index) {
        // The index is sent as a string, for example "-1" after a cancel.
        JsResult result = new JsResult();
        result.put("index", String.valueOf(index));
        callback.success(result);
    }
}
