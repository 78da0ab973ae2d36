/*
 * Checks the order of the warnings that the BLE plus Wi-Fi configuration screen shows when Next is
 * pressed. connect() sets the phone's current network through the Robolectric Wi-Fi shadow.
 * dialogFor() types a password and presses Next, and texts() flattens the new dialog into lines,
 * so each assertion looks for one warning's text. The single test changes one condition at a time,
 * starting on a device hotspot. It ends on a 2.4 GHz network with a plain password, for which no
 * dialog may appear.
 */
package com.tuya.smart.activator.ui.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tuya.smart.activator.auto.ui.searchv2.blewifi.SearchBleWifiConfigActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Wi-Fi choice of BLE + Wi-Fi pairing (ApWifiChoosePresenter on the auto search's pairing screen) asks before
 * going on, first match only: the phone on a device hotspot, then an empty password, then a password with a
 * space, then (for a device without 5 GHz) a 5 GHz network.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiChoiceRulesTest {

    /**
     * The frequency is in MHz: 2412 is a 2.4 GHz channel and 5180 is a 5 GHz channel.
     */
    private static void connect(String ssid, int frequency) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setFrequency(frequency);
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    /** The dialog that Next shows for this password on the current network. */
    private static String dialogFor(SearchBleWifiConfigActivity screen, String password) {
        // The dialog shown before the click is remembered, so a dialog left over from an earlier
        // check does not count as new.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) screen.findViewById(com.tuya.smart.activator.auto.ui.R.id.et_wifi_password)).setText(password);
        screen.findViewById(com.tuya.smart.activator.auto.ui.R.id.btn_wifi_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when Next showed no new dialog.
        return dialog == null || dialog == before ? null : texts(dialog.getWindow().getDecorView());
    }

    /**
     * Collects the text of every TextView, Buttons included, depth first and one per line; other
     * views contribute only their children's text.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void hotspotEmptyOrSpacedPasswordAnd5GhzAreEachAskedAbout() {
        // Fine location is granted before setup, since Android requires it to read the connected
        // network's SSID.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        connect("SmartLife-1A2B", 2412);
        ActivityController<SearchBleWifiConfigActivity> controller = Robolectric.buildActivity(
                SearchBleWifiConfigActivity.class, new Intent().putExtra(SearchBleWifiConfigActivity.EXTRA_UUID, "u1"))
                .setup();
        SearchBleWifiConfigActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        // A device hotspot is asked about first, even with a valid password.
        assertTrue(dialogFor(screen, "secret7").contains(screen.getString(R.string.ty_add_network_isap_confirm)));
        connect("HomeNet", 2412);
        // On the home network, an empty password is asked about.
        assertTrue(dialogFor(screen, "").contains(screen.getString(R.string.ty_add_network_nocode)));
        // A password containing a space gets its own warning.
        assertTrue(dialogFor(screen, "sec ret").contains(screen.getString(R.string.ty_add_network_blank)));
        connect("HomeNet", 5180);
        // On a 5 GHz network, even a valid password brings up the 5 GHz tip.
        assertTrue(dialogFor(screen, "secret7").contains(screen.getString(R.string.ez_notSupport_5G_tip)));
        connect("HomeNet", 2412);
        // Back on 2.4 GHz with a password without spaces, Next goes on with no dialog.
        assertEquals(null, dialogFor(screen, "secret7"));
        controller.pause().stop().destroy();
    }
}
