package oracle.oc4j.query;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs a JDK tool, such as jstat, from the bin folder of a given JDK and
 * keeps what it printed.
 */
public class ExternalProcessLauncher
{
    private String altJdkPath;
    private List command;
    private String outBuffer = "";

    public void setAltJdkPath(String altJdkPath)
    {
        this.altJdkPath = altJdkPath;
    }

    /**
     * Sets the tool and its space separated arguments.
     *
     * @throws InstantiationException when the JDK has no such tool
     */
    public void setJdkCmd(String cmd, String args) throws InstantiationException
    {
        File tool = new File(new File(altJdkPath, "bin"), cmd);
        if (!tool.isFile())
            tool = new File(new File(altJdkPath, "bin"), cmd + ".exe");
        if (!tool.isFile())
            throw new InstantiationException(cmd + " not found in " + altJdkPath);
        command = new ArrayList();
        command.add(tool.getPath());
        command.addAll(Arrays.asList(args.trim().split("\\s+")));
    }

    /**
     * Runs the tool and waits for it; its output, errors included, is kept
     * in the out buffer.
     *
     * @return whether the tool exited with status 0
     */
    public boolean run() throws IOException, InterruptedException
    {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        outBuffer = new String(process.getInputStream().readAllBytes());
        return process.waitFor() == 0;
    }

    public String getOutBuffer()
    {
        return outBuffer;
    }
}
