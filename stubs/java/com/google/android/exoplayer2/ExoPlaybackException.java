// Stand-in for ExoPlayer 2's ExoPlaybackException (a listener parameter type; never thrown here).
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
