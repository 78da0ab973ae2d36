/*
 * Shows the role rows for a family member and lets a tap leave exactly the tapped admin, ordinary
 * or custom row checked. buildMenuItems produces the rows, the adapter binds each one by its item
 * type, and a tap on a selectable row clears every other check before checking itself, then
 * reports the row to OnItemClickListener. The adapter holds the caller's list itself, so check and
 * enabled changes made here show through getMenuItems and in the list its builder kept. The
 * adapter type decides which rows buildMenuItems adds and whether content descriptions are set at
 * bind time.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.CheckViewUtil;
import com.tuya.smart.familymember.R;

import java.util.ArrayList;
import java.util.List;

public class FamilyRightAdapter extends RecyclerView.Adapter<FamilyRightAdapter.ItemViewHolder> {
    /**
     * Mode codes passed as adapterType: ADD makes binding set content descriptions, and EDIT makes
     * buildMenuItems add the admin row.
     */
    public static final int ADAPTER_TYPE_ADD = 0;
    public static final int ADAPTER_TYPE_LINK = ADAPTER_TYPE_ADD + 1;
    public static final int ADAPTER_TYPE_EDIT = ADAPTER_TYPE_LINK + 1;

    public int adapterType;
    /**
     * The caller's list, kept by reference with no copy; it must be non-null because getItemCount
     * and binding read it directly.
     */
    public List<FamilyRightMenuItem> menuItems;
    public Context context;
    public OnItemClickListener onItemClickListener;

    public FamilyRightAdapter(@NonNull Context pContext, int adapterType,
                              List<FamilyRightMenuItem> pMenuItems, OnItemClickListener onItemClickListenerP) {
        this.context = pContext;
        this.adapterType = adapterType;
        this.menuItems = pMenuItems;
        this.onItemClickListener = onItemClickListenerP;
    }

    @Override
    public int getItemCount() {
        return menuItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's TYPE_ constant, which RecyclerView hands to onCreateViewHolder and
        // which the click handler reads back through the holder's getItemViewType.
        return menuItems.get(position).itemType;
    }

    public List<FamilyRightMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * Changes the enabled flag of only the two with-auth row types, leaving admin, ordinary and
     * custom rows untouched, then rebinds the whole list because those rows can sit anywhere in
     * it.
     */
    public void switchCustomOptions(boolean shown){
        for(FamilyRightMenuItem menuItem : menuItems){
            if(menuItem.itemType != TYPE_USER_WITH_AUTH && menuItem.itemType != TYPE_ADMIN_WITH_AUTH) {
                continue;
            }
            FamilyRightMenuItem.setEnabled(menuItem, shown);
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        FamilyRightMenuItem menuItem = menuItems.get(position);
        int itemType = menuItem.itemType;
        // Selectable rows show subtitle and check mark and hide the footer views, and with-auth
        // rows do the reverse; each branch sets every visibility it depends on, so a holder
        // recycled from the other kind still shows correctly.
        if (itemType == TYPE_ADMIN || itemType == TYPE_USER || itemType == TYPE_MEMBER) {
            holder.tvTitle.setText(menuItem.title);
            holder.tvSubTitle.setText(menuItem.subtitle);
            holder.tvSubTitle.setVisibility(View.VISIBLE);

            CheckViewUtil.setChecked(holder.ivCheck, menuItem.isChecked());
            holder.ivCheck.setVisibility(View.VISIBLE);

            holder.tvFoot.setVisibility(View.GONE);
            holder.ivFoot.setVisibility(View.GONE);
        } else if (itemType == TYPE_USER_WITH_AUTH || itemType == TYPE_ADMIN_WITH_AUTH) {
            holder.tvTitle.setText(menuItem.title);

            holder.tvSubTitle.setVisibility(View.GONE);
            holder.ivCheck.setVisibility(View.GONE);

            holder.tvFoot.setVisibility(View.VISIBLE);
            holder.ivFoot.setVisibility(View.VISIBLE);
        }

        // Content descriptions are set only in add mode and only on admin and ordinary rows.
        if (adapterType == ADAPTER_TYPE_ADD) {
            if (menuItem.itemType == TYPE_ADMIN) {
                holder.itemView.setContentDescription(context.getResources().getString(R.string.auto_test_addfamily_setCharacter_setadmin));
            } else if (menuItem.itemType == TYPE_USER) {
                holder.itemView.setContentDescription(context.getResources().getString(R.string.auto_test_addfamily_setCharacter_setordinary));
            }
        }

        // A disabled row becomes INVISIBLE rather than GONE, so it keeps its slot in the list, and
        // setEnabled(false) stops the click listener from firing on it.
        holder.itemView.setVisibility(FamilyRightMenuItem.isEnabled(menuItem) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setEnabled(FamilyRightMenuItem.isEnabled(menuItem));
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout serves every item type; onBindViewHolder hides the views a type does not use.
        View view = View.inflate(context, R.layout.family_recycle_item_right_item, null);
        return new ItemViewHolder(view);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView tvTitle;
        public final TextView tvSubTitle;
        public final TextView tvFoot;
        public final ImageView ivFoot;
        public final ImageView ivCheck;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            tvFoot = itemView.findViewById(R.id.tv_foot);
            ivFoot = itemView.findViewById(R.id.iv_foot);
            ivCheck = itemView.findViewById(R.id.iv_check);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    // NO_POSITION means the holder is being removed or the data changed before the
                    // next layout pass, so the tap is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    FamilyRightMenuItem menuItemP = menuItems.get(position);
                    int itemType = getItemViewType();
                    // Selectable roles behave like radio buttons: only one stays checked
                    if (itemType == TYPE_ADMIN || itemType == TYPE_USER || itemType == TYPE_MEMBER) {
                        // Example: with admin checked at 0 and a tap on ordinary at 1, the loop
                        // unchecks and refreshes row 0, then row 1 is checked and refreshed.
                        int size = menuItems.size();
                        for (int i = 0; i < size; i++) {
                            FamilyRightMenuItem menuItem = menuItems.get(i);
                            if (menuItem.isChecked()) {
                                menuItem.setChecked(false);
                                notifyItemChanged(i);
                            }
                        }

                        menuItemP.setChecked(true);
                        notifyItemChanged(getAdapterPosition());
                    }

                    // The listener hears every tap, including taps on with-auth rows that change
                    // no check.
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(FamilyRightAdapter.this, menuItemP);
                    }
                }
            });
        }
    }

    /**
     * Row item types, separate from the role codes buildMenuItems takes as selectedItemType: admin
     * is 0 here but 1 there, ordinary is 1 here but 0 there.
     */
    private static final int TYPE_ADMIN = 0;
    private static final int TYPE_USER = TYPE_ADMIN + 1;
    private static final int TYPE_MEMBER = TYPE_USER + 1;
    private static final int TYPE_USER_WITH_AUTH = TYPE_MEMBER + 1;
    private static final int TYPE_ADMIN_WITH_AUTH = TYPE_USER_WITH_AUTH + 1;

    public static class FamilyRightMenuItem {
        public final int itemType;
        public final String title;
        public final String subtitle;
        /**
         * enabled starts at the constructor value and changes only through setEnabled; checked
         * starts false until setChecked.
         */
        public boolean enabled;
        public boolean checked;

        public FamilyRightMenuItem(int itemType, String title, String subtitle, String s, boolean enabled) {
            this.itemType = itemType;
            this.title = title;
            this.subtitle = subtitle;
            this.enabled = enabled;
        }

        public static boolean isEnabled(FamilyRightMenuItem menuItem){
            return menuItem.enabled;
        }

        /**
         * Returns the value just stored.
         */
        public static boolean setEnabled(FamilyRightMenuItem menuItem, boolean enabled){
            menuItem.enabled = enabled;
            return menuItem.enabled;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean check) {
            this.checked = check;
        }

        /**
         * Builds the role rows: admin only when adapterType is ADAPTER_TYPE_EDIT, ordinary always,
         * and custom only when isMember. selectedItemType is a role (1 admin, 0 ordinary, -1
         * custom, as the dialog's row clicks set it), and the row of that role is checked. For
         * example, edit mode with isMember and selectedItemType 1 gives admin (checked), ordinary,
         * custom.
         */
        public static List<FamilyRightMenuItem> buildMenuItems(Context context, boolean isMember, int adapterType,
                                                               int selectedItemType, boolean fromHome) {
            List<FamilyRightMenuItem> menuItems = new ArrayList<>();

            if (adapterType == ADAPTER_TYPE_EDIT) {
                FamilyRightMenuItem menuItem = new FamilyRightMenuItem(TYPE_ADMIN, context.getString(R.string.ty_manager),
                        context.getString(R.string.family_member_jurisdiction_manager_sub), "", true);
                // If selectedItemType matches none of 1, 0 and -1, or names a row that is not
                // added, no row starts checked.
                menuItem.setChecked(selectedItemType == 1);
                menuItems.add(menuItem);
            }

            FamilyRightMenuItem ordinaryItem = new FamilyRightMenuItem(TYPE_USER, context.getString(R.string.family_ordinary_member),
                    context.getString(R.string.family_member_jurisdiction_normal_sub), "", true);
            ordinaryItem.setChecked(selectedItemType == 0);
            menuItems.add(ordinaryItem);

            if(isMember) {
                FamilyRightMenuItem menuItem = new FamilyRightMenuItem(TYPE_MEMBER, context.getString(R.string.family_member_jurisdiction_custom),
                        context.getString(R.string.family_member_jurisdiction_custom_sub), "", true);
                menuItem.setChecked(selectedItemType == -1);
                menuItems.add(menuItem);
            }

            return menuItems;
        }
    }

    /**
     * Called after the check state is updated, with the adapter so the receiver can read
     * getMenuItems.
     */
    public interface OnItemClickListener{
        void onItemClick(FamilyRightAdapter adapter, FamilyRightMenuItem menuItem);
    }
}
