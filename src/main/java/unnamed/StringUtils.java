/*
 * Static text helpers: half-up rounding, pinyin for a Chinese character, whole-string checks for
 * phone, mobile, password and letters-or-digits formats, and a name's index letter.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.math.BigDecimal;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

@SuppressWarnings("WeakerAccess")
public class StringUtils {

    /**
     * With matches(), the whole input must be 11 digits starting with 1 then 3, 4, 5 or 8, or a 0
     * plus two or three digits, an optional dash and seven or eight digits, or seven or eight bare
     * digits; "010-12345678" passes.
     */
    private static final Pattern phonePattern = Pattern.compile("((1[3|4|5|8][0-9]\\d{8})|((0\\d{2,3})[-]?\\d{7,8})|(^\\d{7,8}$))");
    private static final Pattern mobilePattern = Pattern.compile("(1[3|4|5|8][0-9]\\d{8})");
    /**
     * Eight to sixteen ASCII letters or digits, nothing else.
     */
    private static final Pattern passwordPattern = Pattern.compile("[a-zA-Z0-9]{8,16}");

    public static double roundTo(double value, int places) {
        // new BigDecimal(double) takes the exact binary value, so roundTo(2.675, 2) gives 2.67,
        // not 2.68.
        BigDecimal b = new BigDecimal(value);
        return b.setScale(places, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @SuppressLint("DefaultLocale")
    public static String toPinyin(char c) {
        String result = "";
        HanyuPinyinOutputFormat outputFormat = new HanyuPinyinOutputFormat();
        outputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        outputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        outputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        try {
            // Uppercase, no tone, ü written as V, taking the first reading when there are several;
            // '中' gives "ZHONG".
            result = PinyinHelper.toHanyuPinyinStringArray(c, outputFormat)[0];
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isPhoneNumber(String phone) {
        return StringUtils.phonePattern.matcher(phone).matches();
    }

    public static boolean isMobileNumber(String phone) {
        return StringUtils.mobilePattern.matcher(phone).matches();
    }

    public static boolean isAlphanumeric(String s) {
        // Needs at least one character, so "" is false.
        String regex = "^[0-9a-zA-Z]+$";
        return s.matches(regex);
    }

    public static boolean isValidPassword(String password) {
        return passwordPattern.matcher(password).matches();
    }

    @SuppressLint("DefaultLocale")
    public static String getFirstLetter(String s) {
        String ret;
        // s must be non-empty; "" or null throws here.
        String first = s.substring(0, 1);
        char[] chars = s.toCharArray();
        if (first.matches("[\\u4e00-\\u9fa5]")) {
            ret = StringUtils.toPinyin(chars[0]).substring(0, 1);
        } else if (first.matches("[a-zA-Z]")) {
            ret = first.toUpperCase();
        } else {
            ret = "#";
        }
        return ret;
    }
}
