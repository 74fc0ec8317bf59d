/*
 * A plain holder for alarm details, made of nullable strings plus relateCh defaulting to 0, with
 * no serialization code.
 */
package id.my.xtend.complaint.libraries.tech.struct

class StructAlarmInfo {

    var alarmDevId: String? = null;
    var alarmDevAlias: String? = null;
    var alarmSubDevAlias: String? = null;
    var alarmTime: String? = null;
    var alarmCodeName: String? = null;
    var relateCh = 0;
    var relateIpcId: String? = null;
}
