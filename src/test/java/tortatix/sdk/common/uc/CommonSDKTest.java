/*
 * Robolectric tests of the UC channel's CommonSDK, run against UCGameSDK and a LoginCenter server
 * started on the config's loginUrl. Every CallBack result that reaches the game is recorded as the
 * method name and argument in results. Tests assert on that list, on toasts and on UCGameSDK's log
 * lines. Login answers arrive from LoginTask's thread through the main looper, so await idles that
 * looper while it polls.
 */
package tortatix.sdk.common.uc;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCGameSDK;

import com.sun.net.httpserver.HttpServer;
import com.tortatix.sdk.core.config.ConfigReader;
import com.tortatix.sdk.core.open.SDKInterface;
import com.tortatix.sdk.core.open.UserInfo;
import com.tortatix.sdk.core.param.OrderParams;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import logincenter.LoginCenter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import tortatix.sdk.common.uc.params.CommonInitParams;

@RunWith(RobolectricTestRunner.class)
public class CommonSDKTest {
    /** An activity whose assets can be swapped for another sdk_config.json. */
    public static class ConfigActivity extends Activity {
        /**
         * Static, so setUp resets it to null to keep the config from badConfigFailsInit away from
         * later tests.
         */
        static AssetManager sAssets;

        @Override
        public AssetManager getAssets() {
            return sAssets == null ? super.getAssets() : sAssets;
        }
    }

    /** What reaches the game, printed as well when print is set. */
    final List<String> results = new ArrayList<>();
    boolean print;
    /**
     * A dynamic proxy records each CallBack call as its name plus first argument, e.g.
     * "initSucceed init succeeded". logoutSucceed has no arguments and is recorded as its bare
     * name.
     */
    private final SDKInterface.CallBack callBack = (SDKInterface.CallBack) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {SDKInterface.CallBack.class}, (proxy, method, args) -> {
                said(method.getName() + (args == null ? "" : " " + args[0]));
                return null;
            });
    private int completed;
    /**
     * Counts completions and records them as "completed 1", "completed 2" and so on.
     */
    final SDKInterface.CompleteCallBack complete = () -> said("completed " + ++completed);
    final CommonSDK sdk = new CommonSDK();
    final OrderParams order = new OrderParams("r1", "hero", "9", 1234);
    final UserInfo role = new UserInfo("r1", "hero", "9", "z1", "zone");
    private Activity activity;
    private HttpServer loginCenter;

    @Before
    public void setUp() throws Exception {
        ConfigActivity.sAssets = null;
        activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        // Reads loginUrl from the same asset the SDK reads, so the SDK's login posts reach this
        // server; tearDown stops it to free the port for the next test.
        loginCenter = LoginCenter.start(
                new CommonConfigReader(activity).readInitParams().get(ConfigReader.LOGIN_URL).getStringValue());
    }

    @After
    public void tearDown() {
        loginCenter.stop(0);
    }

    private void said(String result) {
        results.add(result);
        if (print) {
            System.out.println("game <- " + result);
        }
    }

    private void init() {
        sdk.init(activity, new CommonInitParams(), callBack);
    }

    /**
     * Shared start for tests that need a session: init, log in, wait for loginSucceed, then clear
     * results so only later results are asserted.
     */
    void login() throws InterruptedException {
        init();
        sdk.login();
        assertTrue(await("login").startsWith("loginSucceed"));
        results.clear();
    }

    private String await(String name) throws InterruptedException {
        // Polls up to 500 rounds, 10 ms apart, about five seconds in all. Each round first idles
        // the main looper so results posted by LoginTask get recorded, then returns the first
        // result starting with name.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String result = results.stream().filter(r -> r.startsWith(name)).findFirst().orElse(null);
            if (result != null) {
                return result;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + name + " in " + results);
    }

    private static boolean logged(String text) {
        // Searches the log lines under the tag UCGameSDK, where that class logs its calls.
        return ShadowLog.getLogsForTag("UCGameSDK").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void initHandsTheConfigToUC() {
        init();
        assertEquals(Arrays.asList("initSucceed init succeeded"), results);
        assertTrue(logged("initSDK cpId=1001 gameId=2002 LANDSCAPE USE_STANDARD"));
    }

    @Test
    public void badConfigFailsInit() throws Exception {
        CommonSDK refused = null;
        JSONObject config = new JSONObject(new String(activity.getAssets().open("sdk_config.json").readAllBytes(), UTF_8));
        // Three bad configs are tried: gameId removed (putting null removes the key), cpId not a
        // number, and cpId zero. Each must give exactly one initFailed.
        for (String[] change : new String[][] {{"uc_gameId", null}, {"uc_cpId", "abc"}, {"uc_cpId", "0"}}) {
            JSONObject bad = new JSONObject(config.toString()).put(change[0], change[1]);
            File apk = File.createTempFile("config", ".apk");
            apk.deleteOnExit();
            // Packs the changed config into a temporary archive as assets/sdk_config.json and
            // points a new AssetManager at it; the next ConfigActivity returns it from getAssets.
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
                zip.putNextEntry(new ZipEntry("assets/sdk_config.json"));
                zip.write(bad.toString().getBytes(UTF_8));
            }
            ConfigActivity.sAssets = new AssetManager();
            ConfigActivity.sAssets.addAssetPath(apk.getPath());
            results.clear();
            refused = new CommonSDK();
            refused.init(Robolectric.buildActivity(ConfigActivity.class).setup().get(), new CommonInitParams(), callBack);
            assertEquals(bad.toString(), 1, results.size());
            assertTrue(results.get(0).startsWith("initFailed"));
        }
        // UC, having refused init, answers login with "not initialised", which runs init again.
        results.clear();
        // refused holds the last case, cpId zero, whose config parses but which UCGameSDK refuses.
        refused.login();
        assertEquals(1, results.size());
        assertTrue(results.get(0).startsWith("initFailed"));
    }

    @Test
    public void loginGoesThroughTheLoginCenter() throws Exception {
        init();
        sdk.login();
        // The user id is the channel id 2, an underscore, and the sid that UCGameSDK made at
        // login.
        assertEquals("loginSucceed {\"userId\":\"2_" + UCGameSDK.defaultSDK().getSid() + "\"}", await("login"));
    }

    @Test
    public void loginFailsWhenThePageIsClosedOrTheLoginCenterIsDown() throws Exception {
        init();
        UCGameSDK.defaultSDK().setNextLoginClosed();
        sdk.login();
        assertEquals("loginFailed login page closed", await("login"));
        results.clear();
        // With the server stopped the post cannot connect, so the IOException becomes loginFailed.
        loginCenter.stop(0);
        sdk.login();
        assertTrue(await("login").startsWith("loginFailed"));
    }

    @Test
    public void payOrdersOnlyWhenPaid() throws Exception {
        login();
        // Only a pay made after setNextPayPaid is expected to report payOrdered; the next pay,
        // made without it, reports payCancelled.
        UCGameSDK.defaultSDK().setNextPayPaid();
        sdk.pay(order);
        assertEquals(Arrays.asList("payOrdered 已下单"), results);
        // The 1234 price reaches UC as 12.34, with customInfo holding a JSON orderId.
        assertTrue(logged("amount=12.34, customInfo={\"orderId\":\""));
        results.clear();
        sdk.pay(order);
        assertEquals(Arrays.asList("payCancelled 支付页面退出"), results);
    }

    @Test
    public void payFloatButtonAndRoleInfoWantLogin() {
        // Before login, pay, the float view and role info are each expected to show a toast. Only
        // pay also reaches the game, as payFailed, and completed stays 0.
        init();
        sdk.pay(order);
        assertEquals("请先登录后再支付", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        sdk.showFloatView();
        assertEquals("请先登陆账户", ShadowToast.getTextOfLatestToast());
        assertFalse(sdk.isFlowButtonVisible());
        ShadowToast.reset();
        sdk.submitUserInfo(role, complete);
        assertEquals("请先登陆账户", ShadowToast.getTextOfLatestToast());
        assertEquals(0, completed);
        assertEquals(Arrays.asList("initSucceed init succeeded", "payFailed 请先登录后再支付"), results);
    }

    @Test
    public void floatButtonShowsAtTheConfigPlace() throws Exception {
        login();
        sdk.showFloatView();
        assertTrue(sdk.isFlowButtonVisible());
        // x=10 and y=80 are the position the test expects from the config.
        assertTrue(logged("showFloatButton x=10 y=80 shown=true"));
        sdk.dismissFloatView();
        assertFalse(sdk.isFlowButtonVisible());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        sdk.showFloatView();
        sdk.logout();
        assertFalse(sdk.isFlowButtonVisible());
        // The second logout finds no sid in UCGameSDK, which answers "not logged in".
        sdk.logout();
        assertEquals(Arrays.asList("logoutSucceed", "logoutFailed not logged in"), results);
    }

    @Test
    public void backKeyOpensTheExitDialogAfterInit() {
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Before init the back key is not handled and returns false.
        assertFalse(sdk.onKeyDown(KeyEvent.KEYCODE_BACK, back, complete));
        init();
        sdk.onKeyDown(KeyEvent.KEYCODE_MENU, null, complete);
        UCGameSDK.defaultSDK().setNextExitContinue();
        // The exit dialog answers "carry on" once, so complete is not called; the next back press
        // gets "leave" and completes once.
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, back, complete);
        assertEquals(0, completed);
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, back, complete);
        assertEquals(1, completed);
    }

    @Test
    public void roleInfoGoesToUCAfterLogin() throws Exception {
        login();
        sdk.submitUserInfo(role, complete);
        assertEquals(1, completed);
        assertTrue(logged("submitExtendData loginGameRole {\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":\"9\","
                + "\"zoneId\":\"z1\",\"zoneName\":\"zone\"}"));
    }

    @Test
    public void channelIdentity() {
        // 2 is the same channel id that prefixes the login center's user id.
        assertEquals(2, sdk.getChannelId());
        assertEquals("uc", sdk.getChannelName());
    }
}
