package io.agora.recording;

import java.io.File;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the vendor's recording wrapper around the Agora On-Premise Recording SDK (native,
 * not served by any registry). No RTC channel is joined: createChannel marks the start time, makes
 * the session's storage directory under --recordFileRootDir and blocks until leaveChannel; then it
 * writes the session's MP4 there (a test picture of the recorded duration, made by the machine's
 * ffmpeg, since no media arrives here) and reports finish.
 */
public class Recording {
    public volatile String errorMsg;
    public volatile boolean finish;
    public volatile long startRecordTime;
    public volatile long finishRecordTime;
    public volatile String storageDir;

    private final CountDownLatch left = new CountDownLatch(1);

    public Recording(RecordingSDK sdk) {
    }

    public void createChannel(Map<String, String> params) {
        startRecordTime = System.currentTimeMillis();
        File dir = new File(params.get("--recordFileRootDir"), params.get("--channel") + "_" + startRecordTime);
        storageDir = dir.getAbsolutePath();
        try {
            if (!dir.mkdirs()) {
                throw new IllegalStateException("cannot create " + dir);
            }
            left.await();
            long seconds = Math.max(1, (System.currentTimeMillis() - startRecordTime) / 1000);
            Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i",
                    "testsrc=size=320x240:rate=15:duration=" + seconds, "-pix_fmt", "yuv420p",
                    new File(dir, params.get("--channel") + ".mp4").getAbsolutePath()).inheritIO().start();
            if (!ffmpeg.waitFor(60, TimeUnit.SECONDS) || ffmpeg.exitValue() != 0) {
                errorMsg = "ffmpeg failed to write the recording";
            }
        } catch (Exception e) {
            errorMsg = e.toString();
        } finally {
            finish = true;
        }
    }

    public void leaveChannel() {
        left.countDown();
    }

    public void unRegister() {
    }
}
