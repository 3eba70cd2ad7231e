package com.renrafen.lib.statistical;

/**
 * Ids shared by the analytics backends.
 */
public class StatisticalInfo {
    private static volatile String userPseudoId;

    /**
     * The Firebase app instance id (user_pseudo_id), once the app has it.
     */
    public static void setUserPseudoId(String id) {
        userPseudoId = id;
    }

    public static String getUserPseudoId() {
        return userPseudoId;
    }
}
