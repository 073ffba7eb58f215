package com.renlerio.common.eventBus;

/**
 * Event codes passed on the event bus. Senders and handlers match on the int value alone, so
 * changing a number changes which handlers react. A new code needs a number not used here; the
 * codes listed run from 1001 to 1090.
 */
public class EventConstant {

    //登录成功刷新首页的限时秒杀
    public static final int REFRESH_HOME_MIAOSHA = 1083;

    //取消登录界面回到首页
    public static int LOGINCLOSE = 1084;

    public static int CANSENDPIC = 1082;

    public static int DOWN_PAGE_PAUSE_VOD = 1089;

    public static int VOD_PLAY_SUCCESS = 1088;

    /**
     * Holds its own value, distinct from LOGIN (1001), so handlers can tell the two events apart.
     */
    public static int EMPTY_NEXT = 1090;

    //提示用户登录
    public static final int LOGIN = 1001;
    //提示用户离开登录
    public static int LOGOUT = 1002;
    //刷新待读取消息数量提示
    public static int REFRESH_SYSTEM_MESSAGER = 1003;

    /**
     * Handlers compare these fields by value at run time, and nothing here marks them final.
     * Reassigning one changes what every later sender and receiver uses.
     */
    public static int NETWORK_UPDATE = 1004;
    //允许示举手
    public static int ALLOW_HAND = 1005;
    //结束举手
    public static int END_HAND = 1006;
    //举手
    public static int RAISE_HAND = 1007;
    //允许举手，或关闭举手回调
    public static int TO_RAISE_HAND = 1008;
    //收到结束举手的断
    public static int TO_END_HAND = 1009;

    //显示茶卡
    public static int SHOW_LABEL = 1010;

    //计算我的订单数字
    public static int COUNT_MINE_NUMBER = 1012;
    //微信支付完毕后的通信
    public static final int WX_PLAY_END = 1011;
    //刷新订单
    public static int REFRESH_ORDER = 1013;

    //我要举手
    public static int MY_ALLOW_HAND = 1014;

    public static int STARTLIAN_HAND = 1015;

    //同意提问
    public static final int REFRESH_ANSWER = 1016;

    //更新用户信息
    public static int UPDATE_USER_INFO = 1017;

    //学生授权消息回调
    public static int STUDENTALLOW = 1018;

    //老师到流里
    public static int TEATOSTU = 1020;

    //点击辅导老师，刷新视频
    public static int SENDFLOW = 1019;

    //自定义dialog消失
    public static int DIALOG_DISMISS = 1023;


     //点名
    public static int SELECTNAME = 1034;

    public static int CHATMUTE = 1035;

    //直播列表项中消息
    public static int MY_ATA = 1033;

    //上游消息
    public static int TO_ATA_MSG = 1029;
    public static int ATA_MSG = 1028;

    public static int ATA_OTHER = 1030;

    //直播列表中某一项
    public static int SELECTLIVE = 1037;

    //选择直播项中某一项辅导老师
    public static int SELECTTEACHER = 1038;

    //开始申请
    public static int STARTAPPLY = 1040;

    //开始一个课程通知的第一节课程
    public static int STARTLIVE = 1039;

    //踢出课堂
    public static int KICK_OUT = 1026;

    //开始上课
    public static int START_CLASS = 1032;

    //结束上课
    public static int END_CLASS = 1031;

    //发送举手信令
    public static int SEND_ONE = 1027;

    public static int QUERY_HAND = 1024;

    public static int MIX_STREAM = 1025;

    public static int SUCCESSTUILIU = 1021;

    //播放视频
    public static int PLAYVIDEO = 1022;

    //修改公共的公告内容
    public static int CHANGEANNOUNCEMENT = 1054;

    //公共号显示申请的直播id和状态
    public static int SHOW_APPLY_STATUS = 1052;

    public static int P2P_TEACHER_INFO = 1053;

    //收到撤回消息
    public static int RECALL = 1055;

    //撤回之后跳转到
    public static final int CATEPLAY = 1056;
    public static int CATEPLAY_LIVE = 1057;

    //发送下单事件
    public static int UPDATE_ORDER_NUMBER = 1058;

    //聊天界面聊天
    public static int CHAT_SILIAO = 1059;

    //开课刷新课表
    public static int ENTER_CLASS = 1060;

    //没网了，应该显示网络错误界面
    public static int NO_NETWORK = 1061;

    //微信登录后回调
    public static int WX_LOGIN_CODE = 1062;

    //选择首页的条目 显示相应的频道的视频列表
    public static int CLICK_ITEM_VOD = 1063;

    //在播放的时候点击下一个按钮
    public static int CLICK_NEXT_VOD = 1064;

    //把用户的答案提交到服务器
    public static int SAVA_ANSWER = 1065;
    //刷新用户的答案
    public static int SAVA_ANSWER_RECALL = 1066;

    //刷新某一项课程的进度
    public static int DOWNLOAD_PROGRESS = 1068;

    public static int EXIST_LIVE_ROOM = 1069;

    //下载成功
    public static int DOWNLOAD_SUCCESS = 1047;

    //下载中点击下载成功刷新列表
    public static int DOWNLOAD_SUCCESS_FOR_DOWNNING = 1067;

    //刷新下载列表
    public static int REF_DOWNLOADED = 1048;

    //修改内存的存储位置
    public static int MODIFY_MEMORY = 1049;

    public static int MODIFY_DOWNLOAD = 1050;

    //取消编辑
    public static int CANCEL_EDIT = 1046;

    public static int ALLUNREAD = 1036;

    //选择或者取消已下载
    public static int CHECK_DOWNLOADED = 1042;
    //选择或者取消已下载
    public static int UNCHECK_DOWNLOADED = 1043;
    //选择或者取消正在下载
    public static int CHECK_DOWNLOADING = 1044;
    //选择或者取消正在下载
    public static int UNCHECK_DOWNLOADING = 1045;

    //开始监督人
    public static int SUPERVISEPEOPLE = 1041;

    //打开离线拉流信令
    public static int OPEN_PULL_MESSAGE = 1074;


    //收到一次拉流消息
    public static int GET_PULL_MESSAGE = 1073;

    //取消客户所有的拉流
    public static int ALL_PULL_MESSAGE = 1075;

    public static int HAS_OPEN_PULL_MESSAGE = 1076;

    //首页底导航选项卡选择
    public static int HOME_TAB_SELECT = 1077;

    public static int NET_CHANGE_TO_4G = 1078;

    public static int NET_CHANGE_TO_WIFI = 1079;

    public static int NET_CHANGE_TO_NONE = 1080;

    public static int NET_REFRESH_VOD_LIST = 1081;

    public static int CANRAISE = 1051;

    public static int KAO_QIN_REPORT = 1070;
    public static int KAO_QIN_REPORT_END = 1071;
    public static int T_OTHER__END = 1072;

    public static int UPLOAD_STUDY_RECORD_FOR_SMALL = 1085;

    public static int UPLOAD_STUDY_RECORD_FOR_SMALL_END = 1086;

    public static int UPLOAD_STUDY_RECORD_ONCE = 1087;
}
