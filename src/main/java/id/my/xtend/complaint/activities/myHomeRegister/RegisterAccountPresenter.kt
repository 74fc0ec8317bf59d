/*
 * Validates the form, then drives a two-step network exchange and reports the outcome to the view.
 * prepareRegister stores the trimmed username and password in user and pass. On valid input it
 * shows progress and asks the interactor for server info. That reply comes back to handleMessage
 * through the handler, which passes the registration address to the interactor; the interactor
 * then calls doRegister, which sends the account request using the stored user and pass. The
 * second reply is turned into view.registered. Because onDestroy nulls view and interactor, late
 * replies do nothing.
 */
package id.my.xtend.complaint.activities.myHomeRegister

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.Patterns
import id.my.xtend.complaint.R
import id.my.xtend.complaint.libraries.tech.defined.TapDefined
import id.my.xtend.complaint.libraries.tech.struct.StructDocument
import id.my.xtend.complaint.libraries.tech.xml.XmlDevice
import id.my.xtend.complaint.ndk.MonsterConst

class RegisterAccountPresenter(view: RegisterAccountContracts.View?) : RegisterAccountContracts.Presenter,
    RegisterAccountContracts.InteractorOutput, Handler.Callback {
  var view: RegisterAccountContracts.View? = view
  var interactor: RegisterAccountContracts.Interactor? = RegisterAccountInteractor(this)
  var router: RegisterAccountContracts.Router? = null
  /**
   * Register handler
   */
  private val handler: Handler = Handler(this)
  /**
   * These are kept between prepareRegister and doRegister, which runs only after the server-info
   * reply.
   */
  private var user: String = ""
  private var pass: String = ""

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)

    val activity = view?.getActivityContext() as? Activity
    if (activity != null) {
      router = RegisterAccountRouter(activity)
    }
  }

  override fun onDestroy() {
    view = null
    interactor?.unregister()
    interactor = null
    router?.unregister()
    router = null
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onPause() {
    super.onPause()
  }

  override fun handleMessage(msg: Message): Boolean {
    // Replies are routed by the last entry of arrayLabels, which matches the label each interactor
    // request was built with.
    if (msg.obj is StructDocument) {
      val struct: StructDocument = msg.obj as StructDocument
      val document = struct.document
      if (document != null) {
        val labels = struct.arrayLabels
        if (labels != null) {
          val plain = labels.last()
          if (plain != null) {
            when (plain) {
              MonsterConst.THIRD_LABEL.SERVER_INFO.value -> {
                val success = XmlDevice.parseReqIsSuccess(document)
                if (success) {
                  val result = XmlDevice.parseThird(document)
                  val domain = XmlDevice.getStrValue(result["RegIp"]) ?: ""
                  val port = XmlDevice.getS32Value(result["RegPort"])
                  // A reply without RegIp ends the flow here and is reported to the view as not registered.
                  if (domain.isNotEmpty()) {
                    interactor?.registerNetManage(domain, port)
                  } else {
                    view?.registered(false)
                  }
                } else {
                  view?.registered(false)
                }
              }

              MonsterConst.THIRD_LABEL.SECURITY_CODE.value -> {
                val result = XmlDevice.parseThird(document)
                // If getStrValue gives null, the non-empty fallback still reaches the comparison,
                // so the view gets an answer; only an empty Err string skips the callback.
                val errorCode = XmlDevice.getStrValue(result["Err"]) ?: "11"
                if (errorCode.isNotEmpty()) {
                  view?.registered(errorCode == TapDefined.ERROR_EMAIL_REGISTER_SUCCESS)
                }
              }
            }
          }
        }
      }
    }
    // Returning false lets the Handler also run its own handleMessage.
    return false
  }

  override fun prepareRegister(username: String?, password: String?, confirmPassword: String?) {
    var result = true
    user = username?.trim() ?: ""
    pass = password?.trim() ?: ""
    val confirm = confirmPassword?.trim() ?: ""

    // All three fields are checked even after one fails, so every field gets its own error
    // message, or null, in a single pass.
    if (user.isEmpty()) {
      view?.failedUsername(view?.getActivityContext()?.getString(R.string.required_field))
      result = false
    } else if (!Patterns.EMAIL_ADDRESS.matcher(user).matches()) {
      view?.failedUsername(view?.getActivityContext()?.getString(R.string.not_email_address))
      result = false
    } else {
      view?.failedUsername(null)
    }

    if (pass.isEmpty()) {
      view?.failedPassword(view?.getActivityContext()?.getString(R.string.required_field))
      result = false
    } else {
      view?.failedPassword(null)
    }

    if (confirm.isEmpty()) {
      view?.failedConfirm(view?.getActivityContext()?.getString(R.string.required_field))
      result = false
    } else if (pass != confirm) {
      view?.failedConfirm(view?.getActivityContext()?.getString(R.string.confirm_not_match))
      result = false
    } else {
      view?.failedConfirm(null)
    }

    if (result) {
      view?.inProgress()
      interactor?.prepareNetManage(handler)
    }
  }

  /**
   * Only if prepareNetManage succeed and the return IP to register is not empty
   * then do register process
   */
  override fun doRegister() {
    if (user.isNotEmpty() && pass.isNotEmpty()) {
      interactor?.register(handler, user, pass)
    }
  }
}
