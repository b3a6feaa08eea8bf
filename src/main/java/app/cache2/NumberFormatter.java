/*
 * Formats numbers for display: fixed six- or two-decimal output, a numeric check, thousands
 * grouping, and price cleanup that strips the ¥ sign.
 */
package app.cache2;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class NumberFormatter {
    public static NumberFormatter instance = null;

    /**
     * 单例模式
     */
    public static NumberFormatter getInstance() {

        if (instance == null) {
            instance = new NumberFormatter();
        }
        return instance;
    }

    public String formatSixDecimals(double value) {

        DecimalFormat fnum = new DecimalFormat("0.000000");
        return fnum.format(value);
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {

        try {
            // Accepts anything that Double.parseDouble accepts, including "NaN", "Infinity" and
            // values with leading or trailing spaces; null, empty or other text returns false.
            Double.parseDouble(str);

            return true;
        } catch (Exception e) {

            e.getMessage();

            return false;
        }
    }

    /**
     * 金额每3位数加逗号
     */
    public static String formatThousands(String str) {

        if (TextUtils.isEmpty(str)) {

            return "0.00";
        }

        try {

            double value = Double.parseDouble(str);

            // %,f groups digits by the default locale and gives six decimals, and dropping the
            // last four characters leaves two. For example, "1234.5" becomes "1,234.500000" and
            // then "1,234.50", so the extra digits are cut off rather than rounded.
            String result = String.format("%,f", value);

            return result.substring(0, result.length() - 4);
        } catch (Exception e) {

            e.getMessage();
        }

        // Text that does not parse as a number is returned unchanged.
        return str;
    }

    public String formatTwoDecimals(double value) {

        DecimalFormat fnum = new DecimalFormat("0.00");
        return fnum.format(value);
    }

    /**
     * 去掉¥并保留两位小数
     */
    public static String formatPrice(String string) {

        if (TextUtils.isEmpty(string)) {

            return "";
        }

        // Removing ¥ lets "¥12.5" parse as 12.5, which the 0.00 pattern turns into "12.50"; text
        // that is still non-numeric returns an empty string.
        string = string.replace("¥", "");

        if (!isNumeric(string)) {

            return "";
        }

        DecimalFormat df = new DecimalFormat("0.00");

        string = df.format(Double.parseDouble(string));

        if (isNumeric(string)) {

            return string;
        }

        return "";
    }
}
