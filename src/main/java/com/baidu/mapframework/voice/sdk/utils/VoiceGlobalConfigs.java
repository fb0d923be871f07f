/*
 * One shared slot for a pending OneShotModel, where null means none is waiting.
 * VoiceEventMananger.start reads it on the first start of a session and sets it back to null.
 */
package com.baidu.mapframework.voice.sdk.utils;

import com.baidu.mapframework.voice.sdk.model.OneShotModel;

/**
 * Voice state shared between wake-up and recognition: the one-shot wake-up waiting to be
 * recognised.
 */
public class VoiceGlobalConfigs {
    private static final VoiceGlobalConfigs INSTANCE = new VoiceGlobalConfigs();
    private OneShotModel oneShotModel;

    public static VoiceGlobalConfigs getInstance() {
        return INSTANCE;
    }

    public OneShotModel getOneShotModel() {
        return oneShotModel;
    }

    public void setOneShotModel(OneShotModel model) {
        oneShotModel = model;
    }
}
