/*
 * Drives HomeListPresenter.loginAmazon from the real home screen. The test signs a user in against
 * a cloud holding one home and builds FamilyHomeActivity. It pulls the presenter out of the
 * NormalHomepageFragment by reflection and then calls loginAmazon twice. With no account set in
 * AmazonLoginStandIn nothing opens; with one set, it opens AmazonBindProcessActivity, whose page
 * must show only the success text. close resets the Amazon account, the screen, the session, the
 * cloud, MQTT and the family service, so no state carries into the next test.
 */
package com.tuya.social.amazon;

import static com.tuya.smart.light.LightsTestBase.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MqttStandIn;
import com.syteno.signin.AmazonLoginStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.HomeListPresenter;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.homepage.view.base.view.NormalHomepageFragment;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.social.amazon.activity.AmazonBindProcessActivity;
import com.tuya.test.service.amazon_login.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The home page's Alexa linking (HomeListPresenter.loginAmazon through the Amazon plugin): cancelled, then linked, which its result page tells. */
@RunWith(RobolectricTestRunner.class)
public class AmazonPluginTest {

    private CloudStandIn cloud;
    private ActivityController<FamilyHomeActivity> home;

    @After
    public void close() {
        // Clearing the account keeps a later loginAmazon from finding the one this test set.
        AmazonLoginStandIn.setAccount(null, null, null, null);
        home.pause().stop().destroy();
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
        MqttStandIn.shared().reset();
        // The family service is fetched from ServiceLocator3 rather than owned by the activity, so
        // it is shut down here on its own.
        ServiceLocator3.getService(AbsFamilyService.class.getName()).onDestroy();
    }

    @Test
    public void loginAmazonIsCancelledThenLinksTheSetAccount() throws Exception {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // The user has a place (without one the start opens the no-place screen).
        cloud.store().addHome("Home");
        // Unlike the Alexa test, the uid and sid are fixed strings, not taken from a cloud login.
        User user = new User();
        user.setUid("uid-1");
        user.setSid("sid-1");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        ShadowActivity shadow = shadowOf(home.get());
        // Start-up can open screens one after another. Each pass consumes a recorded start and
        // idles the main looper, until no further start appears. After that, the later checks see
        // only what loginAmazon opens.
        while (shadow.getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        HomeListPresenter presenter = presenter(home.get().getSupportFragmentManager().getFragments());

        // With no account set, the call opens nothing once its answer has run.
        presenter.loginAmazon(77L);
        assertNull(signIn(shadow));

        // Once setAccount supplies an account, the same call with the same argument reaches the
        // bind result page.
        AmazonLoginStandIn.setAccount("code-1", "amzn://redirect", "client-9", "EU");
        presenter.loginAmazon(77L);
        Intent linked = signIn(shadow);
        assertEquals(AmazonBindProcessActivity.class.getName(), linked.getComponent().getClassName());
        // the result page says the skill is linked
        AmazonBindProcessActivity page = Robolectric.buildActivity(AmazonBindProcessActivity.class, linked).setup().get();
        // texts gathers the texts of the page's window, so a one-element list means the success
        // string is the only text shown.
        assertEquals("[" + page.getString(R.string.success) + "]", texts(page.getWindow().getDecorView()).toString());
    }

    /** Lets the account's answer come back; returns the screen it opened, if any. */
    private static Intent signIn(ShadowActivity shadow) {
        // Idling runs the answer posted to the main looper, and any screen it opens is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadow.getNextStartedActivity();
    }

    /**
     * Searches each fragment, then its child fragments depth-first, for the first
     * NormalHomepageFragment and reads its private mPresenter by reflection. It returns null when
     * no such fragment exists, and renaming that field breaks the lookup.
     */
    private static HomeListPresenter presenter(java.util.List<Fragment> fragments) throws Exception {
        for (Fragment f : fragments) {
            if (f instanceof NormalHomepageFragment) {
                java.lang.reflect.Field field = NormalHomepageFragment.class.getDeclaredField("mPresenter");
                field.setAccessible(true);
                return (HomeListPresenter) field.get(f);
            }
            HomeListPresenter inner = presenter(f.getChildFragmentManager().getFragments());
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
