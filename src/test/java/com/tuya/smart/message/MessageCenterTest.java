/*
 * Tests the message centre against a cloud store seeded per test, using cloud, track, tap and
 * await from LightsTestBase. Two tests drive MessageModel directly: the refresh of one kind,
 * read-all, and the router that opens a device's panel. The others reach MessageCenterActivity
 * from the personal-centre popup or the "messageCenter" route and act through its tabs, edit mode
 * and a source's detail page. Results are read from the model's mBeanResult.t holder, which stays
 * null until the cloud's answer arrives. They are checked against the store's unread flags and
 * message lists.
 */
package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.activity.message.MessageCenterActivity;
import com.tuya.smart.message.base.activity.message.MessageDetailActivity;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.adapter.message.MessageReportViewHolder;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.lifecycle.model.MessageModel;
import com.tuya.smart.personal.weiget.popupwindow.PersonalCenterView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A message-centre page through its view model (the page's refresh and "read all"): the SDK's message list
 * comes from the cloud and read-all marks the kind read, and a device's message opens its panel; and the centre's screen from its route.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends LightsTestBase {

    @Test
    public void alarmPageListsItsMessagesAndReadAllMarksThemRead() throws InterruptedException {
        // A home with one alarm and one family message, so the alarm refresh must leave the family
        // one out.
        long home = cloud.store().addHome("Home");
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "lamp1", "Alarm", "Lamp offline");
        cloud.store().addMessage(home, CloudStore.MSG_FAMILY, null, "Home", "Invited");
        MessageModel page = new MessageModel();
        // Asks for the alarm kind only; the result lands asynchronously in mBeanResult.t.
        page.refresh(CloudStore.MSG_ALARM, null);
        await(() -> page.mBeanResult.t.getValue() != null);

        List<MessageStatusBean> shown = page.mBeanResult.t.getValue();
        assertEquals(1, shown.size());
        assertEquals("Lamp offline", shown.get(0).getData().getMsgContent());
        // A new message starts unread.
        assertTrue(shown.get(0).getData().isHasNotRead());

        // Read-all works per kind: the alarm kind becomes read while the family message stays
        // unread.
        page.hasReadAll(CloudStore.MSG_ALARM);
        await(() -> !cloud.store().hasUnread(CloudStore.MSG_ALARM));
        assertFalse(cloud.store().hasUnread(CloudStore.MSG_ALARM));
        assertTrue(cloud.store().hasUnread(CloudStore.MSG_FAMILY));
    }

    @Test
    public void aDevicesMessageOpensItsPanelInItsHome() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        // A product whose uiInfo type is RN, so the device has a panel screen to open.
        cloud.store().putProduct("msg-lamp", JSON.parseObject("{\"category\":\"dj\",\"uiInfo\":{\"type\":\"RN\",\"ui\":\"lampUi_1.0\",\"rnFind\":true}}"));
        cloud.store().addDevice(home, "msg-lamp1", "Desk lamp", "msg-lamp");
        // The message's actionURL is a panel route carrying the device id.
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "msg-lamp1", "Alarm", "Lamp offline").actionURL = "tuyaSmart://panel?devId=msg-lamp1";
        // track registers the controller so the base class tears it down.
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Waits until the home is current and both the device and its product are in the SDK's
        // data, so the route can resolve the device.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getDeviceBean("msg-lamp1") != null
                && TuyaHomeSdk.getDataInstance().getDeviceBean("msg-lamp1").getProductBean() != null);
        MessageModel page = new MessageModel();
        page.refresh(CloudStore.MSG_ALARM, null);
        await(() -> page.mBeanResult.t.getValue() != null);
        // Drains the screens the home page started itself, so the next one read is the router's.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the home page started itself
        }

        // router takes the first listed message and opens its route from the home screen.
        page.router(main, page.mBeanResult.t.getValue().get(0));
        Intent[] panel = new Intent[1];
        await(() -> (panel[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(BasePanelReactActivity.class.getName(), panel[0].getComponent().getClassName());
        // The panel receives the device id from the route.
        assertEquals("msg-lamp1", panel[0].getStringExtra("devId"));
    }

    @Test
    public void personalCenterMessageRowShowsTheKindsAndTheAlarmPageReadsAll() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "lamp1", "Alarm", "Lamp offline");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Clears the screens the home page started, so the next started one comes from the taps.
        shadowOf(main).clearNextStartedActivities();
        // the lamp tab's left icon, then the popup's message row, each tapped where its window drew it
        tap(main.getWindow().getDecorView().findViewWithTag(1));
        tap(((PersonalCenterView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .llMessageCenter);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());

        MessageCenterActivity screen = track(Robolectric.buildActivity(MessageCenterActivity.class, intent).setup());
        // The tabs come from the cloud's answer: three kinds, with alarm first.
        await(() -> screen.mTabLayout.getTabCount() == 3);
        assertEquals(screen.getString(R.string.message_center_alarm), screen.mTabLayout.getTabAt(0).getText().toString());
        // The pager sets up the current page's fragment and model after the tabs, so all three are
        // checked before the list is read.
        await(() -> {
            MessageFragment page = screen.getCurrentPage();
            return page != null && page.mModel != null && page.mModel.mBeanResult.t.getValue() != null;
        });
        List<MessageStatusBean> shown = screen.getCurrentPage().mModel.mBeanResult.t.getValue();
        assertEquals("Lamp offline", shown.get(0).getData().getMsgContent());

        // Read-all on the screen acts on the current page, the alarm one.
        screen.mReadAllTv.performClick();
        await(() -> !cloud.store().hasUnread(CloudStore.MSG_ALARM));
        assertFalse(cloud.store().hasUnread(CloudStore.MSG_ALARM));
    }

    /** In edit mode a ticked alarm row is deleted in the cloud, the home's other messages stay. */
    @Test
    public void aTickedAlarmIsDeleted() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "lamp1", "Alarm", "Lamp offline");
        cloud.store().addMessage(home, CloudStore.MSG_FAMILY, null, "Home", "Invited");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // Empties the queue so the next started screen is the one the route opens.
        shadowOf(main).clearNextStartedActivities();
        UrlRouter.open(main, "messageCenter", null);
        MessageCenterActivity screen = track(Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());
        // The page shows the alarm kind only, so it has one row.
        await(() -> screen.getCurrentPage() != null && screen.getCurrentPage().mAdapter.getItemCount() == 1);
        MessageFragment page = screen.getCurrentPage();

        // In edit mode, a row click ticks the row.
        screen.mEditTv.performClick();
        // Rows exist only after a measure and layout, here 480 by 2000 pixels, so child 0 can be
        // clicked.
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 480, 2000);
        page.mRecyclerView.getChildAt(0).performClick();
        // Delete sends the ticked message's removal to the cloud; the family message is untouched.
        screen.mDeleteTv.performClick();
        await(() -> cloud.store().messages(CloudStore.MSG_ALARM).isEmpty());
        assertTrue(cloud.store().messages(CloudStore.MSG_ALARM).isEmpty());
        assertEquals(1, cloud.store().messages(CloudStore.MSG_FAMILY).size());
    }

    /** A camera's alarm with a clip but no picture (no cover) shows as a row of its source's page. */
    @Test
    public void aClipAlarmWithoutACoverIsListed() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "cam1", "Alarm", "Motion");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        UrlRouter.open(main, "messageCenter", null);
        MessageCenterActivity screen = track(Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup());
        await(() -> screen.getCurrentPage() != null && screen.getCurrentPage().mAdapter.getItemCount() == 1);
        // A click on the row opens the detail page of the message's source.
        screen.getCurrentPage().onItemClick(screen.getCurrentPage().mAdapter.items.get(0), 0);
        MessageDetailActivity source = track(Robolectric.buildActivity(MessageDetailActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup());
        // The detail page's first fragment is the source's message list.
        MessageFragment page = (MessageFragment) source.getSupportFragmentManager().getFragments().get(0);
        await(() -> page.mAdapter.getItemCount() == 1);
        MessageStatusBean clip = page.mAdapter.items.get(0);
        // Gives the loaded message a clip and no pictures, the case with no cover.
        clip.getData().setAttachVideos(Collections.singletonList("https://clips/c1.mp4"));
        clip.getData().setAttachPics(null);

        // setItems rebinds the list with the changed bean; the layout below creates its row.
        page.mAdapter.setItems(Collections.singletonList(clip));
        page.mRecyclerView.measure(0, 0);
        page.mRecyclerView.layout(0, 0, 480, 2000);
        MessageReportViewHolder row = (MessageReportViewHolder) page.mRecyclerView.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, row.mIvVideoFlag.getVisibility());
    }
}
