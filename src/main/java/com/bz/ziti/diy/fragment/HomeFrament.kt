/*
 * Another layout-only page: it gets its view from the layout id and nothing else.
 */
package com.bz.ziti.diy.fragment

import com.bz.ziti.diy.base.BaseFragment
import com.skfbu.xinohw.kgir.R

class HomeFrament : BaseFragment(R.layout.fragment_home)
