/*
 * Checks the cipher helpers in this package against the JDK's own javax.crypto ciphers or a known
 * test vector. The ciphers covered are AES in CBC mode with PKCS5 padding as Base64, RSA with a
 * hex modulus and exponent giving hex output, and RC4. So each helper must match the standard
 * algorithm byte for byte.
 */
package com.lorroro.feirui.utils.algo

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import java.security.KeyPairGenerator
import java.security.interfaces.RSAPublicKey
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AlgoCryptoTest {

    @Test
    fun aesGivesTheBase64OfTheCbcCiphertext() {
        val key = "0123456789abcdef"
        val iv = "fedcba9876543210"
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"), IvParameterSpec(iv.toByteArray()))
        val expected = Base64.getEncoder().encodeToString(cipher.doFinal("门店 repair".toByteArray()))

        assertEquals(expected, AlgoAES.encrypt("门店 repair", key, iv))
        // Empty text, an empty key and a 5-byte key each give an empty string instead of an
        // exception.
        assertEquals("", AlgoAES.encrypt("", key, iv))
        assertEquals("", AlgoAES.encrypt("text", "", iv))
        assertEquals("", AlgoAES.encrypt("text", "short", iv))
    }

    @Test
    fun rsaEncryptsInBlocksThatThePrivateKeyDecrypts() {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(1024) }.generateKeyPair()
        val public = pair.public as RSAPublicKey
        val plain = ByteArray(150) { it.toByte() }

        val hex = AlgoRSA.encrypt(public.modulus.toString(16), public.publicExponent.toString(16), AlgoConv.bytes2HexString(plain))

        // Two blocks of 128 bytes: 117 bytes fit in one with PKCS#1 padding.
        assertEquals(2 * 2 * 128, hex.length)
        val cipher = Cipher.getInstance("RSA").apply { init(Cipher.DECRYPT_MODE, pair.private) }
        // Each 128-byte block is 256 hex characters and is decrypted on its own with the private
        // key: the first holds 117 plain bytes, the second the remaining 33.
        val blocks = hex.chunked(256).map { cipher.doFinal(AlgoConv.hexString2Bytes(it)) }
        assertArrayEquals(plain, blocks[0] + blocks[1])
        // A modulus that is not hex gives "-1" rather than throwing.
        assertEquals("-1", AlgoRSA.encrypt("not hex", "10001", "00"))
    }

    @Test
    fun rc4IsTheStandardCipherForEveryKey() {
        // BBF316E8D940AF0AD3 is the well-known RC4 test vector for key "Key" and plaintext
        // "Plaintext".
        assertEquals("BBF316E8D940AF0AD3", AlgoConv.bytes2HexString(AlgoRC4.encode("Plaintext".toByteArray(), "Key".toByteArray())))

        val key = "密钥".toByteArray(Charsets.UTF_8)
        // A multi-byte UTF-8 key puts key bytes above 127 through the same path as the JDK's
        // ARCFOUR.
        val jdk = Cipher.getInstance("ARCFOUR").apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "ARCFOUR")) }
        assertArrayEquals(jdk.doFinal("abc".toByteArray()), AlgoRC4.encode("abc".toByteArray(), key))
    }
}
