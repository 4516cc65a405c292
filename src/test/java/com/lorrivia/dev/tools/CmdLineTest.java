package com.lorrivia.dev.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorrivia.dev.Singletons;
import com.lorrivia.service.CmdLineService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowServiceManager;

@RunWith(RobolectricTestRunner.class)
public class CmdLineTest {
    private static final CmdLineService shell = new CmdLineService();

    @Test
    public void runsCommandsThroughThePlatformShellService() throws Exception {
        ShadowServiceManager.addBinderService("xzf_device_cmdline", ICmdLine.class, ICmdLine.Stub.asInterface(shell));
        Singletons.clear(CmdLine.class, "mInstance");
        CmdLine cmdLine = CmdLine.get(RuntimeEnvironment.getApplication());
        assertEquals("hello\nworld", cmdLine.executeWithStream("echo hello; echo world"));
        assertTrue(cmdLine.execute("test -d /"));
        // a command that fails reports false
        assertFalse(cmdLine.execute("test -d /no/such/dir"));
    }
}
