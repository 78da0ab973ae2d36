/*
 * Matches visited pages against a configured list of tracked pages and reports page start and end
 * events through AnalysisWrapper. setPages fills a map keyed by parent and path; findPage looks
 * pages up in it. Until setPages receives a non-null list, findPage builds a fresh page for every
 * request instead of filtering.
 */
package com.tuya.smart.common.light

import android.text.TextUtils
import com.tuya.smart.apm.report.TargetPage

object PageTracker {

    /**
     * Null until setPages receives a list; keys have the form "parent:path".
     */
    private var pages: HashMap<String, TargetPage>? = null

    /**
     * Returns a configured page only if its tag is "*" or equals the given tag; otherwise null.
     */
    fun findPage(path: String, parent: String?, tag: String?): TargetPage? {
        var ppath = path
        var pparent = parent

        // Keeps only the part before the first "@", so "Main@1a2b" becomes "Main"; the parent is
        // trimmed the same way.
        if (ppath.contains("@")) {
            ppath = ppath.split("@").toTypedArray()[0]
        }
        if (pparent != null && pparent.contains("@")) {
            pparent = pparent.split("@").toTypedArray()[0]
        }
        // With no configured pages, every request yields a page whose name and path are both the
        // trimmed path.
        if (pages == null) {
            return TargetPage(ppath, ppath, tag, pparent)
        }

        // A null parent builds the key "null:Main", which matches a page stored with a null
        // parent, since setPages builds its keys by the same concatenation.
        val page = pages!!["$pparent:$ppath"]

        if (page != null) {
            if (TextUtils.equals(page.tag, "*") || TextUtils.equals(page.tag, tag)) {
                return page
            }
        }

        return null
    }

    private fun reportEvent(eventCode: String, extras: Map<String, Any>) {
        AnalysisWrapper.getInstance().reportEventWithParams(eventCode, extras)
    }

    /**
     * A null list keeps the current map; a non-null list replaces it, and pages with the same
     * parent and path keep the last one.
     */
    fun setPages(list: List<TargetPage>?) {
        if (list == null) {
            return
        }
        pages = HashMap()
        for (page in list) {
            pages!![page.parent + ":" + page.path] = page
        }
    }

    fun reportStart(pageInfo: Map<String, Any>) {
        reportEvent("9d5f159110e0ea301b722da60131db50", pageInfo)
    }

    fun reportEnd(pageInfo: Map<String, Any>) {
        reportEvent("c7b81b77753f7e2e0e23fef61e98e59f", pageInfo)
    }

}
