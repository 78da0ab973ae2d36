/*
 * Checks an automation's effective period under Robolectric. The home gets coordinates near one of
 * two seeded cities, and a new automation editor is opened through the SceneEditService found in
 * ServiceLocator3. The effective period page must start all day from 00:00 and show the nearer
 * city. The test then clears Sunday on the repeat page, passes that result back by hand, picks
 * night, confirms, and reads the precondition the page wrote into the shared SceneCacheManager
 * scene.
 */
package com.tuya.smart.scene.precondition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.bean.scene.PreConditionExpr;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.condition.activity.RepeatDayActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;
import com.tuya.smart.scene.precondition.activity.EffectivePeriodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An automation's effective period (D7): editor -> effective period page -> the home's city from the cloud, repeat days, night -> the scene's precondition. */
@RunWith(RobolectricTestRunner.class)
public class EffectivePeriodJobTest extends SceneTestBase {

    @Test
    public void effectivePeriodTakesTheHomesCityAndTheChosenInterval() {
        // The home sits at 45.76, 4.84, a hundredth of a degree from the Lyon entry at 45.75, 4.85
        // and far from Paris at 48.85, 2.35, so Lyon is the city expected.
        cloud.store().home(home).lat = 45.76;
        cloud.store().home(home).lon = 4.84;
        long lyon = cloud.store().addCity("FR", "Lyon", "Rhone", "Lyon", 45.75, 4.85);
        cloud.store().addCity("FR", "Paris", "Ile-de-France", "Paris", 48.85, 2.35);
        FamilyHomeActivity homeScreen = launchHome();
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).createAutoScene(homeScreen, new Intent(), 0);
        SmartAddActivity editor = follow(homeScreen, SmartAddActivity.class);

        assertTrue(clickText(editor.getWindow().getDecorView(), editor.getString(R.string.scene_effective_period)));
        EffectivePeriodActivity period = follow(editor, EffectivePeriodActivity.class);
        // a new scene starts from the default period: all day, every day
        assertEquals("allDay", period.getTimeInterval());
        assertEquals("00:00", period.getStartTime());
        // The city arrives from the cloud after the page opens, so its text is polled.
        await(() -> "Lyon".contentEquals(period.mTvCity.getText()));

        // repeat days: Sunday off
        period.mTvRepeat.performClick();
        RepeatDayActivity days = follow(period, RepeatDayActivity.class);
        assertTrue(clickText(days.getWindow().getDecorView(), days.getString(R.string.sunday)));
        assertTrue(clickText(days.getWindow().getDecorView(), days.getString(android.R.string.ok)));
        // Robolectric does not deliver activity results on its own, so the repeat page's result
        // code and intent are fed to the period page by hand.
        shadowOf(period).receiveResult(days.getIntent(), shadowOf(days).getResultCode(), shadowOf(days).getResultIntent());

        period.mRgInterval.check(R.id.rb_scene_effective_night);
        assertTrue(clickText(period.getWindow().getDecorView(), period.getString(android.R.string.ok)));
        await(period::isFinishing);
        PreConditionExpr expr = SceneCacheManager.getInstance().getCurrentScene().getPreConditions().get(0).getExpr();
        assertEquals("night", expr.getTimeInterval());
        assertEquals(String.valueOf(lyon), expr.getCityId());
        assertEquals("Lyon", expr.getCityName());
        // Loops start at Sunday: clearing Sunday from every day leaves "0111111", stored with the
        // night interval and Lyon's id and name.
        assertEquals("0111111", expr.getLoops());
    }
}
