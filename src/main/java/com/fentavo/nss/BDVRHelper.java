/*
 * Holds the isReconition flag that AppActivity clears and checks for volume readings, and declares
 * native callbacks implemented in native code.
 */
package com.fentavo.nss;

public class BDVRHelper {
    public static boolean isReconition = false;

    //百度语音回调函数
    static public native void finishSpeechCallback();

    //音频播放完毕回调函数
    static public native void playAudioFinish();

    //播放MP3音乐时暂停背景音乐
    static public native void pauseMusic();

    //播放MP3音乐完毕时自动恢复背景音乐
    static public native void resumeMusic();

}
