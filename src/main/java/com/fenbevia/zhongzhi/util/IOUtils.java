/*
 * Converts between objects, byte arrays and files: Java serialization in getBytesFromObject and
 * getObjectFromBytes, whole-file reads in file2byte and writes in byte2File. Every method catches
 * its exceptions, prints the stack trace and signals failure by returning null, so callers must
 * check for null.
 */
package com.fenbevia.zhongzhi.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class IOUtils {

    /**
     * 从Object转化为字节数组
     *
     * @param obj Object对象
     * @return 字节数组
     */
    public static byte[] getBytesFromObject(Object obj) {
        // Stays null for a null obj or when writing fails, for example when writeObject meets an
        // object that is not Serializable.
        byte[] objBytes = null;
        if (obj != null) {
            ByteArrayOutputStream bOut = null;
            ObjectOutputStream oop = null;
            try {
                bOut = new ByteArrayOutputStream();
                oop = new ObjectOutputStream(bOut);
                oop.writeObject(obj);
                objBytes = bOut.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both closes share one try, so if the first throws the second is skipped; closing
                // a ByteArrayOutputStream has no effect.
                try {
                    if (bOut != null) {
                        bOut.close();
                    }
                    if (oop != null) {
                        oop.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return objBytes;
    }

    /**
     * 从字节数组转化成Object对象
     *
     * @param objBytes 字节数组
     * @return Object
     */
    public static Object getObjectFromBytes(byte[] objBytes) {
        // Returns null for a null or empty array, for bytes that are not a valid serialization
        // stream, and for a stream naming a class that cannot be found.
        Object obj = null;
        if (objBytes != null && objBytes.length != 0) {
            ByteArrayInputStream bis = null;
            ObjectInputStream ois = null;
            try {
                bis = new ByteArrayInputStream(objBytes);
                ois = new ObjectInputStream(bis);
                obj = ois.readObject();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return obj;
        }
        return obj;
    }

    /**
     * 文件转换为字节数组
     *
     * @param file 文件file
     * @return 字节数组
     */
    public static byte[] file2byte(File file) {
        // Returns null when the file does not exist or reading fails, but an empty array for an
        // existing empty file; the content is copied in 1 KB chunks until read returns -1.
        byte[] buffer = null;
        if (file.exists()) {
            try (FileInputStream fis = new FileInputStream(file)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] b = new byte[1024];
                int n;
                while ((n = fis.read(b)) != -1) {
                    bos.write(b, 0, n);
                }
                bos.close();
                buffer = bos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }

    /**
     * 字节数组转化为文件
     *
     * @param buf      数组
     * @param filePath 文件路径
     * @param fileName 文件名称
     * @return 文件
     */
    public static File byte2File(byte[] buf, String filePath, String fileName) {
        // Creates missing directories, then writes buf to filePath plus separator plus fileName,
        // replacing any existing file; any failure, a null buf included, returns null.
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = new File(dir.getPath() + File.separator + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(buf);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            // Closing bos also closes fos, so the later fos.close() acts on an already closed
            // stream.
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return file;
    }

}
