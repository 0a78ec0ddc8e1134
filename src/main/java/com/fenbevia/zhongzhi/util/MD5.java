/*
 * Computes MD5 of a UTF-8 string or a file's contents and formats the 16-byte digest as 32 hex
 * characters, upper- or lower-case.
 */
package com.fenbevia.zhongzhi.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，结果为32位十六进制字符串
 */
public final class MD5 {

    /**
     * Only an upper-case table exists; the lower-case result is made by lower-casing the whole
     * string in toHex.
     */
    private static final char[] HEX_UP = "0123456789ABCDEF".toCharArray();

    /**
     * 字符串(UTF-8)的MD5，大写
     */
    public static String getDigest2Up(String text) {
        return toHex(digest(text), true);
    }

    /**
     * 字符串(UTF-8)的MD5，小写
     */
    public static String getDigest2Low(String text) {
        return toHex(digest(text), false);
    }

    /**
     * 文件内容的MD5，大写；读文件失败时返回""
     */
    public static String getDigest2Up(File file) {
        InputStream is = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            is = new FileInputStream(file);
            // The file is read in 8 KB chunks, so large files are never held in memory at once.
            byte[] buff = new byte[8192];
            int len;
            while ((len = is.read(buff)) != -1) {
                md.update(buff, 0, len);
            }
            return toHex(md.digest(), true);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this branch is not expected to run.
            throw new RuntimeException(e);
        } finally {
            // Closing in finally covers both the success path and the IOException path.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static String toHex(byte[] bytes, boolean upper) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // A byte is signed, so the shift sign-extends and the mask keeps only four bits: byte
            // 0xAB (-85) gives high nibble 0xA and low nibble 0xB, written as "AB".
            chars[i * 2] = HEX_UP[(bytes[i] >> 4) & 0x0F];
            chars[i * 2 + 1] = HEX_UP[bytes[i] & 0x0F];
        }
        String hex = new String(chars);
        return upper ? hex : hex.toLowerCase();
    }
}
