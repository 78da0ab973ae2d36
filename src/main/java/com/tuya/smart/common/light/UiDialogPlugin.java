// H5 plugin "TYUIDialog": alert and confirm dialogs shown for the page.
package com.tuya.smart.common.light;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class UiDialogPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, final WebEventSender callback) {
        // Alert and confirm differ only in the cancel button; any other action is left unhandled.
        final boolean confirm = "confirm".equals(action);
        if (!confirm && !"alert".equals(action)) {
            return false;
        }
        final JSONObject args;
        try {
            // The arguments are parsed before the context is checked, the reverse of the action
            // sheet, so bad JSON is reported first.
            args = new JSONObject(jsonArgs == null ? "{}" : jsonArgs);
        } catch (JSONException e) {
            callback.error(e.getMessage());
            return true;
        }
        if (context == null) {
            callback.error("no context");
            return true;
        }
        // setCancelable(false) keeps the back button from closing the dialog. The only way out is
        // a button, so each dialog answers once, and an alert always answers true.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(args.optString("title"))
                .setMessage(args.optString("message"))
                .setCancelable(false)
                .setPositiveButton(args.optString("okText", context.getString(android.R.string.ok)),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answer(callback, true);
                            }
                        });
        if (confirm) {
            // Only confirm gets a cancel button, labelled with cancelText or the platform's cancel
            // string.
            builder.setNegativeButton(args.optString("cancelText", context.getString(android.R.string.cancel)),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            answer(callback, false);
                        }
                    });
        }
        builder.show();
        return true;
    }

    public static void answer(WebEventSender callback, boolean ok) {
        JsResult result = new JsResult();
        // The result is sent as the string "true" or "false".
        result.put("confirmed", String.valueOf(ok));
        callback.success(result);
    }
}
