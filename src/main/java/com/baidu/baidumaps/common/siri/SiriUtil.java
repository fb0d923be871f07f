/*
 * Stateless helper: the log entry is written before any UI opens, and a failure to build that
 * entry never stops the opening.
 */
package com.baidu.baidumaps.common.siri;

import com.baidu.baidumaps.voice2.utils.NewUserPageUtil;
import com.baidu.baidumaps.voice2.utils.RandomString;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceEventMananger;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the voice assistant from a page of the app.
 */
public class SiriUtil {

    /**
     * Logs "voiceRobot.Show" with the page it comes from and how it was opened, then shows the
     * guide page for new users when asked, else the voice panel with a tip.
     */
    public static void gotoSiri(String from, boolean showNewUserPage, String type) {
        // Either value may be null; JSONObject.put with a null value removes the key, so the
        // logged arguments then simply lack it.
        try {
            JSONObject args = new JSONObject();
            args.put("from", from);
            args.put("type", type);
            ControlLogStatistics.getInstance().addLogWithArgs("voiceRobot.Show", args);
        } catch (JSONException e) {
            // the two strings always go in
        }
        if (showNewUserPage) {
            // The guide opens in the activity the task manager holds as its page container.
            NewUserPageUtil.getInstance().showNewUserPage(TaskManagerFactory.getTaskManager().getContainerActivity());
        } else {
            // The voice event manager is initialized and marked as a first start before the panel
            // starts with a tip text from RandomString.
            VoiceEventMananger.getInstance().init();
            VoiceEventMananger.getInstance().setFirstStartVoice(true);
            VoiceUIController.getInstance().start(RandomString.getInstance().getTips());
        }
    }
}
