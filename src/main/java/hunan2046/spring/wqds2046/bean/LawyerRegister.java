/*
 * Holds a registration form as one flat record, with area and company stored as id-and-text pairs
 * instead of the id, parentId, name and sort shape of the response beans.
 */
package hunan2046.spring.wqds2046.bean;

public class LawyerRegister {


    public String          id;
    public String          mobile;
    public String          password;
    public String          loginName;
    public String          companyName;
    public String          photo;
    public String          referees;
    /**
     * Created with the form, so a filler can set area.id, area.text, company.id and company.text
     * directly without creating the holders first.
     */
    public Area area = new Area();
    public String          name;
    public Company company = new Company();
    public String          pcImg;
    public String          pcImg2;
    public String          gendar;
    public String          bigheadImg;
    public String          identificationCardNum;
    public String          practisingCertificate;

    public static class Area {

        public String id;
        public String text;
    }

    public static class Company {

        public String id;
        public String text;
    }
}
