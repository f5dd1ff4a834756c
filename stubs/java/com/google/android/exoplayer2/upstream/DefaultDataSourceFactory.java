// Stand-in for ExoPlayer 2's DefaultDataSourceFactory (local files; the stand-in player reads nothing).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory implements DataSource.Factory {
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
