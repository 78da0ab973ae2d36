/*
 * Robolectric tests of the personal area reached from the home screen: the personal-centre popup,
 * settings, about, personal info, account security, feedback, push settings and more services.
 * Each test runs against a fresh local cloud. signIn sets up Fresco, flushes and logs out
 * leftovers, starts the cloud, creates the test user and hands a logged-in User to the SDK.
 * Screens are followed by reading the next started intent and building that activity from it with
 * a Robolectric controller. Each controller is kept in a field or in others, so stop can destroy
 * it before logging out.
 */
package com.tuya.smart.personal;

import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.FadeDrawable;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.syteno.cloud.CloudStandIn;
import com.syteno.stencil.adapter.MenuList2Adapter;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.common.light.PushSettingStore;
import com.tuya.com.personal_setting.SettingActivity;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.CacheUtils;
import com.tuya.smart.common.light.GesturePasswordUtil;
import com.tuya.smart.common.light.GesturePoint;
import com.tuya.smart.personal_gesture_password.activity.GesturePasswordActivity;
import com.tuya.smart.common.light.UrlRouter;
import com.tuya.smart.common.light.ServiceLocator;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.feedback.base.activity.AddFeedbackActivity;
import com.tuya.smart.feedback.base.activity.ChooseFeedbackTypeActivity;
import com.tuya.smart.feedback.base.activity.FeedbackActivity;
import com.tuya.smart.feedback.base.activity.FeedbackListActivity;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.activity.LoginActivity;
import com.tuya.smart.login.base.activity.ChangePhoneEmailNumberActivity;
import com.tuya.smart.login.base.activity.SmsLoginPhoneBindActivity;
import com.tuya.smart.safety.base.activity.AccountSecurityActivity;
import com.tuya.smart.personal.base.activity.PersonalInfoActivity;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.personal.base.activity.ChooseTimeZoneActivity;
import com.tuya.smart.personal.weiget.popupwindow.PersonalCenterView;
import com.tuya.smart.perosnal_about.AboutActivity;
import com.tuya.smart.personal_third_service.activity.MoreServiceActivity;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.jsbridge.WebViewActivity;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.message.base.activity.PushSettingActivity;

import java.io.File;
import java.time.Duration;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import androidx.appcompat.app.AlertDialog;

/** The personal-centre popup from the home screen's menu route, and the settings page it opens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /**
     * Replaced in every signIn; its url becomes the network layer's api url.
     */
    private CloudStandIn cloud;
    private ActivityController<FamilyHomeActivity> home;
    private ActivityController<SettingActivity> settings;
    /**
     * Controllers built through start or added by hand; stop destroys them before settings and
     * home.
     */
    private final List<ActivityController<?>> others = new ArrayList<>();

    @Before
    public void signIn() {
        // The start's route "panelAction"/initFresco has no handler in this branch yet.
        if (!Fresco.hasBeenInitialized()) {
            // Fresco is set up once per process; the check keeps later tests from initializing it
            // a second time.
            Fresco.initialize(RuntimeEnvironment.getApplication(), ImagePipelineConfig.newBuilder(
                    RuntimeEnvironment.getApplication()).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                    .setImageTranscoderType(com.facebook.imagepipeline.core.ImageTranscoderType.JAVA_TRANSCODER).build());
        }
        // Answers posted after the last test's logout run now, before signing in again.
        shadowOf(Looper.getMainLooper()).idle();
        // The SDK's caches outlive a test: an earlier test's places (its user was not logged out) go first.
        TuyaHomeSdk.getUserInstance().logout(null);
        // The user is created in this cloud's store and logged in there, so the sid handed to the
        // SDK is one this cloud knows.
        cloud = CloudStandIn.start(0);
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("ann@example.org", "secret");
        cloud.store().user("ann@example.org").nickName = "Ann";
        // Builds the User by hand and passes it to loginSuccess instead of running the login
        // screen; later tests read back its uid, nick name and e-mail.
        User user = new User();
        user.setUid("uid-ann");
        user.setSid(cloud.store().login("ann@example.org", "secret"));
        user.setNickName("Ann");
        user.setEmail("ann@example.org");
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        // Activities go first, settings and home after the others, then logout; the cloud stops
        // last, once nothing is left to call it.
        for (ActivityController<?> c : others) {
            c.pause().stop().destroy();
        }
        // Null when the test never opened settings, and the same holds for home below.
        if (settings != null) {
            settings.pause().stop().destroy();
        }
        if (home != null) {
            home.pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
    }

    /**
     * Polls up to 1000 times, each advancing the main looper 20 ms and sleeping 20 ms for server
     * threads, about 20 s at most. On timeout it returns silently, so callers state their
     * expectation in an assertion afterwards.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The lamp tab's left icon, tapped: the popup as its window lays it out. */
    private PersonalCenterView openPopup() {
        // Idling runs the home screen's posted start work first, so the tab's view tagged with the
        // Integer 1 exists when tapped.
        shadowOf(Looper.getMainLooper()).idle();
        LightsTestBase.tap(home.get().getWindow().getDecorView().findViewWithTag(1));
        // The popup is taken from the application's record of the latest popup window; its content
        // view is the PersonalCenterView.
        return (PersonalCenterView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private SettingActivity openSettings(Intent intent) throws InterruptedException {
        // Kept in the settings field so stop destroys it.
        settings = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        SettingActivity activity = settings.get();
        // Returns once the adapter has rows, or when the await gives up with none.
        await(() -> activity.adapter.getItemCount() > 0);
        return activity;
    }

    /** Places of the do-not-disturb device choice, from the SDK's home and relation caches. */
    private static int dndPlaces() {
        // The array lets the anonymous callback store the count. The count is read as soon as
        // getDNDDeviceList returns, so an answer delivered later, or an error, leaves 0; the
        // awaits around this method retry until the cached places show.
        int[] places = new int[1];
        TuyaHomeSdk.getMessageInstance().getDNDDeviceList(new com.tuya.smart.sdk.api.ITuyaDataCallback<ArrayList<com.tuya.smart.sdk.bean.message.NodisturbDevicesBean>>() {
            @Override
            public void onSuccess(ArrayList<com.tuya.smart.sdk.bean.message.NodisturbDevicesBean> result) {
                places[0] = result.size();
            }

            @Override
            public void onError(String code, String message) {
            }
        });
        return places[0];
    }

    /**
     * The lamp tab's left icon shows the popup (drawn as its window lays it out) whose settings row, tapped, opens
     * settings; settings' logout button signs out to login, and the next account sees none of this one's places and lamps.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popupShowsTheUserAndOpensSettings() throws Exception {
        // One home with one device. The do-not-disturb list must first report that one place, so
        // the 0 after logout shows the caches were emptied.
        long homeId = cloud.store().addHome("Home");
        cloud.store().addDevice(homeId, "lamp1", "Lamp", "p1");
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        await(() -> dndPlaces() == 1);
        assertEquals(1, dndPlaces());
        PersonalCenterView view = openPopup();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Renders the popup's root view through LightsTestBase.png under the name personal-popup;
        // NATIVE graphics mode and the fixed screen qualifiers on this test give real drawing at a
        // known size.
        LightsTestBase.png(view.getRootView(), "personal-popup");
        // The popup shows the nick name and e-mail of the User handed to loginSuccess in signIn.
        assertEquals("Ann", view.tvNickName.getText().toString());
        assertEquals("ann@example.org", view.tvPhone.getText().toString());

        LightsTestBase.tap(view.llSetting);
        // Reads the next intent recorded for the app; settings are built from it only after the
        // popup is dismissed.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Dismissed, the popup leaves the event bus.
        popup.dismiss();
        // Dismissing must take the view off the SDK event bus.
        assertFalse(com.tuya.smart.sdk.TuyaSdk.getEventBus().isRegistered(view));
        SettingActivity activity = openSettings(next);
        // A signed-in user can log out.
        assertTrue(activity.btnLogout.isEnabled());
        // The logout button must be both enabled and visible for a signed-in user.
        assertEquals(View.VISIBLE, activity.btnLogout.getVisibility());
        // the home screen's start loads are let finish: an answer landing after the log-out would fill its caches again
        com.tuya.smart.light.LightsTestBase.settle();
        activity.btnLogout.performClick();
        // (Answers of the home screen still on their way may open other screens too.)
        List<String> started = new ArrayList<>();
        // Drains every started intent on each poll, because late home-screen answers may start
        // screens too, and stops once login is among them.
        await(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(i.getComponent().getClassName());
            }
            return started.contains(LoginActivity.class.getName());
        });
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
        // After the click the SDK must report no login, and the settings page must be finishing.
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertTrue(activity.isFinishing());
        // With caches emptied, the next account sees no places from this one.
        assertEquals(0, dndPlaces());
    }

    /** Settings draw their rows at once: a section spacer is a thin row, not one that fills the list. */
    @Test
    public void settingsDrawTheirRows() throws InterruptedException {
        SettingActivity activity = openSettings(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        RecyclerView list = activity.findViewById(com.tuya.com.personal_setting.R.id.setting_rv);
        shadowOf(Looper.getMainLooper()).idle();
        // A spacer as tall as the list would leave at most two children laid out; more than two
        // shows the rows keep ordinary heights.
        assertTrue(list.getChildCount() > 2);
    }

    /** The cache row clears the cache folders, also when their size has decimals ("3.5M"). */
    @Test
    public void cacheRowClearsACacheOfThreeAndAHalfMegabytes() throws Exception {
        // The deletable cache folder from CacheUtils is the one the cache row measures and clears.
        File dir = new File(CacheUtils.getDeletableCacheDirectory());
        // mkdirs returns false when the folder already exists, hence the isDirectory alternative.
        assertTrue(dir.mkdirs() || dir.isDirectory());
        File cached = new File(dir, "page.bin");
        try (RandomAccessFile file = new RandomAccessFile(cached, "rw")) {
            // 3 × 1024 × 1024 + 512 × 1024 = 3,670,016 bytes, so the folder size has half a
            // megabyte over 3.
            file.setLength(3 * 1024 * 1024 + 512 * 1024);
        }
        // Settings are opened after the file exists, so the row's first size reading already
        // includes it.
        SettingActivity activity = openSettings(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        List<MenuBean> rows = activity.adapter.getData();
        int cacheRow = -1;
        // Keeps the last row tagged cache; cacheRow stays -1 when no row has the tag.
        for (int i = 0; i < rows.size(); i++) {
            if ("cache".equals(rows.get(i).getTag())) {
                cacheRow = i;
            }
        }
        // The decimal size must show as "3.5M" exactly.
        assertEquals("3.5M", rows.get(cacheRow).getSubTitle().toString());

        RecyclerView list = activity.findViewById(com.tuya.com.personal_setting.R.id.setting_rv);
        // Scroll and idle bind a view holder for the row before it is clicked.
        list.scrollToPosition(cacheRow);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(cacheRow).itemView.performClick();
        String done = activity.getString(com.syteno.stencil.R.string.ty_cache_cleaner_succ);
        // Clearing ends with a success toast carrying the library's cache-cleaner string.
        await(() -> done.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(done, ShadowToast.getTextOfLatestToast());
        // The file written above must be gone from disk.
        assertFalse(cached.exists());
    }

    /** The popup's feedback row: the help centre lists the conversations; adding one asks for its type, then sends the text. */
    @Test
    public void feedbackRowListsConversationsAndOpensTheTypeChoice() throws InterruptedException {
        // The cloud holds one conversation, id t1, so the help centre must list exactly one item,
        // titled Lamp.
        cloud.feedback.addTalk("t1", 1, "Lamp", "It flickers");
        // The user has a place (without one the start opens the no-place screen).
        cloud.store().addHome("Home");
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // The popup's feedback row is tapped once the home screen has loaded.
        LightsTestBase.tap(openPopup().llFeedback);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        FeedbackActivity feedback = start(FeedbackActivity.class, next);
        await(() -> feedback.adapter.getCount() == 1);
        assertEquals("Lamp", feedback.adapter.getItem(0).getTitle());

        ListView talks = feedback.findViewById(com.tuya.smart.feedback.R.id.feedback_lv);
        // performItemClick needs a view, so the adapter builds the one for position 0.
        talks.performItemClick(talks.getAdapter().getView(0, null, talks), 0, 0);
        Intent detail = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FeedbackListActivity.class.getName(), detail.getComponent().getClassName());
        // The conversation page gets the conversation id as the hdId extra.
        assertEquals("t1", detail.getStringExtra("hdId"));

        // The add button of the help centre must start the type choice.
        feedback.findViewById(com.tuya.smart.feedback.R.id.feedback_btn_add).performClick();
        next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(ChooseFeedbackTypeActivity.class.getName(), next.getComponent().getClassName());
        ChooseFeedbackTypeActivity choose = start(ChooseFeedbackTypeActivity.class, next);
        await(() -> choose.list.getAdapter() != null);
        // Three entries, of which position 0 is the section title.
        assertEquals(3, choose.list.getAdapter().getCount());
        // The section title (type 0) opens nothing; a type opens the add page with its ids.
        choose.list.performItemClick(choose.list.getAdapter().getView(0, null, choose.list), 0, 0);
        // A click on the section title must start nothing.
        assertNull(shadowOf(choose).getNextStartedActivity());
        choose.list.performItemClick(choose.list.getAdapter().getView(1, null, choose.list), 1, 1);
        // Position 1 must start the add page with hdId dev and hdType 2.
        Intent add = shadowOf(choose).getNextStartedActivity();
        assertEquals(AddFeedbackActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("dev", add.getStringExtra("hdId"));
        assertEquals(2, add.getIntExtra("hdType", 0));
        // The add page sends its text; the help centre then lists it.
        AddFeedbackActivity page = start(AddFeedbackActivity.class, add);
        page.etContent.setText("The lamp does not dim");
        page.findViewById(com.tuya.smart.feedback.R.id.feedback_btn_send).performClick();
        // The add page finishes itself once the cloud has accepted the text.
        await(page::isFinishing);
        assertTrue(page.isFinishing());
        // A fresh help-centre page reloads from the cloud; the new conversation comes second,
        // after t1.
        FeedbackActivity again = start(FeedbackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        await(() -> again.adapter.getCount() == 2);
        assertEquals("The lamp does not dim", again.adapter.getItem(1).getContent());
    }

    /** The popup's profile block: the personal info page; its nick name row renames, its logout row signs out. */
    @Test
    public void profileOpensPersonalInfoWhoseLogoutRowSignsOut() throws InterruptedException {
        // The user has a place (without one the start opens the no-place screen).
        cloud.store().addHome("Home");
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // relativeLayout is the popup's profile block, which opens personal info.
        LightsTestBase.tap(openPopup().relativeLayout);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), next.getComponent().getClassName());
        PersonalInfoActivity info = start(PersonalInfoActivity.class, next);
        // The nick name row: a dialog with the name; its OK renames the user in the cloud and here.
        clickRow(info, "nick");
        // The nick-name dialog holds the current name in an EditText, found by that text.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> named = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(named, "Ann", View.FIND_VIEWS_WITH_TEXT);
        EditText input = (EditText) named.get(0);
        assertEquals("Ann", input.getText().toString());
        // The surrounding spaces are typed on purpose: the name must be saved trimmed, in the SDK
        // user and in the cloud.
        input.setText(" Annie ");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The await ends once the SDK user carries the new name, which the cloud assertion below
        // then confirms.
        await(() -> "Annie".equals(TuyaHomeSdk.getUserInstance().getUser().getNickName()));
        assertEquals("Annie", TuyaHomeSdk.getUserInstance().getUser().getNickName());
        assertEquals("Annie", cloud.store().user("ann@example.org").nickName);

        // The personal info page has its own logout row, separate from settings' logout button.
        clickRow(info, "logout");
        Intent[] started = new Intent[1];
        // The assignment inside the lambda keeps the intent that ended the wait, because
        // getNextStartedActivity takes it off Robolectric's queue.
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent login = started[0];
        assertFalse(TuyaHomeSdk.getUserInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging out must also finish personal info.
        assertTrue(info.isFinishing());
    }

    /** Personal info takes the cloud's profile; its unit row and time-zone page change the user in the cloud and here. */
    @Test
    public void personalInfoRefreshesTheUserAndSetsUnitAndTimeZone() throws InterruptedException {
        // The cloud profile has a time zone that the signed-in User lacks, so seeing it in the SDK
        // shows that personal info refreshed the user from the cloud.
        cloud.store().user("ann@example.org").timezoneId = "Asia/Tokyo";
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        await(() -> "Asia/Tokyo".equals(TuyaHomeSdk.getUserInstance().getUser().getTimezoneId()));
        assertEquals("Asia/Tokyo", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());

        clickRow(info, "unit");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the unit dialog must set the unit value 2, both in the SDK user and in the
        // cloud.
        await(() -> TuyaHomeSdk.getUserInstance().getUser().getTempUnit() == 2);
        assertEquals(2, TuyaHomeSdk.getUserInstance().getUser().getTempUnit());
        assertEquals(2, cloud.store().user("ann@example.org").tempUnit);

        clickRow(info, "timeZone");
        // The time-zone row starts its page from personal info, so the intent is read from that
        // activity's shadow.
        ChooseTimeZoneActivity zones = start(ChooseTimeZoneActivity.class, shadowOf(info).getNextStartedActivity());
        await(() -> zones.list.getAdapter() != null);
        // The first zone in the list is picked; the expected Europe/Berlin shows the list must
        // start with it.
        zones.list.performItemClick(null, 0, 0);
        await(zones::isFinishing);
        // Choosing a zone finishes the page and stores the zone both in the SDK user and in the
        // cloud.
        assertEquals("Europe/Berlin", TuyaHomeSdk.getUserInstance().getUser().getTimezoneId());
        assertEquals("Europe/Berlin", cloud.store().user("ann@example.org").timezoneId);
    }

    /** Personal info's avatar row offers camera and album; the cropped picture is uploaded (signed upload) and becomes the user's avatar in the cloud and here. */
    @Test
    public void personalInfoUploadsTheCroppedAvatar() throws Exception {
        // Storage read permission is granted before the avatar flow starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        // The avatar row offers the camera, which is asked to write its picture to a file of the app.
        clickRow(info, "avatar");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the avatar dialog is the camera; it must ask for an image capture with an
        // output uri.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertNotNull(capture.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT));
        // ... and the album: the crop page asks for a picture, and its crop becomes the avatar.
        clickRow(info, "avatar");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // Item 0, the album, starts the crop page for a result; the crop page in turn asks for
        // content.
        ShadowActivity.IntentForResult cropAsked = shadowOf(info).getNextStartedActivityForResult();
        CropActivity crop = start(CropActivity.class, cropAsked.intent);
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // A real 40 × 40 PNG in the cache folder is what the pick result points to.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // Robolectric runs no other apps, so the picked file is handed to the crop page as a
        // result; the crop page then finishes, and its result is passed on to personal info the
        // same way.
        shadowOf(crop).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
        assertTrue(crop.isFinishing());
        shadowOf(info).receiveResult(cropAsked.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        // Polls until the upload has set a head picture on the SDK user.
        await(() -> TuyaHomeSdk.getUserInstance().getUser().getHeadPic() != null);
        String url = TuyaHomeSdk.getUserInstance().getUser().getHeadPic();
        // The SDK user's avatar url must equal the one the cloud stored for the test user.
        assertEquals(cloud.store().user("ann@example.org").headPic, url);
        // The uploaded object is looked up in the media storage under the url's last path segment.
        assertNotNull(com.syteno.cloud.MediaStorage.of(cloud).get(url.substring(url.lastIndexOf('/') + 1)));
    }

    /** Personal info's security row: the account-security page binds an e-mail, refused with a wrong code, then with the sent one. */
    @Test
    public void accountSecurityBindsAnEmailWithItsCode() throws InterruptedException {
        // A second user, known only by a phone number, is signed in over the first, so account
        // security shows a phone and an unbound e-mail.
        cloud.store().addUser("5550100", "secret");
        User bob = new User();
        bob.setUid("uid-bob");
        bob.setSid(cloud.store().login("5550100", "secret"));
        bob.setMobile("5550100");
        TuyaHomeSdk.getUserInstance().loginSuccess(bob);
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        clickRow(info, "security");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccountSecurityActivity.class.getName(), next.getComponent().getClassName());
        AccountSecurityActivity security = start(AccountSecurityActivity.class, next);
        // The phone row shows the number set on the signed-in User.
        assertEquals("5550100", security.tvPhone.getText().toString());
        security.tvEmail.performClick();
        SmsLoginPhoneBindActivity bind = start(SmsLoginPhoneBindActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // the keyboard gets a text field to type the address in
        assertEquals(InputType.TYPE_CLASS_TEXT, bind.etBindAccount.getInputType() & InputType.TYPE_MASK_CLASS);
        bind.etBindAccount.setText("bob@example.org");
        // btnResend asks the cloud to send a code to the typed address.
        bind.btnResend.performClick();
        String[] code = new String[1];
        // Polls the cloud's store until it has issued a code for the address, keeping that code.
        await(() -> (code[0] = cloud.store().verifyCode("bob@example.org", 10)) != null);
        // The typed code always differs from the issued one: 1 if the issued code is exactly 0,
        // otherwise 0.
        bind.etCode.setText("0".equals(code[0]) ? "1" : "0");
        bind.btnConfirm.performClick();
        await(() -> bind.lastError != null);
        assertNotNull(bind.lastError);
        // A refused code sets lastError and leaves the cloud without a bound e-mail.
        assertNull(cloud.store().user("5550100").boundEmail);
        bind.etCode.setText(code[0]);
        bind.btnConfirm.performClick();
        await(bind::isFinishing);
        assertTrue(bind.isFinishing());
        // With the issued code the page finishes and the cloud binds the address to the phone
        // user.
        assertEquals("bob@example.org", cloud.store().user("5550100").boundEmail);
        // Binding an e-mail leaves the SDK user's phone number as it was.
        assertEquals("5550100", TuyaHomeSdk.getUserInstance().getUser().getMobile());
    }

    /** Account security's e-mail row of a user with an e-mail: the change page binds a new address with its code. */
    @Test
    public void accountSecurityChangesTheEmail() throws InterruptedException {
        // The user from signIn has an e-mail, so its e-mail row leads to the change page, not the
        // bind page.
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        clickRow(info, "security");
        AccountSecurityActivity security = start(AccountSecurityActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        security.tvEmail.performClick();
        ChangePhoneEmailNumberActivity change = start(ChangePhoneEmailNumberActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("ann@example.org", change.tvAccount.getText().toString());
        // The code field stays hidden until btnChange is pressed.
        assertEquals(View.GONE, change.etCode.getVisibility());
        change.btnChange.performClick();
        assertEquals(View.VISIBLE, change.etCode.getVisibility());
        change.etBindAccount.setText("ann@example.net");
        change.btnResend.performClick();
        String[] code = new String[1];
        // The code is sent to the new address, which the cloud then binds to the signed-in user.
        await(() -> (code[0] = cloud.store().verifyCode("ann@example.net", 10)) != null);
        change.etCode.setText(code[0]);
        change.btnConfirm.performClick();
        await(change::isFinishing);
        assertTrue(change.isFinishing());
        assertEquals("ann@example.net", cloud.store().user("ann@example.org").boundEmail);
        // After the change, the SDK user's e-mail is the new address as well.
        assertEquals("ann@example.net", TuyaHomeSdk.getUserInstance().getUser().getEmail());
    }

    /** Account security's phone row of a user without a phone: the bind page binds the number with its code, and the row shows it. */
    @Test
    public void accountSecurityBindsAPhone() throws InterruptedException {
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        clickRow(info, "security");
        AccountSecurityActivity security = start(AccountSecurityActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The user from signIn has no phone, so the phone row opens the bind page.
        security.tvPhone.performClick();
        SmsLoginPhoneBindActivity bind = start(SmsLoginPhoneBindActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        bind.etBindAccount.setText("5550123");
        bind.btnResend.performClick();
        String[] code = new String[1];
        await(() -> (code[0] = cloud.store().verifyCode("5550123", 10)) != null);
        bind.etCode.setText(code[0]);
        bind.btnConfirm.performClick();
        await(bind::isFinishing);
        assertTrue(bind.isFinishing());
        // The cloud records the number as bound to the signed-in user.
        assertEquals("5550123", cloud.store().user("ann@example.org").boundMobile);
        // Back on account security, the row shows the number from the refreshed user.
        ShadowActivity.IntentForResult asked = shadowOf(security).getNextStartedActivityForResult();
        assertEquals(110, asked.requestCode);
        shadowOf(security).receiveResult(asked.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        // contentEquals compares the number with the row's CharSequence directly.
        await(() -> "5550123".contentEquals(security.tvPhone.getText()));
        assertEquals("5550123", security.tvPhone.getText().toString());
    }

    /** Account security's gesture row: the first pattern drawn becomes the gesture; then a wrong one is refused, the right one passes; a reset replaces it. */
    @Test
    public void accountSecuritySetsAndChecksAGesture() throws InterruptedException {
        // Clears any stored gesture so the first pattern drawn becomes the gesture.
        GesturePasswordUtil.clearGesture();
        PersonalInfoActivity info = start(PersonalInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));
        clickRow(info, "security");
        AccountSecurityActivity security = start(AccountSecurityActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        security.tvGesture.performClick();
        Intent next = shadowOf(security).getNextStartedActivity();
        // With no gesture set, the gesture row opens the page with mode_type 1.
        assertEquals("1", next.getStringExtra("mode_type"));
        GesturePasswordActivity set = start(GesturePasswordActivity.class, next);
        // Grid points 1, 2, 3 and 5 form the pattern; the same points drawn backwards serve as the
        // wrong one.
        draw(set, 1, 2, 3, 5);
        assertTrue(set.isFinishing());
        // Setting finishes the page at once and marks a gesture as set.
        assertTrue(GesturePasswordUtil.isGestureSet());

        security.tvGesture.performClick();
        // With a gesture set, the row opens the page again to check the drawing.
        GesturePasswordActivity check = start(GesturePasswordActivity.class, shadowOf(security).getNextStartedActivity());
        draw(check, 5, 3, 2, 1);
        assertFalse(check.isFinishing());
        // One wrong try stores 1 under the lock-time key, and the page stays open.
        assertEquals(1, (int) PreferencesUtil.getInt("gesture_password_try_more_lock_time", 0));
        draw(check, 1, 2, 3, 5);
        assertTrue(check.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(check).getResultCode());
        // The right pattern finishes with RESULT_OK and resets the counter to 0; the -1 default
        // shows that 0 was written, not defaulted.
        assertEquals(0, (int) PreferencesUtil.getInt("gesture_password_try_more_lock_time", -1));

        // The reset route (mode "3") makes the drawn pattern the gesture.
        com.tuya.smart.common.light.AccountSecurityRouter.openResetGesture(security);
        // The reset route starts the page from account security, where its intent is read.
        GesturePasswordActivity reset = start(GesturePasswordActivity.class, shadowOf(security).getNextStartedActivity());
        draw(reset, 5, 3, 2, 1);
        assertTrue(reset.isFinishing());
        // The stored value must equal hashGesture of the point numbers joined in drawing order,
        // "5321".
        assertEquals(GesturePasswordUtil.hashGesture("5321"), PreferencesUtil.getString("gesture_password"));
    }

    /** Drags a finger over the page's grid points, in order. */
    private static void draw(GesturePasswordActivity page, int... points) {
        // Points are numbered from 1, so p - 1 indexes the page's point list. The first point
        // sends DOWN and the rest MOVE, each at the point's centre; a final UP ends the stroke.
        View pad = page.contentView.drawl;
        int action = android.view.MotionEvent.ACTION_DOWN;
        for (int p : points) {
            GesturePoint at = page.contentView.list.get(p - 1);
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at.centerX, at.centerY, 0));
            action = android.view.MotionEvent.ACTION_MOVE;
        }
        // The UP carries 0, 0 as its position; only its action ends the stroke.
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** A change needs fewer than five codes sent within 24 hours of the first; an older window starts again. */
    @Test
    public void changeOfTheEmailStopsAtFiveCodesADay() {
        // The first send time is stored under a key made of the uid and "email", and the count of
        // sends is stored under that time as key. Five sends within the last second must be
        // refused with "limit".
        long recent = System.currentTimeMillis() - 1000;
        PreferencesUtil.set("uid-annemail", recent);
        PreferencesUtil.set(String.valueOf(recent), 5);
        ChangePhoneEmailNumberActivity change = start(ChangePhoneEmailNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePhoneEmailNumberActivity.class)
                        .putExtra("is_change_phone_type", false));
        // A refusal keeps the code field hidden.
        change.btnChange.performClick();
        assertEquals("limit", change.lastError);
        assertEquals(View.GONE, change.etCode.getVisibility());
        // 25 × 3600 × 1000 = 90,000,000 ms back puts the window's start beyond 24 hours, so the
        // same count of 5 no longer blocks and the code field shows.
        long old = recent - 25L * 3600 * 1000;
        PreferencesUtil.set("uid-annemail", old);
        PreferencesUtil.set(String.valueOf(old), 5);
        change.btnChange.performClick();
        assertEquals(View.VISIBLE, change.etCode.getVisibility());
    }

    /** A change of the phone number first tells the alarm notifications left on it (the cloud's quota); OK goes on. */
    @Test
    public void changeOfThePhoneTellsTheNotificationsLeft() throws InterruptedException {
        // The cloud reports two SMS notifications left for the user.
        cloud.store().user("ann@example.org").smsNotifyLeft = 2;
        ChangePhoneEmailNumberActivity change = start(ChangePhoneEmailNumberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePhoneEmailNumberActivity.class));
        change.btnChange.performClick();
        // No extra is given, so the page is in phone mode, and the notice dialog comes before the
        // code field.
        await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must equal the login module's fixed notice string.
        assertEquals(change.getString(com.tuya.smart.login.R.string.login_change_phone_notify_sms),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.GONE, change.etCode.getVisibility());
        // OK on the notice goes on to show the code field after the looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, change.etCode.getVisibility());
    }

    /**
     * Keeps the last row with the tag; an absent tag fails the test with the tag as message.
     * Scroll and idle make a view holder exist before the click.
     */
    private static void clickRow(PersonalInfoActivity info, String tag) {
        List<MenuBean> rows = info.adapter.getData();
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if (tag.equals(rows.get(i).getTag())) {
                row = i;
            }
        }
        assertTrue(tag, row >= 0);
        RecyclerView list = info.findViewById(com.tuya.smart.personal.R.id.personal_info_rv);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    /** Settings read the phone's push switch from the cloud; the sound and vibration switches are kept. */
    @Test
    public void settingsSyncThePushSwitchAndKeepTheSoundSwitches() throws InterruptedException {
        // The cloud holds push status 0 for this phone's device id.
        cloud.push.setStatus(PhoneUtil.getDeviceID(RuntimeEnvironment.getApplication()), 0);
        SettingActivity activity = openSettings(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // Opening settings must copy the cloud's status into the local push store.
        await(() -> PushSettingStore.getPushSwitch() == 0);
        assertEquals(0, PushSettingStore.getPushSwitch());

        RecyclerView list = activity.findViewById(com.tuya.com.personal_setting.R.id.setting_rv);
        shadowOf(Looper.getMainLooper()).idle();
        List<MenuBean> rows = activity.adapter.getData();
        // Clicks the switch of both the sound and the vibration rows, scrolling each into view
        // first.
        for (int i = 0; i < rows.size(); i++) {
            String tag = rows.get(i).getTag();
            if ("sound".equals(tag) || "vibration".equals(tag)) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                ((MenuList2Adapter.ViewHolder) list.findViewHolderForAdapterPosition(i)).switchButton.performClick();
            }
        }
        // Sound starts off and vibration on: one click each turns them over.
        assertTrue(PreferencesUtil.getBoolean("setting_voice_state", false));
        // Each click flips the stored flag; the defaults given are the opposites of the expected
        // values, so a missing key fails both checks.
        assertFalse(PreferencesUtil.getBoolean("setting_shake_state", true));
    }

    /** A session that the cloud has ended: the next call that needs it sends the user to login with a message. */
    @Test
    public void sessionEndedInTheCloudLeadsToLogin() throws InterruptedException {
        // With session checks on and the session ended in the cloud, the feedback page's first
        // request must lead to login.
        cloud.store().setSessionCheck(true);
        cloud.store().logout(TuyaHomeSdk.getUserInstance().getUser().getSid());
        start(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class));
        Intent[] next = new Intent[1];
        // Waits for login to be started from any context, then checks it and the session-expired
        // toast.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        // The page on top tells why.
        assertTrue(ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(com.tuya.smart.initializer.R.string.login_session_expired)));
    }

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        others.add(controller);
        return controller.get();
    }

    /**
     * Settings' about row opens the about page: its privacy and service-agreement rows get the cloud's common links,
     * the about-us row the bundled page; each opens in the web page (the bundled one loads there), rate us the app's store page.
     */
    @Test
    public void aboutRowOpensTheAboutPage() throws InterruptedException {
        SettingActivity activity = openSettings(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        // The four-argument clickRow finds rows through the MenuList2Adapter; false clicks the
        // whole row rather than its switch.
        clickRow(activity, activity.adapter, com.tuya.com.personal_setting.R.id.setting_rv, "about", false);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<AboutActivity> about = Robolectric.buildActivity(AboutActivity.class, next).setup();
        others.add(about);
        // The expected agreement links are built from the local cloud's port and its /app/ prefix.
        String links = "http://127.0.0.1:" + cloud.port() + "/app/";
        // Both agreement links arrive from the cloud after the page opens, so they are awaited
        // before any row is clicked.
        await(() -> (links + "service_url").equals(target(about.get(), "service")) && (links + "privacy").equals(target(about.get(), "privacy")));
        // The rate-us and both version rows must be among the about rows, with all tags given as
        // the failure message.
        assertTrue(tags(about.get().adapter).toString(), tags(about.get().adapter).containsAll(List.of("rateUs", "currentVersion", "checkVersion")));
        String[][] rows = {{"privacy", links + "privacy"}, {"service", links + "service_url"},
                {"aboutUs", "file:///android_asset/custom_manufactory_intro_en.html"}};
        Intent web = null;
        // Each of the three rows must open WebViewActivity with its link in the Uri extra; web
        // keeps the last one, the about-us intent.
        for (String[] row : rows) {
            clickRow(about.get(), about.get().adapter, com.tuya.smart.perosnal_about.R.id.about_rv, row[0], false);
            web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(row[0], WebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(row[1], web.getStringExtra("Uri"));
        }
        // The about-us page's web view loads the bundled page.
        android.webkit.WebView page = start(WebViewActivity.class, web).findViewById(com.tuya.smart.jsbridge.R.id.jsbridge_webview);
        // The web page must load the bundled asset page itself, not only receive its link.
        await(() -> rows[2][1].equals(shadowOf(page).getLastLoadedUrl()));
        assertEquals(rows[2][1], shadowOf(page).getLastLoadedUrl());
        clickRow(about.get(), about.get().adapter, com.tuya.smart.perosnal_about.R.id.about_rv, "rateUs", false);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Rate us starts a market details intent for the app's package id.
        assertEquals("market://details?id=com.syteno.sample", store.getDataString());
    }

    /**
     * Target of the first row with the tag, or null while the row or its link is missing.
     */
    private static String target(AboutActivity about, String tag) {
        for (MenuBean bean : about.adapter.getData()) {
            if (tag.equals(bean.getTag())) {
                return bean.getData().getTarget();
            }
        }
        return null;
    }

    /** Home, personal popup, settings, about: the upload-log row sends the app's log (signed upload), then its index, which names the user and the file. */
    @Test
    public void aboutUploadLogRowSendsTheAppLog() throws InterruptedException {
        cloud.store().addHome("Home");
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // Opens the popup through the show_popup_window route rather than a tap on the tab icon.
        UrlRouter.open(home.get(), "show_popup_window", null);
        ((PersonalCenterView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).llSetting.performClick();
        SettingActivity activity = openSettings(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        clickRow(activity, activity.adapter, com.tuya.com.personal_setting.R.id.setting_rv, "about", false);
        AboutActivity about = start(AboutActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Writes a known log line so it can be searched for in the uploaded file.
        com.tuya.smart.android.common.utils.L.w("Lamp", "lamp1 went offline");
        clickRow(about, about.adapter, com.tuya.smart.perosnal_about.R.id.about_rv, "uploadLog", false);
        // The upload ends with a "success" toast.
        await(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        com.syteno.cloud.MediaStorage storage = com.syteno.cloud.MediaStorage.of(cloud);
        // One log index must be stored; its uid is the cloud user's, and its first file's object
        // key leads to bytes that contain the log line.
        assertEquals(1, storage.logIndexes.size());
        assertEquals(String.valueOf(cloud.store().user("ann@example.org").uid), storage.logIndexes.get(0).getString("uid"));
        String key = storage.logIndexes.get(0).getJSONArray("files").getJSONObject(0).getString("objectKey");
        assertTrue(new String(storage.get(key), java.nio.charset.StandardCharsets.UTF_8).contains("Lamp: lamp1 went offline"));
    }

    /**
     * Settings' push row opens the push page, whose switches are the cloud's (family pushes off there); switching alarm
     * pushes off stores it in the cloud and drops the do-not-disturb row.
     */
    @Test
    public void pushRowOpensPushSwitchesAndAlarmOffDropsTheScheduleRow() throws InterruptedException {
        String phone = PhoneUtil.getDeviceID(RuntimeEnvironment.getApplication());
        // Family pushes are off in the cloud for this phone, so the family row must end up with
        // switch mode 2.
        cloud.push.typeStatus.put(phone + "/PUSH_FAMILY", 0);
        // kept off here, so the schedule row shows only once the cloud's alarm answer is in
        PreferencesUtil.set("nodisturb_switch_alarm", false);
        // Settings are opened only after both the cloud status and the local preference are in
        // place.
        SettingActivity activity = openSettings(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        clickRow(activity, activity.adapter, com.tuya.com.personal_setting.R.id.setting_rv, "push", false);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PushSettingActivity> push = Robolectric.buildActivity(PushSettingActivity.class, next).setup();
        others.add(push);
        MenuList2Adapter adapter = push.get().adapter;
        // The do-not-disturb row appears only once the cloud's alarm answer is in, since the local
        // preference starts off.
        await(() -> tags(adapter).contains("TAG_ALARM_DND"));
        assertTrue(tags(adapter).toString(), tags(adapter).containsAll(List.of("TAG_ALARM", "TAG_ALARM_DND", "TAG_FAMILY", "TAG_NOTIFY", "TAG_MORE")));
        await(() -> adapter.getData().get(tags(adapter).indexOf("TAG_FAMILY")).getSwitchMode() == 2);
        assertEquals(2, adapter.getData().get(tags(adapter).indexOf("TAG_FAMILY")).getSwitchMode());

        // true clicks the alarm row's switch rather than the row.
        clickRow(push.get(), adapter, com.tuya.smart.message.R.id.message_push_setting_rv, "TAG_ALARM", true);
        await(() -> !tags(adapter).contains("TAG_ALARM_DND"));
        assertFalse(tags(adapter).contains("TAG_ALARM_DND"));
        assertFalse(PreferencesUtil.getBoolean("nodisturb_switch_alarm", true));
        // Switching alarm pushes off must store 0 for the phone's alarm type in the cloud and
        // false locally.
        assertEquals(Integer.valueOf(0), cloud.push.typeStatus.get(phone + "/PUSH_ALARM"));
    }

    private static List<String> tags(MenuList2Adapter adapter) {
        List<String> tags = new ArrayList<>();
        for (MenuBean bean : adapter.getData()) {
            tags.add(bean.getTag());
        }
        return tags;
    }

    /**
     * Finds the row's position by tag in the adapter's data, scrolls to it and idles so its holder
     * is bound, then clicks either the switch or the whole row.
     */
    private static void clickRow(android.app.Activity activity, MenuList2Adapter adapter, int listId, String tag, boolean onSwitch) {
        int row = tags(adapter).indexOf(tag);
        assertTrue(tag, row >= 0);
        RecyclerView list = activity.findViewById(listId);
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        MenuList2Adapter.ViewHolder holder = (MenuList2Adapter.ViewHolder) list.findViewHolderForAdapterPosition(row);
        (onSwitch ? holder.switchButton : holder.itemView).performClick();
    }

    /** A user without a head picture gets the default avatar loaded, not only the placeholder shown until a load ends. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void popupLoadsTheDefaultAvatarWithoutAHeadPicture() throws InterruptedException {
        cloud.store().addHome("Home");
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // In Fresco's drawee hierarchy, layer 2 of the fade drawable holds the actual image, so
        // its being on means a loaded image shows rather than the placeholder.
        FadeDrawable avatar = (FadeDrawable) openPopup().ivUserIcon.getHierarchy().getTopLevelDrawable().getCurrent();
        await(() -> avatar.isLayerOn(2));
        assertTrue(avatar.isLayerOn(2));
    }

    /** The popup's more-services row: the cloud's services, recommended (group 2) before third-party (1), group 3 left out; a tap opens the page. */
    @Test
    public void moreServicesRowListsTheCloudServicesAndOpensOne() throws InterruptedException {
        // The cloud offers three services, but only two sections must come back: SMS as the single
        // entry of the first one, Alexa of the second, and no Google.
        cloud.thirdParty.addService("1", "alexa", "Alexa", "https://example.org/alexa", false, "0");
        cloud.thirdParty.addService("2", "personal_push_sms_service", "SMS", "https://example.org/sms", true, "1");
        cloud.thirdParty.addService("3", "google", "Google", "https://example.org/google", false, "0");
        long homeId = cloud.store().addHome("Home");
        home = Robolectric.buildActivity(FamilyHomeActivity.class).setup();
        // The current home is awaited before the popup opens, because the SMS url must carry its
        // id.
        AbsFamilyService family = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        await(() -> family.getCurrentHomeId() == homeId);
        UrlRouter.open(home.get(), "show_popup_window", null);
        PersonalCenterView view = (PersonalCenterView) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView();
        view.llMoreService.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MoreServiceActivity.class.getName(), next.getComponent().getClassName());
        MoreServiceActivity page = start(MoreServiceActivity.class, next);
        // Waits for both sections to be loaded from the cloud.
        await(() -> page.sections.size() == 2);
        assertEquals(page.getString(com.tuya.smart.personal_third_service.R.string.more_service_recommand_service),
                page.sections.get(0).getTitle());
        SingleServiceBean sms = page.sections.get(0).getList().get(0);
        SingleServiceBean alexa = page.sections.get(1).getList().get(0);
        assertEquals("SMS", sms.getTitle());
        assertTrue(sms.isDiscounts());
        // The SMS url gains a clientId query and the home id, while Alexa's url stays exactly as
        // given.
        assertTrue(sms.getUrl(), sms.getUrl().startsWith("https://example.org/sms?clientId=") && sms.getUrl().contains("&homeId=" + homeId + "&"));
        assertEquals("Alexa", alexa.getTitle());
        assertFalse(alexa.isDiscounts());
        assertEquals("https://example.org/alexa", alexa.getUrl());

        // The first section's grid sits at child 1 of the container; its item 0 is the SMS
        // service.
        RecyclerView grid = (RecyclerView) page.container.getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent web = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // A tap on the SMS item opens the web page with the built url in the Uri extra.
        assertEquals(sms.getUrl(), web.getStringExtra("Uri"));
    }
}
