/* Home-security screen: shows the home's mode, switches it and sets its delay, lists open alarms and emergency contacts, opens the SOS dialog and calls alarm contacts. */
package com.tuya.smart.homearmed.protection;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.common.light.EmptyProtocolListener;
import com.tuya.smart.common.light.GatewayListener;
import com.tuya.smart.common.light.OfflineDeviceCollector;
import com.tuya.smart.homearmed.protection.adapter.AbnormalDeviceAdapter;
import com.tuya.smart.homearmed.base.BusinessBaseActivity;
import com.tuya.smart.homearmed.camera.SecurityCamerasActivity;
import com.tuya.smart.homearmed.base.viewmodel.factory.ViewModelFactory;
import com.tuya.smart.homearmed.data.bean.Status;
import com.tuya.smart.homearmed.protection.dialog.CallEmergencyDialog;
import com.tuya.smart.homearmed.protection.dialog.GatewayStateDialog;
import com.tuya.smart.homearmed.protection.dialog.ProtectionSosDialog;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean;
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmMessageBean;
import com.tuya.smart.optimus.security.base.api.bean.armed.RealModeResult;
import com.tuya.smart.optimus.security.base.api.bean.emergency.EmergencyContactBean;

/**
 * Each action calls the view model and observes the LiveData it returns, with this activity as the
 * owner. SUCCESS results update a text view or open a dialog. ERROR from the two mode calls shows
 * its message in the mode text. Any other status is ignored.
 */
public class HomeSecurityActivity extends BusinessBaseActivity {

    /**
     * This is the intent key for the home id. onCreate reads a missing extra as 0.
     */
    public static final String EXTRA_HOME_ID = "homeId";

    private long homeId;
    private HomeSecurityViewModel viewModel;
    private TextView modeText;
    private TextView alarmsText;
    private TextView contactsText;
    private TextView delayText;
    /**
     * This holds the mode last passed to showMode. loadDelay and saveDelay use it, and saveDelay
     * does nothing while it is still null.
     */
    private String mode;
    private TextView ignoredText;

    /** A mode switched elsewhere (pushed notice): the mode is read again. */
    private final EmptyProtocolListener protocolListener = new EmptyProtocolListener() {
        @Override
        public void onModeSwitch(RealModeResult result) {
            // LiveData.observe throws off the main thread, so the reload is posted to the UI
            // thread whichever thread delivers the callback.
            runOnUiThread(() -> loadMode());
        }
    };

    /** The devices the gateway ignores (MQTT protocol 702), one a line. */
    private final GatewayListener gatewayListener = new GatewayListener() {
        @Override
        public void onIgnoreDeviceFromGateway(JSONArray ignoredDevices) {
            runOnUiThread(() -> {
                // Each element is appended through its toString with a newline. For example,
                // ["a","b"] becomes "a\nb" once trimmed, and an empty array clears the text.
                StringBuilder text = new StringBuilder();
                for (Object devId : ignoredDevices) {
                    text.append(devId).append('\n');
                }
                ignoredText.setText(text.toString().trim());
            });
        }
    };

    public static void start(Context context, long homeId) {
        Intent intent = new Intent(context, HomeSecurityActivity.class);
        intent.putExtra(EXTRA_HOME_ID, homeId);
        // A non-activity context has no task to start in, so NEW_TASK is added. An activity
        // context opens the screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homearmed_activity_security);
        // A missing extra gives home id 0, and every call below then runs for that id.
        homeId = getIntent().getLongExtra(EXTRA_HOME_ID, 0L);
        viewModel = new ViewModelProvider(this, new ViewModelFactory()).get(HomeSecurityViewModel.class);
        modeText = findViewById(R.id.homearmed_mode_tv);
        alarmsText = findViewById(R.id.homearmed_alarms_tv);
        contactsText = findViewById(R.id.homearmed_contacts_tv);
        delayText = findViewById(R.id.homearmed_delay_tv);
        ignoredText = findViewById(R.id.homearmed_ignored_tv);
        // onDestroy removes these listeners with the same home id and the same objects, so both
        // must stay fields and not be created anew.
        viewModel.listen(homeId, protocolListener, gatewayListener);
        RecyclerView offlineList = findViewById(R.id.homearmed_offline_rv);
        offlineList.setLayoutManager(new LinearLayoutManager(this));
        // The offline list is built once, here. Nothing on this screen refreshes it afterwards.
        offlineList.setAdapter(new AbnormalDeviceAdapter(
                OfflineDeviceCollector.INSTANCE.getOfflineDevices(homeId, getString(R.string.homearmed_offline))));
        findViewById(R.id.homearmed_delay_save_btn).setOnClickListener(v -> saveDelay());
        // showMode later receives the mode string carried in the result, not the argument passed
        // here.
        findViewById(R.id.homearmed_disarm_btn).setOnClickListener(v -> switchMode("disarmed"));
        findViewById(R.id.homearmed_home_btn).setOnClickListener(v -> switchMode("home"));
        findViewById(R.id.homearmed_away_btn).setOnClickListener(v -> switchMode("away"));
        findViewById(R.id.homearmed_sos_btn).setOnClickListener(
                v -> new ProtectionSosDialog(this).show());
        findViewById(R.id.homearmed_call_btn).setOnClickListener(v -> showCallDialog());
        findViewById(R.id.homearmed_contact_add_btn).setOnClickListener(v -> addContact());
        findViewById(R.id.homearmed_gateway_btn).setOnClickListener(v -> showGateways());
        findViewById(R.id.homearmed_cameras_btn).setOnClickListener(
                v -> SecurityCamerasActivity.start(this, homeId));
        // loadMode reaches loadDelay through showMode, so the delay is fetched only after a mode
        // is known.
        loadMode();
        loadAlarms();
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        // This uses the same home id and listener instances as listen in onCreate, and runs before
        // super.onDestroy.
        viewModel.stopListening(homeId, protocolListener, gatewayListener);
        super.onDestroy();
    }

    /** The home's security gateways and their states in the gateway-state dialog. */
    private void showGateways() {
        // Each tap adds a new observer on a new LiveData. A gateway error arrives as an empty
        // list, so the dialog still opens, just with no gateways.
        viewModel.getGatewayStates(homeId).observe(this, states -> {
            GatewayStateDialog dialog = new GatewayStateDialog(this);
            dialog.setGatewayTitle(getString(R.string.homearmed_gateways));
            dialog.setGatewayInfo(states, true);
            dialog.show();
        });
    }

    private void loadMode() {
        // Every call, including each reload caused by a pushed mode switch, adds another observer
        // on a fresh LiveData.
        viewModel.getHomeMode(homeId).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS && r.getData() != null) {
                showMode(r.getData().getMode());
            } else if (r.getStatus() == Status.ERROR) {
                modeText.setText(r.getMessage());
            }
        });
    }

    private void switchMode(String mode) {
        viewModel.switchMode(homeId, mode).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS) {
                // The data is not checked for null here. A SUCCESS result without data stores null
                // as the mode, and saveDelay then does nothing until another mode arrives.
                showMode(r.getData());
            } else if (r.getStatus() == Status.ERROR) {
                modeText.setText(r.getMessage());
            }
        });
    }

    private void showMode(String mode) {
        // The field is set before loadDelay runs, because loadDelay reads the field rather than
        // taking a parameter.
        this.mode = mode;
        modeText.setText(mode);
        loadDelay();
    }

    /** The entry delay of the current mode, in seconds. */
    private void loadDelay() {
        viewModel.getDelayTime(homeId, mode).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS && r.getData() != null) {
                // Only a SUCCESS result with data changes the text, so an error leaves the
                // previous delay showing.
                delayText.setText(String.valueOf(r.getData().getDelayTime()));
            }
        });
    }

    private void saveDelay() {
        String text = ((EditText) findViewById(R.id.homearmed_delay_et)).getText().toString();
        // Empty text or no known mode stops the save before any call. Text such as "30" is parsed
        // to 30 and sent as the delay, with 0 as the last argument.
        if (mode == null || text.isEmpty()) {
            return;
        }
        viewModel.setDelayTime(homeId, mode, Integer.parseInt(text), 0).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS) {
                // After a successful save, the delay is read back through loadDelay instead of
                // showing the typed value.
                loadDelay();
            }
        });
    }

    private void loadAlarms() {
        viewModel.getAlarmMessages(homeId).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS && r.getData() != null) {
                StringBuilder text = new StringBuilder();
                for (AlarmMessageBean alarm : r.getData()) {
                    // The text gets one line per alarm with its type description, and trim drops
                    // the final newline.
                    text.append(alarm.getTypeDesc()).append('\n');
                }
                alarmsText.setText(text.toString().trim());
            }
        });
    }

    private void loadContacts() {
        viewModel.getContacts(homeId).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS && r.getData() != null) {
                StringBuilder text = new StringBuilder();
                for (EmergencyContactBean contact : r.getData()) {
                    // Each line is the contact's first name, a space and the phone number. Other
                    // name fields are not shown.
                    text.append(contact.getFirstName()).append(' ').append(contact.getPhone()).append('\n');
                }
                contactsText.setText(text.toString().trim());
            }
        });
    }

    private void addContact() {
        String name = ((EditText) findViewById(R.id.homearmed_contact_name_et)).getText().toString();
        String phone = ((EditText) findViewById(R.id.homearmed_contact_phone_et)).getText().toString();
        // Both fields are sent as typed, empty text included. On SUCCESS the whole list is
        // reloaded rather than the returned contact being appended.
        viewModel.addContact(homeId, name, phone).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS) {
                loadContacts();
            }
        });
    }

    /** Logs the call and opens the dialler on the contact's number. */
    private void callContact(AlarmContactBean contact) {
        // The dial intent starts without waiting for the logging result. ACTION_DIAL only opens
        // the dialler with the number and places no call itself.
        viewModel.logAlarmCall(homeId, contact.getPhone());
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + contact.getPhone())));
    }

    private void showCallDialog() {
        viewModel.getAlarmContacts(homeId).observe(this, r -> {
            if (r.getStatus() == Status.SUCCESS) {
                CallEmergencyDialog dialog = new CallEmergencyDialog(this);
                // Choosing a contact in the dialog calls callContact with that contact.
                dialog.setITuyaCallEmergencyListener(this::callContact);
                dialog.show();
                // Only the status is checked, so the data is passed on as it comes, null included,
                // after the dialog is already showing.
                dialog.showCallEmergencyContacts(r.getData());
            }
        });
    }
}
