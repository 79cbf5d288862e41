package s3;

/**
 * Stand-in for ExoPlayer's Format: one track's id, label, language and mime type.
 */
public class y1_2 {
    public final String e;
    public final String f;
    public final String g;
    public final String p;

    public y1_2(String id, String label, String language, String mimeType) {
        this.e = id;
        this.f = label;
        this.g = language;
        this.p = mimeType;
    }
}
