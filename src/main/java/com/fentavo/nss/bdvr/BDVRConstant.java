/*
 * Builds the Baidu recognition config at a 16000 Hz sample rate and resolves file names inside the
 * app's files directory; PCMVoice plays chat audio at this same rate.
 */
package com.fentavo.nss.bdvr;

import com.baidu.voicerecognition.android.VoiceRecognitionConfig;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.File;

// 百度语音识别的配置
public class BDVRConstant {
    public static final int SAMPLE_RATE = 16000;

    public static VoiceRecognitionConfig getConfig() {
        VoiceRecognitionConfig config = new VoiceRecognitionConfig();
        config.setSampleRate(SAMPLE_RATE);
        return config;
    }

    // 录音文件保存在应用的文件目录
    public static String getAudioFullPath(String fileName) {
        return new File(Cocos2dxActivity.getContext().getFilesDir(), fileName).getPath();
    }
}
