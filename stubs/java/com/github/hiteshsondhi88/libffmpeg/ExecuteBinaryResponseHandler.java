// Stand-in for FFmpegAndroid's ExecuteBinaryResponseHandler (com.github.hiteshsondhi88.libffmpeg):
// callbacks of FFmpeg.execute, all run on the main thread; override the ones needed.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    /** One line ffmpeg wrote to stderr/stdout. */
    public void onProgress(String message) {
    }

    /** ffmpeg exited with 0; message is its whole output. */
    public void onSuccess(String message) {
    }

    /** ffmpeg exited with another code or could not start; message is its whole output. */
    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
