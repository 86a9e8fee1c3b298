/*
 * Stand-in for the support SearchView's query text listener (shrunk name fa).
 */
package android.support.v7.widget;

public interface fa {

    /** The query was submitted. */
    boolean a(String query);

    /** The query text changed. */
    boolean b(String newText);
}
