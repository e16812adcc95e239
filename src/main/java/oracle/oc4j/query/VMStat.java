package oracle.oc4j.query;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Queries the operating system about Java processes.
 */
public class VMStat
{
    /**
     * The process id of this JVM.
     */
    public static int myJavaPid()
    {
        return (int) ProcessHandle.current().pid();
    }

    /**
     * The figures of the process with this id, or null when there is no such
     * process. Sizes and thread count come from /proc where it exists.
     */
    public VMProcess getVMProcess(int pid) throws IOException
    {
        ProcessHandle handle = ProcessHandle.of(pid).orElse(null);
        if (handle == null)
            return null;
        ProcessHandle.Info info = handle.info();
        VMProcess process = new VMProcess(pid, info.command().orElse("?"),
                                          info.totalCpuDuration().map(d -> d.toMillis()).orElse(-1L));
        File status = new File("/proc/" + pid + "/status");
        if (status.exists())
        {
            for (String line : Files.readAllLines(status.toPath()))
            {
                String[] field = line.split(":\\s*");
                if (field[0].equals("VmSize"))
                    process.vsize = Long.parseLong(field[1].split(" ")[0]);
                else if (field[0].equals("VmRSS"))
                    process.rss = Long.parseLong(field[1].split(" ")[0]);
                else if (field[0].equals("Threads"))
                    process.threads = Integer.parseInt(field[1]);
            }
        }
        return process;
    }
}
