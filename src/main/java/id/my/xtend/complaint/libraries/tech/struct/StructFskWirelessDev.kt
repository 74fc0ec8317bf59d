/*
 * Accumulates wireless auto-code entries for one paged result, where the offset, total and
 * bReqContinue fields describe the page.
 */
package id.my.xtend.complaint.libraries.tech.struct

//
// 获取联动清空输入设备android访问接口
//
class StructFskWirelessDev {
    var bReqContinue: Boolean = false// 请求继续访问
    var s32ReqOffset: Int = 0 // 此次结果，位于总数据中的偏移
    var s32total: Int = 0 // 总的数据
    var list: MutableList<StructSettingWirelessAutoCode> = ArrayList()
    var strErrNo: String? = null

    fun addFskWirelessDev(t_type: Int, t_code: String?, pos: Int) {
        // Each call appends a new entry without checking for duplicates.
        val code = StructSettingWirelessAutoCode()
        code.code = t_code
        code.position = pos
        code.type = t_type
        list.add(code)
    }


}
