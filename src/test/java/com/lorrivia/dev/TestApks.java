package com.lorrivia.dev;

import static org.junit.Assert.assertEquals;

import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Builds a minimal apk of a package with aapt, and waits for callbacks that come from another thread. */
public final class TestApks {
    private TestApks() {
    }

    public static String apk(TemporaryFolder tmp, String packageName) throws Exception {
        File manifest = tmp.newFile("AndroidManifest.xml");
        Files.write(manifest.toPath(), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                + packageName + "\"/>").getBytes());
        File apk = new File(tmp.getRoot(), packageName + ".apk");
        Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.getPath(), "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", apk.getPath()).inheritIO().start();
        assertEquals(0, aapt.waitFor());
        return apk.getPath();
    }

    public static void waitFor(List<?> got, int count) throws InterruptedException {
        for (int i = 0; i < 500 && got.size() < count; i++) {
            Thread.sleep(10);
        }
    }
}
