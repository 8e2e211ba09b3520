/*
 * Hosts the upgrade screen as a full-screen Compose activity. onCreate draws UpgradeRoute edge to
 * edge inside ComicTheme, and onResume applies the ScreenAdapt density again. The route's callback
 * finishes the activity, and onDestroy then marks the injected RewardStatusManager's float status
 * DISMISSED.
 */
package com.gartevia.game.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import com.gartevia.foundation.core.adapt.ScreenAdapt
import com.gartevia.game.core.reward.RewardStatus
import com.gartevia.game.core.reward.RewardStatusManager
import com.gartevia.game.presentation.upgrade.UpgradeRoute
import com.gartevia.game.ui.theme.ComicTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class UpgradeActivity : Hilt_UpgradeActivity() {
    /**
     * Hilt fills this during super.onCreate; it is read only in onDestroy.
     */
    @Inject
    lateinit var rewardStatusManager: RewardStatusManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the content draw behind the system bars instead of being inset by them.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ComicTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    UpgradeScreen()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the custom density is set again whenever this activity returns
        // to the foreground.
        ScreenAdapt.setCustomDensity(this)
    }

    @Composable
    fun UpgradeScreen() {
        UpgradeRoute({
            finish()
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        rewardStatusManager.updateFloatStatus(RewardStatus.DISMISSED)
    }
}
