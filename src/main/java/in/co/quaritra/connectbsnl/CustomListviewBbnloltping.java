package in.co.quaritra.connectbsnl;

/**
 * One OLT record: device IP and location, plus its row id.
 */
public class CustomListviewBbnloltping {

    int id;
    String device_ip;
    String device_location;

    public CustomListviewBbnloltping(int id, String device_ip, String device_location) {
        this.id = id;
        this.device_ip = device_ip;
        this.device_location = device_location;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public String getDevice_location() {
        return device_location;
    }
}
