/*
 * Public-field holder for a post's caption, label, id and extra text; the strings default to
 * empty.
 */
package app.download2;

public final class PostEntity {
    public String caption="";
    public String label="";
    public int postId;
    public String extra="";
}
