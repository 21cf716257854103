/*
 * Holds one employee search result: an id plus name, perner, mobile and area strings, passed to
 * the constructor or set one by one. AdapterListviewEmpsearch reads the four strings to fill a
 * row.
 */
package in.co.quaritra.connectbsnl;

public class CustomListviewEmpsearch {

    int id;
    String emp_name;
    String emp_perner;
    String emp_mobile;
    String emp_area;

    /**
     * All four strings share a type, so the compiler does not check argument order.
     */
    public CustomListviewEmpsearch(int id, String emp_name, String emp_perner, String emp_mobile, String emp_area) {
        this.id = id;
        this.emp_name = emp_name;
        this.emp_perner = emp_perner;
        this.emp_mobile = emp_mobile;
        this.emp_area = emp_area;
    }

    /**
     * Leaves fields at their defaults, 0 and null, until the setters fill them.
     */
    public CustomListviewEmpsearch() {

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmp_name() {
        return emp_name;
    }

    public void setEmp_name(String emp_name) {
        this.emp_name = emp_name;
    }

    public String getEmp_perner() {
        return emp_perner;
    }

    public void setEmp_perner(String emp_perner) {
        this.emp_perner = emp_perner;
    }

    public String getEmp_mobile() {
        return emp_mobile;
    }

    public void setEmp_mobile(String emp_mobile) {
        this.emp_mobile = emp_mobile;
    }

    public String getEmp_area() {
        return emp_area;
    }

    public void setEmp_area(String emp_area) {
        this.emp_area = emp_area;
    }
}
