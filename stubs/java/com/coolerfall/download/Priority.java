// Stand-in for Android-HttpDownloadManager's Priority (com.coolerfall.download): the stand-in
// DownloadManager runs requests in the order they are added.
package com.coolerfall.download;

public enum Priority {
    HIGH
}
