/*
 * Holds one process-wide listener that reacts to a home invitation by building a
 * FamilyInvitationPresenter for the activity currently on top, passing it the invite id and home
 * name.
 */
package com.tuya.smart.common.light;

public final class HomeInviteListenerManager {

    public HomeChangeListenerAdapter inviteListener = new HomeChangeListenerAdapter() {
        @Override
        public void onHomeInvite(long inviteId, String homeName) {
            String message = "mInviteListener onHomeInvite=" + inviteId + " homeName=" + homeName;
            FamilyInvitationPresenter.Builder builder = FamilyInvitationPresenter.builder();
            builder.activity(DeprecatedActivityHelper.getTopActivity());
            builder.invitationId(inviteId);
            builder.homeName(homeName);
            builder.build();
        }
    };

    /**
     * INSTANCE is created when this nested class is first loaded, on the first getInstance call,
     * and JVM class initialization makes that happen once.
     */
    public static class InstanceHolder {
        public static final HomeInviteListenerManager INSTANCE =  new HomeInviteListenerManager();

        public static com.tuya.smart.common.light.HomeInviteListenerManager getInstance() {
            return INSTANCE;
        }
    }

    public static final HomeInviteListenerManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public HomeInviteListenerManager() {
    }

    /**
     * The field is public and can be set to null; in that case a new listener with the same
     * invitation handling is created and kept, so callers always get a non-null listener.
     */
    public HomeChangeListenerAdapter getInviteListener() {
        if (inviteListener == null) {
            inviteListener = new HomeChangeListenerAdapter() {
                @Override
                public void onHomeInvite(long inviteId, String homeName) {
                    String message = "mInviteListener onHomeInvite=" + inviteId + " homeName=" + homeName;
                    FamilyInvitationPresenter.Builder builder = FamilyInvitationPresenter.builder();
                    builder.activity(DeprecatedActivityHelper.getTopActivity());
                    builder.invitationId(inviteId);
                    builder.homeName(homeName);
                    builder.build();
                }
            };
        }
        return inviteListener;
    }
}
