package com.tuya.smart.homepage.presenter;

import android.app.Activity;

/** Routes of the home list: room page, add device, home manage, device-limit route, item detail. */
public interface IRouterPresenter {
    /** Opens the room page. */
    void bdpdqbp();

    /** Opens the add-device flow of home gid. */
    void bdpdqbp(Activity activity, long gid);

    /** Reacts to a family change (true when the current family changed). */
    void bdpdqbp(boolean isCurrentFamilyChange);

    /** Opens room management of home gid. */
    void bdpdqbp(long gid);

    /** Opens the page of one list item of home homeId, in room roomId (null for none). */
    void bdpdqbp(long homeId, String uiId, Long roomId);

    /** Starts adding a device. */
    void bppdpdq();

    /** Opens home management. */
    void pdqppqb();
}
