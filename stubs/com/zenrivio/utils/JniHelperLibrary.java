package com.zenrivio.utils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Stand-in for the native jnihelper library, which can't be had here: the same calls done in Java.
 * Hashes are SHA-1; the public-key calls are RSA with X.509 public and PKCS#8 private keys.
 */
final class JniHelperLibrary {
    private JniHelperLibrary() {
    }

    static byte[] encryptData(byte[] data, byte[] publicKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] decryptData(byte[] cipherText, byte[] privateKey) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            return cipher.doFinal(cipherText);
        } catch (Exception e) {
            return null;
        }
    }

    static byte[] signData(byte[] privateKey, byte[] data) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            return null;
        }
    }

    static int verifyData(byte[] publicKey, byte[] data, byte[] sig) {
        try {
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
            signature.update(data);
            return signature.verify(sig) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    static byte[] hashData(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(data);
        } catch (Exception e) {
            return null;
        }
    }

    static MalKeyPair generateKey() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            java.security.KeyPair pair = generator.generateKeyPair();
            return new MalKeyPair(pair.getPublic().getEncoded(), pair.getPrivate().getEncoded());
        } catch (Exception e) {
            return null;
        }
    }

    static String resolveSymLink(String path) {
        try {
            Path link = Paths.get(path);
            if (!Files.isSymbolicLink(link)) {
                return path;
            }
            return link.resolveSibling(Files.readSymbolicLink(link)).toString();
        } catch (Exception e) {
            return null;
        }
    }

    static int setEnv(String name, String value) {
        return -1;
    }

    static FileStat getFileStat(String path) {
        try {
            BasicFileAttributes attrs = Files.readAttributes(new File(path).toPath(),
                    BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
            int type = attrs.isSymbolicLink() ? 6 : attrs.isDirectory() ? 2 : attrs.isRegularFile() ? 1 : 0;
            return new FileStat(type, attrs.size());
        } catch (Exception e) {
            return null;
        }
    }
}
