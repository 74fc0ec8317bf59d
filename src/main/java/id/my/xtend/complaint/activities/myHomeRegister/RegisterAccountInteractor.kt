/*
 * Builds and sends the two registration requests. prepareNetManage asks the login address for
 * server info. registerNetManage is then given the returned domain and port, stores them and calls
 * back output.doRegister. register then sends the account request to that stored address. Replies
 * arrive through the Handler passed in, not through this class.
 */
package id.my.xtend.complaint.activities.myHomeRegister

import android.os.Handler
import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructNetInfo
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst
import id.my.xtend.complaint.ndk.NetManage

class RegisterAccountInteractor(output: RegisterAccountContracts.InteractorOutput?) : RegisterAccountContracts.Interactor {
  /**
   * Reference to the ouput interface
   */
  var output: RegisterAccountContracts.InteractorOutput? = output
  /**
   * Network manager holding the registration server info
   */
  private var netManage: NetManage = NetManage()
  /**
   * These stay empty and zero until registerNetManage runs; register sends to whatever is stored
   * here, so it depends on that call coming first.
   */
  private var domain: String = ""
  private var port: Int = 0

  /**
   * After this, registerNetManage still stores the address but no longer triggers the register
   * step.
   */
  override fun unregister() {
    output = null
  }

  override fun prepareNetManage(handler: Handler) {
    val nodes: HashMap<String, String?> = HashMap()
    nodes["CustomId"] = XmlDevice.setS32Value(MonsterConst.LOGIN_CUSTOM_ID)
    val content : ByteArray? = XmlDevice.setSimplePara("Pat",
        MonsterConst.THIRD_LABEL.SERVER_INFO.value, nodes, R.array.ServerInfo)

    // When the payload cannot be built, nothing is sent, so no reply ever reaches the presenter's
    // handler.
    if (content != null) {
      NetManage().reqOnceTap(handler, MonsterConst.LOGIN_ADDRESS, MonsterConst.LOGIN_PORT,
        content, TapDefined.CMD_SERVER_INFO)
    }
  }

  override fun registerNetManage(domain: String, port: Int) {
    this.domain = domain
    this.port = port
    val netInfo = StructNetInfo()
    netInfo.domain = this.domain
    netInfo.port = this.port
    netManage.setNetInfo(netInfo)

    output?.doRegister()
  }

  override fun register(handler: Handler, username: String, password: String) {
    val nodes: HashMap<String, String?> = HashMap()
    nodes["Account"] = XmlDevice.setStrValue(username)
    nodes["Mode"] = XmlDevice.setS32Value(2)
    nodes["AreaId"] = XmlDevice.setS32Value(1)
    nodes["Psw"] = XmlDevice.setPwdValue(password)
    val content =
        XmlDevice.setSimplePara("Pat", MonsterConst.THIRD_LABEL.SECURITY_CODE.value, nodes,
            R.array.GetSecurityCode)

    if (content != null) {
      NetManage().singleton?.reqOnceTap(handler, domain, port, content, TapDefined.CMD_GET_SECURITY_CODE)
    }
  }

}
