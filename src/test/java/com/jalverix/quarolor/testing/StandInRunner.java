package com.jalverix.quarolor.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.nio.file.Paths;
import java.util.Map;

import standin.server.StandinServer;

/**
 * Runs a test under Robolectric with the stand-in servers (stubs/server: HTTP and IM) started once per JVM, outside
 * the sandbox, on free ports of this machine. Their addresses are handed to TestApplication, which puts them in the
 * setting the app reads them from (LabPreferences), as the lab screen does.
 */
public class StandInRunner extends RobolectricTestRunner {
    static final String PREFIX = "standin.lab.";
    private static StandinServer server;

    public StandInRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        start();
    }

    private static synchronized void start() throws InitializationError {
        if (server != null) {
            return;
        }
        try {
            StandinServer.Config config = new StandinServer.Config();
            config.port = 0;
            config.imPort = 0;
            config.quiet = true;
            config.storeFile = null;
            config.seedFile = Paths.get("stubs/server/seed.json");
            config.filesDir = Paths.get("target/standin/files");
            server = StandinServer.start(config);
        } catch (Exception e) {
            throw new InitializationError(e);
        }
        for (Map.Entry<String, String> entry : server.labPreferences().entrySet()) {
            System.setProperty(PREFIX + entry.getKey(), entry.getValue());
        }
    }

    /** The servers, this runner and the JSON the servers keep stay outside the sandbox's class loader, so a test sees the one running server. */
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(StandInRunner.class)
                .doNotAcquirePackage("standin.server")
                .doNotAcquirePackage("com.google.gson")
                .build();
    }

    /** The running stand-in servers, for tests that read what the server kept (an SMS code, say). */
    public static StandinServer server() {
        return server;
    }
}
