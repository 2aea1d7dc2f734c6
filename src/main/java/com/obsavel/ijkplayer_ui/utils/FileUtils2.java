/*
 * Holds small string-decoding helpers and a zip extractor. unzip walks every entry, skips any
 * whose canonical path leaves the output directory, and uses resolveFile to create nested folders
 * before streaming each file's bytes out through one shared 1024-byte buffer.
 */
package com.obsavel.ijkplayer_ui.utils;

import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import util.SubtitleFiles;

public class FileUtils2 {
    /**
     * Decodes the input's bytes as Base64 with default flags and builds the result in the platform
     * charset; malformed input makes Base64.decode throw IllegalArgumentException.
     */
    public static String decodeBase64(String url) {
        byte[] result = Base64.decode(url.getBytes(), Base64.DEFAULT);
        String info = new String(result);
        return info;
    }

    /**
     * XORs each byte with the constant 0x2D; XOR with the same constant undoes itself at byte
     * level.
     */
    public static String xorDecode(String password) {
        byte[] input = password.getBytes();
        byte[] output = new byte[input.length];
        for (int i = 0; i < input.length; i++) {
            output[i] = (byte) (input[i] ^ 0x2D);
        }
        String info = new String(output);
        return info;
    }

    /**
     * Creates every folder part of a slash-separated path and returns the final file without
     * creating it: dir "/out" and "a/b/c.srt" create /out/a/b and return /out/a/b/c.srt.
     */
    public static File resolveFile(String dir, String filePath) {
        // 取出文件夹
        String[] dirs = filePath.split("/");
        File file = new File(dir);

        // 切割出文件夹路径
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                file = new File(file, dirs[i]);
            }
        }
        // 创建文件夹，确保文件夹存在
        if (!file.exists()) {
            file.mkdirs();
        }

        // 释放最后文件名称路径
        file = new File(file, dirs[dirs.length - 1]);
        return file;
    }


    public static void unzip(String path, String outDir, boolean coverSrc) throws IOException {
        ZipFile zipFile = new ZipFile(path);
        // 获取zipFile下所有文件列表
        Enumeration<? extends ZipEntry> entries = zipFile.entries();

        byte[] buf = new byte[1024];
        while (entries.hasMoreElements()) {
            try {
                ZipEntry entry = entries.nextElement();
                // 跳过解压目标目录之外的条目
                String outRoot = new File(outDir).getCanonicalPath() + File.separator;
                if (!new File(outDir, entry.getName()).getCanonicalPath().startsWith(outRoot)) {
                    continue;
                }
                // 文件夹：若同名文件存在则删除
                if (entry.isDirectory()) {
                    // Directory entries are not created here; only a plain file occupying the same
                    // name is deleted, since resolveFile builds parent folders for file entries.
                    File dir = new File(outDir + File.separator + entry.getName());
                    if (dir.exists()) {
                        if (dir.isDirectory()) {
                        } else {
                            dir.delete();
                        }
                    }
                } else {
                    File file = resolveFile(outDir, entry.getName());

                    // 如果存在文件，先删除再解压此文件
                    if (coverSrc && file.exists()) {
                        // With coverSrc an existing file is deleted before writing; a failed
                        // delete is printed and writing still goes ahead.
                        try {
                            SubtitleFiles.deleteFile(file);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // 写入文件，将ZipEntry中的数据转移到file中
                    InputStream is = new BufferedInputStream(zipFile.getInputStream(entry));
                    try {
                        OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
                        try {
                            int len = 0;
                            while ((len = is.read(buf, 0, 1024)) != -1)
                                os.write(buf, 0, len);
                        } finally {
                            os.close();
                        }
                    } finally {
                        is.close();
                    }
                }
            } catch (Exception e) {
                // Failures on one entry are printed and the loop goes on to the next entry.
                e.printStackTrace();
            }
        }
        zipFile.close();
    }


}
