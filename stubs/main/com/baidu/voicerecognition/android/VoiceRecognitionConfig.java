// Stand-in for the Baidu recognition settings (see VoiceRecognitionClient).
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
    private int sampleRate = 16000;

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }
}
