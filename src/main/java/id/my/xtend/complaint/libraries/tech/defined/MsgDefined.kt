/*
 * Holds the numeric command and message codes for a binary protocol as values in one companion
 * object, so callers read them as MsgDefined.CMD_XML without making an instance. Most codes are
 * 16-bit Char values built from hex literals with toChar(), so 0x1234 becomes the char with code
 * 4660; a few are plain Int. Codes are grouped by high byte: 0x70xx for CMS video, 0x10xx for
 * client messages, 0x90xx for common commands and 0xA1xx to 0xAAxx for settings. The object holds
 * no mutable state and needs no call order.
 */
package id.my.xtend.complaint.libraries.tech.defined

/**
 * Has no members of its own; every code lives in the companion, and from Java the codes are
 * reached through MsgDefined.Companion getters because they are plain val rather than const val.
 */
class MsgDefined {
    companion object{
        //XML / JSON
        val CMD_XML = 0x1234.toChar()
        val CMD_JSON = 0x1235.toChar()
        /**
         * ALL_HEAD is 0xAA55, code 43605; its high byte 0xAA also starts the 3G settings codes
         * CMD_S_3GCTL to CMD_S_LOCK_DVR, so only the full 16-bit value tells them apart.
         */
        val ALL_HEAD = 0xAA55.toChar()
        // CMS 视频
        val CMD_CMS_REQUEST_VIDEO = 0x7000.toChar() //请求接流连接
        val CMD_CMS_STOP_VIDEO    = 0x7001.toChar() //停止接流连接
        val CMD_CMS_START_PLAYBACK= 0x7002.toChar() //开始回放
        val CMD_CMS_START_SUBVIDEO= 0x7003.toChar() //开始子码流视频
        val CMD_CMS_STOP_SUBVIDEO = 0x7004.toChar() //结束子码流视频
        val CMD_CMS_NTP           = 0x7005.toChar() //用户客户端校时 (用户客户端在登录成功后需要将手机系统时钟 发送到服务器)
        val CMD_CMS_TALK_ON       = 0X7006.toChar() //对讲打开 发送主码流
        val CMD_CMS_TALK_OFF      = 0X7007.toChar() //对讲关闭 发送主码流
        val CMD_CMS_STOP_PLAYBACK = 0X7008.toChar() //结束回放
        val CMD_CMS_AUDIO_ON      = 0X7009.toChar() //监听
        /*************************************************
         *          信令服务器 用户互动记录
         **************************************************/
        val MSG_DVR_ONLINE_INFO                         = 0x0005.toChar() //信令服务通知用户设备是否在线 针对多设备登录情况
        val MSG_CLIENT_GET_PUSH_LOG                     = 0x0007.toChar() //获取用户推送消息
        val MSG_SERVER_NEW_MESSAGEPUSH_INFO             = 0x0008.toChar() //信令服务推送用户信息
        val MSG_DVR_HOST_STATUS_INFO                    = 0x000B.toChar() //CMS通知用户主机状态
        //0x10XX 提示 用户的对象都是注册帐号
        val MSG_CLIENT_LOGIN	                        = 0x1000.toChar() //信令登录 机器人
        val MSG_CLIENT_HEARTBEAT                        = 0x1002.toChar() //app主动心跳 每隔1-2分钟请求
        val MSG_CLIENT_GET_ONLINE_DEV	                = 0x1003.toChar() //CMS告警服务自动心跳
        val MSG_CLIENT_HEARTBEAT_EX			            = 0x1006.toChar() //该心跳不需要非及时服务 只要在应用退出时调用就可以了
        val MSG_CLIENT_LOGIN_EX			                = 0x1008.toChar() //信令登录 APP 机器人
        val MSG_CLIENT_SEND_RECEIVING_ALARM             = 0x1018.toChar() //CMS 通知安卓 APP 告警信息
        val MSG_CLIENT_GET_PERMISS_BY_ID                = 0x1021.toChar() //通知设备、分组是否存在权限表
        val MSG_CLIENT_GET_COM_USER_REG_INFO_BY_ID      = 0x1048.toChar()	//根据用户ID查询注册信息
        val MSG_CLIENT_GET_ALL_ALARM_INFO               = 0x1090.toChar() //获取全部推送消息
        val MSG_CLIENT_GET_ALL_ALARM_COUNT              = 0x1091.toChar() //获取全部推送消息的数量
        val MSG_CLIENT_GET_NEW_TEXT_ALARM               = 0x1098.toChar() //获取CMS+扩展 推送给用户的消息 信令服务只负责信息分发 不做存储
        val MSG_CLIENT_GET_MESSAGE_PUSH_LOG_COUNT       = 0x10A2.toChar() //获取用户推送消息记录的数量
        val MSG_CLIENT_GET_MESSAGE_PUSH_LOG             = 0x10A3.toChar() //获取用户推送消息记录（按时间排序）
        val MSG_CLIENT_READ_MESSAGE_PUSH_LOG_BYID       = 0x10A4.toChar() //标识已读推送消息（更新消息状态）
        val MSG_CLIENT_READ_MESSAGE_PUSH_LOG_BYPUSHUSERID = 0x10A9.toChar() //根据用户id标识已读（更新消息状态)
        /**
         * The count code 0x111D is one above its list code 0x111C, the reverse of the pair 0x10A2
         * count and 0x10A3 list and of 0x1090 list and 0x1091 count, so the partner of a code
         * can't be found just by adding one.
         */
        val MSG_CLIENT_GET_LOG_FILE_VIDEO_COUNT         = 0x111D.toChar()
        val MSG_CLIENT_GET_LOG_FILE_VIDEO               = 0x111C.toChar()

        val MSG_CLIENT_GET_ALL_UNREAD_ALARM_COUNT       = 0x1185.toChar() //获取用户未读推送消息的数量
        val MSG_CLIENT_GET_ALL_UNREAD_ALARM_INFO        = 0x1186.toChar() //获取用户未读推送消息信息

        val MSG_CLIENT_GET_SERVER_FTP_INFO              = 0x500A.toChar()

        /**
         * CMD_REPLAY_DAYTLINE_RES is a decimal Int, 1043 or 0x0413, not a Char, so comparing it
         * with a Char code needs .code first; Kotlin rejects == between Char and Int.
         */
        val CMD_REPLAY_DAYTLINE_RES = 1043
        //公共宏
        val CMD_PING      = 0x9001.toChar()             //ping
        val CMD_START_VIDEO = 0x9002.toChar()	        //开启主码流视频数据
        val CMD_START_SUBVIDEO = 0x90A2.toChar()	        //开启子码流视频数据
        val CMD_STOP_VIDEO = 0x9003.toChar()	        //停止视频码流传输
        val CMD_AUDIO_ON  = 0x9004.toChar()	        //音频打开 接收主码流
        val CMD_AUDIO_OFF  = 0x9005.toChar()	        //音频关闭 接收主码流
        val CMD_OPEN_DOOR   = 0x90A5.toChar()	        //开锁
        val CMD_TALK_ON     = 0x9006.toChar()	        //对讲打开 接收主码流
        val CMD_TALK_OFF    = 0x9007.toChar()	        //对讲关闭 接收主码流
        val CMD_TALK_DATA   = 0x9008.toChar()	        //发送对讲语音
        val CMD_DECIVE_TYPE = 0x9009.toChar()	        //动态获取 DEVICE 类型
        val CMD_ALARM_UPDATE = 0x9010.toChar()	    //告警信息同步
        val CMD_SEND_SPEED  = 0x9020.toChar()
        val CMD_R_SMOKE_SWITH = 0x9030.toChar()	    //读取烟感开关
        val CMD_CTRL_SMOKE_SWITH   = 0x9031.toChar() //控制烟感开关
        //公共参数设置命令
        val CMD_S_DEV_PARA	= 0xA100.toChar()	    //设置不带通道相关的基本参数信息
        val CMD_S_DEV_PART_PARA	= 0xA101.toChar()	//设置不带通道相关的部分设备参数信息
        val CMD_ANDROID_HOST_JSON = 0xA10A.toChar()	//主控发往安卓客户端的JSON数据传输协议

        val CMD_S_CHN_ANA	= 0xA10F.toChar()	    //设置数字通道参数
        val CMD_S_CHN_ANALOG = 0xA110.toChar()	    //设置模拟通道信号
        val CMD_G_CHN_ANALOG = 0xA111.toChar()	    //获取模拟通道信号（实际用来操作矩阵）
        val CMD_S_PTZ	= 0xA300.toChar()	        //PTZ云台控制
        /**
         * The reply codes here keep the command's high byte and set the low byte to 0xFF: reboot
         * 0xA400 gives 0xA4FF, and update 0xA500 gives 0xA5FF.
         */
        val CMD_S_REBOOT	= 0xA400.toChar()	    //重启主机
        val CMD_S_REBOOT_OK = 0xA4FF.toChar()	    //重启返回OK
        val CMD_S_FROMAT_HDD = 0xA43A.toChar()	    //重启初始化硬盘
        val CMD_S_UPDATE	= 0xA500.toChar()	        //主机更新命令
        val CMD_S_UPDATEMCU	= 0xA501.toChar()       //MCU更新
        val CMD_S_UPDATE_OK = 0xA5FF.toChar()	    //更新返回OK
        val CMD_S_NTP		= 0xA600.toChar()	    //NTP校时命令
        val CMD_S_TICK_SYN	= 0xA655.toChar()	    //TICK同步 APP 每个10分钟向设备发送TICK同步
        val CMD_S_RESTORE	= 0xA700.toChar()	    //恢复出厂设置命令
        val CMD_S_PANEL_RESTORE = 0xA755.toChar()	//面板芯片恢复出厂设置命令
        val CMD_S_PANEL_STAT= 0xA800.toChar()	    //设置面板芯片状态
        val CMD_S_AUTOSWCTL = 0xA900.toChar()	    //画面自动轮巡控制命令
        val CMD_S_MOTION_ALARM
                = 0xA901.toChar()	    //设置移动侦测
        val CMD_S_SCENE_MODE
                = 0xA907.toChar()	    //设置场景模式
        val CMD_S_3GCTL		= 0xAA00.toChar()	    //设置3G参数
        val CMD_S_3G_REPOWER= 0xAA05.toChar()	    //3G重启
        val CMD_S_LOCK_DVR = 0xAA0A.toChar()   //锁定解锁拖笔
        //获取参数命令
        val CMD_R_DEV_PARA	= 0x9100.toChar()       //读取基本设备参数信息
        val CMD_R_DEV_PART_PARA
                = 0x9101.toChar()       //读取部分设备参数信息
        val CMD_R_DEV_PIC_SIZE = 0xAB00.toChar()    //读取画面大小
        val CMD_R_ALARMINFO
                = 0x9600.toChar()	    //读取告警信息
        val CMD_R_LOG		= 0x9700.toChar()	    //读取操作日志
        val CMD_R_DEV_INFO	= 0x9800.toChar()	    //读取设备信息
        val CMD_R_PANEL_INFO= 0x9810.toChar()   //读取面板按键
        //录像回放
        val CMD_R_SEARCH_PLAYLIST
                = 0x9900.toChar()	    //下载回放碎片信息, 拖笔不会直接返回信息主要是碎片文件可能较大, 在下载过程中需要返回大量状态信息
        val CMD_PLAYBACK_PLAY       = 0x9903.toChar()	            //回放数据接收开启
        val CMD_PLAYBACK_STOP      = 0x9905.toChar()
        val CMD_R_MONTH_FILETYPE   = 0x9907.toChar() // 获取月视频日历
        //用户信息
        val CMD_REQ_LOGIN = 0x9A00.toChar()	        //用户注册请求，信息包括用户名 密码
        //获取3G信息
        val CMD_R_3G_INFO	= 0x9B00.toChar()	        //读取3G信息
        val CMD_R_AUTOSW_STATUS
                = 0x9B01.toChar()	    //读取自动轮巡状态
        val CMD_R_SCENE_MODE
                = 0x9B07.toChar()	    //读取场景模式
        //拖笔与RS485连接命令
        //上线带的信息 头是CMD+SN设备在线
        val CP_MSG_ONLINE       = 0x3000.toChar()

        val CMD_TIME_OUT          = 0x2FFF.toChar()   // 拖笔与模块连接完后，没有相应的就是超时
        val CMD_SEARCH_DEV        = 0x2FFE.toChar() //搜索设备提示
        val CMD_P2P_INIT_FINISHED = 0x2FFD.toChar() //p2p初始化完成提示
        val CMD_RECV_DATA_WRONG   = 0x2FFC.toChar() //接收到的数据包不对
        /**
         * CMD_DEV_CLOSED is an Int, 65278, unlike its Char neighbours, so it can only be compared
         * with them after converting one side, for example with .code.
         */
        val CMD_DEV_CLOSED = 0xFEFE //服务器关闭消息

        val MAPP_CMD_COMPLEX             = 0x8080.toChar()    //宏开始
        val MAPP_CMD_COMPLEX_EXIT        = 0x8082.toChar()

        val CMD_CMS_SMART_CMD         = 0xA106.toChar()    //发送操作命令
        val CMD_CMS_SMART_CTRL        = 0xA107.toChar()    //面板控制
        /**
         * 0xDF.toChar() is the char with code 223; with a zero high byte it lies far below its
         * neighbours 0xA106 and 0xA107.
         */
        val CMD_CMS_SMART_GATEWAY_SUB_DEV             = 0xDF.toChar() //中心索引
        val CMD_CMS_HISTORY_POS       = 0x0F37.toChar()   //拖动播放
        val CMD_CMS_JSON_CMD          = 0x0EFE.toChar()   //发送json格式命令

        /**
         * The ANDROID_HOST_CMD codes are small plain Int values grouped by high nibble: 0x2x for
         * areas, 0x3x for sub-devices, 0x5x for video channels and 0x7x for arming.
         */
        val ANDROID_HOST_CMD_REQ_AREA_LIST = 0x21                //请求区域列表
        val ANDROID_HOST_CMD_REQ_ADD_AREA = 0x22                 ///请求增加区域
        val ANDROID_HOST_CMD_REQ_REMORE_AREA = 0x23              ///请求删除区域
        val ANDROID_HOST_CMD_REQ_EDIT_AREA = 0x24               //编辑区域

        val ANDROID_HOST_CMD_REQ_AREA_DEV_LIST = 0x31            //请求子设备列表
        val ANDROID_HOST_CMD_REQ_REMORE_AREA_DEV = 0x33          //请求删除子设备
        /**
         * ADD_DEV 0x32 is declared after REMORE_AREA_DEV 0x33, so declaration order doesn't follow
         * value order, and 0x34 isn't defined in this group.
         */
        val ANDROID_HOST_CMD_REQ_ADD_DEV = 0x32                  //请求增加子设备
        val ANDROID_HOST_CMD_REQ_START_SEARCH = 0x35             //请求开始搜索
        val ANDROID_HOST_CMD_REQ_STOP_SEARCH = 0x36              //请求停止搜索
        val ANDROID_HOST_CMD_SELECT_NEW_DEV = 0x37              // 通知控制项选择新添加的子设备

        val ANDROID_HOST_CMD_REQ_VIDEO_LIST = 0x51              //请求监测点列表
        val ANDROID_HOST_CMD_REQ_BIND_VIDEO_CH = 0x52           //请求绑定监测点
        val ANDROID_HOST_CMD_REQ_UNBIND_VIDEO_CH = 0x53        //请求解绑监测点
        val ANDROID_HOST_CMD_REQ_EDIT_VIDEO_CH = 0x54           //请求编辑监测点
        val ANDROID_HOST_CMD_REQ_SEARCH_VIDEO_START = 0x55      ////请求搜索子设备开始
        val ANDROID_HOST_CMD_REQ_SEARCH_VIDEO_END = 0x56        //请求搜索子设备结束
        val ANDROID_HOST_CMD_REQ_SEARCH_VIDEO_RESULT = 0x57     //子设备搜索结果

        /**
         * The three one-click codes run from 0x70 to 0x72 with no gaps.
         */
        val ANDROID_HOST_CMD_REQ_ONE_CLICK_ARM = 0x70           //一键设防
        val ANDROID_HOST_CMD_REQ_ONE_CLICK_STAY = 0x71
        val ANDROID_HOST_CMD_REQ_ONE_CLICK_DISARM = 0x72
    }
}
