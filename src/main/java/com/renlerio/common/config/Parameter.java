/*
 * Central table of compile-time constants that the rest of the app reads. It holds three kinds of
 * value: text keys such as "token" or "share_data", short numeric strings that are compared
 * against status and result codes, and a few int page sizes and request codes. The class has no
 * methods and no instance state, and every member is public static final. Because each member is a
 * constant expression, javac copies its value into the calling classes, so a changed value only
 * reaches code that is recompiled against this class.
 */
package com.renlerio.common.config;

public class Parameter {
	
	/**
	 * SUCCESSCODE and SUCCEED are both "0", so either one matches the same success code. "0" is
	 * also the value of MAIN_TYPE_AUTO_MAIN, MAIN_TYPE_NO, ADD_COLLECT, APPLY and SIGN_OFF, so a
	 * bare "0" only means success where a result code is being read.
	 */
	public static final  String SUCCESSCODE     ="0";
	public static final String SUCCEED = "0";
		
	
	public static final String REFRESH_SPLASH = "refresh_splash";
	/**
	 * 闪屏缓存
	 */
	public static final String SPLASH_IMAGER = "splash_imager";
	/**
	 * 是否刷新广话
	 */
	public static final String REFRESH_ADVERTISE = "refresh_advertise";
	/**
	 * 广告封面缓存
	 */
	public static final String ADVERTISE_COVER = "advertise_cover";
	/**
	 * 广告界面地址缓存
	 */
	public static final String ADVERTISE_IMAGER = "advertise_imager";
	/**
	 * 广告点击地址
	 */
	public static final String ADVERTISE_CLICK_URL = "advertise_click_url";
	/**
	 * 广告显示时间
	 */
	public static final String ADVERTISE_SHOW_DURATION = "advertise_show_duration";
	/**
	 * 首页顶部图缓存
	 */
	public static final String HOME_TOP_IMAGER = "home_top_imager";
	/**
	 * 首页顶部图缓存名
	 */
	public static final String HOME_TOP_IMAGER_SEVER_URL = "home_top_imager_sever_url";
	/**
	 * 首页顶部图
	 */
	public static final String HOME_TOP_BEAN = "home_top_bean";
	
	public static final String HOMEDIALOGINFO= "home_dialog_info";
	
	/**
	 * COURSESINFOTO's value is uppercase and equals its own name, as do CANRAISE, CANSENDIMAGE,
	 * CANSYSNOTICE and SUPERVISEPEOPLE. String matching is case-sensitive, so the exact casing is
	 * part of each key.
	 */
	public static final String COURSESINFOTO= "COURSESINFOTO";
	
	//新手课程引导
    public static final String FIRSTCOURSETIP = "FirstCourseTip";
	
    //app版本更新
    public static final String ORANGEKEY="orangeKey";
	
	/**
	 * 本地缓存
	 */
	public static final String cache = "share_data";
	/**
	 * cache_config is a different string from cache even though it starts with the same text, so
	 * an entry stored under one is not found under the other.
	 */
	public static final String cache_config = "share_data_config";

	public static final String MOBILE_NETWORK = "mobile_network";

	/**
	 * 下载设置
	 */
	public static final String DOWNLOAD_LEVEL = "download_level";
	public static final String DOWNLOAD_PATH = "download_path";// 存储卡缓存路径
	public static final String VOICE_PLAY = "voice_play";
	public static final String VIDEO_PLAY = "video_play";
	/**
	 * 拨打电话记录
	 */
	public static final String PHONELOGINTIME = "phonelogintime";
	public static final String PHONEREGISTERTIME = "phoneregistertime";
	public static final String PHONEFORGETTIME = "phoneforgettime";
	/**
	 * 屏蔽提示信息
	 */
	public static final String CANRAISE = "CANRAISE";
	public static final String CANSENDIMAGE = "CANSENDIMAGE";
	public static final String CANSYSNOTICE = "CANSYSNOTICE";
	/**
	 * 主页数据
	 */
	public static final String TEACHER_NAME = "teacher_name";
	public static final String TEACHER_DESC = "teacher_desc";
	public static final String TEACHER_ICON = "teacher_icon";
	public static final String TEACHER_PHONE = "teacher_phone";
	public static final String STUDY_COURSE_CATE = "study_course_cate";
	public static final String USER_ACOUNT = "user_acount";
	public static final String USER_PHONE = "user_phone";
	public static final String IM_USERNAME = "im_username";
	public static final String IM_PASSWORD = "im_password";
	public static final String USER_HOMEWORK = "user_homework";
	
	public static final String SUPERVISEPEOPLE = "SUPERVISEPEOPLE";

	/**
	 * 获取默认5条数据
	 */
	public static final int listViewPage = 5;
	/** 客户端id, 16 phone */
	public static final String clientId_phone = "16";

	/**
	 * 获取默认10条数据
	 */
	public static final int pageSizePhone = 10;

	/**
	 * 获取默认20条数据
	 */
	public static final int gridViewPage_pad = 20;

	// 请求/结果码
	public static final int AREA_REQUEST_CODE = 86;
	/**
	 * The request and result codes are separate ints (86 and 10), so comparing a returned code
	 * against the request code never matches.
	 */
	public static final int AREA_RESULT_CODE = 10;

	/**
	 * AREA_CHINA is text that includes the plus sign. The int AREA_REQUEST_CODE has the same
	 * digits, but the two have different types and one can't stand in for the other.
	 */
	public static final String AREA_CHINA = "+86";

	/**
	 * ERROR and the other codes in this class are Strings, so they must be compared with equals,
	 * since == compares references. Also, "1" and "01" are different values.
	 */
	public static final String ERROR = "1";// 错误
	/**
	 * NOTLOGIN and LIVE_ON share "6101", so code that receives "6101" has to know whether it is
	 * reading a login result or a live status before it picks a meaning.
	 */
	public static final String NOTLOGIN = "6101";// 未登录
	public static final String MD5_START = "md5Start";
	/**
	 * MAIN_TYPE_NO, MAIN_TYPE_AUTO, MAIN_TYPE_COURSE and MAIN_TYPE_URL take "0" to "3". The
	 * MAIN_TYPE_AUTO_* names take "0" to "6" and reuse the same digits. So "2" reads as COURSE in
	 * one set and as MINE in the other, depending on which field is being read.
	 */
	public static final String MAIN_TYPE_AUTO = "1";
	public static final String MAIN_TYPE_AUTO_STUDY = "1";// 学习
	public static final String MAIN_TYPE_AUTO_MINE = "2";// 我的
	public static final String MAIN_TYPE_AUTO_LIVE = "3";// 直播
	public static final String MAIN_TYPE_AUTO_ZUOYE = "4";// 作业
	public static final String MAIN_TYPE_AUTO_MAIN = "0";// 首页
	public static final String MAIN_TYPE_AUTO_ORDER = "5";// 订单
	public static final String MAIN_TYPE_AUTO_MESSAGE = "6";// 消息

	public static final String MAIN_TYPE_COURSE = "2";// 课程
	public static final String MAIN_TYPE_NO = "0";// 无
	public static final String MAIN_TYPE_URL = "3";// 外链

	public static final String HINTMD5 = "hintmd5";
	public static final String LABELS = "labels";
	public static final String SELECTINTEREST = "select_Interest";

	public static final String TOKEN = "token";
	// 添加收藏0.
	public static final String ADD_COLLECT = "0";
	// //取消收藏1.
	public static final String REMOVE_COLLECT = "1";
	// ///添加课程2.
	public static final String ADD_COURSE = "2";
	// ////进行中取消课程3.
	public static final String REMOVE_COURSE = "3";
	// ////添加订单4.
	public static final String ADD_ORDER = "4";
	// ////未提交订单时取消订单5.
	public static final String REMOVE_ORDER = "5";
	/**
	 * COURSE_ERROR is "1", the same digit as ERROR and REMOVE_COLLECT, so it only signals this
	 * case where a course response is being checked.
	 */
	public static final String COURSE_ERROR = "1";// 没有权限

	public static final String RILIDATA = "USER_RILI";
	public static final String RILION = "USER_RILI_ON";
	public static final String RILITIME = "USER_RILI_TIME";

	public static final String VIP = "5310";
	public static final String PUBLIC = "5311"; // 公共
	public static final String MULTI_ACCOUNT = "1010";
	public static final String OLD_PHONE = "4001";// 非新用户三要素认证未通过的错误信息

	public static final String CHARACTER = "5601";
	public static final String PICTURE = "5602";

	/**
	 * BLOCK's value "10" starts with CANCEL's "1", so a prefix or startsWith test would confuse
	 * them. Only whole-string equality keeps them apart.
	 */
	public static final String APPLY = "0";
	public static final String CANCEL = "1";
	public static final String BLOCK = "10";

	// 直播
	public static final String LIVE_ON = "6101";
	/**
	 * The in-channel live codes below run from "200" to "211" without gaps. The "100"-series codes
	 * form a separate range, and "100" itself is also the value of COUPON_USABLE.
	 */
	public static final String LIVE_END = "6102";
	public static final String LIVE_START_RAISE_HAND = "200";
	public static final String LIVE_MIX_STREAM_FAIL = "202";
	public static final String LIVE_PUSH_STREAM_FAIL = "203";
	public static final String LIVE_NEW_IN_CHANNEL = "201";
	public static final String LIVE_NEW_OUT_CHANNEL = "204";
	public static final String LIVE_AGREE_RAISE_HAND = "205";
	public static final String LIVE_KICK_OUT_CHANNEL = "206";
	public static final String LIVE_INVITE_JOIN_CHANNEL = "207";
	public static final String LIVE_ACCEPT_INVITE = "208";
	public static final String LIVE_REJECT_INVITE = "209";
	public static final String LIVE_PUBLISH_LIVE = "210";
	public static final String LIVE_END_LIVE = "211";
	public static final String LIVE_SEND_FLOWER = "100";
	public static final String LIVE_CAN_RAISED = "103"; //主持人申请被批准
	public static final String LIVE_CAN_IMAGE ="104";
	public static final String LIVE_RECALL_MESSAGE="108"; //离线后租住恢复消息
	public static final String LIVE_GET_DATA="109"; //cdn直播融合 通知客户端 推流成功并拉取开始播放。通知帮助类提前拉取新的视频流所需参数信息 
	public static final String LIVE_CHANGE_NOTICE="107"; //公告上线
	//查看优惠券
	public static final String COUPON_ALL = "10210";
	/**
	 * COUPON_USABLE, COUPON_PAST and COUPON_EMPLOY run "100" to "102", while COUPON_ALL is
	 * "10210". The coupon type codes "10211" and "10212" follow COUPON_ALL's numbering, not this
	 * one.
	 */
	public static final String COUPON_USABLE = "100";
	public static final String COUPON_PAST = "101";
	public static final String COUPON_EMPLOY = "102";
	//优惠券类型
	public static final String COUPON_COMMON = "10212";
	public static final String COUPON_SERIES = "10211";
	//课程类型
	public static final String LIVE_COURSE = "8010";
	public static final String VIDEO_COURSE = "8011";
	public static final String COURSE_SINGLE = "6810";
	public static final String COURSE_COMBO = "6811";

	//////////////聊天ID////
	public static final String TEACHERINFO ="teacherInfo";
	public static final String MAINTEACHERINFO ="mainTeacherInfo";
	public static final String CHAT_ATA = "CHATATA";
	public static final String CHAT_ATA_ID = "CHATATAID";
   public static final String addFriend = "ADDFRIEND";

	 //课程状态
	public static final String COURSE_PUTAWAY = "1410";
	/**
	 * Course status, order status and application status each use consecutive four-digit codes:
	 * 1410–1411, 1110–1112 and 1312–1314.
	 */
	public static final String COURSE_OUT = "1411";
    //////////////////////订单/////////////
	public static final String ORDER_READY = "1110";
	public static final String ORDER_SUCCESS = "1111";
	public static final String ORDER_CANCEL = "1112";
	
	//返回账号被冻结的code 去人脸识别页面
	public static final String NEED_BAND = "V1010";
	public static final String SIGN_ON="1";
	public static final String SIGN_OFF="0";
	
	public static final String STAR="1312";//已提交申请
	public static final String STARING="1313";//已通过申请
	public static final String STOP="1314";//已拒绝申请
	/**
	 * 次公用常量必须和后台对应
	 */
	//教师角色
	public static final String ROLE_TEACHER="5701";
	//助教
	public static final String ROLE_ASSISTANT="5702";	
	//主讲
	public static final String ROLE_MAIN="5703";
	//班主任
	public static final String ROLE_MANAGER="5704";
	
	
	//是否第一次打开APP
	public static final String FIRST_OPEN="first_open";
	public static final String HISTORY="history";
	public static final String SEARCH_HISTORY="searchhistory";
	public static final String IS_LOGIN="is_login";
	public static final String NICK="nick";
	public static final String SIGNATURE="signature";
	public static final String GENDER="gender";
	public static final String EMAIL="email";
	public static final String ICON="icon";
	/**
	 * TERMINALTYPE and USERID have camel-case values ("terminalType", "userId") while their
	 * neighbours use lowercase with underscores. Any lookup matches this exact spelling.
	 */
	public static final String TERMINALTYPE="terminalType";
	public static final String USERID="userId";
	public static final String IS_NOTIFICATION="is_notification";
	//需要图形验证码
	 public static final String NEED_IMG_CODE="V1027";
     
	 /**
	  * IMG_CODE_EXPIRED, NEED_IMG_CODE and NEED_BAND start with "V", so Integer.parseInt throws on
	  * them. "V1010" and MULTI_ACCOUNT's "1010" are different strings.
	  */
	 public static final String IMG_CODE_EXPIRED="V1028";
	 
}
