/*
 * Maps each of the ten numeral characters 零 through 玖 to its value 0 to 9, for ChineseNumberParser
 * to look up single digits.
 */
package app.crm.util;

import java.util.HashMap;

public final class ChineseDigitMap extends HashMap<String, Long> {
    public static final long serialVersionUID = 1915412114033460201L;

    public ChineseDigitMap()
    {
        put("零", 0l);
         put("壹", 1l);
         put("贰", 2l);
         put("叁", 3l);
         put("肆", 4l);
         put("伍", 5l);
         put("陆", 6l);
         put("柒", 7l);
         put("捌", 8l);
         put("玖", 9l);
    }
}
