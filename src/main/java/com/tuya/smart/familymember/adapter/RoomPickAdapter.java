/*
 * Turns a member's room permissions into a flat list made of one section title followed by room
 * rows, and lets the user toggle each room. get builds the rows, skipping beans of type 2, and
 * gives each room row a position type that picks its background; the caller installs them with
 * setRoomItems. A tap flips isAuth on the RoomAuthBean itself and notifies the listener, and
 * getSelectedRoomAuthBeans then collects the beans whose isAuth is true. Because the beans are
 * changed in place, anything else holding the same bean objects sees the toggles.
 */
package com.tuya.smart.familymember.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.common.light.CheckViewUtil;
import com.tuya.smart.familymember.R;
import com.tuya.smart.home.sdk.bean.RoomAuthBean;

import java.util.ArrayList;
import java.util.List;

public class RoomPickAdapter extends RecyclerView.Adapter<RoomPickAdapter.RoomViewHolder> {
    public List<RoomPickItem> roomItems = new ArrayList<>();
    public Context context;
    public OnSelectionChangeListener onSelectionChangeListener;

    public RoomPickAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns a new list; null or empty input, or input where every bean has type 2, gives an
     * empty list with no title. Example: three beans of another type give title, TOP, CENTER,
     * BOTTOM; two give title, TOP, BOTTOM; one gives title, SINGLE.
     */
    public static List<RoomPickItem> get(Context context, List<RoomAuthBean> roomAuthBeans) {
        List<RoomPickItem> roomItems = new ArrayList<>();
        if(roomAuthBeans == null || roomAuthBeans.isEmpty()){
            return roomItems;
        }

        List<RoomAuthBean> defaultRoomAuth = new ArrayList<>();
        List<RoomAuthBean> roomAuthAll = new ArrayList<>();
        for(RoomAuthBean authBeanP : roomAuthBeans){
            // Type 2 beans go to roomAuthAll and never become rows, so they can be neither toggled
            // nor returned by getSelectedRoomAuthBeans.
            if(authBeanP.getType() == 2) {
                roomAuthAll.add(authBeanP);
            } else {
                defaultRoomAuth.add(authBeanP);
            }
        }

        if(!defaultRoomAuth.isEmpty()) {
            RoomPickItem roomTitle = RoomPickItem.createSectionTitle(context.getString(R.string.family_device_assigned));
            roomItems.add(roomTitle);

            int size = defaultRoomAuth.size();
            if (size == 1) {
                RoomAuthBean roomAuthBean = defaultRoomAuth.get(0);
                RoomPickItem roomItem = RoomPickItem.createSingleRoomItem(roomAuthBean.getName());
                // roomAuth is attached after creation and only to room rows; its null value is how
                // title rows are told apart in binding, clicks and selection.
                roomItem.roomAuth = roomAuthBean;
                roomItems.add(roomItem);
            } else {
                for (int i = 0, len = defaultRoomAuth.size(); i < len; i++) {
                    RoomAuthBean roomAuthBean = defaultRoomAuth.get(i);
                    RoomPickItem roomItem;
                    if (i == 0) {
                        roomItem = RoomPickItem.createRoomItem(roomAuthBean.getName(), ROOM_TOP);
                    } else if (i == len - 1) {
                        roomItem = RoomPickItem.createRoomItem(roomAuthBean.getName(), ROOM_BOTTOM);
                    } else {
                        roomItem = RoomPickItem.createRoomItem(roomAuthBean.getName(), ROOM_CENTER);
                    }
                    roomItem.roomAuth = roomAuthBean;
                    roomItems.add(roomItem);
                }
            }
        }

        return roomItems;
    }

    @Override
    public int getItemCount() {
        return roomItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the row's ROOM_ constant, which onCreateViewHolder uses to pick the title
        // layout.
        return RoomPickItem.getType(roomItems.get(position));
    }

    public List<RoomPickItem> getRoomItems() {
        return roomItems;
    }

    /**
     * Walks the rows in order, skips title rows by their null roomAuth, and returns a new list of
     * the beans currently marked auth; no rows give an empty list.
     */
    public ArrayList<RoomAuthBean> getSelectedRoomAuthBeans() {
        if(roomItems == null || roomItems.isEmpty()) return new ArrayList<>();

        ArrayList<RoomAuthBean> roomAuthBeans = new ArrayList<>();
        for(RoomPickItem itemP : roomItems){
            RoomAuthBean authBeanP = itemP.roomAuth;
            if(authBeanP == null) continue;

            if(authBeanP.isAuth()){
                roomAuthBeans.add(itemP.roomAuth);
            }
        }

        return roomAuthBeans;
    }

    public void setOnSelectionChangeListener(OnSelectionChangeListener onSelectionChangeListener) {
        this.onSelectionChangeListener = onSelectionChangeListener;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so the caller must refresh
     * the adapter afterwards.
     */
    public void setRoomItems(List<RoomPickItem> roomItems) {
        this.roomItems = roomItems;
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder holder, int position) {
        RoomPickItem roomItem = roomItems.get(position);
        holder.tv.setText(roomItem.title);
        // Skips holders whose layout has no iv_check view and rows that carry no room.
        if (holder.iv != null && roomItem.roomAuth != null) {
            CheckViewUtil.setChecked(holder.iv, roomItem.roomAuth.isAuth());
        }

        // Each of the five types sets its own background, so a recycled holder does not keep the
        // one from its previous row.
        int type = RoomPickItem.getType(roomItem);
        switch (type) {
            case ROOM_SINGLE:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_single);
                break;
            case ROOM_TOP:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_top);
                break;
            case ROOM_CENTER:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.family_themed_list_item_bg_color));
                break;
            case ROOM_BOTTOM:
                holder.itemView.setBackgroundResource(R.drawable.family_room_bg_bottom);
                break;
            case ROOM_TITLE:
                holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.family_themed_page_bg_color));
                break;
            default:
        }
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Title rows use the section title layout; every other type shares the room pick layout.
        if (viewType == ROOM_TITLE) {
            itemView = View.inflate(context, R.layout.family_recycle_item_section_title, null);
        } else {
            itemView = View.inflate(context, R.layout.family_recycle_item_room_pick, null);
        }
        return new RoomViewHolder(itemView);
    }

    /**
     * ROOM_TITLE is the one view type onCreateViewHolder tests for.
     */
    private static final int ROOM_TITLE = 0;
    public static final int ROOM_SINGLE = ROOM_TITLE + 1;
    public static final int ROOM_TOP = ROOM_SINGLE + 1;
    public static final int ROOM_BOTTOM = ROOM_TOP + 1;
    public static final int ROOM_CENTER = ROOM_BOTTOM + 1;

    public class RoomViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv;
        public TextView tv;

        public RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            iv = itemView.findViewById(R.id.iv_check);
            tv = itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    RoomPickItem roomItem = roomItems.get(position);
                    // Section titles carry no room and cannot be toggled
                    if (roomItem != null && roomItem.roomAuth != null) {
                        roomItem.roomAuth.setAuth(!roomItem.roomAuth.isAuth());
                    }
                    // The row is refreshed and the listener notified on every tap, title rows
                    // included.
                    notifyItemChanged(position);

                    if(onSelectionChangeListener != null){
                        onSelectionChangeListener.onSelectionChanged();
                    }
                }
            });
        }
    }

    /**
     * title holds the section text for titles and the room name for rooms; roomAuth stays null on
     * titles.
     */
    public static class RoomPickItem {
        public final String title;
        public final int type;
        public RoomAuthBean roomAuth;

        public RoomPickItem(int type, String s) {
            this.title = s;
            this.type = type;
        }

        public static int getType(RoomPickItem item) {
            return item.type;
        }

        public static RoomPickItem createSingleRoomItem(String name) {
            return new RoomPickItem(ROOM_SINGLE, name);
        }

        public static RoomPickItem createSectionTitle(String title) {
            return new RoomPickItem(ROOM_TITLE, title);
        }

        public static RoomPickItem createRoomItem(String name, int type) {
            return new RoomPickItem(type, name);
        }
    }

    /**
     * Called after the bean is toggled and the row refreshed, so getSelectedRoomAuthBeans already
     * reflects the tap.
     */
    public interface OnSelectionChangeListener{
        void onSelectionChanged();
    }
}
