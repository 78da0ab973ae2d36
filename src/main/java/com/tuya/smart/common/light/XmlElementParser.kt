/*
 * Builds an Element tree from the parser's current event onward. parseElement walks events with a
 * stack: each start tag pushes a new Element with its tag and attributes, and each end tag pops
 * one and appends it to its parent's children. The root is returned once the stack empties, and
 * parse falls back to an empty Element.
 */
package com.tuya.smart.common.light

import com.tuya.smart.theme.dynamic.resource.bean.Attribute
import com.tuya.smart.theme.dynamic.resource.bean.Element

import java.io.IOException
import java.util.Stack

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

object XmlElementParser {
    fun parse(xmlPullParser: XmlPullParser): Element {
        var mData = Element()
        // A null result, from a parse error or a root that never closes, leaves the empty Element.
        parseElement(xmlPullParser)?.let { mData = it }
        ThemeLogger.log("XmlParser THE FINAL DATA-> $mData")
        return mData
    }
    
    fun parseElement(parser: XmlPullParser): Element? {
        val elementsStack = Stack<Element>()
        var event = parser.eventType
        
        // Text, comments and other events are passed over; only tags change the stack.
        while (event != XmlPullParser.END_DOCUMENT) {
            try {
                when (event) {
                    XmlPullParser.START_TAG -> {
                        ThemeLogger.log("XmlParser START_TAG ->  ${parser.name}")
                        val thisElement = Element()
                        parseTagAndAttributes(parser, thisElement)
                        elementsStack.push(thisElement)
                    }
                    
                    XmlPullParser.END_TAG -> {
                        ThemeLogger.log("XmlParser END_TAG -> ${parser.name}")
                        // The popped element is complete. For <a><b/></a>, b pops with a still
                        // below and joins a's children; a then pops onto an empty stack and is
                        // returned.
                        val thisElement = elementsStack.pop()
                        if (elementsStack.empty()) {
                            // We have no where to go. Return back with what we've got
                            return thisElement
                        }
                        // Else place ourselves into our parent's children array and continue
                        // up the stack
                        val parentElement: Element? = elementsStack.peek()
                        if (parentElement != null) {
                            // children is an array, so each append copies it into a list and back,
                            // one allocation per child.
                            val childList = parentElement.children.toMutableList()
                            childList.add(thisElement)
                            parentElement.children = childList.toTypedArray()
                        }
                    }
                }
                event = parser.next()
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
                break
            } catch (e: IOException) {
                e.printStackTrace()
                break
            }
        }
        
        return null
    }
    
    fun parseTagAndAttributes(parser: XmlPullParser, elem: Element) {
        elem.tag = parser.name
        val attrList = ArrayList<Attribute>()
        for (i in 0 until parser.attributeCount) {
            val nameSpace = parser.getAttributeNamespace(i)
            val name = parser.getAttributeName(i)
            val value = parser.getAttributeValue(i)
            val type = parser.getAttributeType(i)
            // Indices run in order, so attributes keep their document order.
            attrList.add(i, Attribute(nameSpace, name = name, value = value, type = type));
        }
        elem.attributes = attrList.toTypedArray();
    }
}
