/*
 * Turns a server-given key string into a fixed AES key and seals or opens signal text with it.
 * encrypt() draws a new random IV every call, packs IV, ciphertext and tag into one Base64 string,
 * and decrypt() splits that same layout back apart.
 */
package com.facebook.ads.internal;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM under the SHA-256 of the decryption key. The text form is Base64 of a random 12-byte
 * IV followed by the ciphertext and its tag.
 */
public class SignalEncryptor {
    /**
     * The usual 12-byte GCM nonce, stored in front of the ciphertext.
     */
    private static final int IV_LENGTH = 12;
    /**
     * doFinal appends a 16-byte tag, so sealed output is 16 bytes longer than the input.
     */
    private static final int TAG_BITS = 128;
    private final SecretKeySpec key;

    public SignalEncryptor(String decryptionKey) {
        try {
            // SHA-256 always yields 32 bytes, giving an AES-256 key from a key string of any
            // length.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(decryptionKey.getBytes(StandardCharsets.UTF_8));
            this.key = new SecretKeySpec(digest, "AES");
        } catch (GeneralSecurityException e) {
            // Checked crypto errors become unchecked, so constructor and encrypt callers need no
            // checked-exception handling.
            throw new IllegalStateException(e);
        }
    }

    public String encrypt(String plain) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A fresh IV per call makes equal plaintexts encrypt differently; an IV must never
            // repeat under one key in GCM.
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, this.key, new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // For a 5-byte input: sealed is 5+16=21 bytes, out is 12+21=33 bytes, and the Base64
            // text is 44 characters.
            byte[] out = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            // NO_WRAP keeps the text on one line, and decrypt decodes with the same flag.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws when the text was not sealed under this key or was changed. */
    public String decrypt(String encrypted) throws GeneralSecurityException {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // The IV is read back from the first 12 bytes.
        cipher.init(Cipher.DECRYPT_MODE, this.key, new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        // The remaining bytes are ciphertext plus tag. A tag mismatch throws AEADBadTagException,
        // a GeneralSecurityException.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
}
