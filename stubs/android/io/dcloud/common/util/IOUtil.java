/*
 * Stand-in for DCloud's file helper (not served by any registry): reads a file's text.
 */
package io.dcloud.common.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class IOUtil {

    /** The file's text as UTF-8, or null when it can't be read. */
    public static String readStringFile(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
