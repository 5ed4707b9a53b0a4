/*
 * Subclasses only pass a layout id, which the androidx Fragment constructor inflates as the
 * fragment's view.
 */
package com.bz.ziti.diy.base

import androidx.fragment.app.Fragment

abstract class BaseFragment(layoutId: Int) : Fragment(layoutId)
