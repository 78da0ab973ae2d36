/*
 * Checks the third-party control row on its own, without a screen around it: a row holding a list
 * and a hidden indicator is given to the holder with a device id. Five plain controls go in
 * through update, and then the first control's click handler is called directly. The test then
 * checks three things: the indicator was switched on, all five controls reached the list's
 * adapter, and the started intent carries the device id.
 */
package com.tuya.smart.panel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ThirdControlHolder;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.ThirdControlBean;
import com.tuya.smart.panel.base.view.horizontalPage.CircleIndicator;
import com.tuya.smart.panel.base.view.plug.horizontalList.HorizontalUIViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Third-party control row of the panel "more" screen: a second page shows the indicator; a plain control opens its link for the device. */
@RunWith(RobolectricTestRunner.class)
public class HorizontalUIViewHolderTest {

    @Test
    public void fiveControlsPageAndAPlainOneOpensItsLinkWithTheDevice() {
        // Robolectric's set-up activity records each startActivity call on its shadow, which is
        // how the opened link is read back at the end.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout row = new LinearLayout(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setId(R.id.rv_recycler_available_control);
        CircleIndicator indicator = new CircleIndicator(activity);
        indicator.setId(R.id.indicator_available_control);
        // The indicator starts GONE, so the VISIBLE check later proves that update itself showed
        // it.
        indicator.setVisibility(View.GONE);
        row.addView(list);
        row.addView(indicator);
        HorizontalUIViewHolder holder = new HorizontalUIViewHolder(row, activity, "dev-1");
        List<ThirdControlBean> controls = new ArrayList<>();
        // Each cell takes a quarter of the row, so five controls fill one page of four and start a
        // second page of one. That second page is what brings up the indicator.
        for (int i = 0; i < 5; i++) {
            ThirdControlBean bean = new ThirdControlBean();
            // The key OTHER marks a plain control, the kind that opens its link, rather than a
            // special service such as ECHO_SUPPORT.
            bean.setAttributeKey("OTHER");
            bean.setUrl("https://example.test/control" + i);
            controls.add(bean);
        }
        ThirdControlHolder data = new ThirdControlHolder();
        data.setControls(controls);

        holder.update(data);
        // Calls the click handler with the first control's key and link instead of tapping a cell.
        holder.onThirdControlClick("OTHER", "https://example.test/control0");

        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals(5, list.getAdapter().getItemCount());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The device id may appear percent-encoded in the intent's URI form, with '=' written as
        // %3D when the link rides in an extra, or unencoded. Either form passes, and the URI is
        // printed if neither is found.
        assertTrue(opened.toUri(0), opened.toUri(0).contains("deviceid%3Ddev-1") || opened.toUri(0).contains("deviceid=dev-1"));
    }
}
