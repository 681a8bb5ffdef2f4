/*
 * Login parameters holding a session id and a server id, which addExtraParams writes into the
 * caller's map under the sid and serverId keys before returning that same map. The setters need to
 * run before addExtraParams, because unset fields stay null and null is what gets stored.
 */
package tortatix.sdk.common.uc.params;

import com.tortatix.sdk.core.param.BaseLoginParams;

import java.util.HashMap;

public class CommonLoginParams extends BaseLoginParams {

    /**
     * Key names for channel parameters; only the sid and serverId keys are written by this class.
     */
    public final static String CHANNEL_SERVERID = "serverId";
    public final static String CHANNEL_SID = "sid";
    public final static String CHANNEL_ROLE_LEVEL = "roleLevel";
    public final static String CHANNEL_ROLE_ID = "roleId";
    public final static String CHANNEL_ROLE_NAME = "roleName";
    public final static String CHANNEL_ZONE_ID = "zoneId";
    public final static String CHANNEL_ZONE_NAME = "zoneName";

    private String mSId;
    private String mServerId;


    public String getSId() {
        return mSId;
    }

    public void setSId(String sId) {
        this.mSId = sId;
    }


    public String getServerId() {
        return mServerId;
    }

    public void setServerId(String serverId) {
        this.mServerId = serverId;
    }


    @Override
    public HashMap<String, String> addExtraParams(HashMap<String, String> params) {
        // put replaces any entry already under these keys, and a HashMap accepts the null value
        // that an unset field leaves.
        params.put(CHANNEL_SID, mSId);
        params.put(CHANNEL_SERVERID, mServerId);
        return params;
    }

}
