package com.fenbevia.zhongzhi;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Starts the stub server of stubs/server (built by build/prepare.sh into target/stub-server) once for
 * the test run, on the port of stubs/stub.properties, which the manifest's SERVER_PATH names; its log
 * (the stand-in for the SMS) goes to target/stub-server.log.
 */
public final class StubServer {
    public static final int PORT = 18080;
    private static final File LOG = new File("target/stub-server.log");

    private StubServer() {
    }

    public static synchronized void ensureRunning() throws Exception {
        if (listening()) {
            return;
        }
        final Process process = new ProcessBuilder("java", "-cp", "target/stub-server", "stubserver.StubServer")
                .redirectErrorStream(true).redirectOutput(LOG).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 100 && !listening(); i++) {
            Thread.sleep(100);
        }
    }

    /** The last SMS code that the server logged for this mobile. */
    public static String smsCode(String mobile) throws IOException {
        List<String> lines = Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8);
        Pattern pattern = Pattern.compile("SMS code for " + Pattern.quote(mobile) + ": (\\d+)");
        String code = null;
        for (String line : lines) {
            Matcher matcher = pattern.matcher(line);
            if (matcher.find()) {
                code = matcher.group(1);
            }
        }
        return code;
    }

    private static boolean listening() {
        try (Socket ignored = new Socket("localhost", PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
