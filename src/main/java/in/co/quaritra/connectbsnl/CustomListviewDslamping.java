/*
 * Plain data holder for one DSLAM entry: an id plus IP, type, outer, location and make strings.
 * AdapterListviewDslamping reads the five strings through the getters to fill a list row.
 */
package in.co.quaritra.connectbsnl;

public class CustomListviewDslamping {

    int id;
    String dslam_ip;
    String dslam_type;
    String dslam_outer;
    String dslam_location;
    String dslam_make;

    /**
     * Arguments are stored in declaration order, and swapping two string arguments still compiles
     * because all five share one type.
     */
    public CustomListviewDslamping(int id, String dslam_ip, String dslam_type, String dslam_outer, String dslam_location, String dslam_make) {
        this.id = id;
        this.dslam_ip = dslam_ip;
        this.dslam_type = dslam_type;
        this.dslam_outer = dslam_outer;
        this.dslam_location = dslam_location;
        this.dslam_make = dslam_make;
    }

    /**
     * Creates an empty entry with id 0 and null strings, to be filled by the setters.
     */
    public CustomListviewDslamping() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDslam_ip() {
        return dslam_ip;
    }

    public void setDslam_ip(String dslam_ip) {
        this.dslam_ip = dslam_ip;
    }

    public String getDslam_type() {
        return dslam_type;
    }

    public void setDslam_type(String dslam_type) {
        this.dslam_type = dslam_type;
    }

    public String getDslam_outer() {
        return dslam_outer;
    }

    public void setDslam_outer(String dslam_outer) {
        this.dslam_outer = dslam_outer;
    }

    public String getDslam_location() {
        return dslam_location;
    }

    public void setDslam_location(String dslam_location) {
        this.dslam_location = dslam_location;
    }

    public String getDslam_make() {
        return dslam_make;
    }

    public void setDslam_make(String dslam_make) {
        this.dslam_make = dslam_make;
    }
}
