// Stand-in for ExoPlayer 2's BandwidthMeter (the screens implement it).
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
