/*
 * Holds a response with one Data record for an entrustment: the entrusting person, unit, legal
 * person and contact details, plus two trustees described by parallel field groups.
 */
package hunan2046.spring.wqds2046.bean;

public class PublicEvidence {

    /**
     * Created eagerly, so data's fields can be read on a fresh instance without a null check; the
     * strings still start null.
     */
    public Data   data = new Data();
    public String version;
    public int    status;
    public String msg;
    public String error;

    public static class Data {

        public String          entrustPersonName;
        public String          unitName;
        public String          contactPerson;
        public boolean         isNewRecord;
        /**
         * trustee1 and trustee2 each have eight fields: the base field plus Name, Mobile, Idcard,
         * Title, Unit, UnitName and UnitAddress, so a change to one trustee's fields has to be
         * made to the other as well.
         */
        public String          trustee1;
        public String          trustee2;
        public String          trustee2Idcard;
        public String          trustee2UnitName;
        public String          trustee1Name;
        public String          trustee2Mobile;
        public String          trustee1UnitName;
        public String          id;
        public String          trustee1Mobile;
        public String          trustee2UnitAddress;
        public String          mobile;
        public String          trustee1Unit;
        public String          trustee2Title;
        public String          unitAddress;
        public String          legalPerson;
        public String          trustee2Unit;
        public String          trustee2Name;
        public String          trustee1Title;
        public String          trustee1UnitAddress;
        public String          trustee1Idcard;

    }
}
