package unnamed;

/**
 * The division picker's name for StringUtils (getFirstLetter: the pinyin initial of a name).
 */
public class FirstLetterHelper extends StringUtils {
}
