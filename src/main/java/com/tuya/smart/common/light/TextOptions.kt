/*
 * A mutable UI item holding a title, content, hint and enabled flag with plain getters and
 * setters. The strings start null and enabled starts false.
 */
package com.tuya.smart.common.light

class TextOptions : BaseUiItemBean() {
    private var title3: String? = null
    private var content: String? = null
    private var hint: String? = null
    private var enabled = false

    fun getTitle3(): String? {
        return title3
    }

    fun getContent(): String? {
        return content
    }

    fun getHint(): String? {
        return hint
    }

    fun isEnabled(): Boolean {
        return enabled
    }

    fun setTitle3(title3: String?) {
        this.title3 = title3
    }

    fun setContent(content: String?) {
        this.content = content
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
