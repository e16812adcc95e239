package oracle.oc4j.admin.jmx.shared.util;

/**
 * The archive a deploy reads: its path, an id of its own that names the deploy, and the upload
 * id when it came from an upload.
 */
public class DataSink
{
    private static int lastId = 0;

    private final Integer id;
    private final String path;
    private Integer uploadId;

    public DataSink(String path)
    {
        this.path = path;
        synchronized (DataSink.class)
        {
            id = Integer.valueOf(++lastId);
        }
    }

    public Integer getId()
    {
        return id;
    }

    public String getPath()
    {
        return path;
    }

    public void setUploadId(Integer uploadId)
    {
        this.uploadId = uploadId;
    }
}
