/*
 * A plain holder that VoiceEventMananger.start reads once, passing word, frameLen and
 * wakeupSuccessTime to the recogniser.
 */
package com.baidu.mapframework.voice.sdk.model;

/**
 * A wake-up where the command followed the wake word in one breath: the word, the one-shot flag,
 * the frame length of the wake word's audio and when the wake-up engine started listening.
 */
public class OneShotModel {
    public String word;
    public int oneshot;
    public int frameLen;
    public long wakeupSuccessTime;
}
