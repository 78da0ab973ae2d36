/*
 * Checks the about page's version-check row against a local cloud whose app version can be set.
 * Before each test the cloud starts and the network layer is pointed at its url. The test opens
 * AboutActivity, sets a newer version, taps the row, then clears the version and taps again.
 * checkVersion finds the row by tag, taps it and polls until the row's subtitle changes, then
 * returns the new subtitle. Teardown destroys the activity before stopping the cloud.
 */
package com.tuya.smart.perosnal_about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import java.time.Duration;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The about page's version-check row asks the cloud for a newer app version and shows the answer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {

    private CloudStandIn cloud;
    /**
     * Set by the test itself, so stop assumes every test builds the about page.
     */
    private ActivityController<AboutActivity> about;

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
    }

    @After
    public void stop() {
        about.pause().stop().destroy();
        cloud.stop();
    }

    private String checkVersion() throws InterruptedException {
        AboutActivity page = about.get();
        // The row is looked up by tag on each use, because rebuilt rows can shift its position; -1
        // means no row has the tag.
        Supplier<Integer> row = () -> {
            for (int i = 0; i < page.adapter.getItemCount(); i++) {
                if ("checkVersion".equals(page.adapter.getItem(i).getTag())) {
                    return i;
                }
            }
            return -1;
        };
        RecyclerView list = page.findViewById(R.id.about_rv);
        // Scrolling makes the RecyclerView bind a holder for the row, and idling lays it out
        // before the click.
        list.scrollToPosition(row.get());
        shadowOf(Looper.getMainLooper()).idle();
        // The subtitle, not the row, is compared: the agreement links' answers also rebuild the rows.
        String before = page.adapter.getItem(row.get()).getSubTitle().toString();
        list.findViewHolderForAdapterPosition(row.get()).itemView.performClick();
        // Polls up to 250 times, each advancing the main looper 20 ms and sleeping 20 ms for the
        // server's thread, about five seconds at most. If the subtitle never changes, the old one
        // is returned and the caller's assertion fails.
        for (int i = 0; i < 250 && before.equals(page.adapter.getItem(row.get()).getSubTitle().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return page.adapter.getItem(row.get()).getSubTitle().toString();
    }

    @Test
    public void versionCheckShowsANewerVersionThenNoUpdate() throws InterruptedException {
        about = Robolectric.buildActivity(AboutActivity.class).setup();
        cloud.appUpgrade.setVersion("99.0.0");
        assertEquals("has update", checkVersion());
        // An empty version in the cloud must read as "no update"; the second check starts from the
        // "has update" subtitle, so the wait ends on the change.
        cloud.appUpgrade.setVersion("");
        assertEquals("no update", checkVersion());
    }
}
