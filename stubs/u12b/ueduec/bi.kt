// Stand-in for an unknown SDK that MainActivity calls before onCreate: the called member, no behaviour.
package u12b.ueduec

import android.app.Activity

object bi {
    fun b(activity: Activity) {}
}
