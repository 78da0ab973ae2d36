/*
 * Small independent helpers that share no state: reading the app's version name, copying text to
 * the clipboard, opening an email chooser with log text, sending text to a fixed external share
 * screen, and tinting drawables. Failures to start another app end in a toast instead of an
 * exception.
 */
package com.tuya.smart.common.light

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.tuya.netdiagnosis.R

object AppUtils {
    /**
     * Reads versionName from the package info of the application's own package, through the
     * application context.
     */
    fun getVersionName(context: Context): String {
        val pm = context.applicationContext.packageManager
        val packageInfo = pm.getPackageInfo(context.applicationContext.packageName, 0)
        val versionName: String = packageInfo.versionName
        return versionName
    }

    fun copyToClipboard(context: Context, content: String) {
        val cm = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        try {
            // Any failure in this block, including in the success toast, is caught and shown as a
            // toast with its message, or "error" when there is no message.
            cm.setPrimaryClip(ClipData.newPlainText("text", content))
            Toast.makeText(context, R.string.copy_2_clipboard, Toast.LENGTH_SHORT).show()
        } catch (e: Throwable) {
            Toast.makeText(context, e.message ?: "error", Toast.LENGTH_SHORT).show()
        }
    }

    fun sendEmail(context: Context, content: String, receiver: String?) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipient
        // is added only when receiver is non-null.
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        if (receiver != null) {
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(receiver))
        }
        intent.putExtra(Intent.EXTRA_CC, arrayOf(""));
        intent.putExtra(Intent.EXTRA_BCC, arrayOf(""));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.network_diagnosis_log));
        intent.putExtra(Intent.EXTRA_TEXT, content);
        try {
            // The chooser makes the user pick a client each time. If nothing can be started, a
            // toast is shown instead of the exception.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_email_client)));
        } catch (ex: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.no_email_client), Toast.LENGTH_SHORT).show();
        }
    }

    fun shareToWeChat(context: Context, content: String) {
        val intent = Intent()
        // The intent targets one fixed external component, so it only starts when that app is
        // installed. Otherwise the toast below is shown.
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI")
        intent.component = cmp
        intent.action = Intent.ACTION_SEND
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_TEXT, content)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, context.getString(R.string.no_wechat_client), Toast.LENGTH_SHORT).show()
        }
    }

    fun tintDrawable(drawable: Drawable, @ColorInt color: Int): Drawable {
        // The wrapped drawable, not the argument, carries the tint, so callers must use the
        // returned value. valueOf gives one color for every state.
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        val textColors = ColorStateList.valueOf(color)
        DrawableCompat.setTintList(wrappedDrawable, textColors)
        return wrappedDrawable
    }
}
