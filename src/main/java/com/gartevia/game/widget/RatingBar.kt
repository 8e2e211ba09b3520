/*
 * Hosts a SmileyRating view inside Compose and turns each selection into a boolean: true for
 * GREAT, false for every other type.
 */
package com.gartevia.game.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.hsalf.smileyrating.SmileyRating

@Composable
fun RatingBar(modifier: Modifier = Modifier, onSelect: (Boolean) -> Unit) {
    // The factory builds the view once, so the listener keeps the onSelect given at that time.
    AndroidView(factory = { context ->
        SmileyRating(context).apply {
            setSmileySelectedListener(object : SmileyRating.OnSmileySelectedListener {
                override fun onSmileySelected(type: SmileyRating.Type) {
                    if (type == SmileyRating.Type.GREAT) {
                        onSelect(true)
                    } else {
                        onSelect(false)
                    }
                }
            })
        }
    }, modifier = modifier)
}
