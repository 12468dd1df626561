/*
 * Drives AppActivity under Robolectric and checks, event by event, what script hears back through
 * JsbBridgeWrapper. start builds the activity with a fixed Android id, so guest accounts and
 * deviceId answers are known in advance. raise plays an event as script would and then drains the
 * main looper. heard subscribes a list as the script-side listener of an event, and proxyCalls
 * reads what SdkProxy logged. The bridge keeps one listener per event name, so heard must be
 * called before the raise whose answer is wanted, and a second heard for the same name replaces
 * the first list.
 */
package com.teltetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cocos.lib.JsbBridgeWrapper;
import com.py.treasurehero.R;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Feeds GUEST and the deviceId answers: any read of ANDROID_ID in a test gives this value.
     */
    private static final String DEVICE_ID = "9774d56d682e549c";
    /**
     * The account JSON that SdkProxy builds at login and switchAccount: userId is guest_ followed
     * by DEVICE_ID, then guest true, in that key order.
     */
    private static final String GUEST = "{\"userId\":\"guest_" + DEVICE_ID + "\",\"guest\":true}";
    private ActivityController<AppActivity> app;

    @Before
    public void start() {
        app = Robolectric.buildActivity(AppActivity.class);
        // Written before setup() runs onCreate, so the id is in place before anything can read it.
        Settings.Secure.putString(app.get().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        app.setup();
    }

    private SplashActivity showSplash() {
        // getNextStartedActivity removes the intent it returns. A second showSplash in the same
        // test would therefore find no intent.
        Intent intent = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Building SplashActivity from the intent AppActivity sent runs its own create, start and
        // resume, as Android would.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** What script hears of this event from now on. */
    private static List<String> heard(String event) {
        List<String> heard = new ArrayList<>();
        // JsbBridgeWrapper stores one listener per name, so a later heard for this event replaces
        // this list.
        JsbBridgeWrapper.getInstance().addNativeEventListener(event, heard::add);
        return heard;
    }

    private static void raise(String event, String arg) {
        JsbBridgeWrapper.getInstance().dispatchEventToNative(event, arg);
        // Runs any work queued on the main looper, so answers posted there during the event are in
        // the lists before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The calls that reached the proxy, each as its name and arguments. */
    private static List<String> proxyCalls() {
        // Each SdkProxy log is the call name, a space, then its arguments in brackets, such as
        // report [level 3].
        return ShadowLog.getLogsForTag("SdkProxy").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void startShowsLaunchScreen() {
        showSplash();
        ViewGroup content = SplashActivity.splashActivity.findViewById(android.R.id.content);
        assertEquals(SplashActivity.imageView, content.getChildAt(0));
        // Checks the image came from the launchscreen drawable resource and is the first child of
        // the content view.
        assertEquals(R.drawable.launchscreen, shadowOf(SplashActivity.imageView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void closeLoadingFinishesSplashWithoutProxy() {
        SplashActivity splash = showSplash();
        List<String> plugin = heard("OnPluginCallback");
        // closeLoading is handled without SdkProxy: the splash finishes, script hears no
        // OnPluginCallback, and no plugin call is logged.
        raise("plugin", "closeLoading");
        assertTrue(splash.isFinishing());
        assertEquals(List.of(), plugin);
        assertTrue(proxyCalls().stream().noneMatch(call -> call.startsWith("plugin")));
    }

    @Test
    public void initSdkAnswersAtOnceThenIsInit() {
        List<String> init = heard("OnInitSdkCallback");
        raise("initSdk", "");
        // Script hears two answers in order: an empty string at once, then isInit. That is not the
        // init string SdkProxy passed to its listener.
        assertEquals(List.of("", "isInit"), init);
    }

    @Test
    public void accountAndStoreCallsAnswerScript() {
        // Each row holds the event, its argument, the callback event script hears, and the
        // expected answer. For example, pay with gem answers order gem with paid false, and
        // bindAccount echoes its argument.
        String[][] calls = {
                {"login", "", "OnLoginCallback", GUEST},
                {"switchAccount", "", "OnSwitchAccountCallback", GUEST},
                {"bindAccount", "phone", "OnBindAccountCallback", "phone"},
                {"pay", "gem", "OnPayCallback", "{\"order\":\"gem\",\"paid\":false}"},
                {"logout", "", "OnLogoutCallback", "logout"},
                {"exit", "", "OnExitCallback", "exit"},
        };
        for (String[] call : calls) {
            List<String> answer = heard(call[2]);
            raise(call[0], call[1]);
            // call[0] names the row in the failure message.
            assertEquals(call[0], List.of(call[3]), answer);
        }
    }

    @Test
    public void shareAndPluginSplitAtFirstComma() {
        List<String> share = heard("OnShareCallback");
        raise("share", "a,b,c");
        raise("share", "a");
        // a,b,c splits only at the first comma, into type a and param b,c. A lone a gives param
        // null.
        assertEquals(List.of("{\"type\":\"a\",\"param\":\"b,c\"}", "{\"type\":\"a\",\"param\":null}"), share);

        List<String> plugin = heard("OnPluginCallback");
        raise("plugin", "pick,x,y");
        raise("plugin", "pick");
        // Script hears the plugin name, a bar, then the rest, for example pick|x,y. With no comma,
        // the rest is null.
        assertEquals(List.of("pick|x,y", "pick|null"), plugin);
    }

    @Test
    public void setCallbackAnswersUnderItsName() {
        // The two names differ only in case. The listener that setCallback pay keeps answers under
        // On plus pay plus Callback, while pay's own listener answers OnPayCallback. Bridge names
        // are case-sensitive map keys, so each list hears the one pay answer.
        List<String> kept = heard("OnpayCallback");
        List<String> own = heard("OnPayCallback");
        raise("setCallback", "pay");
        raise("pay", "gem");
        assertEquals(own, kept);
        assertEquals(1, kept.size());
    }

    @Test
    public void fireAndForgetCallsReachProxy() {
        raise("userCenter", "");
        raise("report", "level 3");
        raise("help", "");
        raise("setLanguage", "fr");
        // containsAll rather than equality, because the log also holds the lifecycle calls from
        // setup.
        assertTrue(proxyCalls().containsAll(List.of("userCenter []", "report [level 3]", "help []", "setLanguage [fr]")));
    }

    @Test
    public void getInfoListAnswersOneJson() throws Exception {
        // Login first, so SdkProxy holds an account to answer for the account key.
        raise("login", "");
        List<String> info = heard("OnGetInfoCallback");
        // Five comma-separated keys give one JSON object. notchScreen is all zeros because the
        // window has no display cutout here. channel gets no entry.
        raise("getInfo", "language,deviceId,notchScreen,account,channel");
        assertEquals(1, info.size());
        JSONObject json = new JSONObject(info.get(0));
        assertEquals("en", json.getString("language"));
        assertEquals(DEVICE_ID, json.getString("deviceId"));
        assertEquals("{\"top\":\"0\",\"bottom\":\"0\",\"left\":\"0\",\"right\":\"0\"}", json.getString("notchScreen"));
        assertEquals(GUEST, json.getString("account"));
        assertFalse(json.has("channel"));
    }

    @Test
    public void getInfoSingleKeyAnswers() {
        List<String> info = heard("OnGetInfoCallback");
        raise("getInfo", "deviceId");
        // A single key still comes back wrapped in a JSON object.
        assertEquals(List.of("{\"deviceId\":\"" + DEVICE_ID + "\"}"), info);
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void getInfoLanguageKeepsChineseCountry() throws Exception {
        List<String> info = heard("OnGetInfoCallback");
        raise("getInfo", "language,deviceId");
        assertEquals("zh-CN", new JSONObject(info.get(0)).getString("language"));
    }

    @Test
    public void getInfoDeviceInfoAnswersThenReachesProxy() throws Exception {
        List<String> info = heard("OnGetInfoCallback");
        // deviceInfo is answered once with a JSON object that includes deviceModel, and the call
        // also reaches SdkProxy.getInfo.
        raise("getInfo", "deviceInfo");
        assertEquals(1, info.size());
        assertEquals(Build.MODEL, new JSONObject(info.get(0)).getString("deviceModel"));
        assertTrue(proxyCalls().contains("getInfo [deviceInfo]"));
    }

    @Test
    public void hasSdkIsProxysAnswer() {
        // SdkProxy.hasSdk always returns false, so this checks that SdkHelper passes the proxy's
        // answer through.
        assertFalse(SdkHelper.getInstance().hasSdk("pay"));
    }

    @Test
    public void lifecycleAndInputReachProxy() {
        AppActivity activity = app.get();
        activity.onAttachedToWindow();
        // newIntent goes through the controller, which delivers it through onNewIntent, so the
        // forward to SdkHelper is exercised.
        app.newIntent(new Intent("open"));
        activity.onActivityResult(1, 2, null);
        activity.onRequestPermissionsResult(3, new String[] {"camera"}, new int[] {0});
        activity.onConfigurationChanged(new Configuration());
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        activity.onBackPressed();
        // restart needs a stopped activity, so the chain stops twice before destroy.
        app.pause().stop().restart().stop().destroy();
        // Keeps only the call name before the first space, since the logged arguments vary from
        // run to run.
        List<String> calls = proxyCalls().stream().map(call -> call.split(" ")[0]).collect(Collectors.toList());
        assertTrue(calls.toString(), calls.containsAll(List.of("onCreate", "onStart", "onResume", "onAttachedToWindow",
                "onNewIntent", "onActivityResult", "onRequestPermissionsResult", "onConfigurationChanged",
                "onKeyDown", "onBackPressed", "onPause", "onStop", "onRestart", "onDestroy")));
    }
}
