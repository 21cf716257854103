/*
 * Carries one ping-master row through the app as plain fields that the constructor fills, taking
 * its arguments in field order; every field except id has a getter.
 */
package in.co.quaritra.connectbsnl;

/**
 * One ping-master record: device IP, device name, BNG IP and context, plus its row id.
 */
public class CustomListviewPingmaster {

    /**
     * Package-private with no getter, so only code in this package can read the row id.
     */
    int id;
    String device_ip;
    String device_name;
    String bng_ip;
    String device_context;

    public CustomListviewPingmaster(int id, String device_ip, String device_name, String bng_ip, String device_context) {
        this.id = id;
        this.device_ip = device_ip;
        this.device_name = device_name;
        this.bng_ip = bng_ip;
        this.device_context = device_context;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public String getDevice_name() {
        return device_name;
    }

    public String getBng_ip() {
        return bng_ip;
    }

    public String getDevice_context() {
        return device_context;
    }
}
