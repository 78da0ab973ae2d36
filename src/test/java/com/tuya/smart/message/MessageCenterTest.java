package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.activity.message.MessageCenterActivity;
import com.tuya.smart.message.base.activity.message.MessageFragment;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.lifecycle.model.MessageModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A message-centre page through its view model (the page's refresh and "read all"): the SDK's message list
 * comes from the cloud and read-all marks the kind read; and the centre's screen from its route.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest extends LightsTestBase {

    @Test
    public void alarmPageListsItsMessagesAndReadAllMarksThemRead() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "lamp1", "Alarm", "Lamp offline");
        cloud.store().addMessage(home, CloudStore.MSG_FAMILY, null, "Home", "Invited");
        MessageModel page = new MessageModel();
        page.refresh(CloudStore.MSG_ALARM, null);
        await(() -> page.mBeanResult.t.getValue() != null);

        List<MessageStatusBean> shown = page.mBeanResult.t.getValue();
        assertEquals(1, shown.size());
        assertEquals("Lamp offline", shown.get(0).getData().getMsgContent());
        assertTrue(shown.get(0).getData().isHasNotRead());

        page.hasReadAll(CloudStore.MSG_ALARM);
        await(() -> !cloud.store().hasUnread(CloudStore.MSG_ALARM));
        assertFalse(cloud.store().hasUnread(CloudStore.MSG_ALARM));
        assertTrue(cloud.store().hasUnread(CloudStore.MSG_FAMILY));
    }

    @Test
    public void messageCenterRouteShowsTheKindsAndTheAlarmPageReadsAll() throws InterruptedException {
        long home = cloud.store().addHome("Home");
        cloud.store().addMessage(home, CloudStore.MSG_ALARM, "lamp1", "Alarm", "Lamp offline");
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        shadowOf(main).clearNextStartedActivities();
        UrlRouter.open(main, "message_center", null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());

        MessageCenterActivity screen = track(Robolectric.buildActivity(MessageCenterActivity.class, intent).setup());
        await(() -> screen.mTabLayout.getTabCount() == 3);
        assertEquals(screen.getString(R.string.message_center_alarm), screen.mTabLayout.getTabAt(0).getText().toString());
        await(() -> {
            MessageFragment page = screen.getCurrentPage();
            return page != null && page.mModel != null && page.mModel.mBeanResult.t.getValue() != null;
        });
        List<MessageStatusBean> shown = screen.getCurrentPage().mModel.mBeanResult.t.getValue();
        assertEquals("Lamp offline", shown.get(0).getData().getMsgContent());

        screen.mReadAllTv.performClick();
        await(() -> !cloud.store().hasUnread(CloudStore.MSG_ALARM));
        assertFalse(cloud.store().hasUnread(CloudStore.MSG_ALARM));
    }
}
