/*
 * Runs the ffmpeg executable found on the PATH as a child process and copies streams without
 * re-encoding. Recording polls once a second until ffmpeg exits or the supplier says stop, then
 * writes q to ffmpeg's stdin and waits for it. Cutting waits for ffmpeg and throws on a non-zero
 * exit. All ffmpeg output is appended to ffmpeg.log in the JVM temp directory.
 */
package com.garralin.fczx.live.util;

import cn.hutool.core.thread.ThreadUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 调用本机ffmpeg处理视频
 */
public class FfmpegTool {
    private static final Logger log = LoggerFactory.getLogger(FfmpegTool.class);

    private static final String FFMPEG = "ffmpeg";

    /**
     * 拉取直播流保存为MP4, keepRunning返回false时结束录制
     */
    public static void obtainLiveToMp4(String url, String outMp4, Supplier<Boolean> keepRunning) {
        Process process = start(Arrays.asList(FFMPEG, "-y", "-loglevel", "error", "-i", url, "-c", "copy", outMp4));
        // Boolean.TRUE.equals treats a null from keepRunning as a request to stop.
        while (process.isAlive() && Boolean.TRUE.equals(keepRunning.get())) {
            ThreadUtil.sleep(1000);
        }
        if (process.isAlive()) {
            // 发送q让ffmpeg正常写完文件尾
            try (OutputStream in = process.getOutputStream()) {
                in.write('q');
            } catch (IOException e) {
                log.warn("结束ffmpeg录制失败", e);
            }
        }
        // Waits for ffmpeg to finish even when q could not be sent.
        waitFor(process);
    }

    /**
     * 截取[beginSec, endSec]秒的视频片段
     */
    public static void cutVideoSegment(int beginSec, int endSec, String input, String output) {
        // The duration is end minus begin, so 10 and 25 give -t 15.
        Process process = start(Arrays.asList(FFMPEG, "-y", "-loglevel", "error", "-ss", String.valueOf(beginSec),
                "-i", input, "-t", String.valueOf(endSec - beginSec), "-c", "copy", output));
        // An interrupt also makes waitFor return -1, which raises this error too.
        if (waitFor(process) != 0) {
            throw new RuntimeException("ffmpeg截取视频失败");
        }
    }

    private static Process start(List<String> command) {
        try {
            // Merging stderr into stdout and sending both to a file keeps the child's output pipes
            // from filling up and blocking ffmpeg.
            return new ProcessBuilder(command).redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.appendTo(new File(System.getProperty("java.io.tmpdir"), "ffmpeg.log")))
                    .start();
        } catch (IOException e) {
            throw new RuntimeException("ffmpeg启动失败", e);
        }
    }

    private static int waitFor(Process process) {
        try {
            return process.waitFor();
        } catch (InterruptedException e) {
            // The interrupt flag is set again after killing ffmpeg, so callers further up the
            // stack can still see it.
            process.destroy();
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
