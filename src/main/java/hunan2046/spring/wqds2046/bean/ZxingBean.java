/*
 * Serializable data holder for one product lookup. An envelope of status, msg, error and version
 * wraps a Data record with its category, production company, image references and a list of brand
 * or patent entries. Every nested class also implements Serializable, which Java object
 * serialization needs in order to write the whole graph. The nested objects and the list are
 * created up front, so a fresh instance can be read without null checks until a field is
 * reassigned.
 */
package hunan2046.spring.wqds2046.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZxingBean implements Serializable {

    public int status;
    public String msg;
    /**
     * Created eagerly, so data is never null on a new instance; assigning null later removes that
     * guarantee.
     */
    public Data data= new Data();
    public String error;
    public String version;

    public static class Data implements Serializable {

        public Category category= new Category();
        public String categoryNames;
        public String brand;
        public String name;
        public ProductionCompany productionCompany= new ProductionCompany();
        public String unit;
        public String barcode;
        public String model;
        public String compay;
        public String topImg;
        public String leftImg;
        public String rightImg;
        public String bottomImg;
        public String frontImg;
        public String backImg;
        public String antifakeDocUrl;
        public String antifakeDocTitle;
        public String antifakeDoc;
        public String id;
        public boolean isNewRecord;
        /**
         * Starts as an empty ArrayList, which is itself Serializable; replacing it with a list
         * type that is not Serializable would make serialization fail.
         */
        public List<BrandPatentList> brandPatentList = new ArrayList<>();

        public static class Category implements Serializable {

            public String id;
            public String parentId;
            public int sort;
            public boolean isNewRecord;
        }

        public static class ProductionCompany implements Serializable{

            public String name;
            public String type;
            public String parentId;
            public String master;
            public String phone;
            public String businessLicense;
            public String licensePhoto;
            public String qsPhoto;
            public String address;
            public String legalPerson;
            public int sort;
            public boolean isNewRecord;
        }

        public static class BrandPatentList implements Serializable {

            public String patentNum;
            public String trademark;
            public String patentName;
            public boolean isNewRecord;
        }
    }
}
