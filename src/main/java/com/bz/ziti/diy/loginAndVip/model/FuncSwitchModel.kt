/*
 * Response shapes for the switch and version calls, each a code plus an optional obj; callers use
 * the body only when code is 200 and obj is present.
 */
package com.bz.ziti.diy.loginAndVip.model

/** The function switches; obj.vipConfig.obj lists the VIP products. */
class FuncSwitchModel(val code: Int = 0, val obj: Switches? = null) {
    class Switches(val showCustomerService: Boolean = false, val customerServiceQq: String = "", val vipConfig: VipConfig? = null)
}

class VipConfig(val isOpen: Int = 0, val obj: List<VipProduct> = emptyList())

class VipProduct(val name: String = "", val price: String = "")

class VersionModel(val code: Int = 0, val obj: Version? = null) {
    class Version(val version: String = "")
}
