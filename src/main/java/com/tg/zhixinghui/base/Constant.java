/*
 * Holds process-wide values and helpers: fixed prompt strings, mutable static flags, fields and
 * collections that any class can read or overwrite, a connectivity check, a one-button info
 * dialog, and two label-to-code maps for leave and exit reasons. Static values start from their
 * declared defaults each time the process starts.
 */
package com.tg.zhixinghui.base;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {
	public static final String CACHE="zxhsoftcache";
	/**
	 * These doubles are not final, so any code can overwrite them, and every later reader in the
	 * process sees the change.
	 */
	public static class TradeCore_Msg{
		public static double jingdu=116.404;	
		public static double weidu=39.945;
	}
	public static final String INFO1 ="当前没有网络，无法提交，请先保存！";
	public static final String INFO2 ="未选择经纬度！";
	public static final String INFO3 ="反馈意见不能为空，请重新填入！";
	public static final String INFO4 ="尚有问题未做选答！";
	public static final String INFO5 ="照片数量不能小于2张，请继续拍照!";
	public static final String INFO6 ="照片数量不能大于50张，请选择删除适量!";
	public static final String INFO7 ="图像处理异常,提交失败!";
	public static final String INFO8 ="网络可能存在异常，请重新尝试!";
	public static final String INFO10 ="";
	public static boolean ischeckversion=false;
	public static boolean isgetchecktype = false;
	/*鉴别IMEI机器码*/
	public static final String IMEI_ID="";
	/*申请表*/
	public static boolean RELOAD_ORDERSTATUSSERVICE=false;
	/*
	 * 任务类型标志
	 * */
	public static final String TASKFLAG="1";
	/*训练动画条形标志
	 * */
	public static final String Train_Var="2";
	public static final String Train_Think_NRTRKA="3";
	public static final String Train_PingBan="4";
	public static final String Train_JiFen="5";
	public static final String Train_XunDian="6";
   /*检查更新提示消息*/
	public static final String APKURL="apkurl";
	/**
	 * The collections start empty; whatever fills them shares the contents with every other
	 * reader.
	 */
	public static List<String> TYPELIST=new ArrayList<String>();
	public static Map<String,String> TYPRNAMEIDMAP=new HashMap<String, String>();
	public static Map<String,String> TYPRIDNAMEMAP=new HashMap<String, String>();
	public static Map<String,String> TYPENAMEMSGMAP=new HashMap<String, String>();
	/*认证码，用来鉴别合理身份的。设置成常量*/
	public static String ZXH_auth_code="YOUR_AUTH_CODE";
    /*app_key,在每次接口方法调用的时候都必须使用到*/
	public static String ZXH_app_key="YOUR_APP_KEY";

	
	/*A01，申请型，条件性筛选用*/
	public static String RosApply_sold_arr="";
	public static Integer RosApply_sold_all=0;
	
	/**
	 * Returns true at the first network from getAllNetworkInfo whose state is CONNECTED; for
	 * example, [DISCONNECTED, CONNECTED] returns true at index 1. It returns false when the
	 * service is missing, the array is null or empty, or no network is connected.
	 */
	public static boolean isNetworkAvailable(Context context) {  
		ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(conn != null){
			NetworkInfo []info = conn.getAllNetworkInfo();
			if(info != null){
				for(int i = 0; i < info.length; i++){
					if(info[i].getState() == NetworkInfo.State.CONNECTED){
						return true;
					}
				}
			}
		}
		return false;
	}
	/*
	 * 提示信息
	 * */
	public static void showDialog(String title,String msg,Context context){
		// Needs a context that can host a window, such as an Activity; the dialog is shown at
		// once.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		builder.setTitle(title);
		builder.setMessage(msg);
		// With a null listener, the button only closes the dialog.
		builder.setPositiveButton("确认", null);
		builder.create().show();
	}
	
	/*管理员系数*/
	public static boolean msgctrl=false;
	/*请假类别*/
	public static final Map<String, String> leaveReason 			= new HashMap<String, String>();
	static{
		// Keys are user-facing labels and values are codes. HashMap does not keep insertion order,
		// so a list built from keySet can come out in any order. "其他" maps to "99", outside the
		// run 1 to 13.
		leaveReason.put("年假", "1");
		leaveReason.put("病假", "2");
		leaveReason.put("事假", "3");
		leaveReason.put("因公外出", "4");
		leaveReason.put("婚假", "5");
		leaveReason.put("产检假", "6");
		leaveReason.put("产假", "7");
		leaveReason.put("哺乳假", "8");
		leaveReason.put("流产假", "9");
		leaveReason.put("男员工陪产假", "10");
		leaveReason.put("丧假", "11");
		leaveReason.put("节育手术", "12");
		leaveReason.put("加班调休", "13");
		leaveReason.put("其他", "99");
	}
	/*打底(退场)原因*/
	public static final Map<String, String> rcdReason 			= new HashMap<String, String>();
	static{
		// Same label-to-code shape as leaveReason: codes 1 to 5, with "其他" again mapped to "99".
		rcdReason.put("店面装修", "1");
		rcdReason.put("卖场装修", "2");
		rcdReason.put("调换经销商", "3");
		rcdReason.put("卖场换约", "4");
		rcdReason.put("撤店", "5");
		rcdReason.put("其他", "99");
	}
	
}
