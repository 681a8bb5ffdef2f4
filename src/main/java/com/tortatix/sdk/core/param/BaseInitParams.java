package com.tortatix.sdk.core.param;

import java.util.HashMap;

/** What a game hands to init; a channel adds its own extra params to the login center's request. */
public abstract class BaseInitParams {

    /**
     * The map already holds channelId and version; what is returned starts every login request.
     */
    public abstract HashMap<String, String> addExtraParams(HashMap<String, String> map);
}
