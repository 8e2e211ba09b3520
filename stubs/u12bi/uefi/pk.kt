// Stand-in for an unknown SDK that MainActivity calls before onCreate: the called member, no behaviour.
package u12bi.uefi

import android.app.Activity

object pk {
    fun process(activity: Activity) {}
}
