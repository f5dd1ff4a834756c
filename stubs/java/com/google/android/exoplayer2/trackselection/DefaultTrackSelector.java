// Stand-in for ExoPlayer 2's DefaultTrackSelector (selects nothing; the stand-in player has no tracks).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector extends TrackSelector {
    public DefaultTrackSelector(TrackSelection.Factory trackSelectionFactory) {
    }
}
