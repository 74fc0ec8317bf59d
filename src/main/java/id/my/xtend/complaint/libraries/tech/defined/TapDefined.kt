package id.my.xtend.complaint.libraries.tech.defined

object TapDefined {
    /**
     * These four names all hold 0, so a received 0 cannot tell them apart; the field it arrives in
     * decides which applies.
     */
    val ADD_NO = 0
    val GROUP_BIND_USER = 0
    val SEND_CLIENT_STATUS_ARM = 0 //设防 布防 离家
    val SEND_STATUS_ARM = 0 //布防

    /**
     * Separate ids stop the alarm notification from replacing the app notification, since posting
     * with an existing id replaces it.
     */
    val NOTIFICATION_APP_ID = 1 //通知栏ID
    val NOTIFICATION_ALARM_ID = 2 //通知栏ID

    //CMD
    val CMD_SMART_HOME = 0xA106 //智能家居系统控制

    val CMD_SERVER_INFO = 0x0012 //通知报警和视频CID信息，并接受总服务器的检测报文
    val CMD_LOGIN = 0x1000 //tap app连接服务器到TAP平台[APP登录命令]
    val CMD_WE_CHAT_SECURITY_CODE = 0x0D11 //微信视频验证码命令
    val CMD_GET_SECURITY_CODE = 0x00C0 //请求获取邮箱验证码
    val CMD_REGISTER = 0x00c1 //tap app连接服务器到TAP平台[注册命令]
    val CMD_GET_AREA_LIST = 0x0007 //请求获取区域的控制权限信息
    val CMD_GET_DEV_LIST = 0x0008 //请求获取设备列表信息
    val CMD_GET_SHARE_DEV_LIST = 0x0204 //获取共享设备

    val CMD_ADD_NEW_DEV = 0x00f2 //tap app连接服务器到TAP平台[新设备添加命令]
    val CMD_DEL_MAINTAINER_TEST_DEV = 0x17 //删除主机(防拆主机,主机,外接主机)
    /**
     * These are hex: 0x0019 is 25 and 0x0020 is 32, so get and set are not adjacent values.
     */
    val CMD_GET_PRIVACY = 0x0019 //获取隐私设置
    val CMD_SET_PRIVACY = 0x0020 //设置隐私设置
    val CMD_PRE_DISTRIBUTE = 0x00e3 //预添加设备信息
    val CMD_SET_ALARM_STATE = 0x0f0a //设置充电桩报警音，蓝牙主机状态
    val CMD_GET_DEV_RD_DATE_TIME_INFO = 0x0f23 //获取设备更新日期信息
    val CMD_DEL_DEV = 0x00f5 //删除设备
    val CMD_SHARE_DEV = 0x201 //共享设备,[设备共享给另一个用户]
    val CMD_UNSHARE_TO = 0x202 //取消共享
    val CMD_DEL_SHARE = 0x203 //删除共享

    val CMD_GET_ACCOUNT_INFO = 0x000e // 请求获取账号信息
    val CMD_MODIFY_ACCOUNT_INFO = 0x00f3 // 请求修改账号信息
    val CMD_QUERY_ALARM_INFO = 0x0009 //请求查询APP客户端的告警信息列表
    val CMD_UPLOAD_LOCATION = 0x0ea1; //权限隔离副用户上传地址
    val CMD_ONE_KEY_ALARM = 0x0ea2; //一键报警
    val CMD_AUTO_SW_CTRL = 0xa900; //智能家居主机控制命令

    val CMD_GET_RELATE_IPC = 0xa02 //获取关联IPC
    val CMD_SET_RELATE_IPC = 0xcd //平台会将数据库里面的设备和与之关联的IPC视频监控设备的关联关系重新设置。
    val CMD_P2P = 0xa01 //获取P2P服务器地址
    val CMD_PUSH_ENABLE = 0x1001 //推送开关
    val CMD_GET_RELATE_IPC_LIST = 0xcc // 用于获取查询关联IPC信息列表的输出要求
    val CMD_GET_JURISDICTION = 0xc8; // tap app连接服务器到TAP平台[设防撤防权限]
    val CMD_APP_ALARM = 0x0205; //app报警
    val CMD_POLICY_INFORMATION = 0x0026 //隐私检测

    //group
    val GROUP_PRIVATE_USER = 1 //私有用户信息
    val GROUP_PUBLIC_USER = 2 //公共信息
    val GROUP_ADD_USER = 3 //添加共享用户
    val GROUP_ADD_STEWARD = 4 //添加管家

    //userRole
    val USER_SUPPER = 1 //超级用户
    val USER_AREA = 2 //区域
    val USER_OPERAT = 3 //区域操作员
    val USER_ALARM = 4//报警人员
    val USER_TERMINAL = 5 //区域终端
    val USER_DEVICE = 6 //设备
    val USER_TESTER = 7 //安装测试
    val USER_STEWARD = 8 //管家
    val USER_NORMAL = 9 //普通用户

    //device Status
    val STATUS_DISARM = 1 //撤防
    val STATUS_STAY = 2 //在家布防
    val STATUS_ARM = 3 //离家布防
    val STATUS_CLEAR = 4 //清除报警
    val STATUS_ALARM = 8 //双警报
    val STATUS_OFFLINE = 9 //设备离线
    val STATUS_ONLINE = 10 //设备在线
    val ALARM_COMMUNICATION_TESTING = 11 //通信测试（设备对平台）

    //send to Device
    val SEND_STATUS_STAY = 1 //在家布防
    val SEND_STATUS_DISARM = 2 //撤防
    val SEND_STATUS_CLEAR = 3 //清除报警

    //send To Client
    val SEND_CLIENT_STATUS_DISARM = 1 //撤防
    val SEND_CLIENT_STATUS_STAY = 2 //在家布防
    val SEND_CLIENT_STATUS_CLEAR = 3 //清除报警
    /**
     * Numbering differs from the GROUP_ values: a steward is 3 here but 4 as a group.
     */
    val ADD_SHARE = 1 //添加共享用户
    val ADD_NORMAL = 2 //添加普通用户
    val ADD_STEWARD = 3 //添加管家

    //CONSTS
    val ERROR = "Err"
    val ERROR_SUCCESS = "00"
    val ERROR_EMAIL_SENT = "32" // 32：成功通过邮箱发送验证码
    val ERROR_EMAIL_REGISTER_SUCCESS = "34" //34：成功通过邮箱注册
    val ERROR_WE_CHAT_SECURITY_CODE = "98" //验证码错误

    val SECOND_LABEL_HOST = "Host"
    //推送消息类型
    val PUSH_INFO_TYPE_DEV_ALARM = 1 //设备报警
    val PUSH_INFO_TYPE_DEV_LOGIN = 2 //设备登录
    val PUSH_INFO_TYPE_DEV_STATUS_CHANGE = 3 //模式切换推送
    val PUSH_INFO_TYPE_REQ_LOCATION =4 //开启位置服务
    val PUSH_INFO_TYPE_WECHAT_VIDEO = 5 //微信视频
    val PUSH_INFO_TYPE_ACCESS_CONTROL = 6 //门禁
    val PUSH_INFO_TYPE_PRIVACY_SYNCHRONIZATION = 7
    val PUSH_INFO_TYPE_SHARE_NOTIFICATION = 8 //共享通知
}
