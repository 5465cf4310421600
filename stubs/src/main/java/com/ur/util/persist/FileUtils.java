// Stands in for the host: file reading and writing.
package com.ur.util.persist;

import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Throws FileNotFoundException when the file is missing.
     */
    public static Properties readPropertiesFromFile(String fileName) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(fileName)) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * Writes the text, creating the folders it needs.
     */
    public static void writeToFile(String text, File file) {
        try {
            file.getAbsoluteFile().getParentFile().mkdirs();
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.error("Could not write " + file, e);
        }
    }

    /**
     * The file's text, or the default when it cannot be read.
     */
    public static String readFromFile(File file, String defaultText) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return defaultText;
        }
    }
}
