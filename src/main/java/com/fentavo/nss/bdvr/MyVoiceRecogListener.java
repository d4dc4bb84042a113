/*
 * Maps recognizer status changes onto BDVRHelper.isReconition and PCMVoice. Recording start sets
 * the flag, each audio chunk is appended to PCMVoice, and finish stores the result, clears the
 * flag and calls finishSpeechCallback.
 */
package com.fentavo.nss.bdvr;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.fentavo.nss.BDVRHelper;

import java.util.List;

// 百度语音识别的状态回调
public class MyVoiceRecogListener implements VoiceRecognitionClient.VoiceClientStatusChangeListener {

    @Override
    public void onClientStatusChange(int status, Object obj) {
        switch (status) {
            case VoiceRecognitionClient.CLIENT_STATUS_START_RECORDING:
                BDVRHelper.isReconition = true;
                break;
            case VoiceRecognitionClient.CLIENT_STATUS_AUDIO_DATA:
                PCMVoice.getInstance().appendData((byte[]) obj);
                break;
            case VoiceRecognitionClient.CLIENT_STATUS_FINISH:
                List<?> results = (List<?>) obj;
                // An empty result list gives empty text; otherwise only the first candidate is
                // kept, converted through String.valueOf.
                PCMVoice.getInstance().finish(results.isEmpty() ? "" : String.valueOf(results.get(0)));
                BDVRHelper.isReconition = false;
                BDVRHelper.finishSpeechCallback();
                break;
            case VoiceRecognitionClient.CLIENT_STATUS_USER_CANCELED:
                BDVRHelper.isReconition = false;
                break;
            default:
                break;
        }
    }
}
