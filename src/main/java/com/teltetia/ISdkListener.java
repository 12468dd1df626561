/*
 * The answer of one ISdkProxy call. SdkHelper creates one for each call and forwards the string
 * to script as that call's On...Callback event.
 */
package com.teltetia;

public interface ISdkListener {
    void callback(String param);
}
