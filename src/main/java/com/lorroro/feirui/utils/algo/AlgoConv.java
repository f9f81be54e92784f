/*
 * Packs primitive values into byte arrays in little-endian order, unpacks them again, and converts
 * between bytes and hex text. Each single-value method takes an offset and a len, which is the
 * room the caller claims from that offset, and throws IllegalArgumentException when that room is
 * below the value's width. Float, double and char reuse the int, long and short routines through
 * their raw bits. Two hex formats exist side by side: bytes2string and string2bytes put each
 * byte's low nibble first, while bytes2HexString and hexString2Bytes write the usual high nibble
 * first.
 */
package com.lorroro.feirui.utils.algo;

public class AlgoConv {
    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///           N ~~~bits~~~
    /// bytes[0]  01010101
    /// bytes[1]  10101010
    /// bytes[2]  11110000
    /// bytes[3]  00001111
    ///
    /// bytes[0]表示低字节，按正常左递增
    /// bytes[3]表示高字节
    ///
    /// 例如：
    /// int i=0xaa00bb11
    /// byte bits[4];
    /// bits[0]=0x11
    /// bits[1]=0xbb
    /// bits[2]=0x00
    /// bits[3]=0xaa
    //////////////////////////////////////////////////////////////////////////////////////////////////


    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///           位to字节
    //////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * copy the boolean value
     *
     * @param src    source
     * @param bits   source bits
     * @param offset source offset
     * @param len    length
     */
    public static void boolean2bytes(boolean src, byte[] bits, int offset, int len) {
        // len is checked, but the real array bound is left to Java's own index check; true is
        // stored as 1 and false as 0.
        if (len < 1)
            throw new IllegalArgumentException("The buffer size is smaller!");
        bits[offset] = (byte) (src ? 1 : 0);
    }

    public static void byte2bytes(byte src, byte[] bits, int offset, int len) {
        if (len < 1)
            throw new IllegalArgumentException("The buffer size is smaller!");
        bits[offset] = src;
    }

    public static void short2bytes(short src, byte[] bits, int offset, int len) {
        // Shifting a negative short right copies its sign bit down, and the 0xff mask drops those
        // extra bits; (short)0xABCD stores 0xCD at offset and 0xAB after it.
        if (len < 2)
            throw new IllegalArgumentException("The buffer size is smaller!");
        bits[offset + 0] = (byte) ((src >> 0) & 0xff);
        bits[offset + 1] = (byte) ((src >> 8) & 0xff);
    }

    /**
     * copy the int value
     *
     * @param src    source
     * @param bits   source bits
     * @param offset source offset
     * @param len    length
     */
    public static void int2bytes(int src, byte[] bits, int offset, int len) {
        if (len < 4)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // Each shifted value is masked to its low 8 bits before the cast, so -1 is written as four
        // 0xff bytes.
        bits[offset + 0] = (byte) ((src >> 0) & 0xff);
        bits[offset + 1] = (byte) ((src >> 8) & 0xff);
        bits[offset + 2] = (byte) ((src >> 16) & 0xff);
        bits[offset + 3] = (byte) ((src >> 24) & 0xff);
    }

    public static void long2bytes(long src, byte[] bits, int offset, int len) {
        if (len < 8)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // src is a long, so shifts of 32 to 56 reach the upper word directly, without wrapping the
        // way int shifts would.
        bits[offset + 0] = (byte) ((src >> 0) & 0xff);
        bits[offset + 1] = (byte) ((src >> 8) & 0xff);
        bits[offset + 2] = (byte) ((src >> 16) & 0xff);
        bits[offset + 3] = (byte) ((src >> 24) & 0xff);
        bits[offset + 4] = (byte) ((src >> 32) & 0xff);
        bits[offset + 5] = (byte) ((src >> 40) & 0xff);
        bits[offset + 6] = (byte) ((src >> 48) & 0xff);
        bits[offset + 7] = (byte) ((src >> 56) & 0xff);
    }

    public static void float2bytes(float src, byte[] bits, int offset, int len) {
        if (len < 4)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // floatToIntBits folds every NaN into one canonical pattern, so NaN payloads are not
        // preserved.
        int intbits = Float.floatToIntBits(src);
        int2bytes(intbits, bits, offset, len);
    }

    public static void double2bytes(double src, byte[] bits, int offset, int len) {
        if (len < 8)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // doubleToLongBits likewise folds NaNs before the eight bytes are written.
        long longbits = Double.doubleToLongBits(src);
        long2bytes(longbits, bits, offset, len);
    }

    public static void char2bytes(char src, byte[] bits, int offset, int len) {
        if (len < 2)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // The cast keeps all 16 bits of the char, so 'A' (0x0041) becomes 0x41 followed by 0x00.
        short2bytes((short) (src), bits, offset, len);
    }

    /**
     * copy the string value
     *
     * @param src       source
     * @param srcOffset source offset
     * @param srcLen    source size
     * @param dst       dest bits
     * @param dstOffset dest offset
     * @param dstLen    dest size
     */
    public static void chars2bytes(char[] src, int srcOffset, int srcLen, byte[] dst, int dstOffset, int dstLen) {
        // Each char takes two bytes, so dst needs srcLen*2 bytes from dstOffset, and the room
        // passed to each call shrinks by 2 per char; {'H','i'} becomes 0x48,0x00,0x69,0x00.
        if (dstLen < srcLen * 2)
            throw new IllegalArgumentException("The buffer size is smaller!");
        for (int ii = 0; ii < srcLen; ii++) {
            char2bytes(src[srcOffset + ii], dst, dstOffset + ii * 2, dstLen - ii * 2);
        }
    }


    //////////////////////////////////////////////////////////////////////////////////////////////////
    ///           字节to位
    //////////////////////////////////////////////////////////////////////////////////////////////////


    public static boolean bytes2boolean(byte[] bits, int offset, int len) {
        if (len < 1)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // Any nonzero byte reads as true, not only the 1 that boolean2bytes writes.
        return bits[offset] != 0;
    }

    public static byte bytes2byte(byte[] bits, int offset, int len) {
        if (len < 1)
            throw new IllegalArgumentException("The buffer size is smaller!");
        return bits[offset];
    }

    public static short bytes2short(byte[] bits, int offset, int len) {
        if (len < 2)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // Each byte is promoted to int with sign extension, and the masks cut the copied sign
        // bits; without them, 0xFF at offset would set the whole upper part.
        return (short) (
            ((bits[offset + 0] << 0) & 0x000000ff)
                | ((bits[offset + 1] << 8) & 0x0000ff00)
        );
    }

    /**
     * copy the int value
     *
     * @param bits   source bits
     * @param offset source offset
     * @param len    length
     */
    public static int bytes2int(byte[] bits, int offset, int len) {
        if (len < 4)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // Bytes 0xff,0x00,0x00,0x80 give 0x800000ff, which is negative because the last byte's
        // high bit lands in bit 31.
        return (
            ((bits[offset + 0] << 0) & 0x000000ff)
                | ((bits[offset + 1] << 8) & 0x0000ff00)
                | ((bits[offset + 2] << 16) & 0x00ff0000)
                | ((bits[offset + 3] << 24) & 0xff000000)
        );
    }

    public static long bytes2long(byte[] bits, int offset, int len) {
        if (len < 8)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // Each byte is widened to long before it is shifted, because an int shift by 32 or more
        // uses only the low five bits of the distance and would put the byte in the wrong place.
        return (
            (((long) bits[offset + 0] << 0) & 0x00000000000000ffL)
                | (((long) bits[offset + 1] << 8) & 0x000000000000ff00L)
                | (((long) bits[offset + 2] << 16) & 0x0000000000ff0000L)
                | (((long) bits[offset + 3] << 24) & 0x00000000ff000000L)
                | (((long) bits[offset + 4] << 32) & 0x000000ff00000000L)
                | (((long) bits[offset + 5] << 40) & 0x0000ff0000000000L)
                | (((long) bits[offset + 6] << 48) & 0x00ff000000000000L)
                | (((long) bits[offset + 7] << 56) & 0xff00000000000000L)
        );
    }

    public static float bytes2float(byte[] bits, int offset, int len) {
        if (len < 4)
            throw new IllegalArgumentException("The buffer size is smaller!");
        int intbits = bytes2int(bits, offset, len);
        // This reads back the four bytes that float2bytes writes, so a float survives the round
        // trip bit for bit unless it was a non-canonical NaN.
        return Float.intBitsToFloat(intbits);
    }

    public static double bytes2double(byte[] bits, int offset, int len) {
        if (len < 8)
            throw new IllegalArgumentException("The buffer size is smaller!");
        long longbits = bytes2long(bits, offset, len);
        return Double.longBitsToDouble(longbits);
    }

    public static char bytes2char(byte[] bits, int offset, int len) {
        if (len < 2)
            throw new IllegalArgumentException("The buffer size is smaller!");
        // The short's bits are reread as an unsigned char, so bytes 0xFF,0xFF give U+FFFF rather
        // than -1.
        return (char) (bytes2short(bits, offset, len));
    }

    /**
     * copy the string value
     *
     * @param src       source bytes
     * @param offset    source offset
     * @param len       source size
     * @param dst       destination chars
     * @param dstOffset destination offset
     * @param dstSize   destination size
     */
    public static boolean bytes2chars(byte[] src, int offset, int len, char[] dst, int dstOffset, int dstSize) {
        // len counts bytes and should be even, because the loop reads pairs and an odd len leaves
        // a single byte for the last bytes2char call, which throws; 6 bytes fill 3 chars from
        // dstOffset.
        if (len < 2)
            throw new IllegalArgumentException("The buffer size is smaller!");
        if (len / 2 > dstSize)
            throw new IllegalArgumentException("The buffer size is smaller!");
        for (int ii = 0; ii < len; ii += 2) {
            dst[ii / 2 + dstOffset] = bytes2char(src, offset + ii, len - ii);
        }
        return true;
    }

    public static String bytes2string(byte[] bits, int offset, int len) {
        // The output is twice len characters, with each byte written low nibble first in
        // uppercase, so 0x1F becomes "F1" and 0xA0 becomes "0A".
        byte[] tmp = new byte[len * 2];
        for (int ii = 0; ii < len; ii++) {
            // convert one byte to hex string
            byte lo = (byte) ((bits[offset + ii] >> 0) & 0x0f);
            // The mask after the shift keeps negative bytes in range: 0xF0 shifts to -1, and
            // masking brings it back to 0xF.
            byte hi = (byte) ((bits[offset + ii] >> 4) & 0x0f);
            lo = (byte) (lo >= 0 && lo <= 9 ? '0' + lo : lo - 10 + 'A');
            hi = (byte) (hi >= 0 && hi <= 9 ? '0' + hi : hi - 10 + 'A');
            tmp[ii * 2 + 0] = lo;
            tmp[ii * 2 + 1] = hi;
        }
        return new String(tmp);
    }

    /**
     * Reads the low-nibble-first format that bytes2string writes and accepts either letter case,
     * so "F1" decodes to 0x1F; empty or odd-length text, or any non-hex character, returns null.
     */
    public static byte[] string2bytes(String str) {
        if (AlgoString.isEmpty(str))
            return null;
        if (str.length() % 2 != 0)
            return null;
        byte[] bytes = new byte[str.length() / 2];
        char lo, hi;
        for (int ii = 0; ii < str.length(); ii += 2) {
            lo = str.charAt(ii + 0);
            // Subtracting 'A' - 10 takes 55 away, so 'A' (65) becomes 10; the lowercase branch
            // takes 87 away, so 'a' (97) also becomes 10.
            if (lo >= '0' && lo <= '9') lo -= '0';
            else if (lo >= 'A' && lo <= 'F') lo -= 'A' - 10;
            else if (lo >= 'a' && lo <= 'f') lo -= 'a' - 10;
            else return null;
            hi = str.charAt(ii + 1);
            if (hi >= '0' && hi <= '9') hi -= '0';
            else if (hi >= 'A' && hi <= 'F') hi -= 'A' - 10;
            else if (hi >= 'a' && hi <= 'f') hi -= 'a' - 10;
            else return null;

            // The first character of each pair gives bits 0-3 and the second gives bits 4-7.
            bytes[ii / 2] = (byte) (((lo << 0) & 0x0F) | ((hi << 4) & 0xF0));
        }
        return bytes;
    }

    /**
     * Decodes the same way into a caller's array, whose length must be exactly half the text
     * length; a bad character returns false after earlier bytes are already filled, so the array
     * may be left partly written.
     */
    public static boolean string2bytes(String str, byte[] bytes) {
        if (AlgoString.isEmpty(str))
            return false;
        if (str.length() % 2 != 0)
            return false;
        if (bytes == null || bytes.length != str.length() / 2)
            return false;
        char lo, hi;
        for (int ii = 0; ii < str.length(); ii += 2) {
            lo = str.charAt(ii + 0);
            if (lo >= '0' && lo <= '9') lo -= '0';
            else if (lo >= 'A' && lo <= 'F') lo -= 'A' - 10;
            else if (lo >= 'a' && lo <= 'f') lo -= 'a' - 10;
            else return false;
            hi = str.charAt(ii + 1);
            if (hi >= '0' && hi <= '9') hi -= '0';
            else if (hi >= 'A' && hi <= 'F') hi -= 'A' - 10;
            else if (hi >= 'a' && hi <= 'f') hi -= 'a' - 10;
            else return false;
            bytes[ii / 2] = (byte) (((lo << 0) & 0x0F) | ((hi << 4) & 0xF0));
        }
        return true;
    }

    /**
     * Writes uppercase hex with the high nibble first and pads single digits with a leading 0, so
     * {0x0A, 0xFF} becomes "0AFF".
     */
    public static String bytes2HexString(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        if (bytes == null || bytes.length == 0) return "";
        for (int ii = 0; ii < bytes.length; ii++) {
            String hex = Integer.toHexString(bytes[ii] & 0xFF);
            if (hex.length() == 1) {
                ret.append(0);
            }
            ret.append(hex.toUpperCase());
        }
        return ret.toString();
    }

    public static byte[] hexString2Bytes(String hexstr) {
        if (AlgoString.isEmpty(hexstr)) {
            return null;
        }
        // Surrounding whitespace and inner spaces are removed before pairing, so "0a ff" reads as
        // "0AFF" and yields 0x0A, 0xFF.
        hexstr = hexstr.trim();
        hexstr = hexstr.replace(" ", "");
        hexstr = hexstr.toUpperCase();
        // With an odd count of digits the last one is never read, because the array holds length/2
        // bytes.
        byte[] retbytes = new byte[hexstr.length() / 2];
        String subhex, substr;
        int fromindex;
        int subval;
        for (int ii = 0; ii < retbytes.length; ii++) {
            fromindex = ii * 2;
            subhex = hexstr.substring(fromindex, fromindex + 1);
            substr = hexstr.substring(fromindex + 1, fromindex + 2);
            subhex = "0x" + subhex + substr;
            // Integer.decode reads the "0x"-prefixed pair as hex and throws NumberFormatException
            // when the pair is not two hex digits; the byte cast stores 0xFF as -1.
            subval = Integer.decode(subhex);
            retbytes[ii] = (byte) (subval & 0xFF);
        }
        return retbytes;
    }
}
