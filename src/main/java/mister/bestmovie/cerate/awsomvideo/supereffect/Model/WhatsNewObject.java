/*
 * Plain holder for one release's data: a numeric version, its display name and its what's-new
 * text.
 */
package mister.bestmovie.cerate.awsomvideo.supereffect.Model;

public class WhatsNewObject {
    /**
     * This is an int, so it reads 0 until set, while both strings read null.
     */
    private int version;
    private String version_name;
    private String whats_new;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getWhats_new() {
        return whats_new;
    }

    public void setWhats_new(String whats_new) {
        this.whats_new = whats_new;
    }

    public String getVersion_name() {
        return version_name;
    }

    public void setVersion_name(String version_name) {
        this.version_name = version_name;
    }
}
