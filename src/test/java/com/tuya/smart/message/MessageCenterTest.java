package com.tuya.smart.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syteno.cloud.CloudStore;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.bean.MessageStatusBean;
import com.tuya.smart.message.base.lifecycle.model.MessageModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A message-centre page through its view model (the page's refresh and "read all"): the SDK's message list
 * comes from the cloud and read-all marks the kind read. (The centre's own screen cannot inflate its TabLayout
 * in this build: the library's R lacks an attribute.)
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
}
