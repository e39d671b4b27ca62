/*
 * Stores and checks passwords as salted PBKDF2 hashes: hash draws a fresh 16-byte salt per call
 * and joins both parts in Base64, and matches splits a stored value, reruns pbkdf2 with its salt
 * and compares the bytes. Both methods share pbkdf2, so the iteration count and key length must
 * stay the same for stored values to keep matching.
 */
package com.obnetix.expensetrackerapp.DB;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * usertb.upass holds no password, only "salt:hash": a random salt and the password's PBKDF2 hash,
 * both in Base64.
 */
public class passwordhash {
    /**
     * Changing this makes every stored hash stop matching, since matches reads no iteration count
     * from the stored value.
     */
    private static final int ITERATIONS = 10000;

    public static String hash(String password) {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        // With NO_WRAP the 16-byte salt becomes 24 characters and the 20-byte hash 28, so a stored
        // value is 24 + 1 + 28 = 53 characters.
        return Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(pbkdf2(password, salt), Base64.NO_WRAP);
    }

    public static boolean matches(String password, String stored) {
        // Base64 has no colon, so the first colon splits salt from hash; a value without one gives
        // false.
        String[] parts = stored.split(":", 2);
        if (parts.length != 2) {
            return false;
        }
        byte[] salt = Base64.decode(parts[0], Base64.NO_WRAP);
        return MessageDigest.isEqual(pbkdf2(password, salt), Base64.decode(parts[1], Base64.NO_WRAP));
    }

    private static byte[] pbkdf2(String password, byte[] salt) {
        try {
            // 160 bits gives a 20-byte key, the length of one HmacSHA1 output block.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, ITERATIONS, 160);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
