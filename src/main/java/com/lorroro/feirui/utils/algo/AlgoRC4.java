/*
 * Applies the RC4 stream cipher: a 256-entry permutation is built from the key, then each data
 * byte is XORed with the next keystream byte, so a second run with the same key restores the
 * input.
 */
package com.lorroro.feirui.utils.algo;

public class AlgoRC4 {

    public static byte[] encode(byte[] data, byte[] rc4Key) {
        int[] SBOX = new int[256];
        byte[] KEY = new byte[256];
        int index,
            i = 0,
            x = 0,
            y = 0,
            z = 0;
        // The key repeats to fill 256 bytes, so rc4Key must be non-empty or the modulo divides by
        // zero.
        for (index = 0; index < 256; index++) {
            SBOX[index] = index;
            KEY[index] = rc4Key[index % rc4Key.length];
        }
        for (index = 0; index < 256; index++) {
            i = (KEY[index] & 0xff) + SBOX[index] + i;
            i %= 256;
            int save = SBOX[index];
            SBOX[index] = SBOX[i];
            SBOX[i] = save;
        }
        byte[] result = new byte[data.length];
        for (index = 0; index < result.length; index++) {
            x++;
            x %= 256;
            z = SBOX[x];
            y = (z + y) % 256;
            z = SBOX[x];
            SBOX[x] = SBOX[y];
            SBOX[y] = z;
            z %= 256;
            z = SBOX[(SBOX[x] + z) % 256];
            result[index] = (byte) (z ^ data[index]);
        }
        return result;
    }
}
