/*
 * A response shape: a code plus an obj carrying pageUrl, which is empty by default.
 */
package com.bz.ziti.diy.loginAndVip.model

class PolicyInfoModel(val code: Int = 0, val obj: Obj = Obj()) {
    class Obj(val pageUrl: String = "")
}
