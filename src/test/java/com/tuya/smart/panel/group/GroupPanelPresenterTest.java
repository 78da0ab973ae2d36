/*
 * Checks how the group presenter of a React Native group panel counts members that declare a DP
 * code. Products declare codes in schemaInfo.dpCodeSchemaMap: the lamp product has switch_led and
 * the plug product has switch_1. openPanel first drains the intents already started. It then asks
 * the panel caller service to open the group, builds the React page from the resulting intent and
 * returns that page's presenter. Counts arrive through a callback and are collected in call order.
 * A group dismissed while its panel is still open has to report zero.
 */
package com.tuya.smart.panel.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.syteno.cloud.CloudStore;
import com.tuya.smart.common.light.GroupCache;
import com.tuya.smart.common.light.GroupPanelPresenter;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.panel.base.activity.BasePanelReactActivity;
import com.tuya.smart.panelcaller.api.AbsPanelCallerService;
import com.tuya.smart.rnplugin.EncryptedMediaTest;
import com.tuya.smart.rnplugin.tyrctpanelmanager.view.IGroupDpCodeCountCallBack;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.GroupBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group's React Native panel page gets the group presenter, which counts the members that declare a DP code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EncryptedMediaTest.JsNativeMaps.class})
public class GroupPanelPresenterTest extends LightsTestBase {

    @Test
    public void groupPanelCountsMembersWithADpCodeFromTheCacheOrForASharedGroupFromTheCloud() throws Exception {
        long home = cloud.store().addHome("Home");
        // The group is built on this lamp product, and its RN uiInfo is what makes goPanel open
        // the React panel page that openPanel asserts.
        cloud.store().putProduct("gpp-lamp", JSON.parseObject("{\"category\":\"dj\",\"uiInfo\":{\"type\":\"RN\",\"ui\":\"grpUi_1.0\",\"rnFind\":true},"
                + "\"schemaInfo\":{\"dpCodeSchemaMap\":{\"switch_led\":{\"id\":\"20\",\"code\":\"switch_led\"}}}}"));
        cloud.store().putProduct("gpp-plug", JSON.parseObject("{\"category\":\"cz\",\"schemaInfo\":{\"dpCodeSchemaMap\":{\"switch_1\":{\"id\":\"1\",\"code\":\"switch_1\"}}}}"));
        CloudStore.Group group = cloud.store().addGroup(home, 0, "All lamps", "gpp-lamp", 0);
        CloudStore.Group shared = cloud.store().addGroup(home, 0, "Shared lamps", "gpp-lamp", 0);
        // The shared group gets no saveRelation entries, only devIds. So its members are known
        // only to the cloud, and its count has to come from there.
        shared.share = true;
        for (String id : List.of("gpp-l1", "gpp-l2", "gpp-p1")) {
            // Ids starting with gpp-l become lamps and gpp-p1 becomes a plug, so the group holds
            // two switch_led members and one switch_1 member.
            cloud.store().addDevice(home, id, id, id.startsWith("gpp-l") ? "gpp-lamp" : "gpp-plug");
            cloud.store().saveRelation(id, CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, 1);
            shared.devIds.add(id);
        }
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        AbsFamilyService family = ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        // Counting reads the data cache, so the test waits until the home is current, the shared
        // group is known and all three members of the plain group are loaded.
        await(() -> family.getCurrentHomeId() == home && TuyaHomeSdk.getDataInstance().getGroupBean(shared.id) != null
                && TuyaHomeSdk.getDataInstance().getGroupDeviceList(group.id).size() == 3);
        // the host installs the app with a (here empty) native library folder, which SoLoader reads
        main.getApplicationInfo().nativeLibraryDir = new File(main.getFilesDir(), "lib").getPath();
        // Holds Object rather than Integer because onError adds the error code as a string, which
        // makes any failure show up in the list comparison.
        List<Object> counts = new ArrayList<>();
        IGroupDpCodeCountCallBack into = new IGroupDpCodeCountCallBack() {
            @Override
            public void onSuccess(Integer count) {
                counts.add(count);
            }

            @Override
            public void onError(String code, String message) {
                counts.add(code);
            }
        };

        GroupPanelPresenter presenter = openPanel(main, group.id);
        assertEquals("All lamps", presenter.getTitle());
        presenter.getDeviceNumWithDpCode("switch_led", into);
        presenter.getDeviceNumWithDpCode("switch_1", into);
        // a shared group's members are counted by the cloud
        openPanel(main, shared.id).getDeviceNumWithDpCode("switch_led", into);
        // The shared group's count comes back from the cloud asynchronously, so the test waits for
        // all three answers.
        await(() -> counts.size() == 3);
        // For the plain group, switch_led matches gpp-l1 and gpp-l2, giving 2, and switch_1
        // matches only gpp-p1, giving 1. The cloud then gives 2 for the shared group's two lamps.
        assertEquals(List.of(2, 1, 2), counts);
    }

    @Test
    public void aGroupDismissedWhileItsPanelIsOpenCountsNoMembers() throws Exception {
        long home = cloud.store().addHome("Home");
        cloud.store().putProduct("gpp-lamp", JSON.parseObject("{\"category\":\"dj\",\"uiInfo\":{\"type\":\"RN\",\"ui\":\"grpUi_1.0\",\"rnFind\":true}}"));
        CloudStore.Group group = cloud.store().addGroup(home, 0, "All lamps", "gpp-lamp", 0);
        cloud.store().addDevice(home, "gpp-l1", "gpp-l1", "gpp-lamp");
        cloud.store().saveRelation("gpp-l1", CloudStore.TYPE_DEVICE, group.id, CloudStore.TYPE_GROUP, 1);
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        await(() -> TuyaHomeSdk.getDataInstance().getGroupDeviceList(group.id).size() == 1);
        main.getApplicationInfo().nativeLibraryDir = new File(main.getFilesDir(), "lib").getPath();
        GroupPanelPresenter presenter = openPanel(main, group.id);
        // the group is dismissed, as its more screen does, while its panel stays open
        TuyaHomeSdk.newGroupInstance(group.id).dismissGroup(new IResultCallback() {
            @Override
            public void onSuccess() {
                // Dropping the group from GroupCache, alongside the cloud dismissal, matches what
                // the more screen does.
                GroupCache.removeGroup(group.id);
            }

            @Override
            public void onError(String code, String error) {
            }
        });
        // Counting starts only once the SDK's data no longer holds the group.
        await(() -> TuyaHomeSdk.getDataInstance().getGroupBean(group.id) == null);
        List<Integer> counts = new ArrayList<>();
        presenter.getDeviceNumWithDpCode("switch_led", new IGroupDpCodeCountCallBack() {
            @Override
            public void onSuccess(Integer count) {
                counts.add(count);
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        // There is no await here, so the zero count must be delivered before
        // getDeviceNumWithDpCode returns.
        assertEquals(List.of(0), counts);
    }

    /** Taps the group as the home page does; its React Native panel page opens with the group's presenter. */
    private GroupPanelPresenter openPanel(FamilyHomeActivity main, long groupId) throws Exception {
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // and the peek below can see only the panel's intent.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens started before
        }
        ((AbsPanelCallerService) ServiceLocator.getInstance().getService(AbsPanelCallerService.class.getName()))
                .goPanel(main, TuyaHomeSdk.getDataInstance().getGroupBean(groupId), true);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BasePanelReactActivity.class.getName(), open.getComponent().getClassName());
        BasePanelReactActivity page = track(Robolectric.buildActivity(BasePanelReactActivity.class, open).setup());
        // The cast requires a group's React page to carry a GroupPanelPresenter; any other
        // presenter fails the test with a ClassCastException.
        return (GroupPanelPresenter) page.getPanelPresenter();
    }
}
