/*
 * String helpers that accept null: equality and ordering that treat null as a value, padding,
 * splitting on a literal separator, decimal truncation, lenient number conversion with defaults, a
 * per-char emoji test and ASCII case changes.
 */
package com.lorroro.feirui.utils.algo;

public class AlgoString {
    public static boolean isEqual(String str1, String str2) {
        if (str1 == null && str2 == null)
            return true;
        if (str1 == null && str2 != null)
            return false;
        if (str1 != null && str2 == null)
            return false;
        return str1.equals(str2);
    }

    public static boolean isEqualIgnoreCase(String str1, String str2) {
        if (str1 == null && str2 == null)
            return true;
        if (str1 == null && str2 != null)
            return false;
        if (str1 != null && str2 == null)
            return false;
        return str1.equalsIgnoreCase(str2);
    }

    public static boolean isEmpty(String str) {
        return (str == null || str.isEmpty());
    }

    /**
     * Prepends whole copies of chars until len is reached, so fillLeft("7", 3, "0") gives "007";
     * it returns null for empty input, non-positive len, empty chars, or a gap that is not a
     * multiple of the length of chars, as with fillLeft("7", 4, "ab").
     */
    public static String fillLeft(String str, int len, String chars) {
        if (isEmpty(str))
            return null;
        if (len <= 0)
            return null;
        if (isEmpty(chars))
            return null;
        if (str.length() >= len)
            return str;
        len -= str.length();
        if (len % chars.length() != 0)
            return null;
        len /= chars.length();
        for (int ii = 0; ii < len; ii++) {
            str = chars + str;
        }
        return str;
    }

    /**
     * Appends in the same way and returns null in the same cases as fillLeft, so fillRight("7", 3,
     * "0") gives "700".
     */
    public static String fillRight(String str, int len, String chars) {
        if (isEmpty(str))
            return null;
        if (len <= 0)
            return null;
        if (isEmpty(chars))
            return null;
        if (str.length() >= len)
            return str;
        len -= str.length();
        if (len % chars.length() != 0)
            return null;
        len /= chars.length();
        for (int ii = 0; ii < len; ii++) {
            str = str + chars;
        }
        return str;
    }

    public static int compare(String str1, String str2, boolean ignoreCase) {
        // null sorts before any string, and two nulls compare as equal.
        if (str1 == null && str2 != null)
            return -1;
        if (str1 != null && str2 == null)
            return 1;
        if (str1 == null && str2 == null)
            return 0;
        if (ignoreCase)
            return str1.compareToIgnoreCase(str2);
        return str1.compareTo(str2);
    }

    public static int indexOf(String srcString, String strFind, boolean caseSensitive) {
        if (srcString == null) {
            return -1;
        }
        if (strFind == null) {
            return -1;
        }
        // Both strings are lowercased with the default locale before the search.
        if (!caseSensitive) {
            srcString = srcString.toLowerCase();
            strFind = strFind.toLowerCase();
        }
        return srcString.indexOf(strFind);
    }

    public static String[] split(String srcString, String splitter) {
        String[] ret = new String[0];
        if (srcString == null) return null;
        if (splitter == null) return null;
        // A source shorter than the splitter, or equal to it, yields an empty array, and a source
        // without the splitter yields itself as the only part.
        if (srcString.length() < splitter.length()) return ret;
        if (srcString.equals(splitter)) return ret;
        if (srcString.indexOf(splitter) == -1) {
            String[] retpart = new String[1];
            retpart[0] = srcString;
            return retpart;
        }

        // The first pass counts occurrences that do not overlap and leaves from just after the
        // last one.
        int count = 0;
        int from = 0;
        int num;
        while ((num = srcString.indexOf(splitter, from)) != -1) {
            from = num + splitter.length();
            count++;
        }
        // a trailing splitter adds no part
        int end = srcString.length();
        if (from == end) {
            end -= splitter.length();
            count--;
        }
        from = 0;
        if (srcString.indexOf(splitter) == 0) {
            from = splitter.length();
            count--;
        }
        // For "a,b,,c," with "," there are 4 separators; the trailing one is dropped, leaving 3,
        // and the parts are "a", "b", "" and "c", so empty parts between adjacent separators are
        // kept.
        ret = new String[count + 1];
        for (int idx = 0; idx < count; idx++) {
            num = srcString.indexOf(splitter, from);
            ret[idx] = srcString.substring(from, num);
            from = num + splitter.length();
        }
        ret[count] = srcString.substring(from, end);
        return ret;
    }


    /**
     * Truncates, never rounds, the digits after the point to size: ("3.14159", 2) gives "3.14" and
     * size 0 gives "3". Exponent notation becomes zero written with size decimals, such as "0.00",
     * and text without a point is returned as is.
     */
    public static String precision(String src, int size) {
        int expindex = src.indexOf("E");
        if (expindex == -1) {
            expindex = src.indexOf("e");
        }
        if (expindex != -1) {
            String expValue = "0";
            for (int ii = 0; ii < size; ii++) {
                if (expValue == "0") {
                    expValue = expValue + ".";
                }
                expValue = expValue + "0";
            }
            return expValue;
        }
        int index = src.indexOf(".");
        if (index == -1) {
            return src;
        }
        if (size == 0) {
            src = src.substring(0, index);
        } else {
            if (src.length() - index - 1 > size) {
                src = src.substring(0, index + 1 + size);
            }
        }
        return src;
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///               类型转换相关文本处理
    //////////////////////////////////////////////////////////////////////////////////////////////////


    public static int convertToInt(Object obj, int defval) {
        // An integer parse is tried first, then a decimal parse truncated toward zero, so "12.9"
        // gives 12 and "abc" gives defval; decimals outside the int range clamp to
        // Integer.MAX_VALUE or MIN_VALUE.
        if (obj != null && !obj.toString().isEmpty()) {
            try {
                return Integer.valueOf(obj.toString());
            } catch (Exception e) {

            }
            try {
                return (int) (double) Double.valueOf(obj.toString());
            } catch (Exception e) {

            }
        }
        return defval;
    }

    public static long convertToLong(Object obj, long defvalue) {
        // The same two-step parse is used for long; a whole number too large for long falls
        // through to the double parse and clamps to Long.MAX_VALUE.
        if (obj != null && !obj.toString().isEmpty()) {
            try {
                return Long.valueOf(obj.toString());
            } catch (Exception e) {

            }
            try {
                return (long) (double) Double.valueOf(obj.toString());
            } catch (Exception e) {

            }
        }
        return defvalue;
    }

    public static double convertToDouble(Object obj, double defvalue) {
        // obj.toString() is what gets parsed, so a numeric object converts directly, and so does
        // text like "1e3".
        if (obj != null && !obj.toString().isEmpty()) {
            try {
                return Double.valueOf(obj.toString());
            } catch (Exception e) {

            }
        }
        return defvalue;
    }


    // 是否包含表情
    public static boolean containsEmoji(String source) {
        // Each UTF-16 char is tested on its own, so a character beyond U+FFFF arrives as surrogate
        // halves in 0xD800–0xDFFF, matches no range and counts as emoji; so do control characters
        // other than NUL, tab, LF and CR.
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isNotEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否是非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isNotEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) ||
            (codePoint == 0x9) ||
            (codePoint == 0xA) ||
            (codePoint == 0xD) ||
            ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
            ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
            ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }


    public static char lower(char c) {
        // Only ASCII letters change; every other character, accented letters included, passes
        // through unchanged.
        if (c >= 'A' && c <= 'Z') {
            return (char) (c - 'A' + 'a');
        }
        return c;
    }

    public static char upper(char c) {
        if (c >= 'a' && c <= 'z') {
            return (char) (c - 'a' + 'A');
        }
        return c;
    }
}
