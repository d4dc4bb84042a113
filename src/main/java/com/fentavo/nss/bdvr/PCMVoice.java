/*
 * Collects recorded audio chunks in one shared buffer, saves them together with the recognized
 * text when recognition finishes, and plays chat audio on a thread of its own. initStartData
 * clears the buffer and the result before a new recording. The buffer methods synchronize on the
 * single instance, so appended chunks and the final save cannot interleave.
 */
package com.fentavo.nss.bdvr;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.fentavo.nss.BDVRHelper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

// 录音数据（16位单声道PCM）、识别结果和聊天语音的播放
public class PCMVoice {
    private static PCMVoice instance = null;
    private ByteArrayOutputStream data = new ByteArrayOutputStream();
    private String finalResult = "";

    public static synchronized PCMVoice getInstance() {
        if (instance == null) {
            instance = new PCMVoice();
        }
        return instance;
    }

    public synchronized void initStartData() {
        data.reset();
        finalResult = "";
    }

    synchronized void appendData(byte[] pcm) {
        data.write(pcm, 0, pcm.length);
    }

    // 识别结束：保存结果，录音写入 getRecordPath() 的文件
    synchronized void finish(String text) {
        finalResult = text;
        // Each finish overwrites the same file with all audio appended since the last
        // initStartData; a write failure is only logged, and the text is kept anyway.
        try (FileOutputStream out = new FileOutputStream(BDVRConstant.getAudioFullPath("nss_outfile.amr"))) {
            data.writeTo(out);
        } catch (IOException e) {
            Log.w("BDVRRecognition", "save record failed", e);
        }
    }

    public synchronized String getFinalResult() {
        return finalResult;
    }

    public boolean playChatAudio(final byte[] audio) {
        if (audio == null || audio.length == 0) {
            return false;
        }
        // The buffer size equals the clip length, so the whole clip fits in one write.
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, BDVRConstant.SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, audio.length, AudioTrack.MODE_STREAM);
        // A track that failed to initialize is released before music is paused, so pauseMusic and
        // resumeMusic always stay paired.
        if (track.getState() != AudioTrack.STATE_INITIALIZED) {
            track.release();
            return false;
        }
        BDVRHelper.pauseMusic();
        new Thread(new Runnable() {
            @Override
            public void run() {
                track.play();
                track.write(audio, 0, audio.length);
                // For example, 32000 bytes are 16000 frames, which gives a sleep of 1000 ms; an
                // interrupt cuts the wait short, but the track is still stopped and released.
                try {
                    // write returns once the clip is buffered: wait until it has played (16-bit mono frames)
                    Thread.sleep(audio.length / 2 * 1000L / BDVRConstant.SAMPLE_RATE);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                track.stop();
                track.release();
                // Music resumes and playAudioFinish fires only after the track has been released.
                BDVRHelper.resumeMusic();
                BDVRHelper.playAudioFinish();
            }
        }).start();
        return true;
    }
}
