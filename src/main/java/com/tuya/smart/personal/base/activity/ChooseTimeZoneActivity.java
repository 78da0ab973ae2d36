// Time zone page of the personal info: the zones that TimezoneModel loads; a click sets the user's zone.
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.common.light.TimezoneModel;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.ArrayList;
import java.util.List;

/** Model messages: 2 list loaded, 4 zone saved (RESULT_OK), 1 and 3 errors (toast). */
public class ChooseTimeZoneActivity extends AppCompatActivity {

    /**
     * Loads the zone list and saves the choice; it reports through the handler given in onCreate,
     * so its messages arrive in onModelMessage.
     */
    public TimezoneModel model;
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_timezone);
        list = findViewById(R.id.timezone_lv);
        model = new TimezoneModel(this, new SafeHandler(this::onModelMessage));
        // The click reads model.getTimezoneList() by position, which matches the rows only because
        // case 2 builds the adapter from that same list in the same order.
        list.setOnItemClickListener((parent, view, position, id) ->
                model.updateTimezone(model.getTimezoneList().get(position).getTimezoneId()));
        model.requestTimezoneList();
    }

    private boolean onModelMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Each row shows one zone's display text, so a list of 3 zones gives 3 rows in the
                // same order.
                List<String> names = new ArrayList<>();
                for (TimezoneeBean zone : model.getTimezoneList()) {
                    names.add(zone.getDisplay());
                }
                list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                break;
            case 4:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                // The default branch covers 1, 3 and any other code, but it toasts only when obj
                // is a Result; any other message is dropped.
                if (msg.obj instanceof Result) {
                    Toast.makeText(this, ((Result) msg.obj).getError(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        // Releases the model created in onCreate; this runs before super.onDestroy, while the page
        // is still alive.
        model.onDestroy();
        super.onDestroy();
    }
}
