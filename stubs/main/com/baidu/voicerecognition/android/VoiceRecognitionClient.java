// Stand-in for the Baidu voice recognition client (a device and a speech service, not rebuilt).
// It has no microphone: a recording is silence as long as it lasts (16-bit mono PCM at the
// config's sample rate), and the recognised text is the setting -Dbdvr.text.
package com.baidu.voicerecognition.android;

import android.content.Context;

import java.util.Collections;

public class VoiceRecognitionClient {
    public static final int CLIENT_STATUS_START_RECORDING = 1;
    public static final int CLIENT_STATUS_AUDIO_DATA = 2;
    public static final int CLIENT_STATUS_FINISH = 3;
    public static final int CLIENT_STATUS_USER_CANCELED = 4;
    public static final int START_WORK_RESULT_WORKING = 1;

    public interface VoiceClientStatusChangeListener {
        void onClientStatusChange(int status, Object obj);
    }

    private static VoiceRecognitionClient instance;
    private VoiceClientStatusChangeListener listener;
    private VoiceRecognitionConfig config;
    private long startedAt;

    public static VoiceRecognitionClient getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceRecognitionClient();
        }
        return instance;
    }

    public static void releaseInstance() {
        instance = null;
    }

    public void setTokenApis(String apiKey, String secretKey) {
    }

    public int startVoiceRecognition(VoiceClientStatusChangeListener listener, VoiceRecognitionConfig config) {
        if (this.listener != null) {
            return START_WORK_RESULT_WORKING;
        }
        this.listener = listener;
        this.config = config;
        startedAt = System.currentTimeMillis();
        listener.onClientStatusChange(CLIENT_STATUS_START_RECORDING, null);
        return 0;
    }

    public void speakFinish() {
        VoiceClientStatusChangeListener l = listener;
        if (l == null) {
            return;
        }
        listener = null;
        long samples = Math.max(1, (System.currentTimeMillis() - startedAt) * config.getSampleRate() / 1000);
        l.onClientStatusChange(CLIENT_STATUS_AUDIO_DATA, new byte[(int) samples * 2]);
        l.onClientStatusChange(CLIENT_STATUS_FINISH, Collections.singletonList(System.getProperty("bdvr.text", "")));
    }

    public void stopVoiceRecognition() {
        VoiceClientStatusChangeListener l = listener;
        listener = null;
        if (l != null) {
            l.onClientStatusChange(CLIENT_STATUS_USER_CANCELED, null);
        }
    }

    // silence has no level
    public long getCurrentDBLevelMeter() {
        return 0;
    }
}
