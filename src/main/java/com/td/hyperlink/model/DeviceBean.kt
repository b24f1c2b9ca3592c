/*
 * Data class for a device record; only isDefault has a default, 0, so every other field must be
 * passed in.
 */
package com.td.hyperlink.model

data class DeviceBean(
    var equipmentId: Long,
    var userId: Int,
    var userEmail: String,
    var equipmentName: String,
    var equipmentCode: String,
    var equipmentToken: String,
    var equipmentType: String,
    var createTime: String,
    var isDefault: Int = 0
) {
}
