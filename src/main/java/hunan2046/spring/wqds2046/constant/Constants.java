/*
 * Holds app-wide constants. It has a status string, two keys, nine parsed colour ints and nine
 * drawable ids. Its nested URL class holds the server address and many string fields, one per
 * server path. Every member is public, static and not final, so any code can read or reassign it.
 * The endpoint fields start out null and are filled only when URL.init() runs, which joins BASEURL
 * with a fixed path for each. BASEURL must therefore hold its final value before init() is called,
 * and init() must run again if BASEURL changes later.
 */
package hunan2046.spring.wqds2046.constant;

import android.graphics.Color;

import hunan2046.spring.wqds2046.R;

/**
 * Serves only as a holder for static members; it declares no instance fields, constructors or
 * instance methods of its own.
 */
public class Constants {
	/**
	 * This field is not final, so it is not a compile-time constant. The first read of it
	 * initialises Constants, which runs the Color.parseColor calls in colors below.
	 */
	public static String STATE_FORM_COMPLAINT = "fromcomplaint";

	/**
	 * Parsed once, when Constants is initialised. Each six-digit hex string yields an int with
	 * full alpha. If parseColor got a malformed string it would throw IllegalArgumentException
	 * during class initialisation, and any later use of Constants would then fail with an
	 * initialisation error. The array holds nine entries, so valid indexes are 0 to 8.
	 */
	public static int[] colors = { Color.parseColor("#14cca6"), Color.parseColor("#ffc600"), Color.parseColor("#29abe2"), Color.parseColor("#ff8e00"), Color.parseColor("#892e3f"),
		Color.parseColor("#99843d"), Color.parseColor("#749af2"), Color.parseColor("#ff500d"), Color.parseColor("#9304b7") };

	/**
	 * Nine drawable resource ids, the same count as colors, so one index from 0 to 8 is in range
	 * for both arrays. Growing one array without the other makes the shorter one throw
	 * ArrayIndexOutOfBoundsException for the extra index.
	 */
	public static int[] icons = new int[] { R.drawable.bt1, R.drawable.bt2, R.drawable.bt3, R.drawable.bt4, R.drawable.bt5, R.drawable.bt6, R.drawable.bt7, R.drawable.bt8, R.drawable.bt9 };
	
	/**
	 * Plain string keys that are not final. Reassigning one anywhere changes the key for every
	 * later reader, so the code that stores under a key and the code that reads it must see the
	 * same value.
	 */
	public static String KEY_POINT = "point";
	public static String KEY_BILL = "bill";

	/**
	 * A static nested class is initialised on its own. Reading Constants.URL fields does not run
	 * the colour parsing in Constants, and using Constants does not touch these fields.
	 */
	public static class URL {
		/**
		 * The only field in this class with a value before init() runs. It ends in '/', and init()
		 * joins it to each path by plain string concatenation with no slash handling.
		 */
		public static String BASEURL="http://server.example/";
		/**
		 * This field and the endpoint fields after it stay null until init() runs. Concatenating
		 * one of them elsewhere before that yields the text 'null' and not an exception.
		 */
		public static String DATAURL;
		public static String CHECK_LOGIN_URL;//验证当前是否用户已经登录
		public static String LOGINURL;
		public static String LOGOUTURL;
		public static String ADDURL;
		public static String ADD_STATIC_URL;
		public static String GOODS_TYPE_URL;
		public static String GOODS_INFO_URL;
		public static String SAVE_CASE_URL;
		public static String CASE_LIST_URL;
		public static String CASE_INFO_URL;
		public static String BACKLOG_URL;
		public static String BACKLOG_ISDONE_URL;
		public static String BACKLOG_DETAIL_COMMIT_URL;
		public static String BACKLOG_ISDONE_DETAIL_COMMIT_URL;
		public static String BACKLOG_DETAIL_URL;
		public static String BACKLOG_ISDONE_DETAIL_URL;
		public static String MESSAGE_URL;
		public static String MESSAGE_DETAIL_URL;
		public static String CASE_DESC_DOC_URL;
		public static String CASE_EVIDENCE_LIST_URL;//获取证据列表
		public static String UPLOAD_CASEFILE_URL;//上传案件文件
		public static String UPLOAD_ICON_URL;//上传照片
		public static String UPLOAD_LAWYER_REGISTER_FILE_URL;//上传文件
		public static String TEXTCOMPLAINT_COMMIT_URL;//提交文字投诉
		public static String TEXTCOMPLAINT_LIST_URL;//获取文字投诉列表
		public static String PEOPLE_LIST_URL;//获取邀请同事名单
		public static String NEARBY_LAWYER_URL;//获取附近的律所
		public static String CASE_DOC_LIST_URL;//法务文档
		public static String SEND_SECURITYCODE_URL;//发送验证码
		public static String SEND_FINDPWDCODE_URL;//发送找回密码验证码
		public static String CASE_PROCESS_INFO_URL;//诉讼流程
		public static String REGIST_URL;//注册
		public static String LOOK_PDF_URL;//查看PDF
		/**
		 * The four CASE_PROGRESS fields, the WORK_STISTICS fields and the COMPLAINT fields below
		 * all get paths under /a/buz/busReport/ in init().
		 */
		public static String CASE_PROGRESS_URL;
		public static String CASE_PROGRESS_BIGNODE_URL;
		public static String CASE_PROGRESS_CASETYPE_URL;
		public static String CASE_PROGRESS_SOURSE_URL;
		public static String WORK_STISTICS_AREA_URL;
		public static String WORK_STISTICS_CHANGJIA_URL;
		public static String WORK_STISTICS_SHANGBIAO_URL;
		public static String WORK_STISTICS_SHOUQUANSUO_URL;
		public static String WORK_STISTICS_XIEZUOSUO_URL;
		public static String WORK_STISTICS_ITEMLIST_URL;
		public static String COMPLAINT_AREA_URL;
		public static String LAWYERHOME_GPS_LOCATION_URL;
		public static String ORG_MAP_URL;
		public static String ORG_LIST_URL;
		public static String ORG_DETAIL_URL;
		public static String COMPLAINT_BRAND_URL;
		public static String COMPLAINT_PRODUCTCOMPANY_URL;
		public static String COMPLAINT_LIST_URL;
		public static String COMPLAINT_PRODUCTTYPE_URL;
		public static String COMPLAINT_SHOPTYPE_URL;
		public static String COMPLAINT_STATE_URL;
		public static String PARTYINFO_USERLIST_URL;
		public static String PARTYINFO_USER_URL;
		public static String PARTYINFO_OFFICELIST_URL;
		public static String PARTYINFO_OFFICE_URL;
		/**
		 * The BACKLOG form fields come in SUBMIT/GETINFO pairs. init() gives most pairs one
		 * controller path, ending in save for SUBMIT and list for GETINFO.
		 */
		public static String BACKLOG_COSTFORM_SUBMIT_URL;
		public static String BACKLOG_COSTFORM_GETINFO_URL;
		public static String BACKLOG_PAYFORM_SUBMIT_URL;
		public static String BACKLOG_PAYFORM_GETINFO_URL;
		public static String BACKLOG_INCOMDISTRIBUTE_SUBMIT_URL;
		public static String BACKLOG_INCOMDISTRIBUTE_GETINFO_URL;
		public static String BACKLOG_TRUSTTESTBOOK_SUBMIT_URL;
		public static String BACKLOG_TRUSTTESTBOOK_GETINFO_URL;
		public static String BACKLOG_TESTBOOK_SUBMIT_URL;
		public static String BACKLOG_TESTBOOK_GETINFO_URL;
		public static String BACKLOG_PROPERTY_SUBMIT_URL;
		public static String BACKLOG_PROPERTY_GETINFO_URL;
		public static String BACKLOG_PROPERTY_DEFANDANTLIST_URL;
		public static String BACKLOG_RECONCILE_SUBMIT_URL;
		public static String BACKLOG_RECONCILE_GETINFO_URL;
		public static String BACKLOG_RECONCILEPERFORM_SUBMIT_URL;
		public static String BACKLOG_RECONCILEPERFORM_GETINFO_URL;
		public static String BACKLOG_CASEFINISH_SUBMIT_URL;
		public static String BACKLOG_CASEFINISH_GETINFO_URL;
		public static String BACKLOG_COMPLAINTBOOK_SUBMIT_URL;
		public static String BACKLOG_COMPLAINTBOOK_GETINFO_URL;
		public static String BACKLOG_ENFORCEBOOK_SUBMIT_URL;
		public static String BACKLOG_ENFORCEBOOK_GETINFO_URL;
		public static String BACKLOG_EVIDENCEDIRECTORY_SUBMIT_URL;
		public static String BACKLOG_EVIDENCEDIRECTORY_GETINFO_URL;
		public static String BACKLOG_JUDGEBOOK_SUBMIT_URL;
		public static String BACKLOG_JUDGEBOOK_GETINFO_URL;
		public static String DELETE_EVIDENCE_URL;
		public static String SCAN_BARCODE_URL;//扫描二维码
		public static String DISTRIBUTE_CASE_URL;//协作单位派发案件
		public static String DISTRIBUTE_CASE_LIST_URL;//协作单位派发案件列表
		public static String PEOPLE_LIST_FROM_OFFIC_URL;//获取机构内成员列表
		public static String CUSTOM_COMPLAINT_LIST_URL;//获取顾客投诉列表
		public static String FIND_DEFANDANT_LIST_URL;//获取被告列表
		public static String FIND_COMPLAINT_LIST_URL;

		public static String BACKLOG_STOPCOMPLAINT_GETINFO_URL;//撤诉申请
		public static String BACKLOG_STOPCOMPLAINT_SUBMIT_URL;//撤诉申请
		
		public static String PUBLICEVIDENCE_GETINFO_URL;//公证处取证
		public static String PUBLICEVIDENCE_SUBMIT_URL;
		public static String PUBLICEVIDENCE_LIST_URL;
		public static String PUBLICEVIDENCE_DELETE_URL;

		public static String SEND_LAWYER_SECURITYCODE_URL;
		public static String CHECK_LAWYER_MOBILE_URL;
		public static String LAWYER_REGISTER_URL;
		public static String LAWYER_CHECKINFO_LIST_URL;
		public static String LAWYER_CHECKINFO_GETINFO_URL;
		public static String LAWYER_CHECKINFO_SUBMIT_URL;
		public static String LAWYER_CHECKLOGINNAME_URL;


		public static String USERINFO_EDIT_URL;
		public static String USERINFO_XIUGAIPASSWORD_URL;
		public static String GET_MSGCNT_URL; //获得消息通知
		public static String GET_DOCPIC_URL;//生成文档图片
		
		public static String BACKLOG_SETCASEINFO_GETINFO_URL;//立案登记
		public static String BACKLOG_SETCASEINFO_SUBMIT_URL;

		public static String BACKLOG_STARTNOTIFY_GETINFO_URL;//开庭通知
		public static String BACKLOG_STARTNOTIFY_SUBMIT_URL;

		public static String BACKLOG_CASERESULT_GETINFO_URL;//办理结果
		public static String BACKLOG_CASERESULT_SUBMIT_URL;

		public static String BACKLOG_JUDGEINFO_SUBMIT_URL;
		public static String BACKLOG_JUDGEINFO_GETINFO_URL;

		public static String DELETE_CASE_URL;//删除案件
		public static String BILL_LIST_URL;//获取费用明细
		public static String POINTS_LIST_URL;//获取积分明细
		public static String FIND_PWD_URL;//找回密码
		public static String GET_PHONENUM_URL;//验证用户名是否存在
		public static String CHECK_CODE_OK;//验证验证码是否正确
		public static String READ_ALL_MSG_URL;
		public static String REALINFO_CHECK_URL;
		public static String GET_INFOLIST_URL;
		public static String GET_EXAMPLE_URL;
		public static String COSTREGIST_LIST_URL;
		public static String GET_ATTACHMENT_LIST_URL;
		public static String DELETE_ATTACHMENT_URL;
		public static String UPLOAD_ATTACHMENT_URL;
		public static String PARTYINFO_DEFANDANTLIST_URL;//被告列表
		public static String PARTYINFO_DEFANDANT_URL;//被告详情
		public static String GET_CASE_ABOVE_USERID;
		public static String CHECK_USER_MOBILE;
		public static String SEND_LOGIN_SECURITYCODE_URL;//发送登录验证码
		public static String TORT_LIST_URL;
		public static String SAVE_CONTINUOUS_TORT_URL;
		public static String SEND_CHANGE_MOBILE_URL;//发送修改手机号验证码
		public static String TORT_DISPLAY_URL;//数据展示
		public static String REDISTRIBUTE_CASE_URL;//重新/派发律师
		public static String DELETE_TORT_URL;
		public static String GET_TORTINFO_URL;
		public static String UPDATE_TORT_CASE_URL;
		public static String CERTIFI_LIST_URL;//证书列表
		public static String CERT_INFO_URL;
		public static String UPLOAD_CERTFILE_URL;
		public static String CERT_INFO_COMMIT_URL;
		public static String DELETE_CERT_URL;
		public static String GET_PATENTS_URL;	//获取产品专利信息
		public static String PARTY_ADMIN_LIST_URL;
		public static String PARTY_ADMIN_ADD_URL;
		public static String USER_CHECK_MOBILE_URL;
		public static String USER_CHECK_INFO_URL;
		public static String PARTY_ADMIN_CHECK_URL;
		public static String PARTY_ADMIN_SUBMITCHECK_URL;
		public static String PARTY_BOY_LIST_URL;
		public static String PARTY_BOY_ADD_URL;
		public static String PARTY_BOY_CHECK_URL;
		public static String PARTY_BOY_SUBMITCHECK_URL;
		public static String PATY_CASE_LIST_URL;//权利客户案件列表
		public static String GET_PERFORM_URL;
		public static String PERFORM_CHECK_URL;
		public static String PARTY_PERFORM_LIST_URL;
		public static String PARTY_PERFORM_SUBMITCHECK_URL;
		public static String COMMIT_SUBMIT_URL;
		public static String PARTY_CASE_DOTHINGS; //查看律所进度
		public static String COMMIT_SUBMIT_APPRAISE_URL; //提交评论
		public static String LOOK_DOTHINGS_URL;//查看详情
		

		
		
		/**
		 * Fills the endpoint fields from the current BASEURL. Each assignment reads only BASEURL
		 * and a literal, so the order of lines does not matter, and two calls with the same
		 * BASEURL give the same strings. The fields are not linked to BASEURL afterwards. If
		 * BASEURL changes later, they keep the old host until init() runs again. If BASEURL is
		 * null, each result starts with 'null'.
		 */
		public static void init(){
			// Worked example: BASEURL ends in '/' and this path starts with '/', so the result is
			// BASEURL's text followed by '/a/sys/dict/listData'. That gives two slashes between
			// the host part and 'a'. Most paths here start with '/', so most results have that
			// shape.
			DATAURL=BASEURL+"/a/sys/dict/listData";

			CHECK_LOGIN_URL=BASEURL+"/a/sys/user/static/isLogin";
			
			LOGINURL=BASEURL+"/a/login";
			LOGOUTURL=BASEURL+"/a/logout";

			ADDURL=BASEURL+"/a/sys/area/treeData";
			ADD_STATIC_URL=BASEURL+"/a/sys/area/static/treeData";
			GOODS_TYPE_URL=BASEURL+"/a/buz/busProductCategory/treeData";
			GOODS_INFO_URL=BASEURL+"/a/buz/busCompanyProduct";
			
			SAVE_CASE_URL=BASEURL+"/a/buz/busCaseBase/save";
			CASE_LIST_URL=BASEURL+"/a/buz/busCaseBase/list";
			CASE_INFO_URL=BASEURL+"/a/buz/busCaseBase/form";
			
			BACKLOG_URL=BASEURL+"/a/buz/busCaseProcess/todoList";
			BACKLOG_ISDONE_URL=BASEURL+"/a/buz/busCaseProcess/finishList";

			BACKLOG_DETAIL_URL=BASEURL+"/a/buz/busCaseProcess/todoForm";
			BACKLOG_ISDONE_DETAIL_URL=BASEURL+"/a/buz/busCaseProcess/finishForm";

			MESSAGE_URL=BASEURL+"/a/buz/busMessage/list";
			MESSAGE_DETAIL_URL=BASEURL+"/a/buz/busMessage/form";
			
			CASE_DESC_DOC_URL=BASEURL+"/a/buz/busDocTemplate/genCaseDoc";
			CASE_EVIDENCE_LIST_URL=BASEURL+"/a/buz/busEvidence/list";

			UPLOAD_CASEFILE_URL=BASEURL+"/a/buz/busFileOperate/uploadCaseFile";

			UPLOAD_ICON_URL=BASEURL+"/a/buz/busFileOperate/uploadUserIcon";
			UPLOAD_LAWYER_REGISTER_FILE_URL=BASEURL+"/a/buz/busFileOperate/static/uploadLawyerRegisterFile";


			BACKLOG_DETAIL_COMMIT_URL=BASEURL+"/a/buz/busCaseProcess/todoExecute";
			BACKLOG_ISDONE_DETAIL_COMMIT_URL=BASEURL+"/a/buz/busCaseProcess/finishExecute";

			TEXTCOMPLAINT_COMMIT_URL=BASEURL+"/a/buz/busCaseBase/saveComplaint";//提交文字投诉
			TEXTCOMPLAINT_LIST_URL=BASEURL+"/a/buz/busCaseBase/listComplaint";//获取文字投诉列表

			PEOPLE_LIST_URL=BASEURL+"/a/sys/office/treeData";
			NEARBY_LAWYER_URL=BASEURL+"/a/sys/office/calcNearbyOffice";
			CASE_DOC_LIST_URL=BASEURL+"/a/buz/busCaseDocument/list";
			// Unlike the other /register/ paths, this one and SEND_FINDPWDCODE_URL have no leading
			// '/'. Joined to BASEURL they give a single slash before 'register', so the path text
			// sent differs in shape from REGIST_URL's.
			SEND_SECURITYCODE_URL=BASEURL+"register/sendRegisterCode";//发送验证码
			SEND_FINDPWDCODE_URL=BASEURL+"register/sendResetPwdCode";//发送找回密码验证码
			CASE_PROCESS_INFO_URL=BASEURL+"/a/buz/busCaseProcess/processView";
			// Same /register/ prefix but with a leading slash, so the joined string has two
			// slashes before 'register'.
			REGIST_URL=BASEURL+"/register/mobileRegister";
			// Points at a static .html file under /static/ and not at an /a/ controller path like
			// most fields here.
			LOOK_PDF_URL=BASEURL+"/static/pdfjs/web/viewer.html";

			CASE_PROGRESS_URL=BASEURL+"/a/buz/busReport/caseExecuteDetail";
			CASE_PROGRESS_BIGNODE_URL=BASEURL+"/a/buz/busReport/goupCaseState";
			CASE_PROGRESS_CASETYPE_URL=BASEURL+"/a/buz/busReport/goupCaseType";
			CASE_PROGRESS_SOURSE_URL=BASEURL+"/a/buz/busReport/goupCaseSources";
			WORK_STISTICS_AREA_URL=BASEURL+"/a/buz/busReport/zonePerformance";
			WORK_STISTICS_CHANGJIA_URL=BASEURL+"/a/buz/busReport/productCompanyPerformance";
			WORK_STISTICS_SHANGBIAO_URL=BASEURL+"/a/buz/busReport/brandOfficePerformance";
			WORK_STISTICS_SHOUQUANSUO_URL=BASEURL+"/a/buz/busReport/authorizedOfficePerformance";
			WORK_STISTICS_XIEZUOSUO_URL=BASEURL+"/a/buz/busReport/cooperationOfficePerformance";
			WORK_STISTICS_ITEMLIST_URL=BASEURL+"/a/buz/busReport/performanceList";
			COMPLAINT_AREA_URL=BASEURL+"/a/buz/busReport/zoneComplaint";//区域投诉案件

			LAWYERHOME_GPS_LOCATION_URL=BASEURL+"/a/buz/BusUserClient/static/orgnizationPosition";

			ORG_MAP_URL=BASEURL+"/a/buz/busReport/organization";
			ORG_LIST_URL=BASEURL+"/a/buz/busReport/organizationList";
			ORG_DETAIL_URL=BASEURL+"/a/buz/busReport/organizationDtl";

			COMPLAINT_BRAND_URL=BASEURL+"/a/buz/busReport/brandOfficeComplaint";
			
			COMPLAINT_PRODUCTCOMPANY_URL=BASEURL+"/a/buz/busReport/productCompanyComplaint";
			COMPLAINT_LIST_URL=BASEURL+"/a/buz/busReport/complaintList";
			COMPLAINT_PRODUCTTYPE_URL=BASEURL+"/a/buz/busReport/productTypeComplaint";
			COMPLAINT_SHOPTYPE_URL=BASEURL+"/a/buz/busReport/shopTypeComplaint";
			COMPLAINT_STATE_URL=BASEURL+"/a/buz/busReport/curStateComplaint";
			PARTYINFO_USERLIST_URL=BASEURL+"/a/buz/busReport/partiesUserList";
			PARTYINFO_USER_URL=BASEURL+"/a/buz/busReport/partiesUserInfo";
			PARTYINFO_OFFICELIST_URL=BASEURL+"/a/buz/busReport/partiesOfficeList";
			PARTYINFO_OFFICE_URL=BASEURL+"/a/buz/busReport/partiesOfficeInfo";

			BACKLOG_COSTFORM_SUBMIT_URL=BASEURL+"/a/buz/busCaseFee/save";
			BACKLOG_COSTFORM_GETINFO_URL=BASEURL+"/a/buz/busCaseFee/list";
			BACKLOG_PAYFORM_SUBMIT_URL=BASEURL+"/a/buz/busReceivedPaid/save";
			BACKLOG_PAYFORM_GETINFO_URL=BASEURL+"/a/buz/busReceivedPaid/list";
			BACKLOG_INCOMDISTRIBUTE_SUBMIT_URL=BASEURL+"/a/buz/busIncomeAllot/save";
			BACKLOG_INCOMDISTRIBUTE_GETINFO_URL=BASEURL+"/a/buz/busIncomeAllot/list";
			BACKLOG_TRUSTTESTBOOK_SUBMIT_URL=BASEURL+"/a/buz/busEntrustTestimonial/save";
			BACKLOG_TRUSTTESTBOOK_GETINFO_URL=BASEURL+"/a/buz/busEntrustTestimonial/list";
			BACKLOG_TESTBOOK_SUBMIT_URL=BASEURL+"/a/buz/busTestimonial/save";
			BACKLOG_TESTBOOK_GETINFO_URL=BASEURL+"/a/buz/busTestimonial/list";
			BACKLOG_PROPERTY_SUBMIT_URL=BASEURL+"/a/buz/busPropertyRegister/save";
			BACKLOG_PROPERTY_GETINFO_URL=BASEURL+"/a/buz/busPropertyRegister/list";
			BACKLOG_PROPERTY_DEFANDANTLIST_URL=BASEURL+"/a/buz/busPropertyRegister/findCaseDefandant";

			BACKLOG_RECONCILE_SUBMIT_URL=BASEURL+"/a/buz/busReconciliationAgreement/save";
			BACKLOG_RECONCILE_GETINFO_URL=BASEURL+"/a/buz/busReconciliationAgreement/list";
			BACKLOG_RECONCILEPERFORM_SUBMIT_URL=BASEURL+"/a/buz/busReconciliationPerform/save";
			BACKLOG_RECONCILEPERFORM_GETINFO_URL=BASEURL+"/a/buz/busReconciliationPerform/list";
			BACKLOG_CASEFINISH_SUBMIT_URL=BASEURL+"/a/buz/busCaseClose/save";
			BACKLOG_CASEFINISH_GETINFO_URL=BASEURL+"/a/buz/busCaseClose/list";
			BACKLOG_COMPLAINTBOOK_SUBMIT_URL=BASEURL+"/a/buz/busCivilComplaint/save";
			BACKLOG_COMPLAINTBOOK_GETINFO_URL=BASEURL+"/a/buz/busCivilComplaint/list";
			BACKLOG_ENFORCEBOOK_SUBMIT_URL=BASEURL+"/a/buz/busEnforceApplication/save";
			BACKLOG_ENFORCEBOOK_GETINFO_URL=BASEURL+"/a/buz/busEnforceApplication/list";
			// GETINFO is assigned before SUBMIT here, which has no effect because each line
			// depends only on BASEURL. This pair uses findCaseEvidencelist and
			// saveCaseEvidencelist in place of the list/save endings of the other backlog pairs.
			BACKLOG_EVIDENCEDIRECTORY_GETINFO_URL=BASEURL+"/a/buz/busEvidenceCategory/findCaseEvidencelist";
			BACKLOG_EVIDENCEDIRECTORY_SUBMIT_URL=BASEURL+"/a/buz/busEvidenceCategory/saveCaseEvidencelist";
			BACKLOG_JUDGEBOOK_SUBMIT_URL=BASEURL+"/a/buz/busCourtVerdict/save";
			BACKLOG_JUDGEBOOK_GETINFO_URL=BASEURL+"/a/buz/busCourtVerdict/list";
			DELETE_EVIDENCE_URL=BASEURL+"/a/buz/busEvidence/delete";
			SCAN_BARCODE_URL=BASEURL+"/a/buz/busCompanyProduct/findByBarCode";//扫描二维码
			// The list and the action share the busCaseBase path; the two strings differ only by
			// the 'List' suffix on allocateCases.
			DISTRIBUTE_CASE_LIST_URL=BASEURL+"/a/buz/busCaseBase/allocateCasesList";
			DISTRIBUTE_CASE_URL=BASEURL+"/a/buz/busCaseBase/allocateCases";//指派案件
			PEOPLE_LIST_FROM_OFFIC_URL=BASEURL+"/a/sys/user/queryUsers";//机构内成员列表
			CUSTOM_COMPLAINT_LIST_URL=BASEURL+"/a/buz/busCaseProcess/customerInteractionList";
			FIND_DEFANDANT_LIST_URL=BASEURL+"/a/buz/busCaseBase/findCaseDefandants";//获取被告列表
			FIND_COMPLAINT_LIST_URL=BASEURL+"/a/buz/busCaseBase/findCaseComplainants";//获取申诉人列表
			BACKLOG_STOPCOMPLAINT_GETINFO_URL=BASEURL+"/a/buz/busRescindApplication/list";//撤诉申请
			BACKLOG_STOPCOMPLAINT_SUBMIT_URL=BASEURL+"/a/buz/busRescindApplication/save";//撤诉申请
			PUBLICEVIDENCE_GETINFO_URL=BASEURL+"/a/buz/busEntrustNotarization/form";
			PUBLICEVIDENCE_SUBMIT_URL=BASEURL+"/a/buz/busEntrustNotarization/save";
			PUBLICEVIDENCE_LIST_URL=BASEURL+"/a/buz/busEntrustNotarization/list";
			PUBLICEVIDENCE_DELETE_URL=BASEURL+"/a/buz/busEntrustNotarization/delete";

			SEND_LAWYER_SECURITYCODE_URL=BASEURL+"/register/sendLawyerRegisterCode";//发送律师注册验证码接口
			// Same path as CHECK_CODE_OK, so both fields reach one endpoint. They are separate
			// strings, so editing the path on one line does not change the other.
			CHECK_LAWYER_MOBILE_URL=BASEURL+"/register/validateCaptcha";//验证验证码接口
			LAWYER_REGISTER_URL=BASEURL+"/register/mobileLawyerRegister";//律师注册接口
			LAWYER_CHECKLOGINNAME_URL=BASEURL+"/register/checkLoginName";
			LAWYER_CHECKINFO_LIST_URL=BASEURL+"/a/buz/busLawyerRegister/approvalList";
			LAWYER_CHECKINFO_GETINFO_URL=BASEURL+"/a/buz/busLawyerRegister/form";
			LAWYER_CHECKINFO_SUBMIT_URL=BASEURL+"/a/buz/busLawyerRegister/approval";


			USERINFO_EDIT_URL=BASEURL+"/a/sys/user/updateUserInfo";
			USERINFO_XIUGAIPASSWORD_URL=BASEURL+"/a/sys/user/modifyPwd";

			GET_MSGCNT_URL = BASEURL+"/a/sys/user/countPop";
			GET_DOCPIC_URL = BASEURL+"/a/buz/busDocTemplate/genQueryDoc";

			BACKLOG_SETCASEINFO_GETINFO_URL=BASEURL+"/a/buz/busCaseRegister/list";
			BACKLOG_SETCASEINFO_SUBMIT_URL=BASEURL+"/a/buz/busCaseRegister/save";

			BACKLOG_STARTNOTIFY_GETINFO_URL=BASEURL+"/a/buz/busCourtStart/list";
			BACKLOG_STARTNOTIFY_SUBMIT_URL=BASEURL+"/a/buz/busCourtStart/save";

			BACKLOG_CASERESULT_GETINFO_URL=BASEURL+"/a/buz/busCaseResult/list";
			BACKLOG_CASERESULT_SUBMIT_URL=BASEURL+"/a/buz/busCaseResult/save";

			BACKLOG_JUDGEINFO_SUBMIT_URL=BASEURL+"/a/buz/busEnforceJudge/save";
			BACKLOG_JUDGEINFO_GETINFO_URL=BASEURL+"/a/buz/busEnforceJudge/list";

			DELETE_CASE_URL=BASEURL+"/a/buz/busCaseBase/delete";
			BILL_LIST_URL=BASEURL+"/a/buz/busReceivedPaid/userList";
			POINTS_LIST_URL=BASEURL+"/a/buz/busUserPoints/userDetail";
			FIND_PWD_URL=BASEURL+"/register/modifyPwd";
			GET_PHONENUM_URL=BASEURL+"/register/findMobile";
			// Duplicates the path of CHECK_LAWYER_MOBILE_URL. If that endpoint moves, both lines
			// need the new path.
			CHECK_CODE_OK=BASEURL+"/register/validateCaptcha";

			READ_ALL_MSG_URL=BASEURL+"/a/buz/busMessage/updateAllToRead";
			REALINFO_CHECK_URL=BASEURL+"/a/sys/user/userAuthentication";
			// This field and GET_EXAMPLE_URL sit under /f/ and not under /a/; the two differ only
			// in the trailing digit of the path.
			GET_INFOLIST_URL=BASEURL+"/f/mlist2";//提取所有文章列表
			GET_EXAMPLE_URL=BASEURL+"/f/mlist8";//提取所有案例列表
			COSTREGIST_LIST_URL=BASEURL+"/a/buz/busCaseBase/feeCaseList";//获取费用登记列表
			GET_ATTACHMENT_LIST_URL=BASEURL+"/a/buz/busFileOperate/attachmentList";//获取附件列表
			DELETE_ATTACHMENT_URL=BASEURL+"/a/buz/busFileOperate/deleteAttachment";//删除附件列表
			UPLOAD_ATTACHMENT_URL=BASEURL+"/a/buz/busFileOperate/uploadCaseAttachment";//上传附件接口

			PARTYINFO_DEFANDANTLIST_URL=BASEURL+"/a/buz/busReport/partiesDefandantList";
			PARTYINFO_DEFANDANT_URL=BASEURL+"/a/buz/busReport/partiesDefandantInfo";
			GET_CASE_ABOVE_USERID=BASEURL+"/a/buz/busCaseBase/findCaseUserAccounts";
			CHECK_USER_MOBILE=BASEURL+"/register/checkUserMobile";
			// Lies under /a/static/login/. The other code-sending fields (registration, password
			// reset, lawyer registration, mobile change) use /register/ paths instead.
			SEND_LOGIN_SECURITYCODE_URL=BASEURL+"/a/static/login/sendMobileLoginCaptcha";
			TORT_LIST_URL=BASEURL+"/a/buz/busRepeatViolate/list";
			SAVE_CONTINUOUS_TORT_URL=BASEURL+"/a/buz/busRepeatViolate/save";
			SEND_CHANGE_MOBILE_URL=BASEURL+"/register/sendResetMobileCode";
			TORT_DISPLAY_URL=BASEURL+"/a/buz/busDocTemplate/genRepeatViolateDoc";
			REDISTRIBUTE_CASE_URL=BASEURL+"/a/buz/busCaseProcess/changeCooperationLawyer";
			DELETE_TORT_URL=BASEURL+"/a/buz/busRepeatViolate/delete";
			GET_TORTINFO_URL=BASEURL+"/a/buz/busRepeatViolate/chooseViolateShop";
			UPDATE_TORT_CASE_URL=BASEURL+"/a/buz/busRepeatViolate/genRepeatViolateCase";

			CERTIFI_LIST_URL=BASEURL+"/a/buz/busBrandPatent/list";
			CERT_INFO_URL=BASEURL+"/a/buz/busBrandPatent/form";
			UPLOAD_CERTFILE_URL=BASEURL+"/a/buz/busFileOperate/uploadPatentFile";
			CERT_INFO_COMMIT_URL=BASEURL+"/a/buz/busBrandPatent/save";
			DELETE_CERT_URL=BASEURL+"/a/buz/busBrandPatent/delete";
			GET_PATENTS_URL=BASEURL+"/a/buz/busBrandPatent/barcodePatents";
			PARTY_ADMIN_LIST_URL=BASEURL+"/a/buz/busUserRegister/adminList";
			PARTY_ADMIN_ADD_URL=BASEURL+"/a/buz/busUserRegister/addAdminAccount";
			// These two busUserRegister paths carry a static segment; the other busUserRegister
			// fields set below do not.
			USER_CHECK_MOBILE_URL=BASEURL+"/a/buz/busUserRegister/static/validateCaptcha";
			USER_CHECK_INFO_URL=BASEURL+"/a/buz/busUserRegister/static/activeAdminAccount";
			// Same path as PARTY_BOY_CHECK_URL, so both read one form endpoint. Only the approval
			// submit paths differ, approvelAdminAccount versus approvelClerkAccount.
			PARTY_ADMIN_CHECK_URL=BASEURL+"/a/buz/busUserRegister/form";
			PARTY_ADMIN_SUBMITCHECK_URL=BASEURL+"/a/buz/busUserRegister/approvelAdminAccount";
			PARTY_BOY_LIST_URL=BASEURL+"/a/buz/busUserRegister/clerkList";
			PARTY_BOY_ADD_URL=BASEURL+"/a/buz/busUserRegister/addClerkAccount";
			PARTY_BOY_CHECK_URL=BASEURL+"/a/buz/busUserRegister/form";
			PARTY_BOY_SUBMITCHECK_URL=BASEURL+"/a/buz/busUserRegister/approvelClerkAccount";
			// This field and the four after it share the busCaseViewright controller path and
			// differ only in the final segment.
			PATY_CASE_LIST_URL=BASEURL+"/a/buz/busCaseViewright/list";
			GET_PERFORM_URL=BASEURL+"/a/buz/busCaseViewright/application";
			PERFORM_CHECK_URL=BASEURL+"/a/buz/busCaseViewright/form";
			PARTY_PERFORM_LIST_URL=BASEURL+"/a/buz/busCaseViewright/approvalList";
			PARTY_PERFORM_SUBMITCHECK_URL=BASEURL+"/a/buz/busCaseViewright/approval";
			// The four busAdministrativeHandling fields run to the end of init().
			// COMMIT_SUBMIT_URL ends in inform, not save, and COMMIT_SUBMIT_APPRAISE_URL ends in
			// appraise.
			COMMIT_SUBMIT_URL=BASEURL+"/a/buz/busAdministrativeHandling/inform";
			PARTY_CASE_DOTHINGS=BASEURL+"/a/buz/busAdministrativeHandling/process";
			COMMIT_SUBMIT_APPRAISE_URL=BASEURL+"/a/buz/busAdministrativeHandling/appraise";
			LOOK_DOTHINGS_URL=BASEURL+"/a/buz/busAdministrativeHandling/form";
		}

	}
}
