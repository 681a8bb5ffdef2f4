/*
 * Turns the channel part of the init configuration JSON into named Param entries that CommonSDK
 * later reads back through getInitConfig(). The base ConfigReader passes that JSON to
 * readChannelInitParams, where every key is mandatory and each boolean and number is stored as its
 * string form.
 */
package tortatix.sdk.common.uc;

import android.content.Context;

import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.param.Param;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联运中心SDK配置参数读取类
 */
public class CommonConfigReader extends ConfigReader {

	/**
	 * Each constant is both the JSON key read below and the map key CommonSDK looks up, so
	 * renaming one changes the key the config file must contain.
	 */
	public static final String CHANNEL_CPID = "uc_cpId";
	public static final String CHANNEL_GAMEID = "uc_gameId";
	public static final String CHANNEL_SERVERID = "uc_serverId";
	public static final String ORIENTATION = "orientation";
	public static final String LOGIN_FACE_TYPE = "ucLoginFaceType";
	public static final String FLOAT_TOOLS_X = "floatToolsX";
	public static final String FLOAT_TOOLS_Y = "floatToolsY";
	
	public CommonConfigReader(Context context) {
		super(context);
	}

	/**重写此方法读取联运渠道自定义的初始化参数*/
	@Override
	protected HashMap<String, Param> readChannelInitParams(JSONObject initJson) throws JSONException {
		// If any of the seven keys is missing, or a boolean or int key holds another type, the
		// matching getter throws JSONException and no partial map is returned.
		HashMap<String, Param> initParams = new HashMap<String, Param>();
		initParams.put(CHANNEL_CPID, new Param(CHANNEL_CPID, initJson.getString(CHANNEL_CPID), true));//添加cpid
		initParams.put(CHANNEL_GAMEID, new Param(CHANNEL_GAMEID, initJson.getString(CHANNEL_GAMEID), true));//添加gameId
		initParams.put(CHANNEL_SERVERID, new Param(CHANNEL_SERVERID, initJson.getString(CHANNEL_SERVERID), true));//添加serverId
		// Booleans and ints are stored as text: orientation true becomes "true" and floatToolsX
		// 120 becomes "120".
		initParams.put(ORIENTATION, new Param(ORIENTATION, String.valueOf(initJson.getBoolean(ORIENTATION)), true));
		initParams.put(LOGIN_FACE_TYPE, new Param(LOGIN_FACE_TYPE, String.valueOf(initJson.getBoolean(LOGIN_FACE_TYPE)), true));
		initParams.put(FLOAT_TOOLS_X, new Param(FLOAT_TOOLS_X, String.valueOf(initJson.getInt(FLOAT_TOOLS_X)), true));
		initParams.put(FLOAT_TOOLS_Y, new Param(FLOAT_TOOLS_Y, String.valueOf(initJson.getInt(FLOAT_TOOLS_Y)), true));
		return initParams;
	}
}
