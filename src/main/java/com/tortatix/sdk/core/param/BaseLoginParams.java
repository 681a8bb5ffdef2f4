package com.tortatix.sdk.core.param;

import java.util.HashMap;

/** What a channel's login adds to the login center's request. */
public abstract class BaseLoginParams {

    /**
     * Gets a copy of the init params; the returned map is posted as the login form.
     */
    public abstract HashMap<String, String> addExtraParams(HashMap<String, String> params);
}
