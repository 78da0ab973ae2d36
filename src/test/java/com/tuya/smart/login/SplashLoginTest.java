/*
 * Runs a signed-out user's first screens under Robolectric against a cloud started for each test,
 * whose recorded requests the tests read back. It covers the splash agreement and ad-list request,
 * sign-in by password, demo account, QQ and WeChat ending on the home screen, and how the splash
 * fetches, keeps and drops ad images. Each test keeps the activities it builds in the `splash` and
 * `login` fields so teardown can destroy them. The session is logged out both before and after
 * each test, so no sign-in carries over. The static `await` steps the main looper while background
 * work completes and is shared with other test classes.
 */
package com.tuya.smart.login;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.alibaba.fastjson.JSONObject;
import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MediaStorage;
import com.syteno.sample.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.openapi.WXApiImplV10;
import com.tencent.tauth.Tencent;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.common.light.AdCache;
import com.tuya.smart.common.light.AdDownloader;
import com.tuya.smart.common.light.FileUtils;
import com.tuya.smart.common.light.MmkvStorage;
import com.tuya.smart.common.light.ThirdPartyLoginHelper;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.GuideActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.splash.SplashActivity;
import com.tuya.smart.splash.SplashServiceImpl;
import com.tuya.smart.splash.bean.SplashAdBean;
import com.tuya.smart.splash.util.IDownLoaderListener;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The start of a signed-out user: splash (agreements, ads) -> login -> home. */
@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    /**
     * Started fresh in each setup and stopped in teardown; it holds the user store and every
     * request the app sent, which lastRequest scans.
     */
    private CloudStandIn cloud;
    /**
     * Controllers of the screens a test built, destroyed in teardown; left null when a test does
     * not use them, and the demo test keeps its guide screen here.
     */
    private ActivityController<?> splash;
    private ActivityController<?> login;
    /**
     * Read when JUnit builds the instance for a test, so it holds the default from before that
     * test changed it; stop puts it back.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void startCloud() {
        cloud = CloudStandIn.start(0);
        // Points every network call of the app at this test's cloud.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        // Clears any session a previous test left, so each test starts signed out.
        TuyaHomeSdk.getUserInstance().logout(null);
        // The account the password test signs in with.
        cloud.store().addUser("ann@example.org", "secret");
    }

    @After
    public void stop() {
        // Login is torn down before splash, the reverse of the order they are usually built; the
        // null check skips screens a test never built, and pause, stop, destroy follows the
        // lifecycle order.
        for (ActivityController<?> c : new ActivityController<?>[]{login, splash}) {
            if (c != null) {
                c.pause().stop().destroy();
            }
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
        // Restores the locale the demo test switches to China.
        Locale.setDefault(locale);
    }

    /** Runs the main looper until the condition holds or five seconds pass. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so it returns at once if it already holds.
        // Each round advances the looper clock 20 ms, running due posts, and sleeps 20 ms so
        // background threads can post their answers. After 1000 rounds, about 20 s of both, it
        // returns without failing and leaves the caller's next assertion to report.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /**
     * Answers the last recorded request whose "a" field names the given API, or null if none was
     * sent; a later request of the same API replaces an earlier one.
     */
    private JSONObject lastRequest(String api) {
        JSONObject found = null;
        for (JSONObject request : cloud.requests()) {
            if (api.equals(request.getString("a"))) {
                found = request;
            }
        }
        return found;
    }

    @Test
    public void splashAgreementThenLoginEndsOnHome() throws InterruptedException {
        // setup() takes the splash through create, start and resume, so its first screen is drawn.
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splashActivity = (SplashActivity) splash.get();
        assertTrue(splashActivity.findViewById(com.tuya.smart.splash.R.id.splash_agreement_panel).isShown());
        // The privacy link opens the privacy page that the app's common links name.
        splashActivity.findViewById(com.tuya.smart.splash.R.id.splash_tv_privacy).performClick();
        // A one-element array lets the lambda keep the intent it found, since
        // getNextStartedActivity removes it from the queue.
        Intent[] page = new Intent[1];
        await(() -> (page[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The link must carry this test's cloud host and port with the /app/privacy path.
        assertEquals("http://127.0.0.1:" + cloud.port() + "/app/privacy", page[0].getStringExtra("Uri"));
        splashActivity.findViewById(com.tuya.smart.splash.R.id.splash_btn_agree).performClick();
        // Accepting is recorded in a static flag that the test reads directly.
        assertTrue(SplashActivity.isAgreementAccepted());

        // The ad list is asked for with the screen's size.
        await(() -> lastRequest("tuya.m.app.ad.list") != null);
        // The screen size sits in inputJson, a JSON string inside postData, so it is parsed a
        // second time.
        JSONObject ads = JSONObject.parseObject(lastRequest("tuya.m.app.ad.list")
                .getJSONObject("postData").getString("inputJson"));
        DisplayMetrics metrics = splashActivity.getResources().getDisplayMetrics();
        assertEquals(metrics.widthPixels, ads.getIntValue("width"));
        assertEquals(metrics.heightPixels, ads.getIntValue("height"));

        // Not signed in: the login screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.NEXT_SCREEN_DELAY_MS));
        // The privacy page's intent was already taken off the queue above, so the next one is the
        // splash's choice of screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splashActivity.isFinishing());

        // Built from the splash's intent so the login screen gets any extras the splash put in it.
        login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        LoginActivity loginActivity = (LoginActivity) login.get();

        // A wrong password comes back as an error and keeps the user on the login screen.
        loginActivity.etAccount.setText("ann@example.org");
        loginActivity.etPassword.setText("wrong");
        loginActivity.btnLogin.performClick();
        // The failure comes back asynchronously; lastError is set once the cloud's error reaches
        // the screen.
        await(() -> loginActivity.lastError != null);
        assertNotNull(loginActivity.lastError);
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        // The button is enabled again after a failure so the user can retry.
        assertTrue(loginActivity.btnLogin.isEnabled());

        // The right one signs in and goes on to the home screen.
        loginActivity.etPassword.setText("secret");
        loginActivity.btnLogin.performClick();
        Intent[] home = new Intent[1];
        // The queue was emptied when the login screen's intent was taken, so this waits for the
        // home screen's.
        await(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FamilyHomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals("ann@example.org", TuyaHomeSdk.getUserInstance().getUser().getEmail());
        assertTrue(loginActivity.isFinishing());
    }

    /**
     * The login screen's demo link: the guide page logs in with the demo account and goes home; the
     * login success then chooses the push channel (an account in China with only FCM present: FCM).
     */
    @Test
    public void demoLoginFromTheGuideEndsOnHome() throws InterruptedException {
        Locale.setDefault(Locale.CHINA);
        // Removes any stored push-channel choice so the final check sees only what this login
        // wrote.
        MmkvStorage.removeValue("push_chanel_select");
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        // The guide starts during the click itself, so its intent is read without waiting.
        login.get().findViewById(R.id.login_tv_experience).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // Kept in the splash field so teardown destroys the guide screen.
        splash = Robolectric.buildActivity(GuideActivity.class, next).setup();
        GuideActivity guide = (GuideActivity) splash.get();

        guide.btnExperience.performClick();
        // The button stays disabled while the demo login is in flight, blocking a second tap, and
        // is enabled again once it ends.
        assertFalse(guide.btnExperience.isEnabled());
        Intent[] home = new Intent[1];
        await(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(FamilyHomeActivity.class.getName(), home[0].getComponent().getClassName());
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(guide.btnExperience.isEnabled());
        // The guide used the demo-login API rather than a password login.
        assertNotNull(lastRequest("tuya.m.user.uid.experience.login"));
        assertTrue(MmkvStorage.getBoolean2("push_chanel_select"));
    }

    /** The login screen's QQ sign-in: cancelled, it stays; with the user's QQ account it signs in through the cloud and goes home. */
    @Test
    public void qqSignInFromTheLoginScreenEndsOnHome() throws InterruptedException {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity loginActivity = (LoginActivity) login.get();
        loginActivity.findViewById(R.id.login_tv_qq).performClick();
        // Runs queued main-thread work so the QQ answer has been handled before the checks; with
        // no account set, the sign-in does not complete.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertFalse(loginActivity.isFinishing());

        // Gives the QQ SDK an account to answer with: open id, token and a lifetime of 3600. The
        // finally block clears it, so later tests see a cancel again.
        Tencent.setAccount("qq-open-1", "qq-token-1", 3600);
        try {
            loginActivity.findViewById(R.id.login_tv_qq).performClick();
            Intent[] home = new Intent[1];
            await(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(FamilyHomeActivity.class.getName(), home[0].getComponent().getClassName());
        } finally {
            Tencent.setAccount(null, null, 0);
        }
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        // The cloud keeps QQ users under "qq:" followed by the open id, so this user shows the
        // cloud's QQ login ran.
        assertNotNull(cloud.store().user("qq:qq-open-1"));
        assertTrue(loginActivity.isFinishing());
    }

    /** WeChat installed only after a first try at its sign-in: the next try reaches WeChat. */
    @Test
    public void weChatInstalledAfterAFirstTryIsReached() {
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity loginActivity = (LoginActivity) login.get();
        // First tap, made while WeChat is not installed.
        loginActivity.findViewById(R.id.login_tv_wechat).performClick();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager, making WeChat
        // look installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // The second tap has to consult the package manager again; an answer kept from the first
        // tap would not start the entry screen.
        loginActivity.findViewById(R.id.login_tv_wechat).performClick();
        // The entry screen starts during the click, so its intent is read without waiting.
        Intent entry = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
    }

    /** The splash's cloud answers: the send-code country, the demo state and the ad list, whose images are downloaded. */
    /**
     * The login screen's WeChat sign-in (WeChat on the phone): WeChat answers through the app's entry screen; cancelled,
     * the login ends and the screen stays; with the user's code it signs in through the cloud and goes home.
     */
    @Test
    public void weChatSignInFromTheLoginScreenEndsOnHome() throws InterruptedException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installed before the screen is built, so even the first tap reaches WeChat.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity loginActivity = (LoginActivity) login.get();
        loginActivity.findViewById(R.id.login_tv_wechat).performClick();
        // WeChat's reply is played by building the app's entry screen from the started intent;
        // with no code set, it answers as a cancel and finishes itself.
        ActivityController<WXEntryActivity> entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        assertTrue(entry.get().isFinishing());
        // The helper records the cancel in its login state, and the login screen stays open and
        // signed out.
        assertEquals(ThirdPartyLoginHelper.LOGIN_STATE_CANCEL, loginActivity.thirdParty.getLoginState());
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertFalse(loginActivity.isFinishing());

        // The code the entry screen hands back on the next try; cleared in finally so other tests
        // get a cancel.
        WXApiImplV10.setCode("wx-code-1");
        try {
            loginActivity.findViewById(R.id.login_tv_wechat).performClick();
            // This entry screen forwards the code, which the app exchanges with the cloud off the
            // main thread, hence the wait below.
            Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
            Intent[] home = new Intent[1];
            await(() -> (home[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(FamilyHomeActivity.class.getName(), home[0].getComponent().getClassName());
        } finally {
            WXApiImplV10.setCode(null);
        }
        assertTrue(TuyaHomeSdk.getUserInstance().isLogin());
        // The cloud keeps WeChat users under "wx:" followed by the code.
        assertNotNull(cloud.store().user("wx:wx-code-1"));
        assertTrue(loginActivity.isFinishing());
    }

    @Test
    public void splashKeepsTheCodeCountryTheDemoStateAndTheAdImages() throws Exception {
        // The bytes the cloud will serve as the ad image; the downloaded file is compared to them
        // byte for byte.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G'};
        // Stores the bytes in the cloud's media storage and answers the URI they are served from,
        // which the ad then points at.
        String uri = MediaStorage.of(cloud).put("splash-ad.png", png);
        cloud.splash.addAd("ad-1", uri);
        // With the next line, sets what the splash's requests will be answered with: the demo
        // state and the country code.
        cloud.splash.setExperience(true, true);
        cloud.splash.setWhitelistCountryCode("86");
        // Clears the local demo flag so the wait below can see it turn true.
        SplashServiceImpl.setExperience(false);
        // The cache names a file by md5Base64Name of its URI; deleting it first means its
        // existence later proves a fresh download.
        java.io.File image = new java.io.File(AdCache.cacheDir, FileUtils.md5Base64Name(uri));
        image.delete();

        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().findViewById(com.tuya.smart.splash.R.id.splash_btn_agree).performClick();
        // The three answers arrive on separate paths in no set order, so the wait covers all of
        // them.
        await(() -> SplashServiceImpl.isExperience() && image.exists() && "86".equals(StorageHelper.getStringValue("CountryCode", "")));
        assertTrue(SplashServiceImpl.isExpire());
        assertEquals("86", StorageHelper.getStringValue("CountryCode", ""));
        // The ad list itself is cached too, with the cloud's one ad first.
        assertEquals("ad-1", AdCache.loadAds().get(0).getId());
        assertArrayEquals(png, java.nio.file.Files.readAllBytes(image.toPath()));
    }

    /** The ad list replaces the cached ad images: images of ads no longer listed are deleted. */
    @Test
    public void adListDeletesTheImagesOfAdsNoLongerListed() throws Exception {
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splashActivity = (SplashActivity) splash.get();
        java.io.File dir = new java.io.File(AdCache.cacheDir);
        // mkdirs answers false when the directory already exists, so either outcome is accepted.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        // Both names are computed the way the cache names downloads, so handleAdList can match
        // them to ad URIs.
        java.io.File kept = new java.io.File(dir, FileUtils.md5Base64Name(cloud.url() + "/kept.png"));
        java.io.File stale = new java.io.File(dir, FileUtils.md5Base64Name(cloud.url() + "/stale.png"));
        assertTrue(kept.createNewFile() && stale.createNewFile());

        SplashAdBean ad = new SplashAdBean();
        ad.setUri(cloud.url() + "/kept.png");
        java.util.ArrayList<SplashAdBean> ads = new java.util.ArrayList<>();
        ads.add(ad);
        // handleAdList runs synchronously: a cached image whose name matches no listed ad's URI is
        // deleted, and a matching one stays.
        splashActivity.presenter.handleAdList(ads);
        assertTrue(kept.exists());
        assertFalse(stale.exists());

        // An empty list removes every cached image.
        splashActivity.presenter.handleAdList(new java.util.ArrayList<>());
        assertFalse(kept.exists());
    }

    /** An ad image the server does not have is an error and leaves no image that would stop a later download. */
    @Test
    public void anAdImageTheServerLacksIsAnErrorAndLeavesNoImage() throws Exception {
        // A path on the cloud's storage that holds no file.
        String uri = "http://127.0.0.1:" + cloud.port() + "/storage/missing-ad.png";
        java.io.File image = new java.io.File(AdCache.cacheDir, FileUtils.md5Base64Name(uri));
        // Holds which final callback fired; it stays null until one does.
        String[] outcome = new String[1];
        AdDownloader downloader = new AdDownloader();
        downloader.setListener(new IDownLoaderListener() {
            // Single successes are ignored; only the final outcome is checked.
            @Override
            public void onDownloadSuccess(int index) {
            }

            @Override
            public void onAllDownloadComplete() {
                outcome[0] = "complete";
            }

            @Override
            public void onDownloadError(int error, String errorMsg) {
                outcome[0] = "error";
            }
        });
        // Downloads off the main thread and reports through the listener, hence the wait.
        downloader.downloadFile(uri, AdCache.cacheDir);
        await(() -> outcome[0] != null);
        assertEquals("error", outcome[0]);
        assertFalse(image.exists());
    }
}
