/*
 * Robolectric tests for weather conditions. openConditionKinds seeds the store with a city, two
 * condition kinds and, if asked, the home's position. It then opens the automation editor and its
 * list of condition kinds. Each test picks a kind and, through follow and await, works the value,
 * operator, city or map page. It then checks the condition written to SceneCacheManager's current
 * scene, or the home's position written to the store. The editor and the city id are kept in
 * fields so that assertions can use them after the helper returns.
 */
package com.tuya.smart.scene.condition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.common.light.SceneCacheManager;
import com.tuya.smart.common.light.ServiceLocator3;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.SceneTestBase;
import com.tuya.smart.scene.condition.activity.ConditionListActivity;
import com.tuya.smart.scene.condition.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.condition.activity.ConditionValueOperatorActivity;
import com.tuya.smart.scene.condition.activity.PlaceChooseActivity;
import com.tuya.smart.scene.condition.activity.PlaceLocationActivity;
import com.tuya.smart.scene.edit.activity.SmartAddActivity;
import com.tuya.smart.scene.edit.api.SceneEditService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A weather condition (D1, D2): editor "add condition" -> the home's condition kinds from the cloud ->
 * temperature -> the home's city from the cloud, an operator and a value -> the scene's condition;
 * sunrise/sunset (D3); a home with no place is placed on the map.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherConditionJobTest extends SceneTestBase {

    /**
     * The automation editor opened by openConditionKinds, used to count its conditions after
     * saving.
     */
    private SmartAddActivity editor;
    /**
     * The store's id for Lyon; saved weather conditions use it, as a string, for their entity id.
     */
    private long lyon;

    @Test
    public void temperatureAboveAValueInTheHomesCityBecomesTheScenesCondition() {
        ConditionListActivity kinds = openConditionKinds();
        // The test does not fix the order of the cloud's two kinds, so the row is found by title.
        int row = "Temperature".equals(kinds.mAdapter.getItem(0).getTitle()) ? 0 : 1;
        ListView list = kinds.findViewById(R.id.lv_action_functions);
        list.performItemClick(null, row, row);
        ConditionValueOperatorActivity value = follow(kinds, ConditionValueOperatorActivity.class);

        // Waits until the page resolves the home's position to the city's name.
        await(() -> "Lyon".equals(value.getLocalTextName()));
        assertEquals(3, value.mRgOperators.getChildCount());
        // The three operators are "<", "==" and ">" in that order, so child 2 is ">".
        value.mRgOperators.check(value.mRgOperators.getChildAt(2).getId());
        // The scale starts at -40 with step 1, so progress 65 gives -40 + 65 = 25, the value in
        // the saved expression.
        value.mSbValue.setProgress(65);
        assertTrue(clickText(value.getWindow().getDecorView(), value.getString(android.R.string.ok)));

        SceneCondition condition = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        assertEquals(String.valueOf(lyon), condition.getEntityId());
        // The sub-id is the kind's code, "temp".
        assertEquals("temp", condition.getEntitySubIds());
        assertEquals(JSON.parseArray("[[\"$temp\",\">\",25]]"), JSON.parseArray(JSON.toJSONString(condition.getExpr())));
        await(() -> value.isFinishing() && kinds.isFinishing());
        assertEquals(1, editor.mConditionAdapter.getItemCount());
    }

    /** D3: sunset (no offset) in the home's city -> a sunrise/sunset condition. */
    @Test
    public void sunsetInTheHomesCityBecomesASunsetCondition() {
        ConditionListActivity kinds = openConditionKinds();
        int row = "Sunrise/sunset".equals(kinds.mAdapter.getItem(0).getTitle()) ? 0 : 1;
        ((ListView) kinds.findViewById(R.id.lv_action_functions)).performItemClick(null, row, row);
        ConditionOperateListActivity operate = follow(kinds, ConditionOperateListActivity.class);
        // Waits for both the sunrise and sunset rows and for the city to load.
        await(() -> operate.mOperateBeans.size() == 2 && !operate.isCityEmpty());

        // Row 1 is sunset. It opens the offset dialog, whose positive button accepts no offset.
        operate.mLvChoose.performItemClick(null, 1, 1);
        AlertDialog offset = ShadowAlertDialog.getLatestAlertDialog();
        offset.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(clickText(operate.getWindow().getDecorView(), operate.getString(android.R.string.ok)));

        SceneCondition condition = SceneCacheManager.getInstance().getCurrentScene().getConditions().get(0);
        String json = JSON.toJSONString(condition);
        // The whole condition as JSON is the failure message, so a mismatch shows every field.
        assertEquals(json, 3, condition.getEntityType());
        assertEquals(json, String.valueOf(lyon), condition.getEntityId());
        assertEquals(json, JSON.parseArray("[[\"$sunsetrise\",\"==\",\"sunset\"]]"), JSON.parseArray(JSON.toJSONString(condition.getExpr())));
        assertTrue(operate.isFinishing());
    }

    /** D4: the value page's city -> the cities of the phone's country from the cloud -> the picked one. */
    @Test
    public void anotherCityIsPickedFromTheCountrysList() {
        ConditionListActivity kinds = openConditionKinds();
        // Boston is added after the helper has run, and is the only US city in the store. The list
        // is expected to hold just that one city.
        cloud.store().addCity("US", "Boston", "Massachusetts", "Boston", 42.36, -71.06);
        int row = "Temperature".equals(kinds.mAdapter.getItem(0).getTitle()) ? 0 : 1;
        ((ListView) kinds.findViewById(R.id.lv_action_functions)).performItemClick(null, row, row);
        ConditionValueOperatorActivity value = follow(kinds, ConditionValueOperatorActivity.class);
        await(() -> "Lyon".equals(value.getLocalTextName()));

        value.mTvLocation.performClick();
        PlaceChooseActivity places = follow(value, PlaceChooseActivity.class);
        await(() -> places.mAdapter.getItemCount() == 1);
        assertTrue(clickText(places.getWindow().getDecorView(), "Boston"));
        // Picking the city closes the list and puts the city's name on the value page.
        await(() -> "Boston".equals(value.getLocalTextName()));
        assertTrue(places.isFinishing());
    }

    /** A home with no place: the value page's "set location" opens the map, whose place becomes the home's and the city's. */
    @Test
    public void aHomeWithNoPlaceIsPlacedOnTheMap() {
        // false leaves the home without a position, so no city can be resolved.
        ConditionListActivity kinds = openConditionKinds(false);
        int row = "Temperature".equals(kinds.mAdapter.getItem(0).getTitle()) ? 0 : 1;
        ((ListView) kinds.findViewById(R.id.lv_action_functions)).performItemClick(null, row, row);
        ConditionValueOperatorActivity value = follow(kinds, ConditionValueOperatorActivity.class);
        // Without a position, the location label shows the set_location text instead of a city.
        await(() -> value.getString(R.string.set_location).equals(value.getLocalTextName()));

        value.mTvLocation.performClick();
        PlaceLocationActivity map = follow(value, PlaceLocationActivity.class);
        // Waits for the map to be ready before moving its camera.
        await(() -> map.map != null);
        // The user drags the map to Lyon (the map stand-in moves its camera).
        map.map.moveCamera(CameraPosition.fromLatLngZoom(new LatLng(45.76, 4.84), 9));
        await(() -> "Lyon".equals(map.tvPlace.getText().toString()));
        assertTrue(clickText(map.getWindow().getDecorView(), map.getString(android.R.string.ok)));
        await(map::isFinishing);
        // Confirming the map writes the camera's position to the home in the store.
        assertEquals(45.76, cloud.store().home(home).lat, 1e-9);
        assertEquals(4.84, cloud.store().home(home).lon, 1e-9);
        await(() -> "Lyon".equals(value.getLocalTextName()));
    }

    private ConditionListActivity openConditionKinds() {
        return openConditionKinds(true);
    }

    /** The home (placed or not), its kinds of condition from the cloud and the automation editor's condition list. */
    private ConditionListActivity openConditionKinds(boolean placed) {
        if (placed) {
            // The position is set before launchHome, so the home loads with it.
            cloud.store().home(home).lat = 45.76;
            cloud.store().home(home).lon = 4.84;
        }
        lyon = cloud.store().addCity("FR", "Lyon", "Rhone", "Lyon", 45.75, 4.85);
        long temp = cloud.store().addConditionKind("Temperature", 3, "temp", "icon");
        long sun = cloud.store().addConditionKind("Sunrise/sunset", 3, "sunsetrise", "icon");
        // The store's kinds are edited in place to add their settings. Temperature gets a value
        // range from -40 to 50 with three operators, and sunrise/sunset gets an enum of two
        // values.
        for (JSONObject kind : cloud.store().conditionKinds()) {
            if (kind.getLongValue("id") == temp) {
                kind.put("property", JSON.parseObject("{\"type\":\"value\",\"property\":{\"min\":-40,\"max\":50,\"step\":1,\"scale\":0,\"unit\":\"C\"}}"));
                kind.put("operators", JSON.parseArray("[\"<\",\"==\",\">\"]"));
            } else if (kind.getLongValue("id") == sun) {
                kind.put("property", JSON.parseObject("{\"type\":\"enum\",\"property\":{\"range\":{\"sunrise\":\"Sunrise\",\"sunset\":\"Sunset\"}}}"));
            }
        }
        FamilyHomeActivity homeScreen = launchHome();
        ((SceneEditService) ServiceLocator3.getService(SceneEditService.class.getName())).createAutoScene(homeScreen, new Intent(), 0);
        editor = follow(homeScreen, SmartAddActivity.class);

        editor.findViewById(R.id.btn_scene_edit_add_condition).performClick();
        ConditionListActivity kinds = follow(editor, ConditionListActivity.class);
        // the cloud's two kinds, then a device's state, a geofence and tap-to-run
        await(() -> kinds.mAdapter.getCount() == 5);
        return kinds;
    }
}
