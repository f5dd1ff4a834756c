/*
 * Holds the app-specific C2D_MESSAGE permission name as a compile-time constant.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "mister.bestmovie.cerate.awsomvideo.supereffect.permission.C2D_MESSAGE";
    }

}
