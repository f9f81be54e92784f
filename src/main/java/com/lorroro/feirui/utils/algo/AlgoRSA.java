/*
 * Encrypts hex-encoded bytes with an RSA public key given as a hex modulus and exponent. The input
 * is split into blocks that each fit one RSA operation, and the ciphertext of each block is joined
 * as uppercase hex. Any failure returns "-1".
 */
package com.lorroro.feirui.utils.algo;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class AlgoRSA {

    /**
     * 加密通过16进制公钥
     *
     * @param hexModule   16进制的公钥
     * @param hexExponent 16进制的指数
     * @param srcText     要需要加密的文本 hexString
     * @return 加密后的文本
     */
    public static String encrypt(String hexModule, String hexExponent, String srcText) {
        try {
            BigInteger modulus = new BigInteger(hexModule, 16);
            BigInteger exponent = new BigInteger(hexExponent, 16);

            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Key publicKey = factory.generatePublic(spec);

            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
            // The "RSA" cipher in standard JDK providers uses PKCS#1 v1.5 padding, which costs 11
            // bytes per block; a 1024-bit modulus gives 128 bytes, so plaintext blocks hold 117
            // bytes and each becomes 256 hex characters.
            int byteNum = rsaPublicKey.getModulus().bitLength() / 8;
            int length = byteNum - 11;
            byte[][] datas = splitBytes(
                AlgoConv.hexString2Bytes(srcText), length
            );
            final StringBuffer enc = new StringBuffer();
            for (byte[] data : datas) enc.append(
                AlgoConv.bytes2HexString(cipher.doFinal(data))
            );
            return enc.toString();
        } catch (Exception e) {

        }
        return "-1";
    }

    /**
     * Cuts data into pieces of lenMax bytes, with a shorter last piece for any remainder; 250
     * bytes with lenMax 117 give pieces of 117, 117 and 16, and empty data gives no pieces.
     */
    private static byte[][] splitBytes(byte[] data, int lenMax) {
        final int remainder = data.length % lenMax, number = data.length / lenMax;
        int offset, len;
        byte[][] b;
        if (remainder != 0) {
            b = new byte[number + 1][];
        } else {
            b = new byte[number][];
        }
        for (int i = 0; i < b.length; i++) {
            if (i == b.length - 1 && remainder != 0) {
                len = remainder;
            } else {
                len = lenMax;
            }
            b[i] = new byte[len];
            offset = i * lenMax;
            System.arraycopy(data, offset, b[i], 0, len);
        }
        return b;
    }
}
