package mister.bestmovie.cerate.awsomvideo.supereffect.Model;

/**
 * The "aspect" object of an image in system_log: width x to height y.
 */
public class AspectRatioClass {
    private float x;
    private float y;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
