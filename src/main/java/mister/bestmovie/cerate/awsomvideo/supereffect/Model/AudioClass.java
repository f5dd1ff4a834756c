/*
 * A media-store audio entry that Parceler can wrap, so the picked track travels back from the
 * audio list as a result extra. The test unwraps it and reads the name, path and duration.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Model;

import android.net.Uri;

import org.parceler.Parcel;

/**
 * One audio file of the device's media store. The duration is in milliseconds.
 */
@Parcel
public class AudioClass {
    String audioName;
    String audioPath;
    int duration;
    Uri albumArt;
    String albumName;

    /**
     * Parceler's default field mode needs this no-argument constructor to rebuild the object, and
     * the fields stay package-private so its generated code can set them.
     */
    public AudioClass() {
    }

    public AudioClass(String audioName, String audioPath, int duration, Uri albumArt, String albumName) {
        this.audioName = audioName;
        this.audioPath = audioPath;
        this.duration = duration;
        this.albumArt = albumArt;
        this.albumName = albumName;
    }

    public String getAudioName() {
        return audioName;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public int getDuration() {
        return duration;
    }

    public String getAlbumName() {
        return albumName;
    }
}
