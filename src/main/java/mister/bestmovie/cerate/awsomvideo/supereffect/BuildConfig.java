package mister.bestmovie.cerate.awsomvideo.supereffect;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mister.bestmovie.cerate.awsomvideo.supereffect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "universal";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "3.0";
}
