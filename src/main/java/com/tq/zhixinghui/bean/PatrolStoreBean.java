/*
 * Holds one patrol-store task record as plain strings, with a public constant per key that spells
 * the name of each value. An instance is either built empty and filled through setters, or filled
 * at once by the 19-argument constructor. The getters and setters only read and write fields, with
 * no checks or conversion. Because the class implements Serializable, every field must stay
 * serializable; all of them are String.
 */
package com.tq.zhixinghui.bean;

import java.io.Serializable;

/**
 * 巡店任务格式
 */
public class PatrolStoreBean implements Serializable
{
	/**
	 * Fixed serial version id. Changing it makes instances serialized under the old id fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	// 接口字段
	private String userid;
	/**
	 * Every value is raw text, including coordinates, dates and flags, so parsing or format checks
	 * must happen wherever these are read.
	 */
	private String did;
	private String prcid;
	private String feedback;
	private String question_version;
	private String question_arr;
	private String lng_num;
	private String lat_num;
	private String photo;
	private String patrol_date;
	private String phone_model;
	private String phone_os;
	private String phone_paths;
	private String phone_name;
	private String ans;
	private String areaid;
	private String areaname;
	private String isdone;
	private String dname;
	private String _idnew;
	/**
	 * Each constant whose name ends in c holds the exact text of its field's name. Renaming a
	 * field does not update its constant, so the two must change together.
	 */
	public static final String useridc = "userid";
	public static final String didc = "did";
	public static final String prcidc = "prcid";
	public static final String feedbackc = "feedback";
	public static final String question_versionc = "question_version";
	public static final String question_arrc = "question_arr";
	public static final String lng_numc = "lng_num";
	public static final String lat_numc = "lat_num";
	public static final String photoc = "photo";
	public static final String patrol_datec = "patrol_date";
	public static final String phone_modelc = "phone_model";
	public static final String phone_osc = "phone_os";
	public static final String phone_pathsc = "phone_paths";
	public static final String phone_namec = "phone_name";
	public static final String ansc = "ans";
	public static final String areaidc = "areaid";
	public static final String areanamec = "areaname";
	public static final String isdonec = "isdone";
	public static final String dnamec = "dname";
	public static final String _idnewc = "_idnew";
	/**
	 * The point and tasktypeid keys are declared before their fields, and the full constructor
	 * does not set those two fields.
	 */
	public static final String pointc = "point";
	public static final String tasktypeidc = "tasktypeid";
	private String point;
	private String tasktypeid;
	
	/**
	 * Leaves every field null; callers fill them through the setters.
	 */
	public PatrolStoreBean()
	{
		
	}
	
	/**
	 * Copies its 19 arguments into the fields of the same names. dname, point and tasktypeid are
	 * not parameters and stay null until their setters run. Every parameter is a String, so
	 * swapping two, for example lng_num and lat_num, still compiles and silently stores each value
	 * in the other field.
	 */
	public PatrolStoreBean(String userid,String did,String prcid,String feedback,String question_version,String question_arr,
			String lng_num,String lat_num,String photo,String patrol_date,String phone_model,String phone_os,String phone_paths,String phone_name
			,String ans,String areaid,String areaname,String isdone,String _idnew)
	{
		this.userid=userid;
		this.did=did;
		this.prcid=prcid;
		this.feedback=feedback;
		this.question_version=question_version;
		this.question_arr=question_arr;
		this.lng_num=lng_num;
		this.lat_num=lat_num;
		this.photo=photo;
		this.patrol_date=patrol_date;
		this.phone_model=phone_model;
		this.phone_os=phone_os;
		this.phone_paths=phone_paths;
		this.phone_name=phone_name;
		this.ans=ans;
		this.areaid=areaid;
		this.areaname=areaname;
		this.isdone=isdone;		
		this._idnew=_idnew;
	}

	/**
	 * Accessors below store and return values exactly as given, null included, with no validation.
	 */
	public String getUserid()
	{
		return userid;
	}

	public void setUserid(String userid)
	{
		this.userid = userid;
	}

	public String getDid()
	{
		return did;
	}

	public void setDid(String did)
	{
		this.did = did;
	}

	public String getPrcid()
	{
		return prcid;
	}

	public void setPrcid(String prcid)
	{
		this.prcid = prcid;
	}

	public String getFeedback()
	{
		return feedback;
	}

	public void setFeedback(String feedback)
	{
		this.feedback = feedback;
	}

	public String getQuestion_version()
	{
		return question_version;
	}

	public void setQuestion_version(String question_version)
	{
		this.question_version = question_version;
	}

	public String getQuestion_arr()
	{
		return question_arr;
	}

	public void setQuestion_arr(String question_arr)
	{
		this.question_arr = question_arr;
	}

	public String getLng_num()
	{
		return lng_num;
	}

	public void setLng_num(String lng_num)
	{
		this.lng_num = lng_num;
	}

	public String getLat_num()
	{
		return lat_num;
	}

	public void setLat_num(String lat_num)
	{
		this.lat_num = lat_num;
	}

	public String getPhoto()
	{
		return photo;
	}

	public void setPhoto(String photo)
	{
		this.photo = photo;
	}

	public String getPatrol_date()
	{
		return patrol_date;
	}

	public void setPatrol_date(String patrol_date)
	{
		this.patrol_date = patrol_date;
	}

	public String getPhone_model()
	{
		return phone_model;
	}

	public void setPhone_model(String phone_model)
	{
		this.phone_model = phone_model;
	}

	public String getPhone_os()
	{
		return phone_os;
	}

	public void setPhone_os(String phone_os)
	{
		this.phone_os = phone_os;
	}

	public String getPhone_paths()
	{
		return phone_paths;
	}

	public void setPhone_paths(String phone_paths)
	{
		this.phone_paths = phone_paths;
	}

	/**
	 * Static accessor for the useridc key, the only key constant with a getter. It returns
	 * "userid" without needing an instance.
	 */
	public static String getUseridc()
	{
		return useridc;
	}

	public String getPhone_name()
	{
		return phone_name;
	}

	public void setPhone_name(String phone_name)
	{
		this.phone_name = phone_name;
	}

	public String getIsdone()
	{
		return isdone;
	}

	public void setIsdone(String isdone)
	{
		this.isdone = isdone;
	}

	public String getDname()
	{
		return dname;
	}

	public void setDname(String dname)
	{
		this.dname = dname;
	}

	public String getAns()
	{
		return ans;
	}

	public void setAns(String ans)
	{
		this.ans = ans;
	}

	public String getAreaid()
	{
		return areaid;
	}

	public void setAreaid(String areaid)
	{
		this.areaid = areaid;
	}

	public String getAreaname()
	{
		return areaname;
	}

	public void setAreaname(String areaname)
	{
		this.areaname = areaname;
	}

	public String get_idnew()
	{
		return _idnew;
	}

	public void set_idnew(String _idnew)
	{
		this._idnew = _idnew;
	}

	public String getPoint()
	{
		return point;
	}

	public void setPoint(String point)
	{
		this.point = point;
	}

	public String getTasktypeid()
	{
		return tasktypeid;
	}

	public void setTasktypeid(String tasktypeid)
	{
		this.tasktypeid = tasktypeid;
	}
	
}
