/*
 * Abstract base activity for the role-and-rights dialog. showRightSettingDialog builds a
 * bottom-aligned dialog that lists role and permission items. Clicking a role item updates
 * currentSelectedRole and calls the onRoleSelected hook. Clicking a room or scene item starts a
 * picker for a result. onGetRightsResult stores what the picker returns in selectedRooms or
 * selectedRuleIds and calls the matching hook. The footer's cancel and confirm buttons pass the
 * dialog and the current role to overridable hooks. Subclasses choose the adapter type through the
 * constructor and override the hooks.
 */
package com.tuya.smart.familymember.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.common.light.ScreenUtil;
import com.tuya.smart.common.light.FamilyDialogHelper;
import com.tuya.smart.common.light.FamilyDialogTitleView;
import com.tuya.smart.common.light.ActivityNavigator;
import com.tuya.smart.common.light.FooterProvider;
import com.tuya.smart.common.light.ViewItem;
import com.tuya.smart.common.light.DualButtonFooter;
import com.tuya.smart.familymember.R;
import com.tuya.smart.familymember.adapter.FamilyRightAdapter;
import com.tuya.smart.familymember.view.IRightSettingView;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.dialog.CustomDialog;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for handle auth update.
 *
 */
public abstract class BaseRightSettingActivity extends BaseActivity implements IRightSettingView {
    /**
     * These request codes let onGetRightsResult tell scene picker results apart from room picker
     * results.
     */
    public static final int REQ_GET_SCENES = 2005;
    public static final int REQ_GET_ROOMS = 2004;
    /**
     * Holds the dialog from the latest showRightSettingDialog call. It stays null before that
     * call, so cancelling earlier does nothing.
     */
    public CustomDialog customDialog;
    public int adapterType;
    /**
     * Starts as the role passed to showRightSettingDialog. Item clicks change it, and the footer
     * hooks receive it.
     */
    public int currentSelectedRole;
    public int[] footImages = {
        R.drawable.family_arrow, R.drawable.family_add_icon
    };
    /**
     * A null value means no picker result has arrived yet. In that case the matching picker is
     * opened without preselected values.
     */
    public List<String> selectedRuleIds = null;
    public List<RoomAuthBean> selectedRooms = null;

    /**
     * adapterType is only stored here. showRightSettingDialog later passes it to
     * FamilyRightAdapter.
     */
    public BaseRightSettingActivity(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * Cancel dialog.
     */
    public void cancelRightSettingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * Create footer with cancel and confirm actions.
     */
    public FooterProvider getFooterManager(Context context, String leftLabel, String rightLabel) {
        // The listener reads customDialog and currentSelectedRole when a button is tapped, not
        // when the footer is built. This matters because the footer is created before customDialog
        // is assigned. The hooks' boolean results are passed back to the listener unchanged.
        return new DualButtonFooter(context, leftLabel, rightLabel, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onConfirm(Object data) {
                return onRightSettingConfirm(customDialog, currentSelectedRole, data);
            }

            @Override
            public boolean onCancel(Object data) {
                return onRightSettingCancel(customDialog, currentSelectedRole, data);
            }
        });
    }

    /**
     * Interface to handle onCancel.
     */
    public boolean onRightSettingCancel(CustomDialog customDialog, int role, Object data) {
        // do nothing
        return false;
    }

    /**
     * Interface to handle onConfirm.
     */
    public boolean onRightSettingConfirm(CustomDialog customDialog, int role, Object data) {
        // do nothing
        return false;
    }

    /**
     * Interface to handle selected role.
     *
     * @param role, {@link com.tuya.smart.familymember.adapter.FamilyRightAdapter.FamilyRightMenuItem}
     */
    public void onRoleSelected(CustomDialog customDialog, int role) {
        //do nothing
    }

    public void onGetRightsResult(int code, int contentType, Intent data) {
        // Only RESULT_OK responses are accepted. Cancelled pickers and unknown request codes are
        // ignored, and earlier selections stay as they were.
        if (code == REQ_GET_SCENES && Activity.RESULT_OK == contentType) {
            selectedRuleIds = data.getStringArrayListExtra("extra_args_scene_auth_ids");
            onRulesSelected(selectedRuleIds);
        } else if (code == REQ_GET_ROOMS && Activity.RESULT_OK == contentType) {
            selectedRooms = data.getParcelableArrayListExtra("extra_args_auth_rooms");
            onRoomsSelected(selectedRooms);
        }
    }

    public void onRulesSelected(List<String> scenes) {
    }

    public void onRoomsSelected(List<RoomAuthBean> rooms) {
    }

    /**
     * @param isAdmin   the role of admin
     * @param isSelf    is the owner of family
     */
    @Override
    public void showRightSettingDialog(final Context context, final long homeId, final long memberId, final int memberRole, int selectedRole, boolean isAdmin, boolean isSelf) {
        // The role is stored before the menu is built, so the menu and later clicks start from the
        // same value.
        this.currentSelectedRole = selectedRole;
        final RecyclerView rightListRv = new RecyclerView(context);
        FamilyDialogHelper.Builder builder = FamilyDialogHelper.Builder.create();
        builder.setWithSpace(false);
        builder.setHeaderProvider(new FamilyDialogTitleView(context, context.getString(R.string.family_role_setting), false));
        builder.setContentProvider(new ViewItem(context, rightListRv));
        FooterProvider footerManager = getFooterManager(context, context.getString(R.string.cancel), context.getString(R.string.save));
        // A subclass that overrides getFooterManager to return null gets a dialog with no footer.
        // Its confirm and cancel hooks are then never reached.
        if (footerManager != null) {
            builder.setFooterProvider(footerManager);
        }
        builder.setBottomAligned(true);
        builder.setCancelOnTouchOutside(Boolean.valueOf(true));
        // The dialog is half the screen height. For example, a 1920 px screen gives 960 px.
        builder.setHeight(ScreenUtil.getScreenHeight(context) / 2);
        customDialog = builder.build().createDialog(context);
        List<FamilyRightAdapter.FamilyRightMenuItem> menuItems = FamilyRightAdapter.FamilyRightMenuItem
                .buildMenuItems(context, isAdmin, memberRole, currentSelectedRole, isSelf);
        FamilyRightAdapter familyRightAdapter = new FamilyRightAdapter(context, adapterType, menuItems, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter adapter, FamilyRightAdapter.FamilyRightMenuItem data) {
                // Role items map to role values as follows: item type 0 sets 1, type 1 sets 0, and
                // type 2 sets -1. Only type 2 turns the adapter's custom options on.
                switch (data.itemType) {
                    // admin
                    case 0:
                        currentSelectedRole = 1;
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole);
                        break;
                    // normal member
                    case 1:
                        currentSelectedRole = 0;
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, currentSelectedRole);
                        break;
                    // custom role
                    case 2:
                        currentSelectedRole = -1;
                        adapter.switchCustomOptions(true);
                        onRoleSelected(customDialog, currentSelectedRole);
                        break;
                    // room rights
                    case 3:
                        // With homeId 0 the room and scene items do nothing.
                        if (homeId != 0L) {
                            toSelectRooms(homeId, memberId);
                        }
                        break;
                    // scene rights
                    case 4:
                        if (homeId != 0L) {
                            toSelectScenes(homeId, memberId);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The RecyclerView was already placed into the dialog content, so setting its adapter here
        // fills the dialog in place.
        rightListRv.setLayoutManager(new LinearLayoutManager(context));
        rightListRv.setAdapter(familyRightAdapter);
    }

    public void toSelectRooms(long homeId, long memberId) {
        Intent intent = new Intent(this, RoomPickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        if (selectedRooms != null) {
            // Turns the previous room picks into an id array. For example, rooms with ids 11 and
            // 12 become [11, 12].
            long[] selected = new long[selectedRooms.size()];
            for (int i = 0, size = selectedRooms.size(); i < size; i++) {
                selected[i] = selectedRooms.get(i).getRoomId();
            }
            intent.putExtra("extra_args_selections", selected);
        }
        ActivityNavigator.navigateTo(BaseRightSettingActivity.this, intent, REQ_GET_ROOMS, 3, false);
    }

    public void toSelectScenes(long homeId, long memberId) {
        Intent intent = new Intent(this, ScenePickActivity.class);
        intent.putExtra("extra_args_home_id", homeId);
        intent.putExtra("extra_args_member_id", memberId);
        if (selectedRuleIds != null) {
            // The list is copied into an ArrayList because putStringArrayListExtra accepts only
            // ArrayList, while the field is declared as List.
            intent.putStringArrayListExtra("extra_args_selections", new ArrayList<>(selectedRuleIds));
        }
        ActivityNavigator.navigateTo(BaseRightSettingActivity.this, intent, REQ_GET_SCENES, 3, false);
    }

    /**
     * Empty IRightSettingView callbacks. Subclasses override them to react to auth query results.
     */
    @Override
    public void getSceneAuthSuc(int homeId) {
    }

    @Override
    public void getSceneAuthFail(String code, String error) {
    }

    @Override
    public void getRoomAuthSuc(int room) {

    }

    @Override
    public void getRoomAuthFail(String code, String error) {
    }
}
