/*
 * Shows a dialog with two states: a list of emergency contacts, and a single chosen phone number
 * with a call button. showCallEmergencyContacts fills the list and shows the first state. Tapping
 * a contact row stores that contact and switches to the second state. The call button then hands
 * the stored contact to the registered listener, while cancel dismisses the dialog.
 */
package com.tuya.smart.homearmed.protection.dialog

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homearmed.base.widget.adapter.BaseQuickAdapter
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.adapter.CallEmergencyAdapter
import com.tuya.smart.homearmed.protection.listener.ITuyaCallEmergencyListener
import com.tuya.smart.optimus.security.base.api.bean.alarm.AlarmContactBean
import androidx.recyclerview.widget.RecyclerView

class CallEmergencyDialog @JvmOverloads constructor(context: Context, themeResId: Int = 0) : Dialog(context, R.style.protection_alert_dialog_style), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    private val mContext: Context = context
    private val mContactList: ArrayList<AlarmContactBean> = arrayListOf()
    /**
     * Created on first access in initData and bound to mContactList, so the positions reported by
     * item clicks are read against that same list.
     */
    private val mAdapter: CallEmergencyAdapter by lazy { CallEmergencyAdapter(mContactList) }
    private var mContactBean: AlarmContactBean? = null
    private var mITuyaCallListener: ITuyaCallEmergencyListener? = null
    /**
     * Each of these properties calls findViewById on every access, so they resolve only after
     * setContentView has run in initView.
     */
    private val homepage_security_recycler_view: RecyclerView get() = findViewById(R.id.homepage_security_recycler_view)
    private val homepage_security_title_tv: android.widget.TextView get() = findViewById(R.id.homepage_security_title_tv)
    private val homepage_security_divide_line_iv: View get() = findViewById(R.id.homepage_security_divide_line_iv)
    private val homepage_security_dialog_call_tv: android.widget.TextView get() = findViewById(R.id.homepage_security_dialog_call_tv)
    private val homepage_security_dialog_cancel_tv: android.widget.TextView get() = findViewById(R.id.homepage_security_dialog_cancel_tv)
    private val homepage_security_phone_tv: android.widget.TextView get() = findViewById(R.id.homepage_security_phone_tv)

    /**
     * initView must run first, because initData and initListener reach views through the getters
     * above.
     */
    init {
        initView()
        initData()
        initListener()
    }

    private fun initData(){
        homepage_security_recycler_view.layoutManager = LinearLayoutManager(mContext)
        homepage_security_recycler_view.adapter = mAdapter
    }

    private fun initListener(){
        homepage_security_dialog_cancel_tv.setOnClickListener(this)
        homepage_security_dialog_call_tv.setOnClickListener(this)
        mAdapter.setOnItemChildClickListener(this)
    }

    private fun initView() {
        this.setContentView(R.layout.protection_dialog_security_layout)
    }

    /**
     * 显示拨打的电话号码
     */
    private fun showCallEmergencyPhone(bean: AlarmContactBean) {
        homepage_security_recycler_view.visibility = View.GONE
        homepage_security_title_tv.visibility = View.GONE
        homepage_security_divide_line_iv.visibility = View.VISIBLE
        homepage_security_dialog_call_tv.visibility = View.VISIBLE
        homepage_security_phone_tv.visibility = View.VISIBLE
        // With an area code, the number reads area code, dash, phone; for example "86" and
        // "5550100" give "86-5550100". Without an area code, only the phone is shown.
        if (bean.areaCode == null) {
            homepage_security_phone_tv.text = bean.phone
        } else {
            homepage_security_phone_tv.text = bean.areaCode + "-" + bean.phone
        }
    }

    override fun onClick(v: View) {
        ViewTrackerAgent.onClick(v)
        if (v.id == R.id.homepage_security_dialog_cancel_tv) {
            dismiss()
        } else if (v.id == R.id.homepage_security_dialog_call_tv) {
            // Within this class the call button is made visible only by showCallEmergencyPhone,
            // which runs after mContactBean is set. If the button is pressed with no contact
            // stored, the !! throws.
            mITuyaCallListener?.callEmergency(mContactBean!!)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (view.id == R.id.homepage_alarm_phone_rl) {
            // position indexes mContactList directly, so it relies on the adapter showing that
            // list in the same order.
            val bean = mContactList[position]
            mContactBean = bean
            showCallEmergencyPhone(bean)
        }
    }

    fun setITuyaCallEmergencyListener(listener: ITuyaCallEmergencyListener?) {
        this.mITuyaCallListener = listener
    }

    /**
     * 显示紧急联系人
     */
    fun showCallEmergencyContacts(list: ArrayList<AlarmContactBean>?) {
        // list must not be null. The current contacts are replaced, not appended, and the
        // phone-state views are hidden, but mContactBean keeps the previously chosen contact.
        homepage_security_recycler_view!!.visibility = View.VISIBLE
        homepage_security_title_tv.visibility = View.VISIBLE
        homepage_security_divide_line_iv.visibility = View.GONE
        homepage_security_dialog_call_tv.visibility = View.GONE
        homepage_security_phone_tv.visibility = View.GONE
        mContactList.clear()
        mContactList.addAll(list!!)
        mAdapter.setNewData(mContactList)
    }
}
