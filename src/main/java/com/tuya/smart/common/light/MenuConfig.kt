/*
 * Holds constants for a menu made of rows: string keys for each row kind, section and page part,
 * fixed negative orders for the header rows, and a run of float sizes. All are plain vals in the
 * companion object, so callers read them as MenuConfig.name without creating an instance, and
 * matching on a key depends on its exact string value.
 */
package com.tuya.smart.common.light

class MenuConfig {

    companion object {
        val headerKey: String = "header"
        val deviceInfoKey: String = "device_info"
        val groupEditDevicesKey: String = "group_edit_devices"
        val subDeviceMigrateKey: String = "sub_device_migrate"
        val deviceNetInfoKey: String = "device_net_info"
        val sceneAndAutomationKey: String = "scene_and_automation"
        /**
         * Unlike the other keys, this value mixes a hyphen with underscores, so any lookup must
         * use this exact spelling.
         */
        val thirdPartyControlKey: String = "third-party_control"
        val offLineWarnKey: String = "off_line_warn"
        val deviceFromKey: String = "device_from"
        val bindMultiControlLinkKey: String = "bind_multi_control_link"

        val syncControlKey: String = "sync_control"
        val panelShareGroupOrDeviceKey: String = "panel_share_group_or_device"
        val groupCreateKey: String = "group_create"
        val linkDeviceKey: String = "link_device"
        val checkDeviceNetworkKey: String = "check_device_network"
        val helpAndFeedbackKey: String = "help_and_feedback"

        val addIconToHomeScreenKey: String = "add_icon_to_home_screen"
        val checkFirmwareUpdateKey: String = "check_firmware_update"


        val sectionOtherKey: String = "section_other"
        val footerKey: String = "footer"


        val emptyKey: String = "empty"

        val gotH5Key: String = "got_h5"

        // Value of a row that shows nothing after its title; such a row gets no arrow.
        val key: String = ""

        // Fixed orders of the header rows (image, name, position), ahead of every configured row.
        val devImageOrder: Float = -3f
        val devNameOrder: Float = -2f
        val devPositionOrder: Float = -1f

        /**
         * Each size constant holds the number in its name. size21A and size21B are two names for
         * the same value 21, so code that compares by value cannot tell them apart.
         */
        val size1: Float = 1f
        val size6: Float = 6f
        val size9: Float = 9f
        val size15: Float = 15f
        val size16: Float = 16f
        val size18: Float = 18f
        val size21A: Float = 21f
        val size21B: Float = 21f
        val size24: Float = 24f
        val size27: Float = 27f
        val size30: Float = 30f
        val size32: Float = 32f
        val size33: Float = 33f
        val size36: Float = 36f
        val size39: Float = 39f
        val size42: Float = 42f
        val size45: Float = 45f
        val size48: Float = 48f

        val size51: Float = 51f
        val size54: Float = 54f
        val size57: Float = 57f

        val size60: Float = 60f
        val size61: Float = 61f
        val size63: Float = 63f
        val size66: Float = 66f
    }
}
