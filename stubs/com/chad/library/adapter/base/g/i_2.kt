// Stand-in for an obfuscated adapter-module interface of BaseRecyclerViewAdapterHelper (not served here); nothing calls it.
package com.chad.library.adapter.base.g; interface i_2
