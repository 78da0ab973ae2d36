/*
 * Before each test, starts CloudStandIn, points TuyaSmartNetWork at its URL, and signs in a user
 * whose extras mark them as a developer. After each test, stop destroys every activity opened
 * through start, logs out, stops the cloud and restores the default locale. One test walks from
 * the settings list to LanguageDebugActivity, taps the English row, and checks the stored choice
 * and the app locale. The other serves language files from the cloud and checks the stored words
 * and the page that lists them. idle alternates simulated main-looper time with real sleeps so
 * network work can finish and post its results.
 */
package com.tuya.smart.multilingual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.syteno.cloud.CloudStandIn;
import com.syteno.cloud.MediaStorage;
import com.syteno.stencil.adapter.MenuList2Adapter;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.com.personal_setting.SettingActivity;
import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.common.light.LanguageDebugManager;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.light.LightsTestBase;
import com.tuya.smart.multilingual.activity.LanguageDebugActivity;
import com.tuya.smart.multilingual.activity.SpecificResourceActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A developer account's settings row "language" opens the language debug page, whose rows set the app's language. */
@RunWith(RobolectricTestRunner.class)
public class LanguageDebugTest {

    /**
     * Captured when the test object is built, before a test can change it; choosing a language
     * changes Locale.getDefault, so stop puts this back.
     */
    private final Locale locale = Locale.getDefault();
    private CloudStandIn cloud;
    /**
     * Every controller made through start, destroyed in order by stop.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void signIn() {
        cloud = CloudStandIn.start(0);
        // cloud.url() sends the app's API calls to this cloud instance.
        TuyaSmartNetWork.setApiUrl(cloud.url());
        cloud.store().addUser("dev@example.org", "secret");
        User user = new User();
        user.setUid("uid-dev");
        // The sid is the one the cloud store issued for these credentials.
        user.setSid(cloud.store().login("dev@example.org", "secret"));
        user.setEmail("dev@example.org");
        Map<String, Object> extras = new HashMap<>();
        // The "developer" extra set to 1 makes this a developer account, whose settings list the
        // first test expects to hold a "language" row.
        extras.put("developer", 1);
        user.setExtras(extras);
        TuyaHomeSdk.getUserInstance().loginSuccess(user);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : started) {
            c.pause().stop().destroy();
        }
        TuyaHomeSdk.getUserInstance().logout(null);
        cloud.stop();
        Locale.setDefault(locale);
    }

    /**
     * Records the controller right after setup so stop destroys the activity even if a later
     * assertion fails.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * 25 rounds of 20 ms give about half a second of both main-looper time and wall-clock time, so
     * work on other threads can finish and its posted callbacks run.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    /** The page drawn as its window lays it out; a language row, tapped where it is drawn, sets the language. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void languageRowOpensTheDebugPageWhoseRowSetsTheLanguage() throws Exception {
        SettingActivity settings = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        idle();
        List<MenuBean> rows = settings.adapter.getData();
        // Keeps the last row tagged "language"; if no row has that tag it stays -1 and the next
        // assertion fails.
        int row = -1;
        for (int i = 0; i < rows.size(); i++) {
            if ("language".equals(rows.get(i).getTag())) {
                row = i;
            }
        }
        assertTrue(row >= 0);
        RecyclerView list = settings.findViewById(com.tuya.com.personal_setting.R.id.setting_rv);
        // Scrolling and then idling lays the row out, so findViewHolderForAdapterPosition returns
        // a holder instead of null.
        list.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        ((MenuList2Adapter.ViewHolder) list.findViewHolderForAdapterPosition(row)).itemView.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LanguageDebugActivity.class.getName(), next.getComponent().getClassName());

        LanguageDebugActivity page = start(LanguageDebugActivity.class, next);
        idle();
        assertEquals(3, page.adapter.getItemCount()); // the header, then 中文 and English
        RecyclerView languages = page.findViewById(R.id.multilingual_rv);
        // Position 2 is English, the third item after the header and 中文.
        languages.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Renders the whole decor view under the name "language-debug"; the NATIVE graphics mode
        // and fixed qualifiers make the drawing real and of a set size.
        LightsTestBase.png(page.getWindow().getDecorView(), "language-debug");
        LightsTestBase.tap(languages.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.rl_item_language));
        idle();
        // The saved value joins display name, language and country with "&&". The same language
        // and country must then be both the default locale and the first locale of the
        // application's configuration.
        assertEquals("English&&en&&US", StorageHelper.getStringValue("saved_language_locale", ""));
        assertEquals(new Locale("en", "US"), Locale.getDefault());
        assertEquals(new Locale("en", "US"), RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0));
    }

    /** The header's words row downloads the language file the cloud names: a missing file stores nothing, a tar of language.json its words, which the look row shows. */
    @Test
    public void wordsRowStoresTheWordsOfTheLanguageFile() throws Exception {
        // Opened directly, without passing through the settings screen.
        LanguageDebugActivity page = start(LanguageDebugActivity.class, new Intent(RuntimeEnvironment.getApplication(), LanguageDebugActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.multilingual_rv);
        shadowOf(Looper.getMainLooper()).idle();
        // Adapter position 0 is the header, which holds both the words-get row and the words-look
        // row.
        android.view.View wordsRow = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_words_get);

        // Names a file under /storage that was never stored, so this download fails.
        cloud.language.setFileUrl("http://127.0.0.1:" + cloud.port() + "/storage/none.tar");
        LightsTestBase.tap(wordsRow);
        // Polls at most 250 idle rounds and stops as soon as page.loading turns false, whether the
        // download succeeded or failed.
        for (int i = 0; i < 250 && page.loading; i++) {
            idle();
        }
        // A failed download must clear loading and leave debug_resource_is_download false.
        assertTrue(!page.loading && !StorageHelper.getBooleanValue("debug_resource_is_download", false));

        // One language, en, with one key, hello. The tar holds it as a single entry named
        // language.json, whose size must be set before putArchiveEntry writes the header.
        byte[] json = "{\"en\":{\"hello\":\"Hi there\"}}".getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream tar = new ByteArrayOutputStream();
        try (TarArchiveOutputStream out = new TarArchiveOutputStream(tar)) {
            TarArchiveEntry entry = new TarArchiveEntry("language.json");
            entry.setSize(json.length);
            out.putArchiveEntry(entry);
            out.write(json);
            out.closeArchiveEntry();
        }
        // put stores the tar bytes under lang.tar and returns the URL that the cloud then names as
        // the language file.
        cloud.language.setFileUrl(MediaStorage.of(cloud).put("lang.tar", tar.toByteArray()));
        LightsTestBase.tap(wordsRow);
        for (int i = 0; i < 250 && page.loading; i++) {
            idle();
        }
        assertTrue(StorageHelper.getBooleanValue("debug_resource_is_download", false));
        // Downloaded words are stored by language code, then by key.
        assertEquals("Hi there", LanguageDebugManager.getInstance().getDebugStrings().get("en").get("hello"));

        // The look row finds changed words: the string resources page lists those of the app's language.
        LightsTestBase.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_words_look));
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SpecificResourceActivity.class.getName(), next.getComponent().getClassName());
        SpecificResourceActivity words = start(SpecificResourceActivity.class, next);
        idle();
        // hello is the only changed word, so the resource page has one row: the key as title and
        // the new text as subtitle.
        assertEquals(1, words.adapter.getItemCount());
        assertEquals("hello", words.adapter.menuBeans.get(0).getData().getTitle());
        assertEquals("Hi there", words.adapter.menuBeans.get(0).getData().getSubTitle());
    }
}
