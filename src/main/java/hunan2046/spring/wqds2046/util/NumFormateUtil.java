/*
 * Checks an 18-character ID number: the first 17 digits are weighted and summed, and sum % 11
 * indexes the expected last character.
 */
package hunan2046.spring.wqds2046.util;

public class NumFormateUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 校验 18 位身份证号 (GB 11643 校验码)
     */
    public static boolean checkIdcard(String idcard) {
        if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idcard.charAt(i) - '0') * WEIGHTS[i];
        }
        // Upper-casing lets a trailing x match 'X', which remainder 2 picks.
        return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODES[sum % 11];
    }
}
