/*
 * Admin record with name, mobile and certificate; office and company start as objects, so their
 * ids can be assigned directly.
 */
package hunan2046.spring.wqds2046.bean;

public class AddPartyAdmin {

    public String name;
    public String mobile;
    public String practisingCertificate;
    public Office office = new Office();
    public Company company = new Company();

    public static class Office {
        public String id;

    }
    public static class Company{
        public String id;
    }

}
