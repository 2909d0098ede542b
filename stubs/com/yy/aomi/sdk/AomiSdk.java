package com.yy.aomi.sdk;

import com.yy.aomi.sdk.process.ProcessInfoCollector;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Properties;

/**
 * Stand-in for the monitoring SDK (outside code). The SDK counts as started when the classpath
 * holds its settings file, aomi-sdk.properties, with a processname; until then there is no
 * collector.
 */
public class AomiSdk {

    public static final String SETTINGS_FILE = "aomi-sdk.properties";

    public static ProcessInfoCollector getProcessInfoCollector() {
        Properties settings = new Properties();
        try (InputStream in = AomiSdk.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String processName = settings.getProperty("processname");
        return processName == null ? null : new ProcessInfoCollector(processName);
    }
}
