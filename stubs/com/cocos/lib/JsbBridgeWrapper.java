/*
 * Stand-in for the game engine's script bridge, which no registry here serves. Native code
 * listens to script events by name and sends events to script; every event that reaches script
 * is printed to standard output and handed to the script-side listener of its name. The script
 * side raises its events through dispatchEventToNative.
 */
package com.cocos.lib;

import java.util.HashMap;
import java.util.Map;

public class JsbBridgeWrapper {
    public interface OnScriptEventListener {
        void onScriptEvent(String arg);
    }

    private static final JsbBridgeWrapper instance = new JsbBridgeWrapper();
    private final Map<String, OnScriptEventListener> nativeListeners = new HashMap<>();
    private final Map<String, OnScriptEventListener> scriptListeners = new HashMap<>();

    public static JsbBridgeWrapper getInstance() {
        return instance;
    }

    /** Native side: hears the script event of this name; a later listener replaces an earlier one. */
    public void addScriptEventListener(String eventName, OnScriptEventListener listener) {
        nativeListeners.put(eventName, listener);
    }

    /** Native side: sends an event to script. */
    public void dispatchEventToScript(String eventName, String arg) {
        System.out.println(eventName + " " + arg);
        OnScriptEventListener listener = scriptListeners.get(eventName);
        if (listener != null) {
            listener.onScriptEvent(arg);
        }
    }

    /** Script side: hears the events of this name sent to script. */
    public void addNativeEventListener(String eventName, OnScriptEventListener listener) {
        scriptListeners.put(eventName, listener);
    }

    /** Script side: raises an event to the native listener of its name. */
    public void dispatchEventToNative(String eventName, String arg) {
        OnScriptEventListener listener = nativeListeners.get(eventName);
        if (listener != null) {
            listener.onScriptEvent(arg);
        }
    }
}
