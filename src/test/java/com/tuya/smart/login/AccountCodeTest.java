/*
 * Drives the login, register and verification-code screens against a cloud started fresh for each
 * test, with the SDK's user logged out both before and after. Activities are built from the
 * intents the previous screen started, which nextStarted reads through the application's shadow.
 * Each controller is kept in started so that stop can tear them down newest first. Where a code is
 * needed, the test reads the code the cloud stored for that account and mode rather than anything
 * on screen, often typing a different, wrong code first.
 */
package com.tuya.smart.login;

import static com.tuya.smart.login.SplashLoginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.syteno.cloud.CloudStandIn;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.BindPhoneVerificationCodeActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.RegisterActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs with a verification code: registering from the login screen, resetting a forgotten password, and logging in with a code. */
@RunWith(RobolectricTestRunner.class)
public class AccountCodeTest {

    private CloudStandIn cloud;
    /**
     * Controllers in the order they were started.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Logging out first makes each test start signed out.
        TuyaHomeSdk.getUserInstance().logout(null);
        // This account is used by the reset and code-login tests.
        cloud.store().addUser("ann@example.org", "secret");
    }

    @After
    public void stop() {
        // Newest first, so each screen is torn down before the one that started it.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    /**
     * Builds and sets up the activity from the given intent and records its controller for
     * teardown.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * The one-element array lets the lambda store the polled intent, because captured locals must
     * be effectively final. getNextStartedActivity removes the intent it returns, so each call
     * yields the next started screen.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull(next[0]);
        return next[0];
    }

    @Test
    public void registerFromLoginWithTheSentCodeEndsOnHome() throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_tv_register).performClick();
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity register = start(RegisterActivity.class, next);

        // Empty fields are refused before the cloud.
        register.btnRegister.performClick();
        // The message is checked with no wait, so the refusal happens before any request could
        // complete.
        assertFalse(TextUtils.isEmpty(register.lastMessage));

        register.etAccount.setText("bob@example.org");
        register.btnGetCode.performClick();
        // The wait ends once the cloud has stored a code for this account in register mode.
        await(() -> cloud.store().verifyCode("bob@example.org", RegisterActivity.MODE_REGISTER) != null);
        String code = cloud.store().verifyCode("bob@example.org", RegisterActivity.MODE_REGISTER);
        assertNotNull(code);

        register.etCode.setText(code);
        register.etPassword.setText("pass1234");
        register.btnRegister.performClick();
        // Registering with the right code signs in and opens the home screen.
        assertEquals(FamilyHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertNotNull(cloud.store().user("bob@example.org"));
    }

    /** Registering a phone that has an account offers to log in: its OK logs in with the code sent. */
    @Test
    public void registerOfAnExistingPhoneLogsInWithTheSentCode() throws InterruptedException {
        cloud.store().addUser("13800000000", "secret");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_tv_register).performClick();
        RegisterActivity register = start(RegisterActivity.class, nextStarted());
        register.etAccount.setText("13800000000");
        register.btnGetCode.performClick();
        await(() -> cloud.store().verifyCode("13800000000", RegisterActivity.MODE_REGISTER) != null);
        register.etCode.setText(cloud.store().verifyCode("13800000000", RegisterActivity.MODE_REGISTER));
        register.etPassword.setText("pass1234");
        register.btnRegister.performClick();
        // The dialog offering to log in is awaited until it is actually showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("13800000000", TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSentCodeThenLoginOpens() throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.login_tv_forget).performClick();
        Intent next = nextStarted();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity reset = start(RegisterActivity.class, next);
        reset.etAccount.setText("ann@example.org");
        reset.btnGetCode.performClick();
        await(() -> cloud.store().verifyCode("ann@example.org", RegisterActivity.MODE_RESET_PASSWORD) != null);
        String code = cloud.store().verifyCode("ann@example.org", RegisterActivity.MODE_RESET_PASSWORD);
        assertNotNull(code);

        // a wrong code is refused and the old password stays
        reset.etCode.setText(code.equals("000000") ? "111111" : "000000");
        reset.etPassword.setText("newpass1");
        reset.btnRegister.performClick();
        await(() -> reset.lastMessage != null);
        // The cloud still accepts the old password, so the refused reset changed nothing.
        assertNotNull(cloud.store().login("ann@example.org", "secret"));

        reset.etCode.setText(code);
        reset.btnRegister.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // A successful reset ends on the login screen and leaves the SDK signed out.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNotNull(cloud.store().login("ann@example.org", "newpass1"));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
    }

    @Test
    public void codeLoginCountsDownRefusesAWrongCodeAndSignsIn() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneVerificationCodeActivity.class)
                .putExtra("user_name", "ann@example.org").putExtra("countrycode", "1");
        BindPhoneVerificationCodeActivity screen = start(BindPhoneVerificationCodeActivity.class, intent);

        // The login code is sent as the screen opens.
        await(() -> !screen.btnResend.isEnabled());
        // The code is stored under the login-code mode that this screen uses.
        String code = cloud.store().verifyCode("ann@example.org", BindPhoneVerificationCodeActivity.MODE_LOGIN_CODE);
        assertNotNull(code);
        // The resend button counts the 60 seconds down, then is free again.
        assertFalse(screen.btnResend.isEnabled());
        // idleFor advances the main looper's clock and runs the countdown's ticks due in that
        // time. After 5 seconds the button shows a number of seconds left.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int left = Integer.parseInt(screen.btnResend.getText().toString());
        // After 5 of 60 seconds, the bounds accept any value strictly between 0 and 60 to allow
        // for tick timing.
        assertTrue(String.valueOf(left), left > 0 && left < 60);
        assertFalse(screen.btnResend.isEnabled());
        // Another 60 seconds runs past the end of the countdown, which enables the button again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(screen.btnResend.isEnabled());
        // Exactly one request reached the cloud, the code sent at opening, so nothing was resent
        // during the countdown.
        assertEquals(1, cloud.requests().size());

        screen.etCode.setText(code.equals("000000") ? "111111" : "000000");
        screen.btnConfirm.performClick();
        // lastError is set once the cloud refuses the code.
        await(() -> screen.lastError != null);
        assertFalse(TextUtils.isEmpty(screen.lastError));
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());

        screen.etCode.setText(code);
        screen.btnConfirm.performClick();
        // With the right code, the screen opens the home screen and the SDK is signed in as the
        // account's email.
        assertEquals(FamilyHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("ann@example.org", TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }

    /** The login screen's code login: the account and its password ask for a login code, whose screen signs in with it. */
    @Test
    public void codeLoginFromTheLoginScreenSignsInWithTheSentCode() throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.etAccount.setText("ann@example.org");
        login.etPassword.setText("secret");
        login.findViewById(R.id.login_tv_code_login).performClick();
        Intent next = nextStarted();
        assertEquals(BindPhoneVerificationCodeActivity.class.getName(), next.getComponent().getClassName());
        BindPhoneVerificationCodeActivity screen = start(BindPhoneVerificationCodeActivity.class, next);
        // The code is read under the cloud's login code type, the type stored by the login
        // screen's request.
        screen.etCode.setText(cloud.store().verifyCode("ann@example.org", CloudStandIn.CODE_TYPE_LOGIN));
        screen.btnConfirm.performClick();
        assertEquals(FamilyHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
    }

    /** The password-checked code request takes the user name first, as its three callers pass it. */
    @Test
    public void passwordCheckedCodeRequestReachesTheUsersCode() throws InterruptedException {
        // A one-element array lets the anonymous callback set the flag.
        boolean[] sent = {false};
        new com.tuya.smart.common.light.LoginModel(RuntimeEnvironment.getApplication(),
                new com.tuya.smart.android.common.utils.SafeHandler(msg -> true))
                .requestLoginCode("ann@example.org", "1", "secret", "", false, new com.tuya.smart.android.user.api.IValidateCallback() {
                    @Override
                    public void onSuccess() {
                        sent[0] = true;
                    }

                    @Override
                    public void onError(String errorCode, String error) {
                    }
                });
        await(() -> sent[0]);
        assertTrue(sent[0]);
    }
}
