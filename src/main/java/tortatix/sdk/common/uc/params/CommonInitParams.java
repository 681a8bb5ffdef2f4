/*
 * Initialization parameters that add no extra entries; addExtraParams returns the caller's map
 * unchanged.
 */
package tortatix.sdk.common.uc.params;

import com.tortatix.sdk.core.param.BaseInitParams;

import java.util.HashMap;

public class CommonInitParams extends BaseInitParams {

    @Override
    public HashMap<String, String> addExtraParams(HashMap<String, String> map) {
        return map;
    }
}
