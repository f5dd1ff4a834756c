// Stand-in for FFmpegAndroid's FFmpeg (com.github.hiteshsondhi88.libffmpeg): runs the host's
// ffmpeg (/usr/bin/ffmpeg, or the system property ffmpeg.path) instead of the bundled Android binary.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    private static String binary() {
        return System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg");
    }

    /**
     * Unlike the library, which installs its bundled ffmpeg for the device's CPU and throws
     * FFmpegNotSupportedException on an unsupported CPU, this stub never throws and only checks on
     * the main thread that the host binary can be executed.
     */
    public void loadBinary(final LoadBinaryResponseHandler responseHandler) throws FFmpegNotSupportedException {
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onStart();
                if (new File(binary()).canExecute()) {
                    responseHandler.onSuccess();
                } else {
                    responseHandler.onFailure();
                }
                responseHandler.onFinish();
            }
        });
    }

    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler responseHandler)
            throws FFmpegCommandAlreadyRunningException {
        if (process != null) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running");
        }
        List<String> args = new ArrayList<>();
        args.add(binary());
        args.addAll(Arrays.asList(cmd));
        final Process p;
        try {
            // stdin from /dev/null: a prompt (e.g. "Overwrite? [y/N]") reads "no" instead of hanging
            p = new ProcessBuilder(args).redirectErrorStream(true)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
        } catch (IOException e) {
            finish(responseHandler, false, e.toString());
            return;
        }
        process = p;
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseHandler.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder output = new StringBuilder();
                int code = -1;
                try {
                    // ffmpeg ends its status lines with '\r', which readLine also splits on
                    BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        final String progress = line;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                responseHandler.onProgress(progress);
                            }
                        });
                    }
                    code = p.waitFor();
                } catch (IOException | InterruptedException e) {
                    output.append(e);
                }
                synchronized (FFmpeg.this) {
                    if (process != p) {
                        return; // killed: no more callbacks
                    }
                    process = null;
                }
                finish(responseHandler, code == 0, output.toString());
            }
        }).start();
    }

    private void finish(final ExecuteBinaryResponseHandler responseHandler, final boolean success, final String output) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    responseHandler.onSuccess(output);
                } else {
                    responseHandler.onFailure(output);
                }
                responseHandler.onFinish();
            }
        });
    }

    public synchronized void killRunningProcesses() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
