/*
 * Shows an SOS panel at the top of the screen with three press-and-hold buttons for panic,
 * emergency and fire, each paired with a CircleProgress ring. onTouch sets a ring's value to 3000
 * and shows it when its button is pressed, and resets and hides it on release, on cancel, or when
 * the finger leaves the ring's on-screen bounds. When a ring's listener reports that its countdown
 * finished, the matching SosAlarmType is sent through the current family's alarm service, with a
 * full-page loader shown while the request runs. Either result resets all three rings and
 * dismisses the dialog, and an error also shows its message as a toast. mHasContain is shared by
 * all three buttons and marks that a press is in progress.
 */
package com.tuya.smart.homearmed.protection.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.RectF
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.tuya.smart.common.light.FamilyPanelNavigator
import com.tuya.smart.common.light.ProgressUtils
import com.tuya.smart.common.light.ToastUtil5
import com.tuya.smart.common.light.TuyaSecuritySdkImpl
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.homearmed.protection.R
import com.tuya.smart.homearmed.protection.listener.ITuyaCountDownListener
import com.tuya.smart.homearmed.protection.widget.CircleProgress
import com.tuya.smart.optimus.security.base.api.bean.alarm.SosAlarmType

class ProtectionSosDialog constructor(context: Context, themeResId: Int) : Dialog(context, themeResId), View.OnTouchListener {

    lateinit var mContext:Context
    /**
     * The security SDK instance; publishSosAlarm asks it for the alarm service of the current
     * family.
     */
    private val mTuyaSecurityBaseSdk = TuyaSecuritySdkImpl.getInstance()

    //是否处于按下计时状态
    private var mHasContain = false

    /**
     * Order matters: setParmas sets the content view, and initListener's findViewById lookups need
     * that layout to exist.
     */
    constructor(context: Context) : this(context, R.style.protection_alert_dialog_style) {
        mContext = context
        setParmas()
        initView()
        initListener()
    }

    private fun initView() {

    }

    /**
     * All three image buttons share this dialog as their touch listener, so onTouch tells them
     * apart by view id.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.protection_sos_panic_iv).setOnTouchListener(this)
        findViewById<ImageView>(R.id.protection_sos_emergency_iv).setOnTouchListener(this)
        findViewById<ImageView>(R.id.protection_sos_fire_iv).setOnTouchListener(this)
        // Each ring sends its own alarm type when its countdown finishes.
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setITuyaCountDownListener(object : ITuyaCountDownListener {
            override fun onCountDownFinish() {
                publishSosAlarm(SosAlarmType.SOS_PANIC)
            }

        })
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setITuyaCountDownListener(object : ITuyaCountDownListener {
            override fun onCountDownFinish() {
                publishSosAlarm(SosAlarmType.SOS_EMERGENCY)
            }

        })
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setITuyaCountDownListener(object : ITuyaCountDownListener {
            override fun onCountDownFinish() {
                publishSosAlarm(SosAlarmType.SOS_FIRE)
            }

        })
    }

    /**
     * The loader is shown before the request, and both callbacks hide it after closing the dialog.
     */
    private fun publishSosAlarm(type: SosAlarmType) {
        //调用设置接口
        ProgressUtils.showFullPageLoadingNoText(context)
        // The family id is read at send time, so the alarm goes to whichever family is current at
        // that moment.
        mTuyaSecurityBaseSdk.getAlarmService(FamilyPanelNavigator.getFamilyId()).sendSosAlarm(type, object : ITuyaResultCallback<Boolean>{
            override fun onSuccess(result: Boolean?) {
                closeSosDialog()
                ProgressUtils.dismissFullPageLoadingIfAllowed()
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                closeSosDialog()
                ProgressUtils.dismissFullPageLoadingIfAllowed()
                // The toast uses the message from the error callback as given.
                ToastUtil5.showToast(context,errorMessage)
            }

        })
    }

    private fun setParmas() {
        //设置弹窗内容
        setContentView(R.layout.protection_dialog_alarm_sos)
        //设置弹窗宽度
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置弹窗动画
        window?.setWindowAnimations(R.style.protection_dialog_animations)
        // Anchors the panel to the top edge, where the custom animation style plays.
        window?.setGravity(Gravity.TOP)
        // An outside tap closes the dialog, unlike the gateway dialog.
        setCanceledOnTouchOutside(true)
    }

    /**
     * Public so callers can close the panel too; each ring is set to 0 and then reset before the
     * dialog is dismissed.
     */
    public fun closeSosDialog(){
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setValue(0F)
        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).reset()
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setValue(0F)
        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).reset()
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setValue(0F)
        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).reset()
        dismiss()
    }

    /**
     * Returns the view's bounds in screen coordinates, which match the screen-based rawX and rawY
     * of touch events. For example, a 100 by 100 view at screen position (40, 200) gives RectF(40,
     * 200, 140, 300).
     */
    private fun calcViewScreenLocation(view: View):RectF {
        val percentPosition = IntArray(2)
        view.getLocationOnScreen(percentPosition)
        return RectF(
            percentPosition[0].toFloat(),
            percentPosition[1].toFloat(),
            (percentPosition[0] + view.width).toFloat(),
            (percentPosition[1] + view.height).toFloat()
        )
    }

    /**
     * Returning true consumes every event, including ACTION_DOWN, so the same view keeps getting
     * the move and up events of that press.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // A null view or any other id matches no branch and still returns true.
        when (view?.id) {
            R.id.protection_sos_panic_iv->{
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mHasContain = true
                        // The press sets the ring's value and makes it visible.
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).setValue(3000F);
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).visibility = View.VISIBLE
                    }
                    // Lifting the finger or a cancelled gesture resets and hides the ring; no
                    // alarm is sent from here.
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        mHasContain = false
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).reset();
                        findViewById<CircleProgress>(R.id.protection_sos_panic_cp).visibility = View.INVISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // The hit area is the ring's bounds, not the button's. With the ring at
                        // (40, 200, 140, 300), a finger at raw (150, 250) is outside, because 150
                        // is greater than 140, so the press is dropped.
                        val outRect = calcViewScreenLocation(findViewById<CircleProgress>(R.id.protection_sos_panic_cp))
                        // Because mHasContain is cleared here, later moves outside during the same
                        // press skip the reset.
                        if (!outRect.contains(event.rawX, event.rawY) && mHasContain) {
                            mHasContain = false
                            findViewById<CircleProgress>(R.id.protection_sos_panic_cp).reset();
                            findViewById<CircleProgress>(R.id.protection_sos_panic_cp).visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // Same press-and-hold handling as panic, applied to the emergency ring.
            R.id.protection_sos_emergency_iv->{
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mHasContain = true
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).setValue(3000F);
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).visibility = View.VISIBLE
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        mHasContain = false
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).reset();
                        findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).visibility = View.INVISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val outRect = calcViewScreenLocation(findViewById<CircleProgress>(R.id.protection_sos_emergency_cp))
                        if (!outRect.contains(event.rawX, event.rawY) && mHasContain) {
                            mHasContain = false
                            findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).reset();
                            findViewById<CircleProgress>(R.id.protection_sos_emergency_cp).visibility = View.INVISIBLE
                        }
                    }
                }
            }
            // Same press-and-hold handling as panic, applied to the fire ring.
            R.id.protection_sos_fire_iv->{
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        mHasContain = true
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).setValue(3000F);
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).visibility = View.VISIBLE
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        mHasContain = false
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).reset();
                        findViewById<CircleProgress>(R.id.protection_sos_fire_cp).visibility = View.INVISIBLE
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val outRect = calcViewScreenLocation(findViewById<CircleProgress>(R.id.protection_sos_fire_cp))
                        if (!outRect.contains(event.rawX, event.rawY) && mHasContain) {
                            mHasContain = false
                            findViewById<CircleProgress>(R.id.protection_sos_fire_cp).reset();
                            findViewById<CircleProgress>(R.id.protection_sos_fire_cp).visibility = View.INVISIBLE
                        }
                    }
                }
            }
        }

        return true
    }

}
