// "Reset the device" pairing page: shows the chosen category's reset tip, its add-button text and its help page
// (ConfigModeDisplayProvider, by link mode); the user confirms the device is in pairing mode and goes on;
// ResetDevicePresenter opens the page of the link mode (choose Wi-Fi, progress, scan...). When the category leads
// through steps for the mode, the steps are paged (ResetFragmentAdapter) and the last one goes on.
package com.tuya.smart.activator.ui.body.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.syteno.stencil.base.activity.BaseActivity
import com.tuya.smart.activator.ui.body.R
import com.tuya.smart.activator.ui.body.ui.adapter.ResetFragmentAdapter
import com.tuya.smart.activator.ui.body.ui.contract.ResetDeviceContract
import com.tuya.smart.activator.ui.body.ui.contract.presenter.ResetDevicePresenter
import com.tuya.smart.activator.ui.body.ui.fragment.NoTitleWebViewFragment
import com.tuya.smart.common.light.ConfigModeDisplayProvider

class DeviceResetActivity : BaseActivity(), ResetDeviceContract.View {

    private lateinit var presenter: ResetDevicePresenter
    private lateinit var steps: ViewPager

    override fun getPageName(): String = DeviceResetActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activator_activity_device_reset)
        presenter = ResetDevicePresenter(this, this)
        val mode = intent.getIntExtra(EXTRA_MODE, -1)
        val display = ConfigModeDisplayProvider()
        findViewById<TextView>(R.id.tv_reset_tip).text = display.getTip(mode)
        val next = findViewById<Button>(R.id.btn_reset_next)
        display.getAddBtText(mode).takeIf { it.isNotEmpty() }?.let { next.text = it }
        next.setOnClickListener {
            presenter.onModeSelected(mode, false)
        }
        steps = findViewById(R.id.vp_reset_steps)
        if (!display.isLeadUnavailable(mode)) {
            steps.visibility = View.VISIBLE
            steps.adapter = ResetFragmentAdapter(supportFragmentManager, display.getLeadSteps(mode), display.getVideoUrl(mode), mode)
            next.visibility = View.GONE
        }
        val help = display.getHelpUrl(mode)
        if (help.isNotEmpty() && savedInstanceState == null) {
            val page = NoTitleWebViewFragment()
            page.arguments = Bundle().apply { putString("Uri", help) }
            supportFragmentManager.beginTransaction().add(R.id.reset_help_container, page).commitAllowingStateLoss()
        }
    }

    fun showStep(delta: Int) {
        steps.currentItem = steps.currentItem + delta
    }

    fun goOn(mode: Int) {
        presenter.onModeSelected(mode, false)
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_MODE = "link_mode"

        @JvmStatic
        fun bdpdqbp(context: Context, mode: Int) {
            val intent = Intent(context, DeviceResetActivity::class.java).putExtra(EXTRA_MODE, mode)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}
