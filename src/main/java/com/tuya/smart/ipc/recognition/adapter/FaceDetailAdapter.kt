/*
 * Shows face-recognition records grouped by date as an outer list whose rows each hold a
 * four-column grid driven by a FaceDetailChildAdapter. One child adapter is kept per catalog
 * entry, indexed in step with list, and the set is built in init and rebuilt after deletion.
 * Selection lives in each record's isSelect flag. The bulk helpers read or write that flag across
 * every group and then refresh the child grids. Status changes and cancel are passed on to each
 * child adapter.
 */
package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.ipc.recognition.R
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean

class FaceDetailAdapter(private val context: Context, var list: List<FaceDetailCatalogBean>, listener: FaceDetailChildAdapter.OnClickListener) : RecyclerView.Adapter<FaceDetailAdapter.ViewHolder>() {
    /**
     * Parallel to list: mAdapters[i] shows list[i].beanList, so both must change together or a row
     * would bind another date's records.
     */
    private  var mAdapters: ArrayList<FaceDetailChildAdapter> = ArrayList()
    private val listener: FaceDetailChildAdapter.OnClickListener


    init {
        this.listener = listener
        val size: Int = list.size
        for (i in 0..size-1)
            mAdapters.add(FaceDetailChildAdapter(context, list.get(i).beanList, listener))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.camera_layout_detail_child_list, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tvDate.setText(list.get(position).date)
        // Each bind sets a fresh four-column grid manager and reattaches the child adapter cached
        // for this position, so child adapters are reused rather than recreated on scroll.
        val manager: GridLayoutManager = GridLayoutManager(context, 4)
        holder.rvList.setLayoutManager(manager)
        holder.rvList.setAdapter(mAdapters.get(position))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Passed on to every child adapter; the outer adapter keeps no status of its own.
     */
    fun transformStatus() {
        for (i in 0..mAdapters.size-1) {
            mAdapters.get(i).transformStatus()
        }
    }

    fun setStatus(status: Int) {
        for (i in 0..mAdapters.size-1) {
            mAdapters.get(i).setStatus(status)
        }
    }


    /**
     * Returns false only when there are no date groups; otherwise marks every record selected,
     * redraws each child grid and returns true.
     */
    fun selectAll(): Boolean{
        var isSelectAll: Boolean = false
        if (list.size == 0) {
            return isSelectAll
        }
        for (i in 0..list.size-1) {
            for (j in 0..list.get(i).beanList.size-1) {
                list.get(i).beanList.get(j).isSelect = true
            }
        }
        for (m in 0..mAdapters.size-1) {
            mAdapters.get(m).notifyDataSetChanged()
        }
        isSelectAll = true;
        return isSelectAll
    }

    fun selectNone() {
        for (i in 0..list.size-1) {
            for (j in 0..list.get(i).beanList.size-1) {
                list.get(i).beanList.get(j).isSelect = false
            }
        }
        for (m in 0..mAdapters.size-1) {
            mAdapters.get(m).notifyDataSetChanged()
        }
    }


    /**
     * Returns the selected records and keeps the rest regrouped under their original dates,
     * dropping a date whose records were all selected. Example: A with 2 of 3 selected and B with
     * 1 of 1 returns 3 records and leaves only A holding 1 record.
     */
    fun deleteSelected(): List<FaceRecordAllBean> {
        val delIds: MutableList<FaceRecordAllBean> = ArrayList<FaceRecordAllBean>()
        val newList = mutableListOf<FaceDetailCatalogBean>()
        var j = 0
        while (j < list.size) {
            val selectedList: MutableList<FaceRecordAllBean> = ArrayList()
            var k = 0
            while (k < list[j].beanList.size) {
                if (list[j].beanList[k].isSelect) {
                    delIds.add(list[j].beanList[k])
                } else {
                    selectedList.add(list[j].beanList[k])
                }
                k++
            }
            if (selectedList.size > 0) {
                newList.add(FaceDetailCatalogBean(selectedList, list[j].date))
            }
            j++
        }
        list = newList
        // The old child adapters still point at the previous bean lists, so they are rebuilt from
        // the new list before the outer refresh.
        mAdapters.clear()
        var i = 0
        val size = list.size
        while (i < size) {
            mAdapters.add(FaceDetailChildAdapter(context, list[i].beanList, listener))
            i++
        }
        notifyDataSetChanged()
        return delIds
    }

    /**
     * Returns true for an empty list; break leaves only the inner loop, so later groups are still
     * scanned, but the result stays false once any unselected record is found.
     */
    fun checkAll(): Boolean{
        var checkBean: Boolean = true
        for (i in 0..list.size -1) {
            for (j in 0..list.get(i).beanList.size-1) {
                if (!list.get(i).beanList.get(j).isSelect) {
                    checkBean = false
                    break
                }
            }
        }
        return checkBean
    }


    /**
     * Counts selected records across all groups, e.g. 2 in one date plus 1 in another gives 3.
     */
    fun checkSelectNum(): Int{
        var checkNumBean: Int = 0
        for (i in 0..list.size-1) {
            for (j in 0..list.get(i).beanList.size-1) {
                if (list.get(i).beanList.get(j).isSelect) {
                    checkNumBean = checkNumBean + 1
                }
            }
        }
        return checkNumBean
    }


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDate: TextView = itemView.findViewById(R.id.tv_date)
        val rvList: RecyclerView = itemView.findViewById(R.id.rv_face_detail_list)
    }

    fun cancel() {
        for (adapter in mAdapters) {
            adapter.cancel()
        }

    }
}
