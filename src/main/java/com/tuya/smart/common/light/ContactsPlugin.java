// H5 plugin "TYContacts": opens the phone's contact list for the page.
package com.tuya.smart.common.light;

import android.content.Intent;
import android.provider.ContactsContract;

public class ContactsPlugin extends H5Plugin {

    @Override
    public boolean handleMessage(String action, String jsonArgs, WebEventSender callback) {
        // Any other action returns false, meaning not handled; for openContacts every branch
        // returns true and reports the outcome through callback.
        if ("openContacts".equals(action)) {
            if (context == null) {
                callback.error("no context");
                return true;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI);
            // NEW_TASK lets the start succeed when context is not an Activity, which Android
            // otherwise refuses.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                callback.success();
            } catch (RuntimeException e) {
                callback.error(e.getMessage());
            }
            return true;
        }
        return false;
    }
}
