package io.agora.recording;

import java.util.Map;

/**
 * Stand-in for the vendor's recording wrapper around the Agora On-Premise Recording SDK: joining a
 * channel records nothing; it marks the start time, the storage directory and ends at once with an
 * error message, so the caller stops polling.
 */
public class Recording {
    public String errorMsg;
    public boolean finish;
    public long startRecordTime;
    public long finishRecordTime;
    public String storageDir;

    public Recording(RecordingSDK sdk) {
    }

    public void createChannel(Map<String, String> params) {
        startRecordTime = System.currentTimeMillis();
        storageDir = params.get("--recordFileRootDir");
        errorMsg = "Agora on-premise recording SDK is not available here";
    }

    public void leaveChannel() {
        finish = true;
    }

    public void unRegister() {
    }
}
