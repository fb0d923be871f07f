/*
 * A process-wide flag with a static getter and setter; it stays false until setEnable(true) is
 * called.
 */
package com.baidu.mapframework.voice.voicepanel;

/**
 * Whether navigation's voice panel takes the wake-ups: navigation turns it on while it guides.
 */
public class VoicePanelManager {
    private static boolean enable;

    public static boolean isEnable() {
        return enable;
    }

    public static void setEnable(boolean flag) {
        enable = flag;
    }
}
