// An attribute of a theme resource XML element: namespace, name, value and type as the XML parser gives them.
package com.tuya.smart.theme.dynamic.resource.bean

data class Attribute(val nameSpace: String?, val name: String, val value: String, val type: String?)
