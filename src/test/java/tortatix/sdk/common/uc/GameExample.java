package tortatix.sdk.common.uc;

import android.view.KeyEvent;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start, not a test: plays a game's part once through each job on the test's host (activity,
 * login center) and prints what reaches the game, every toast and the SDK's log.
 */
public class GameExample extends CommonSDKTest {

    /**
     * As a subclass it also runs every inherited test, and it uses setUp's activity and login
     * center.
     */
    @Test
    public void play() throws Exception {
        // Sends every log line, UC's included, to stdout.
        ShadowLog.stream = System.out;
        print = true;
        System.out.println("game -> init, login");
        login();
        step("submitUserInfo", () -> sdk.submitUserInfo(role, complete));
        step("showFloatView", sdk::showFloatView);
        step("pay", () -> sdk.pay(order));
        step("onKeyDown Back", () -> sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null, complete));
        step("dismissFloatView", sdk::dismissFloatView);
        step("logout", sdk::logout);
        step("submitUserInfo", () -> sdk.submitUserInfo(role, complete));
        System.out.println("channel: " + sdk.getChannelId() + " " + sdk.getChannelName());
    }

    private static void step(String name, Runnable call) {
        System.out.println("game -> " + name);
        // Counting first means a toast is printed only if this step raised one; of several, only
        // the latest shows.
        int toasts = ShadowToast.shownToastCount();
        call.run();
        if (ShadowToast.shownToastCount() > toasts) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
