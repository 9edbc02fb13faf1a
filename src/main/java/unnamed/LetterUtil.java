/*
 * Declares no members, so it offers exactly what StringUtils offers.
 */
package unnamed;

public class LetterUtil extends StringUtils {
}
