/*
 * Holds one process-wide mutable switch, false until code assigns it.
 */
package ads;

public class AdFlags {

    public static Boolean enabled = false;
}
