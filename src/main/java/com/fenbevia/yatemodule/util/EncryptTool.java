/*
 * Encrypts and decrypts strings with AES-CBC, and encrypts data with an RSA public key, using keys
 * that come from native methods in the "yate" library loaded by the static block. Each key getter
 * caches its native result in a static field and calls native code again only while the cached
 * value is still null or empty. AESEncrypt and AESDecrypt use the same transformation, key and IV,
 * so the Base64 output of one is the input of the other. Failures are printed, not thrown, and
 * come back as an empty string or an empty byte array.
 */
package com.fenbevia.yatemodule.util;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * describe 该类主要提供AES加密，RSA加密，以及各种Key的工具类
 */
public final class EncryptTool {
    /**
     * Both AES methods read this transformation; changing it for one direction only stops round
     * trips.
     */
    private final static String AES_PADDING_ALGORITHM = "AES/CBC/PKCS5Padding";
    private final static String AES = "AES";
    /**
     * Its bytes are the CBC IV in both directions; AES needs exactly 16 IV bytes, and these 16
     * ASCII characters give that.
     */
    private final static String INIT_VECTOR = "^J4*y7&.0-+b5asw";
    public final static String DEFAULT_CHARSET_NAME = "UTF-8";

    static {
        // Must run before any native getter is called; if the library cannot be loaded, loading
        // this class throws UnsatisfiedLinkError.
        System.loadLibrary("yate");
    }

    //对String进行AES加密
    public static String AESEncrypt(String str) {
        String s = "";
        try {
            Cipher cipher = Cipher.getInstance(AES_PADDING_ALGORITHM);
            // The byte length of the native key picks AES-128, 192 or 256; any other length throws
            // InvalidKeyException, which is caught and leaves the result empty.
            SecretKey secretKey = new SecretKeySpec(getAK().getBytes(), AES);
            IvParameterSpec paramSpec = new IvParameterSpec(INIT_VECTOR.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
            // A null str throws NullPointerException here, which the RuntimeException branch
            // catches, so the method returns "".
            byte[] result = cipher.doFinal(str.getBytes(DEFAULT_CHARSET_NAME));
            //使用android提供的base64进行编码
            s = Base64.encodeToString(result, Base64.DEFAULT);

        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException | RuntimeException
                | UnsupportedEncodingException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        }
        return s;
    }

    //对String进行AES解密
    public static String AESDecrypt(String base64EncodeStr) {
        try {
            Cipher cipher = Cipher.getInstance(AES_PADDING_ALGORITHM);
            IvParameterSpec paramSpec = new IvParameterSpec(INIT_VECTOR.getBytes());
            SecretKey secretKey = new SecretKeySpec(getAK().getBytes(), AES);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
            // Malformed Base64 makes decode throw IllegalArgumentException, which the branch that
            // logs the message catches before the general RuntimeException branch.
            byte[] encryptByte = cipher.doFinal(Base64.decode(base64EncodeStr, Base64.DEFAULT));
            return new String(encryptByte, DEFAULT_CHARSET_NAME);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                | BadPaddingException | IllegalBlockSizeException
                | UnsupportedEncodingException | InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Log.e("error", "bad bas64 encode String");
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        // Reached only after an exception, so callers can't tell a failure from an empty
        // plaintext.
        return "";
    }

    /**
     * describe 传入需要加密的数据，使用RSA公钥加密后进行base64编码
     */
    public static String RSAEncrypt2Base64(String str) {
        // If encryption fails, the empty array becomes an empty string.
        return new String(Base64.encode(RSAEncryptByPub(str), Base64.DEFAULT));
    }

    public static byte[] RSAEncryptByPub(String str) {
        return RSAEncryptByPub(str.getBytes());
    }

    /**
     * 使用RSA公钥加密，失败时返回空数组
     */
    public static byte[] RSAEncryptByPub(byte[] plainText) {
        // This empty array is the result whenever any step below throws.
        byte[] buffer = "".getBytes();
        try {
            // PKCS#1 v1.5 padding allows at most the key size in bytes minus 11; with a 2048-bit
            // key, input over 245 bytes throws IllegalBlockSizeException and returns the empty
            // array.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // The native value must be Base64 of an X.509 SubjectPublicKeyInfo, or generatePublic
            // throws InvalidKeySpecException.
            byte[] publicKeyBytes = Base64.decode(getRSAPK(), Base64.DEFAULT);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            buffer = cipher.doFinal(plainText);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException
                | InvalidKeySpecException | InvalidKeyException | BadPaddingException
                | RuntimeException | IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Lazy cache: a null or empty native result is not stored, so the next call asks native code
     * again; the check is not synchronized.
     */
    public static String getAK() {
        if (TextUtils.isEmpty(aesKey))
            aesKey = getAesKey();
        return aesKey;
    }

    public static String getRSAPK() {
        if (TextUtils.isEmpty(rsaPublicKey))
            rsaPublicKey = getRSAPublicKey();
        return rsaPublicKey;
    }

    // 从native获取的key的缓存
    private static String saltKey;
    private static String aesKey;
    private static String rsaPublicKey;
    private static String httpSignKey;
    private static String pswSalt;
    private static String httpsCert;

    /**
     * Returns the same cached value as getHttpSignKey; the native getApkSalt is not called here.
     */
    public static String getApkSaltKey() {
        return getHttpSignKey();
    }

    public static String getPswSaltKey() {
        if (TextUtils.isEmpty(pswSalt))
            pswSalt = getPswSalt();
        return pswSalt;
    }

    public static String getCK() {
        if (TextUtils.isEmpty(httpsCert))
            httpsCert = getHttpsCert();
        return httpsCert;
    }

    public static String getHttpSignKey() {
        if (TextUtils.isEmpty(httpSignKey))
            httpSignKey = getNativeHttpSignKey();
        return httpSignKey;
    }

    public static native String getApkSalt();

    public static native String getHttpsCert();

    public static native String getNativeHttpSignKey();

    public static native String getRSAPublicKey();

    public static native String getAesKey();

    public static native String getPswSalt();

    /**
     * Runs an AES round trip on a sample string and prints the ciphertext and the decrypted text,
     * which should equal the input.
     */
    public static void main(String[] args) {
        String str = EncryptTool.AESEncrypt("wo_shi_test_ha~");
        System.out.println(str);
        String s = EncryptTool.AESDecrypt(str);
        System.out.println(s);
    }

}
