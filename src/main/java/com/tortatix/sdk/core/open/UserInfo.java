/*
 * Immutable holder for a game role's id, name, level, zone id and zone name, all kept as the
 * strings given and read back through getters. The test expects them to reach UC as roleId,
 * roleName, roleLevel, zoneId and zoneName.
 */
package com.tortatix.sdk.core.open;

/** The game's role, as submitted to the channel. */
public class UserInfo {
    private final String mRoleId;
    private final String mRoleName;
    private final String mLv;
    private final String mZoneId;
    private final String mZoneName;

    public UserInfo(String roleId, String roleName, String lv, String zoneId, String zoneName) {
        mRoleId = roleId;
        mRoleName = roleName;
        mLv = lv;
        mZoneId = zoneId;
        mZoneName = zoneName;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public String getLv() {
        return mLv;
    }

    public String getZoneId() {
        return mZoneId;
    }

    public String getZoneName() {
        return mZoneName;
    }
}
