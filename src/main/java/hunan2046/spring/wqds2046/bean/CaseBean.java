package hunan2046.spring.wqds2046.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A case or a text complaint as edited on the phone: read from data of CASE_INFO_URL and sent back
 * whole with Gson (caseJsonStr / complaintJsonStr), so the field names are the server's.
 * A new CaseBean starts with empty complainant and defendant lists and empty cooperation lawyer
 * objects; casePatents and every String start null.
 */
public class CaseBean {

    // the server's id, null for a new case (the edit sends it back, so the same case is saved)
    public String id;
    // 发案类型 (bus_case_type id and text)
    public String caseType;
    public String caseTypeText;
    // 案件来源 (bus_case_source id and text)
    public String sources;
    public String sourcesText;
    // "1" = consumer complaint (消费者维权)
    public String isComplaint;
    public String purchasePurpose;
    public String purchasePurposeText;
    public String complaintProperty;
    public String complaintPropertyText;
    public String complaintReason;
    // 案情描述
    public String caseDesc;
    public String lossCalculation;
    public String lossCalculationText;
    // where the complaint was made, as text
    public String complaintLatitude;
    public String complaintLongitude;

    // 公证信息
    public String notarizationDate;
    public String notarizationAddress;
    public String commissionPerson;
    public String notarizationOrgnization;
    public String notarizationSite;
    public String firstNotary;
    public String sesondNotary;
    public String depositoryKeeper;
    public String depositoryOwner;
    /**
     * depositoryQuantity is an int; 0 means not filled in.
     */
    public int depositoryQuantity;
    public String notarizationDesc;

    public CooperationLawyerOffice cooperationLawyerOffice = new CooperationLawyerOffice();
    public CooperationLawyer cooperationLawyer = new CooperationLawyer();

    // 侵犯的注册商标
    public List<CasePatents> casePatents;
    public List<ComplainantListEntity> complainantList = new ArrayList<>();
    public List<DefendantListEntity> defendantList = new ArrayList<>();

    public static class CooperationLawyerOffice {
        public String id;
        public String name;
    }

    public static class CooperationLawyer {
        public String id;
    }

    /**
     * 投诉人 / 原告. A removed entry stays in the list with forDel "1". type is the
     * bus_participant_type id: "2" = natural person, the default; the screens parse it as a number.
     */
    public static class ComplainantListEntity {
        public String id;
        public String forDel = "0";
        public String type = "2";
        public String typeText;
        public String plaintiffName;
        public String idCardNum;
        public String birthday;
        public String gendar;
        public String gendarText;
        public String nation;
        public String contactPhone;
        public String postNum;
        public String permanentAddress;
        public String contactAddress;
        public String contactAddressArea;
        public String contactAddressAreaText;
        public String businessLicense;
        public String legalPerson;
        public String contactPerson;
    }

    /**
     * 被投诉人 / 被告. A removed entry stays in the list with forDel "1". tortAct is the bus_tort_act
     * id ("01" = sale, the default); type is the bus_shop_type id ("1" = 实体店, the default).
     */
    public static class DefendantListEntity {
        public String id;
        public String forDel = "0";
        public String tortAct = "01";
        public String tortActText;
        public String type = "1";
        public String typeText = "实体店";
        public String defendantName;
        public String shopAddress;
        public String shopAddressArea;
        public String shopAddressAreaText;
        public String corporateAddress;
        public String corporateAddressArea;
        public String corporateAddressAreaText;
        public String permanentName;
        public String permanentAddress;
        public String legalPerson;
        public String identificationCardNum;
        public String contactPhone;
        public String businessLicense;
        public String orderNum;
        public String expressNum;
        // claim amounts and parameter, as typed
        public String claimsMoney1;
        public String claimsMoney2;
        public String claimsParam2;
        public String beClaims;
        public String contactAddress;
        public String carNumber;
        public String carLicense;
        public String bankName;
        public String accountName;
        public String accountNumber;
        public List<OffendingProductListEntity> offendingProductList = new ArrayList<>();

        /**
         * 侵权商品. A removed entry stays in the list with forDel "1". brand starts as an empty
         * Brand; brand.id is the product category id ("o3" = goods typed in freely).
         */
        public static class OffendingProductListEntity {
            public String id;
            public String forDel = "0";
            public Brand brand = new Brand();
            // maker: the second-level category id
            public String companyId;
            public String goodsName;
            public String categoryNames;
            public String spec;
            public String barcode;
            public String antifakeDocUrl;
            public String price;
            public String quantity;
            public String productionDate;
            public String expireMonth;
            public String buyTime;

            public static class Brand {
                public String id;
            }
        }
    }

    /**
     * A trademark the case claims; isUsed "1" = ticked, "0" = not.
     */
    public static class CasePatents {
        public String id;
        public String isUsed;
        // image path
        public String trademark;
        public String patentName;
        public String patentNum;
    }
}
