/*
 * Turns a decimal amount into Chinese number words ending in 元. toChinese splits the integer part
 * into 亿, 万 and unit sections of at most four digits, each written by appendSection, and passes a
 * zero counter between sections so a run of skipped digits becomes a single 零; the cents follow 点
 * via appendFraction.
 */
package speech;

public final class ChineseNumber {
    private static final String UNIT = "十百千万亿点";
    private static final String DIGITS = "零一二三四五六七八九十百千万亿点";
    private static final int MAX_VALUE = 10000;

    public static String toChineseText(final String input) {
        return toChinese(parseAmount(input));
    }

    public static String toChinese(final double number) {
        final StringBuilder sb = new StringBuilder(20);
        long value = (long) number;
        // Cents are rounded half up: 2.5 gives 50, while 0.996 gives 100, which carries into value
        // so the result is 一元.
        int cent = (int) ((number - value) * 100 + 0.5);
        if (cent >= 100) {
            value++;
            cent = 0;
        }

        // Zero, negatives and amounts of 10^12 or more, including ones that reach it after the
        // carry, return a fixed error string.
        if (number >= 1e12 || number <= 0D || value >= 1000000000000L) return "无效数据";
        if (value == 0) {
            sb.append('零');
        } else {
            int zeroRemain = 0;
            if (value >= 100000000) {
                final long yi = value / 100000000;
                zeroRemain = appendSection(sb, (int) yi, 0);
                sb.append('亿');
                value -= yi * 10000 * 10000;

            }
            if (value >= 10000) {
                final long wan = value / 10000;
                zeroRemain = appendSection(sb, (int) wan, zeroRemain);
                sb.append('万');
                value -= wan * 10000;
            } else if (zeroRemain > 0) zeroRemain++;

            appendSection(sb, (int) value, zeroRemain);
        }
        if (cent > 0) {
            appendFraction(sb, cent);
            sb.append('元');
        } else {
            sb.append('元');
        }
        return sb.toString();
    }

    public static double parseAmount(final String amountStr) {
        return Double.parseDouble(amountStr);
    }

    /**
     * zeroRemain is 0 before any digit is written, 1 right after a digit, and grows by one per
     * skipped position; appendDigit prints 零 once it exceeds 1. So 1005 gives 一千零五 (thousands set
     * 1, two skipped positions make 3), and 10 gives 一十.
     */
    public static int appendSection(final StringBuilder sb, final int section, int zeroRemain) {
        if (section < 0 || section >= MAX_VALUE) throw new IllegalArgumentException("无效的数字");

        int rest = section;
        if (rest >= 1000) {
            appendDigit(sb, rest / 1000, zeroRemain);
            sb.append(UNIT.charAt(2));
            rest = rest % 1000;
            zeroRemain = 1;
        } else if (zeroRemain > 0) zeroRemain++;

        if (rest >= 100) {
            appendDigit(sb, rest / 100, zeroRemain);
            rest = rest % 100;
            sb.append(UNIT.charAt(1));
            zeroRemain = 1;
        } else if (zeroRemain > 0) zeroRemain++;
        if (rest >= 10) {
            appendDigit(sb, rest / 10, zeroRemain);
            rest = rest % 10;
            sb.append(UNIT.charAt(0));
            zeroRemain = 1;
        } else if (zeroRemain > 0) zeroRemain++;
        if (rest > 0) {
            appendDigit(sb, rest, zeroRemain);
            zeroRemain = 1;
        }

        return zeroRemain;
    }

    /**
     * Always writes 点 and the tens digit, even a zero one, so 5 cents gives 点零五 and 50 cents 点五;
     * 0.5 as a whole becomes 零点五元.
     */
    public static void appendFraction(final StringBuilder sb, final int cent) {
        if (cent <= 0 || cent >= 100) throw new IllegalArgumentException("无效的尾数");

        sb.append(UNIT.charAt(5));
        sb.append(digitChar(cent / 10));
        final int rest = cent % 10;
        if (rest > 0) {
            sb.append(digitChar(rest));
        }
    }

    public static void appendDigit(final StringBuilder sb, final int digit, final int zeroRemain) {
        if (zeroRemain > 1) {
            sb.append('零');
        }
        sb.append(digitChar(digit));
    }

    /**
     * Accepts 0 to 10; index 10 of DIGITS is 十.
     */
    public static char digitChar(final int digit) {
        if (digit < 0 || digit > 10) throw new IllegalArgumentException("It's not a valid value =  " + digit);
        return DIGITS.charAt(digit);
    }
}
