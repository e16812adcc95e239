/*
 * Checks CreateStartupCheckpointFile. Activated with one file name, it hooks server initialization
 * so that starting the server writes the current time in milliseconds to that file under
 * $oracle.j2ee.home/log. A failed write aborts the start with a RuntimeException, and activation
 * with any other number of arguments is rejected. tearDown removes the hook by name and clears the
 * property so no test leaks state into another.
 */
package oracle.oc4j.extensions;

import static org.junit.Assert.*;

import com.dorbevel.server.ApplicationServer;

import java.io.File;
import java.nio.file.Files;

import oracle.oc4j.hooks.ServerProtocol;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CreateStartupCheckpointFileTest {
    @Rule
    public TemporaryFolder home = new TemporaryFolder();

    @After
    public void tearDown() {
        ServerProtocol.SERVER_INITIALIZED.removeHook("CreateStartupCheckpointFile");
        System.clearProperty("oracle.j2ee.home");
    }

    @Test
    public void startedServerWritesTheCheckpointFile() throws Exception {
        // The log folder is created here; the next test leaves it out so that the write fails.
        File log = home.newFolder("log");
        System.setProperty("oracle.j2ee.home", home.getRoot().getPath());
        new CreateStartupCheckpointFile().activate(new String[] { "started" });
        File cpFile = new File(log, "started");
        assertFalse(cpFile.exists());
        // The written value must lie between the time captured before start and the time after it.
        long before = System.currentTimeMillis();
        ApplicationServer.getInstance().start();
        long written = Long.parseLong(new String(Files.readAllBytes(cpFile.toPath())));
        assertTrue(written >= before && written <= System.currentTimeMillis());
    }

    @Test
    public void unwritableFileFailsTheStart() {
        // There is no log subfolder, so the checkpoint file cannot be written.
        System.setProperty("oracle.j2ee.home", home.getRoot().getPath());
        new CreateStartupCheckpointFile().activate(new String[] { "started" });
        try {
            ApplicationServer.getInstance().start();
            fail();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().startsWith("Unable to write to startup checkpoint file: started"));
        }
    }

    @Test
    public void activationNeedsExactlyOneArgument() {
        for (String[] args : new String[][] { {}, { "a", "b" } }) {
            try {
                new CreateStartupCheckpointFile().activate(args);
                fail();
            } catch (RuntimeException e) {
                // The message ends with the actual count, for example "received: 2 arguments." for
                // { "a", "b" }.
                assertTrue(e.getMessage().endsWith("received: " + args.length + " arguments."));
            }
        }
    }
}
