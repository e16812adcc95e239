package oracle.oc4j.query;

/**
 * The figures of one operating system process. Sizes are in KiB; a figure
 * that could not be read is -1.
 */
public class VMProcess
{
    private final int pid;
    private final String command;
    private final long cpuMillis;
    long vsize = -1;
    long rss = -1;
    int threads = -1;

    VMProcess(int pid, String command, long cpuMillis)
    {
        this.pid = pid;
        this.command = command;
        this.cpuMillis = cpuMillis;
    }

    public String toString()
    {
        return "Process " + pid + " " + command + "   cpu " + cpuMillis + "ms   size " + vsize
            + "K   rss " + rss + "K   threads " + threads;
    }
}
