/*
 * Static helpers that read a whole file into a String or overwrite a file with a String, each
 * closing its stream through try-with-resources.
 */
package com.baidu.mapframework.commonlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reads and writes whole text files. */
public class IOUitls {

    public static String readFile(File file, String charset) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the file's length when reading starts.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                // If the file shrank meanwhile, the loop stops early and only the bytes actually
                // read are decoded. Bytes beyond the starting length are never read.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, charset);
        }
    }

    /** Replaces the file's content with the text. */
    public static void writeToFile(File file, String text, String charset) throws IOException {
        // FileOutputStream truncates an existing file before writing. An unknown charset name
        // throws UnsupportedEncodingException, which is an IOException.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
    }
}
