package in.co.quaritra.connectbsnl;

/**
 * One LDAP history record: the landline looked up and the time of the lookup, plus its row id.
 */
public class CustomListviewLdap {

    int id;
    String landline;
    String eventtime;

    public CustomListviewLdap(int id, String landline, String eventtime) {
        this.id = id;
        this.landline = landline;
        this.eventtime = eventtime;
    }

    public String getLandline() {
        return landline;
    }

    public String getEventtime() {
        return eventtime;
    }
}
