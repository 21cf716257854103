/*
 * Holds one usage record: an integer id and four strings for upload, download, total and time. The
 * values are set through the full constructor or the setters, and AdapterListviewBroadbandusage
 * reads them when it builds a row.
 */
package in.co.quaritra.connectbsnl;

public class CustomListviewBroadbandusage {

    int id;
    /**
     * Stored as text, so values are shown as given with no numeric formatting.
     */
    String usage_upload;
    String usage_download;
    String usage_total;
    String usage_time;

    public CustomListviewBroadbandusage(int id, String usage_upload, String usage_download, String usage_total, String usage_time) {
        this.id = id;
        this.usage_upload = usage_upload;
        this.usage_download = usage_download;
        this.usage_total = usage_total;
        this.usage_time = usage_time;
    }

    /**
     * Leaves id at 0 and every string null until the setters run, and the adapter would then show
     * each label followed by null.
     */
    public CustomListviewBroadbandusage() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUsage_upload() {
        return usage_upload;
    }

    public void setUsage_upload(String usage_upload) {
        this.usage_upload = usage_upload;
    }

    public String getUsage_download() {
        return usage_download;
    }

    public void setUsage_download(String usage_download) {
        this.usage_download = usage_download;
    }

    public String getUsage_total() {
        return usage_total;
    }

    public void setUsage_total(String usage_total) {
        this.usage_total = usage_total;
    }

    public String getUsage_time() {
        return usage_time;
    }

    public void setUsage_time(String usage_time) {
        this.usage_time = usage_time;
    }

}
