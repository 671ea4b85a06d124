/*
 * Serializable record of one training session. It holds identifiers, dates, type, products, area,
 * organizer, lecturer, venue, sign-up choice, feedback, ratings, score, completion flags,
 * reporting city and photo. Every value is a String, including counts, ratings and yes/no flags,
 * so parsing and validation fall to whoever fills or reads the bean. Each field has a public key
 * constant and a getter and setter pair that store or return the reference as is.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 培训列表bean
 */
public class TrainListBean implements Serializable {
	
	/**
	 * Fixed stream version ID. Java serialization checks it on read, so changing it makes
	 * instances written with the old value fail to deserialize with InvalidClassException. All
	 * fields are Strings, so the whole object serializes without extra handling.
	 */
	private static final long serialVersionUID = -3049245011752927596L;
	
	/**
	 * Key strings, one constant per field (41 of each). They are declared in a different order
	 * from the fields below, so look a key up by its name, not by its position.
	 */
	public static final String idc = "id";
	public static final String tidc = "tid";
	public static final String realidc = "realid";
	public static final String tnamec = "tname";
	public static final String train_datec = "train_date";
	public static final String signup_datec = "signup_date";
	public static final String trn_opeidc = "trn_opeid";
	public static final String trn_typeidc = "trn_typeid";
	public static final String trn_tsidc = "trn_tsid";
	public static final String trn_openamec = "trn_opename";
	public static final String trn_typenamec = "trn_typename";
	public static final String trn_tsnamec = "trn_tsname";
	public static final String productsc = "products";
	public static final String areaidc = "areaid";
	public static final String areanamec = "areaname";
	public static final String organizerc = "organizer";
	public static final String organizer_phonec = "organizer_phone";
	public static final String numberc = "number";
	public static final String lengthc = "length";
	public static final String lecturerc = "lecturer";
	public static final String addressc = "address";
	public static final String sgp_tagc = "sgp_tag";
	public static final String sgp_personc = "sgp_person";
	public static final String tfeedbackc = "tfeedback";
	public static final String issubmitc = "issubmit";
	public static final String planInOrOutc = "planInOrOut";
	public static final String createtimec = "createtime";
	public static final String zuzhi_manyiduc = "zuzhi_manyiduc";
	public static final String jiangshi_manyiduc = "jiangshi_manyiduc";
	public static final String kecheng_manyiduc = "kecheng_manyidu";
	public static final String docscorec = "docscore";
	public static final String isdonepeoplec = "isdonepeople";
	public static final String isdonephotoc = "isdonephoto";
	public static final String isdonefeedbackc = "isdonefeedback";
	public static final String isdonesubmitc = "isdonesubmit";
	public static final String ifupdatec = "ifupdate";
	public static final String tcityc = "tcity";
	public static final String photo_pathc = "photo_path";
	public static final String photo_namec = "photo_name";
	public static final String feedback_manyiduc = "feedback_manyidu";
	public static final String productsnamec = "productsname";
	
	/**
	 * These fields have no access modifier, so any class in this package can read or write them
	 * directly and bypass the setters. All of them start null because none has an initializer.
	 */
	String id;
	String tid;
	String realid;
	String tname;
	String train_date;
	String signup_date;
	String trn_opeid;				//操作人
	String trn_typeid;				//培训类型id
	String trn_tsid;
	/**
	 * products holds the product ID only. The matching display name lives in productsname and is
	 * set separately.
	 */
	String products;				//产品id
	String areaid;					//区域id
	String areaname;				//区域
	String organizer;				//组织者
	String organizer_phone;			//组织者电话
	/**
	 * The head count is stored as text, so a value such as "30" must be parsed by the reader, and
	 * non-numeric text is accepted without complaint.
	 */
	String number; 					//培训人数
	String length;				
	String lecturer;				//培训讲师
	String address;
	String sgp_tag;					//选项	
	String sgp_person;				//选项值
	String tfeedback;
	/**
	 * The submit, isdone* and ifupdate flags are strings, not booleans, so their meaning rests on
	 * the text callers write; this class does not restrict the values.
	 */
	String issubmit;				//是否提交
	String planInOrOut; 			//是否计划内
	String createtime;
	/**
	 * Together with kecheng_manyidu and feedback_manyidu these make four separate satisfaction
	 * ratings, all text. No combined rating is computed in this class.
	 */
	String zuzhi_manyidu; 			//组织满意度
	String jiangshi_manyidu;		//讲师满意度
	String kecheng_manyidu;			//课程满意度
	/**
	 * The score is text as well; any arithmetic or ranking on it needs a parse first.
	 */
	String docscore;				//培训分数
	String isdonepeople;
	String isdonephoto;
	String isdonefeedback;
	String isdonesubmit;			//是否上传
	String ifupdate;				//是否更新过
	String tcity;					//上报城市信息
	/**
	 * The photo path and photo name are held as two fields, and this class never joins or checks
	 * them against each other.
	 */
	String photo_path;				//照片路径
	String photo_name;				//照片名称
	String feedback_manyidu;
	/**
	 * Display names that go with the trn_opeid, trn_typeid and trn_tsid IDs. They are separate
	 * fields, so setting an ID does not update its name, or the reverse.
	 */
	String trn_opename;			
	String trn_typename;			//培训类型名称
	String trn_tsname;
	String productsname;			//产品名称

	/**
	 * The accessors follow a different order from the fields. Each getter returns its field, and
	 * each setter overwrites it with no check or null guard.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getRealid() {
		return realid;
	}
	public void setRealid(String realid) {
		this.realid = realid;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getTrain_date() {
		return train_date;
	}
	public void setTrain_date(String train_date) {
		this.train_date = train_date;
	}
	public String getSignup_date() {
		return signup_date;
	}
	public void setSignup_date(String signup_date) {
		this.signup_date = signup_date;
	}
	public String getTrn_opeid() {
		return trn_opeid;
	}
	public void setTrn_opeid(String trn_opeid) {
		this.trn_opeid = trn_opeid;
	}
	public String getTrn_typeid() {
		return trn_typeid;
	}
	public void setTrn_typeid(String trn_typeid) {
		this.trn_typeid = trn_typeid;
	}
	public String getTrn_tsid() {
		return trn_tsid;
	}
	public void setTrn_tsid(String trn_tsid) {
		this.trn_tsid = trn_tsid;
	}
	public String getTrn_opename() {
		return trn_opename;
	}
	public void setTrn_opename(String trn_opename) {
		this.trn_opename = trn_opename;
	}
	public String getTrn_typename() {
		return trn_typename;
	}
	public void setTrn_typename(String trn_typename) {
		this.trn_typename = trn_typename;
	}
	public String getTrn_tsname() {
		return trn_tsname;
	}
	public void setTrn_tsname(String trn_tsname) {
		this.trn_tsname = trn_tsname;
	}
	public String getProducts() {
		return products;
	}
	public void setProducts(String products) {
		this.products = products;
	}
	public String getAreaid() {
		return areaid;
	}
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	public String getAreaname() {
		return areaname;
	}
	public void setAreaname(String areaname) {
		this.areaname = areaname;
	}
	public String getOrganizer() {
		return organizer;
	}
	public void setOrganizer(String organizer) {
		this.organizer = organizer;
	}
	public String getOrganizer_phone() {
		return organizer_phone;
	}
	public void setOrganizer_phone(String organizer_phone) {
		this.organizer_phone = organizer_phone;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getLength() {
		return length;
	}
	public void setLength(String length) {
		this.length = length;
	}
	public String getLecturer() {
		return lecturer;
	}
	public void setLecturer(String lecturer) {
		this.lecturer = lecturer;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getSgp_tag() {
		return sgp_tag;
	}
	public void setSgp_tag(String sgp_tag) {
		this.sgp_tag = sgp_tag;
	}
	public String getSgp_person() {
		return sgp_person;
	}
	public void setSgp_person(String sgp_person) {
		this.sgp_person = sgp_person;
	}
	public String getTfeedback() {
		return tfeedback;
	}
	public void setTfeedback(String tfeedback) {
		this.tfeedback = tfeedback;
	}
	public String getIssubmit() {
		return issubmit;
	}
	public void setIssubmit(String issubmit) {
		this.issubmit = issubmit;
	}
	public String getIsdonepeople() {
		return isdonepeople;
	}
	public void setIsdonepeople(String isdonepeople) {
		this.isdonepeople = isdonepeople;
	}
	public String getIsdonephoto() {
		return isdonephoto;
	}
	public void setIsdonephoto(String isdonephoto) {
		this.isdonephoto = isdonephoto;
	}
	public String getIsdonefeedback() {
		return isdonefeedback;
	}
	public void setIsdonefeedback(String isdonefeedback) {
		this.isdonefeedback = isdonefeedback;
	}
	public String getIsdonesubmit() {
		return isdonesubmit;
	}
	public void setIsdonesubmit(String isdonesubmit) {
		this.isdonesubmit = isdonesubmit;
	}
	/**
	 * Stored as text like the other flags, so a plan status is whatever string the caller set, or
	 * null if none was.
	 */
	public String getPlanInOrOut() {
		return planInOrOut;
	}
	public void setPlanInOrOut(String planInOrOut) {
		this.planInOrOut = planInOrOut;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getDocscore() {
		return docscore;
	}
	public void setDocscore(String docscore) {
		this.docscore = docscore;
	}
	public String getKecheng_manyidu() {
		return kecheng_manyidu;
	}
	public void setKecheng_manyidu(String kecheng_manyidu) {
		this.kecheng_manyidu = kecheng_manyidu;
	}
	public String getJiangshi_manyidu() {
		return jiangshi_manyidu;
	}
	public void setJiangshi_manyidu(String jiangshi_manyidu) {
		this.jiangshi_manyidu = jiangshi_manyidu;
	}
	public String getZuzhi_manyidu() {
		return zuzhi_manyidu;
	}
	public void setZuzhi_manyidu(String zuzhi_manyidu) {
		this.zuzhi_manyidu = zuzhi_manyidu;
	}
	public String getIfupdate() {
		return ifupdate;
	}
	public void setIfupdate(String ifupdate) {
		this.ifupdate = ifupdate;
	}
	public String getPhoto_path() {
		return photo_path;
	}
	public void setPhoto_path(String photo_path) {
		this.photo_path = photo_path;
	}
	public String getPhoto_name() {
		return photo_name;
	}
	public void setPhoto_name(String photo_name) {
		this.photo_name = photo_name;
	}
	public String getTcity() {
		return tcity;
	}
	public void setTcity(String tcity) {
		this.tcity = tcity;
	}
	/**
	 * A fourth satisfaction rating beside the organization, lecturer and course ones; its key
	 * constant is feedback_manyiduc.
	 */
	public String getFeedback_manyidu() {
		return feedback_manyidu;
	}
	public void setFeedback_manyidu(String feedback_manyidu) {
		this.feedback_manyidu = feedback_manyidu;
	}
	/**
	 * Returns only what setProductsname stored; it is not derived from getProducts, so the two can
	 * disagree when just one of them is set.
	 */
	public String getProductsname() {
		return productsname;
	}
	public void setProductsname(String productsname) {
		this.productsname = productsname;
	}
	
}
