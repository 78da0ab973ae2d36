/*
 * Walks from the push settings page to the keep-alive check page and on to the brand's guide, with
 * the phone's brand forced to Xiaomi and a guide link registered for it. The "more" row is found
 * by its TAG_MORE tag, scrolled into view and clicked, and the intent that click starts is used to
 * build PermissionDescActivity. On that page the check list and the guide link load separately, so
 * the test polls for both, reloads through the fragment's CheckItemsViewModel, and checks the
 * three check titles. The tutorial button must then start the guide with the registered link.
 */
package com.tuya.smart.push.keep_alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.Looper;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.activity.PushSettingActivity;
import com.tuya.smart.push.keeplive.CheckItemsViewModel;
import com.tuya.smart.push.keeplive.data.source.remote.GetGuideUrlBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Keep-alive checks: the push page's "more" row opens the check list for the phone's brand; its guide link opens the brand's guide page. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveCheckTest extends LightsTestBase {

    @Test
    public void moreRowListsTheBrandsChecksAndOpensItsGuide() throws InterruptedException {
        // Build.BRAND is a static final field, so reflection is used to set it. The guide is
        // registered under the upper-case "XIAOMI" and is still expected at the end.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "Xiaomi");
        GetGuideUrlBusiness.Companion.putGuideUrl("XIAOMI", "https://guide.example/xiaomi");
        PushSettingActivity push = track(Robolectric.buildActivity(PushSettingActivity.class).setup());
        // The row may not be in the adapter yet when setup() returns, so the test polls until
        // moreRow finds it.
        await(() -> moreRow(push) >= 0);
        RecyclerView rows = push.findViewById(com.tuya.smart.message.R.id.message_push_setting_rv);
        // RecyclerView only binds holders near the visible range; scrolling and then idling the
        // main looper lays out the row, so findViewHolderForAdapterPosition below does not return
        // null.
        rows.scrollToPosition(moreRow(push));
        shadowOf(Looper.getMainLooper()).idle();
        rows.findViewHolderForAdapterPosition(moreRow(push)).itemView.performClick();
        Intent intent = shadowOf(push).getNextStartedActivity();
        assertEquals(PermissionDescActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent the click started, so the check page gets whatever extras the push
        // page put in it.
        PermissionDescActivity checks = track(Robolectric.buildActivity(PermissionDescActivity.class, intent).setup());
        RecyclerView list = checks.findViewById(R.id.keep_alive_check_list);
        // The guide link comes apart from the list: the tutorial button hands on the link it has.
        CheckItemsViewModel model = new ViewModelProvider(checks.getSupportFragmentManager().getFragments().get(0)).get(CheckItemsViewModel.class);
        // Three rows and a non-null guide link are both required, because each arrives on its own.
        await(() -> list.getChildCount() == 3 && model.getGuideUrl().getValue() != null);
        // A reload shows loading until its list is in.
        model.refresh();
        // refresh() must set loading to true before it returns, and the next line waits for
        // loading to clear once the list is in.
        assertTrue(model.getDataLoading().getValue());
        await(() -> !model.getDataLoading().getValue());
        List<String> shown = texts(list);
        // Uses contains, so only the presence of each title is checked, not the order of the rows.
        for (int title : new int[] {R.string.keep_alive_item_notification, R.string.keep_alive_item_battery,
                R.string.keep_alive_item_auto_start}) {
            assertTrue(shown.contains(checks.getString(title)));
        }

        viewWithText(checks.getWindow().getDecorView(), checks.getString(R.string.keep_alive_view_tutorial)).performClick();
        // The started activity is read from the application's shadow, not the activity's, so the
        // guide is expected to be started through the application context.
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link travels in the "Uri" extra and must equal the one registered for the brand at
        // the start.
        assertEquals("https://guide.example/xiaomi", guide.getStringExtra("Uri"));
    }

    /**
     * Returns the index of the first MenuBean tagged "TAG_MORE", or -1 if there is none. It
     * rescans on every call, so the index stays current if the adapter's data changes between
     * calls.
     */
    private static int moreRow(PushSettingActivity push) {
        List<MenuBean> data = push.adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if ("TAG_MORE".equals(data.get(i).getTag())) {
                return i;
            }
        }
        return -1;
    }
}
