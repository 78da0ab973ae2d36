// An element of a theme resource XML file (tag, attributes, child elements), as XmlElementParser reads it.
package com.tuya.smart.theme.dynamic.resource.bean

class Element {
    var tag: String = ""
    var attributes: Array<Attribute> = emptyArray()
    var children: Array<Element> = emptyArray()

    override fun toString(): String =
        "Element(tag=$tag, attributes=${attributes.contentToString()}, children=${children.contentToString()})"
}
