/*
 * Returns the framework's name and version as one fixed string.
 */
package alberix.framework.cldc10;

public final class AlbeRix {

    public static String getVersion() {
	return "AlbeRix 1.0";
    }
}
