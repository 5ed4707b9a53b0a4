/*
 * A layout-only page; all it declares is the layout it shows.
 */
package com.bz.ziti.diy.loginAndVip.ui

import com.bz.ziti.diy.base.BaseFragment
import com.skfbu.xinohw.kgir.R

class VipFragment : BaseFragment(R.layout.fragment_vip)
