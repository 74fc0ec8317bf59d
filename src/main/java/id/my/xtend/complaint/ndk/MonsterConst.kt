/*
 * Holds string keys, server defaults, numeric settings and boolean feature switches as
 * compile-time constants, plus an enum that pairs each label with a text value. Nothing here has
 * state or behaviour, so code elsewhere only reads these values. Since they are const val, Kotlin
 * copies each value into the code that uses it, so changing one takes effect only after that code
 * is rebuilt.
 */
package id.my.xtend.complaint.ndk

/**
 * The class has no instance members; every value lives in the companion object or in the nested
 * enum.
 */
class MonsterConst {
    companion object {
        /**
         * These key strings differ from their constant names, so code that uses the strings
         * directly has to match these exact values.
         */
        const val MONSTER_LOGIN_USERNAME = "MonsterLoginUsernameKey"
        const val MONSTER_LOGIN_PASSWORD = "MonsterLoginPasswordKey"
        const val MONSTER_USERNAME = "MonsterUsername"
        const val MONSTER_PASSWORD = "MonsterPassword"
        const val MONSTER_CUSTOM_ID = "MonsterCustomID"
        const val MONSTER_AREA_ID = "MonsterAreaID"
        const val MONSTER_USER_DBID = "MonsterUserDbID"
        const val MONSTER_USER_TYPE = "MonsterUserType"
        const val MONSTER_USER_ALIAS = "MonsterUserAlias"
        const val MONSTER_SELECTED_DEVICE = "SelectedDeviceNodeID"

        /**
         * Port and IP keys come in pairs, one with REG and one with PUSH, and each key's text
         * follows the pattern of its constant's name.
         */
        const val MONSTER_REG_PORT = "MonsterRegPort"
        const val MONSTER_PUSH_PORT = "MonsterPushPort"
        const val MONSTER_REG_IP = "MonsterRegIP"
        const val MONSTER_PUSH_IP = "MonsterPushIP"

        const val MONSTER_HAS_P2P = "MonsterHasPeer2Peer"
        const val MONSTER_MARK_MAIN = "MonsterMakrMain"
        const val MONSTER_MARK_SUB = "MonsterMarkSub"
        const val MONSTER_VERSION = "MonsterVersion"
        const val MONSTER_P2P_FLAG = "MonsterPeerFlag"
        const val MONSTER_P2P_ADDR = "MonsterPeerAddress"

        /**
         * LOGIN_ADDRESS and ADDRESS_OVERSEAS hold the same text, so code that picks between them
         * gets the same address either way.
         */
        const val LOGIN_ADDRESS = "203.0.113.11"
        const val ADDRESS_OVERSEAS = "203.0.113.11"
        /**
         * LOGIN_PORT is an Int, while the port keys above are Strings that name where a port is
         * kept.
         */
        const val LOGIN_PORT = 7886
        const val LOGIN_CUSTOM_ID = 1

        /**
         * Because these IS_CONFIG switches are constant Booleans, a branch on a false one, such as
         * this one, can never run until the value is changed and the code rebuilt.
         */
        const val IS_CONFIG_DEV_ONE_KEY_ALARM = false

        /**
         * Each of these keys is spelled exactly like its constant's name.
         */
        const val IT_DEV_DID = "IT_DEV_DID"
        const val IT_DEV_NUM = "IT_DEV_NUM"
        const val IT_DEV_ID = "IT_DEV_ID"
        const val IT_DEV_CH = "IT_DEV_CH"
        const val IT_DEV_SOURCE = "IT_DEV_SOURCE"
        const val IT_DEV_AREA = "IT_DEV_AREA"
        const val IT_DEV_TYPE = "IT_DEV_TYPE"
        const val IT_DEV_ALIAS = "IT_DEV_ALIAS"
        const val IT_PUSH_PORT = "IT_PUSH_PORT"
        const val IT_PUSH_IDENTITY_ID = "IT_PUSH_IDENTITY_ID"
        const val IT_PUSH_TOKEN = "IT_PUSH_TOKEN"
        const val IT_PUSH_ENABLE = "IT_PUSH_ENABLE"
        const val IT_PUSH_ACCOUNT = "IT_PUSH_ACCOUNT"
        const val IT_PUSH_PSW = "IT_PUSH_PSW"
        const val IT_PUSH_ADDRESS = "IT_PUSH_ADDRESS"
        const val IT_PUSH_PEM = "IT_PUSH_PEM"

        /**
         * The ACTION strings also equal their constant names, so two actions share a string only
         * if they share a name.
         */
        const val ACTION_TOKEN_REFRESH = "ACTION_TOKEN_REFRESH"
        const val ACTION_UPDATE_AREA = "ACTION_UPDATE_AREA"
        const val ACTION_SUB_DEV_ALARM_JSON = "ACTION_SUB_DEV_ALARM_JSON"

        const val APP_PUSH_NUM = 3
        const val NOTIFICATION_PUSH_ID = 65296
        const val IS_CONFIG_SHOW_NOTIFICATION_PUSH = true
        const val IS_CONFIG_OPEN_SOUND = true
        const val IS_CONFIG_SHOW_ALARM_ACTIVITY = true
        const val IS_CONFIG_TIMING_SHOW_ALARM_DIALOG = false

        const val ACTION_ALARM_JSON = "ACTION_ALARM_JSON"
        const val IS_CONFIG_ALARM_INFO = true
        /**
         * Unlike the IT_ keys near it, IT_ALARM_STATUS does not equal its own name.
         */
        const val IT_ALARM_STATUS = "AlarmStatus"
        const val IT_ALARM_INFO = "IT_ALARM_INFO"
        const val IT_TITLE = "IT_TITLE"

        const val IS_CONFIG_EDIT_LOGIN_ACCOUNT = false
        const val IS_CONFIG_EMAIL = false
        const val IS_CONFIG_PTZ_MIRROR = true
        const val IS_CONFIG_FORTUNE3_CHECK_NEW_IPC = true
        const val IS_CONFIG_PRIVACY_FUNCTION = false
        const val CODE_AREA_ID = 1
        const val IT_INPUT_TYPE = "IT_INPUT_TYPE"
        const val IS_CONFIG_HEALTH = false
        const val IT_ADVER_URL = "IT_ADVER_URL"
        const val IS_CONFIG_LOGIN_EDIT_IP = true
        const val ACTION_UPDATE_ALARM_STATUS = "ACTION_UPDATE_ALARM_STATUS"

        const val ACTION_WRISTBAND_UNBIND = "ACTION_WRISTBAND_UNBIND"
        const val ACTION_WRISTBAND_DATA_UPDATE = "ACTION_WRISTBAND_DATA_UPDATE"

        const val IS_CONFIG_SMOKE_BOMB_CONTROL_DVR = false
        const val IS_CONFIG_REMOTE_CONFIG_DEV = true
        const val IS_CONFIG_EDIT_CUSTOM_ID = true

        const val IS_CONFIG_DOUBLE_PUSH = true
        const val ACTION_ALARM_XML = "ACTION_ALARM_XML"
        const val ACTION_SHARE_NOTIFICATION = "ACTION_SHARE_NOTIFICATION"
        const val IT_SHARE_NOTIFICATION_TYPE = "IT_SHARE_NOTIFICATION_TYPE"
        const val IT_DATA_KEY = "IT_DATA_KEY"
        const val IT_RESULT_DATA_KEY = "IT_RESULT_DATA_KEY"
        const val IT_RESULT_DATA_KEY_2 = "IT_RESULT_DATA_KEY_2"
        const val IT_HMDATA = "IT_HMDATA"
        const val IT_ACTION = "IT_ACTION"

        /**
         * IT_WL_ID does not follow the IT_ pattern either.
         */
        const val IT_WL_ID = "WlId"

        /**
         * PUSH_MODE_SELECT is 0, the same as PUSH_MODE_MEIAN, so a check of the selected mode
         * against these two constants matches MEIAN and not FCM.
         */
        const val PUSH_MODE_MEIAN = 0
        const val PUSH_MODE_FCM = 1
        const val PUSH_MODE_SELECT = 0
    }

    /**
     * Each entry carries its text in value, such as "GetDevList" for DEVICE_LIST; value is the
     * text to match, since the entry's name is different.
     */
    enum class THIRD_LABEL (val value: String) {
        SERVER_INFO("ServerInfo"),
        REGISTER("Register"),
        LOGIN("Login"),
        P2P("P2p"),
        AREA_LIST("GetAreaList"),
        SECURITY_CODE("GetSecurityCode"),
        DEVICE_LIST("GetDevList"),
        DEVICE_DELETE("DelDev"),
        DEVICE_ADD_NEW("AddNewDev"),
        ALARM_STATE("SetAlarmState"),
    }
}
