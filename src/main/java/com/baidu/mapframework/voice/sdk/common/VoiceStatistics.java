/*
 * Sends voice events to ControlLogStatistics as a key with JSON arguments.
 */
package com.baidu.mapframework.voice.sdk.common;

import com.baidu.mapframework.statistics.ControlLogStatistics;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The voice layer's statistics logs.
 */
public class VoiceStatistics {

    /**
     * Logs a wake-up; navi is "1" when navigation's voice view took it, "0" otherwise.
     */
    public static void voiceWakeup(String navi) {
        try {
            // The arguments are {"navi": navi}, logged under the key "voiceRobot.wakeup".
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.wakeup", new JSONObject().put("navi", navi));
        } catch (JSONException e) {
            // When the arguments cannot be built, the error goes to the voice log and the event is
            // dropped.
            LogUtils.e(e.toString());
        }
    }
}
