/*
 * Starts the home screen with an empty cloud store and expects it to launch the no-place screen.
 * The test then builds that screen from the captured intent and clicks its create button. After
 * the screen finishes, the cloud must hold exactly one home, named by the default-home string
 * resource.
 */
package com.tuya.smart.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tuya.smart.family.activity.NoFamilyActivity;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.light.LightsTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** No place: a user without places gets the no-place screen at start; it creates the default place. */
@RunWith(RobolectricTestRunner.class)
public class NoFamilyTest extends LightsTestBase {

    @Test
    public void startWithoutPlaceOpensNoPlaceScreenThatCreatesTheDefaultOne() throws InterruptedException {
        FamilyHomeActivity main = track(Robolectric.buildActivity(FamilyHomeActivity.class).setup());
        // The launch is asynchronous, so the test polls with peekNextStartedActivity, which leaves
        // the intent in place. getNextStartedActivity on the next line then takes it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(NoFamilyActivity.class.getName(), intent.getComponent().getClassName());

        NoFamilyActivity screen = track(Robolectric.buildActivity(NoFamilyActivity.class, intent).setup());
        screen.findViewById(R.id.family_no_family_create_tv).performClick();
        await(screen::isFinishing);
        assertEquals(1, cloud.store().homes().size());
        assertEquals(screen.getString(R.string.ty_home_default_home_name), cloud.store().homes().get(0).name);
        assertTrue(screen.isFinishing());
    }
}
