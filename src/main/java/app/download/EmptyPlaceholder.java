/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package app.download;

public class EmptyPlaceholder {
}
