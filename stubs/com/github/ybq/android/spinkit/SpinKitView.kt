// Stand-in for SpinKit's SpinKitView (not served): the loading-video dialog's spinner, here the
// framework's indeterminate ProgressBar, which spins while shown.
package com.github.ybq.android.spinkit

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class SpinKitView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
