/*
 * Converts a Chinese numeral string, built from the digits in ChineseDigitMap and the unit
 * characters 拾, 佰, 仟, 万 and 亿, into a long. parseChineseNumber strips spaces and starts at
 * parseHundredMillions. Each level splits on its own unit, scales the left part by that unit and
 * adds the right part. Both halves go down to the next smaller level until parseTens and
 * parseDigit read single digits. Text that parseDigit cannot read as one known digit counts as 0.
 */
package app.crm.util;

import android.text.TextUtils;

import java.util.Map;

public class ChineseNumberParser {

    public static final Map<String, Long> chineseDigits = new ChineseDigitMap();

    /**
     * Returns the parsed value as decimal text, or "" when the value is 0 or parsing throws, so
     * "零" and unreadable input both give "".
     */
    public static String chineseToNumberString(String input){
        String returnResult = "";
        try {
            Long result = parseChineseNumber(input);
            if(result != 0){
                returnResult = result.toString();
            }
        }catch (Exception e){
            e.getMessage();
        }
        return returnResult;
    }
    public static long parseChineseNumber(String chineseNumber) {
        if (TextUtils.isEmpty(chineseNumber)) {
            return 0l;
        }
        chineseNumber = chineseNumber.replaceAll(" ", "");
        // Example "壹万零伍": there is no 亿, so parseTenThousands splits it into "壹" and "零伍". The
        // left side goes down to parseDigit, reads 1 and is scaled to 10000. The right side
        // reaches parseDigit("零伍"), which drops 零 and reads 5, so the result is 10005.
        return parseHundredMillions(chineseNumber);
    }

    public static long parseHundreds(String chineseNumber) {
        if (chineseNumber.indexOf("佰") >= 0) {
            // 百
            String[] allParts = chineseNumber.split("佰");
            String leftDigits = allParts[0];
            String rightDigits = "";
            if (allParts.length > 1) {
                rightDigits = allParts[1];
            }
            long result = 0;
            // 左
            result += (TextUtils.isEmpty(leftDigits) ? 0 : parseTens(leftDigits) * 100);
            // 右
            result += (TextUtils.isEmpty(rightDigits) ? 0 : parseTens(rightDigits));

            return result;
        } else {
            return parseTens(chineseNumber);
        }
    }

    public static long parseThousands(String chineseNumber) {
        if (chineseNumber.indexOf("仟") >= 0) {
            // 千
            String[] allParts = chineseNumber.split("仟");
            String leftDigits = allParts[0];
            String rightDigits = "";
            if (allParts.length > 1) {
                rightDigits = allParts[1];
            }
            long result = 0;
            // 左
            result += (TextUtils.isEmpty(leftDigits) ? 0 : parseHundreds(leftDigits) * 1000);
            // 右
            result += (TextUtils.isEmpty(rightDigits) ? 0 : parseHundreds(rightDigits));

            return result;
        } else {
            return parseHundreds(chineseNumber);
        }
    }

    public static long parseTenThousands(String chineseNumber) {
        if (chineseNumber.indexOf("万") >= 0) {
            // 万
            String[] allParts = chineseNumber.split("万");
            String leftDigits = allParts[0];
            String rightDigits = "";
            if (allParts.length > 1) {
                rightDigits = allParts[1];
            }
            long result = 0;
            // 左
            result += (TextUtils.isEmpty(leftDigits) ? 0 : parseThousands(leftDigits) * 10000);
            // 右
            result += (TextUtils.isEmpty(rightDigits) ? 0 : parseThousands(rightDigits));

            return result;
        } else {
            return parseThousands(chineseNumber);
        }
    }

    public static long parseHundredMillions(String chineseNumber) {
        if (chineseNumber.indexOf("亿") >= 0) {
            // 亿
            String[] allParts = chineseNumber.split("亿");
            String leftDigits = allParts[0];
            String rightDigits = "";
            if (allParts.length > 1) {
                rightDigits = allParts[1];
            }
            long result = 0;
            // 左
            result += (TextUtils.isEmpty(leftDigits) ? 0 : parseTenThousands(leftDigits) * 100000000);
            // 右
            result += (TextUtils.isEmpty(rightDigits) ? 0 : parseTenThousands(rightDigits));

            return result;
        } else {
            return parseTenThousands(chineseNumber);
        }
    }

    /**
     * Strips 零 only from input longer than one character, so a lone "零" still maps to 0; anything
     * that is not then exactly one known digit, such as "壹贰", yields 0.
     */
    public static long parseDigit(String digit) {
        if (TextUtils.isEmpty(digit)) {
            return 0;
        }
        if (digit.length() > 1) {
            digit = digit.replaceAll("零", "");
        }
        return (chineseDigits.get(digit) != null ? chineseDigits.get(digit) : 0);
    }

    public static long parseTens(String chineseNumber) {
        if (chineseNumber.indexOf("拾") >= 0) {
            // 十
            String[] allParts = chineseNumber.split("拾", -1);
            String leftDigits = allParts[0];
            String rightDigits = "";
            if (allParts.length > 1) {
                rightDigits = allParts[1];
            }
            long result = 0;
            // 左
            result += (TextUtils.isEmpty(leftDigits) ? 10 : parseDigit(leftDigits) * 10);
            // 右
            result += (TextUtils.isEmpty(rightDigits) ? 0 : parseDigit(rightDigits));

            return result;
        } else {
            return parseDigit(chineseNumber);
        }
    }
}
