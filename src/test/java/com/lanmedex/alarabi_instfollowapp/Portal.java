package com.lanmedex.alarabi_instfollowapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Starts the portal stand-in from stubs/ once, on a free port of 127.0.0.1, over a data folder that the tests fill. */
public class Portal {

    static final File DATA;
    static final Path SAMPLE = Paths.get("stubs/data/Uploads/News/meeting.jpg");

    static {
        try {
            DATA = Files.createTempDirectory("portal").toFile();
            Process stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PortalStub.java", "0",
                    DATA.getPath()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
            Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
            // the stand-in prints its address once it listens
            String started = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
            System.setProperty("follow.app", started.substring(started.indexOf("http")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The news records (Req_ID 6) that the stand-in answers with. */
    static void news(String records) throws IOException {
        File file = new File(DATA, "6.json");
        file.delete();
        Files.writeString(file.toPath(), records);
    }

    /** Puts the sample image under Uploads/News/ by that name. */
    static void image(String name) throws IOException {
        File file = new File(DATA, "Uploads/News/" + name);
        file.getParentFile().mkdirs();
        Files.copy(SAMPLE, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Runs the main looper while the app's threads and requests work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        assertTrue(condition.getAsBoolean());
    }
}
