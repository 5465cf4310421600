// Stands in for the host: a module's settings file under ~/.polyscope, written on every change.
package com.ur.lang.persist;

import com.ur.util.NiceProperties;
import com.ur.util.logging.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WriteableModuleSettings {

    private final File file;
    private final NiceProperties properties;

    public WriteableModuleSettings(String name) {
        file = new File(System.getProperty("user.home") + File.separator + ".polyscope", name);
        properties = new NiceProperties() {
            @Override
            public synchronized Object setProperty(String key, String value) {
                Object old = super.setProperty(key, value);
                WriteableModuleSettings.this.save();
                return old;
            }
        };
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Log.error("Could not read " + file, e);
            }
        }
    }

    public NiceProperties properties() {
        return properties;
    }

    private void save() {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            Log.error("Could not write " + file, e);
        }
    }
}
