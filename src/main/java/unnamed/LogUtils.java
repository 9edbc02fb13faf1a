/*
 * Declares no members, so it offers exactly what Logger offers.
 */
package unnamed;

public class LogUtils extends Logger {
}
