// Stand-in for the B4A runtime's LayoutValues: the screen values type handed to the designer scripts (unused by them).
package anywheresoftware.b4a.keywords;

/**
 * This stub has no fields, unlike B4A's LayoutValues, which carries Width, Height and Scale.
 */
public class LayoutValues {
}
