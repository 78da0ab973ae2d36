/*
 * Shows one face's detection records for a device. The loaders post results through the shared
 * handler, and handleMessage groups the records by day before passing them to the view. Delete and
 * rename actions go to the loaders, with ids sent as a bracketed, comma-separated list. The name
 * field is passed along when a record's detail screen is opened.
 */
package com.tuya.smart.common.light

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message
import android.text.TextUtils

import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.ipc.recognition.activity.FaceRecordDetailActivity
import com.tuya.smart.ipc.recognition.adapter.item.FaceDetectItem
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.view.IFaceDetailView

class FaceDetailPresenter(context: Context, val mView: IFaceDetailView, val devId: String, val bean: FaceDetectItem) : BasePresenter() {
    var name: String

    protected val recordManager: FaceRecordLoader
    protected val deleter: FaceDataModel

    init {

        recordManager = FaceRecordLoader(context, devId, mHandler)
        deleter = FaceDataModel(context, devId, mHandler)

        name=""
    }

    /**
     * A null record opens nothing; otherwise the record and the current name are passed to the
     * detail screen.
     */
    fun openDetail(activity: Activity, bean: FaceRecordAllBean?, position: Int) {
        if (bean == null) {
            return
        }
        val intent = Intent(activity, FaceRecordDetailActivity::class.java)
        intent.putExtra("bean", bean)
        intent.putExtra("name", name)
        ActivityNavigator.startActivity(activity, intent, 0, false)
    }

    /**
     * A length of 1 means only "[" has been written, so the first id gets no leading comma. For
     * example, ids 7 and 9 give "[7,9]", and an empty list gives "[]".
     */
    private fun joinIds(list: List<FaceRecordAllBean>): String {
        val sb = StringBuilder()
        sb.append("[")
        for (record in list) {
            if (sb.length == 1) {
                sb.append(record.id)
            } else {
                sb.append(",")
                    .append(record.id)
            }
        }
        sb.append("]")
        return sb.toString()
    }

    /**
     * Messages 101 and 100 expect a Result whose obj is a list; items that are not records are
     * dropped, and the rest are grouped by day. 101 goes to initList, 100 goes to updateList, and
     * 102 carries a name string for the view. Every message then reaches the base handler.
     */
    override fun handleMessage(msg: Message?): Boolean {
        when (msg?.what) {
            101 -> {
                val lists = msg.obj as Result
                if (lists.obj is MutableList<*>) {
                    mView.initList(
                        groupByDay((lists.obj as MutableList<*>).filterIsInstance<FaceRecordAllBean>().toList())
                    )
                }
            }
            100 -> {
                val lists = msg.obj as Result
                if (lists.obj is MutableList<*>) {
                    mView.updateList(
                        groupByDay((lists.obj as MutableList<*>).filterIsInstance<FaceRecordAllBean>().toList())
                    )
                }
            }
            102 ->{
                val n = msg.obj as Result
                val name = n.obj as String
                mView.updateName(name)
            }
        }
        return super.handleMessage(msg)
    }

    fun deleteRecords(deleteSelected: List<FaceRecordAllBean>) {
        val ids: String = joinIds(deleteSelected)
        recordManager.deleteFaces(ids)
    }

    /**
     * Splits the list into runs of consecutive records that share the same day key; the input is
     * not sorted. For example, days A, A, B, A give groups A(2), B(1), A(1).
     */
    private fun groupByDay(list: List<FaceRecordAllBean>): MutableList<FaceDetailCatalogBean> {
        if (list.isEmpty()) return mutableListOf()
        var now = formatDate(list[0].createTime)
        val result: MutableList<FaceDetailCatalogBean> = mutableListOf()
        var temp: MutableList<FaceRecordAllBean> = ArrayList()
        for (i in list.indices) {
            if (TextUtils.equals(now, formatDate(list[i].createTime))) {
                temp.add(list[i])
            } else {
                if (temp.size > 0) {
                    result.add(FaceDetailCatalogBean(temp, now))
                }
                temp = mutableListOf()
                now = formatDate(list[i].createTime)
                temp.add(list[i])
            }
        }
        if (temp.size > 0) {
            result.add(FaceDetailCatalogBean(temp, now))
        }
        return result
    }

    fun deleteCurrent() {
        recordManager.loadFaceRecords(bean.id)
    }

    fun renameRecord(name: String, id: String) {
        recordManager.updateFaceName(name, id)
    }

    /**
     * Keeps the first ten characters of the formatted time as the day key; shorter output would
     * throw.
     */
    private fun formatDate(createTime: Int): String {
        return WidgetUtil.parseTime(createTime).substring(0, 10)
    }

    /**
     * Wraps the single id in brackets, the same form that joinIds produces.
     */
    fun deleteById(id: String) {
       deleter.removeFacesRemote("[$id]")
    }
}
