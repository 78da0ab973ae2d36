/*
 * Drives FeedbackPresenter2 against the CloudStandIn server and records each view callback in
 * told, so the order of outcomes can be checked as one string. The same presenter sends twice:
 * once signed out, which must fail, and once after a cloud login, which must succeed. The test
 * then reads back the last feedback request the cloud received and checks the content, hardware
 * id, mode and question codes built from the checked reasons.
 */
package com.tuya.smart.activator.feedback;

import static com.tuya.smart.login.SplashLoginTest.await;
import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.activator.ui.body.ui.contract.view.IFeedbackView;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.FeedbackPresenter2;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/** Pairing-failure feedback: the checked reasons and the way of pairing become the feedback the cloud gets. */
@RunWith(RobolectricTestRunner.class)
public class PairingFeedbackTest {

    private CloudStandIn cloud;
    /**
     * Callback log: each outcome appends a word and a space, so "failed " is 7 characters long.
     */
    private final StringBuilder told = new StringBuilder();
    private final IFeedbackView view = new IFeedbackView() {
        @Override
        public void onFeedbackSuccess() {
            told.append("ok ");
        }

        @Override
        public void onFeedbackFailure() {
            told.append("failed ");
        }
    };

    @Before
    public void startCloud() {
        // Runs any tasks already queued on the main looper before the cloud is started and the SDK
        // is pointed at it.
        shadowOf(Looper.getMainLooper()).idle();
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("fb@example.org", "secret");
    }

    @After
    public void stop() {
        // Logging out here keeps the user signed in during the test from carrying into the next
        // test.
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    @Test
    public void checkedReasonsAndApModeAreSentAndASignedOutSendFails() throws InterruptedException {
        FeedbackPresenter2 presenter = new FeedbackPresenter2(view);
        // No user is signed in yet, so this first send must report a failure.
        presenter.submitFeedback(2, "No light", Arrays.asList("Not blinking", "5 GHz", "Far away"),
                Arrays.asList(true, true, true), "tried twice");
        await(() -> told.length() > 0);
        assertEquals("failed ", told.toString());

        User user = new User();
        user.setUid("uid-fb");
        // The session id comes from a login on the cloud's own store, so the signed-in send is
        // accepted.
        user.setSid(cloud.store().login("fb@example.org", "secret"));
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
        // The reasons are the same, but the second is unchecked, so it must drop out of both the
        // content and the question codes.
        presenter.submitFeedback(2, "No light", Arrays.asList("Not blinking", "5 GHz", "Far away"),
                Arrays.asList(true, false, true), "tried twice");
        // Waits for more than the 7 characters of "failed ", which means waiting for the second
        // callback.
        await(() -> told.length() > 7);
        assertEquals("failed ok ", told.toString());

        JSONObject sent = null;
        // Keeps the last feedback request the cloud received, which is the signed-in send.
        for (JSONObject request : cloud.requests()) {
            if ("tuya.council.feedback.add".equals(request.getString("a"))) {
                sent = request.getJSONObject("postData");
            }
        }
        // jsonInput may arrive either as a nested object or as a JSON string; both are parsed into
        // the same object.
        JSONObject input = sent.get("jsonInput") instanceof JSONObject ? sent.getJSONObject("jsonInput")
                : JSON.parseObject(sent.getString("jsonInput"));
        // The title, the checked reasons and the free text are joined with ", ", and the way of
        // pairing, 2, adds the [AP] suffix.
        assertEquals("No light: Not blinking, Far away, tried twice [AP]", input.getString("content"));
        assertEquals("OTHER_HDID", input.getString("hdId"));
        assertEquals(1, sent.getIntValue("netwrokMode"));
        assertEquals("[1,4]", JSON.toJSONString(sent.get("questionCode")));
    }
}
