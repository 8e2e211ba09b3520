/*
 * Helpers for Bitmap: saving a compressed copy to the app cache, checking that rectangles fall
 * within the bitmap, center-cropping to a target aspect ratio and then scaling, and testing
 * whether every pixel matches the top-left one by comparing against a solid image from
 * createImage.
 */
package com.gartevia.foundation.ext

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.UUID

fun Bitmap.saveToInternalStorage(context: Context, prefix: String = "") {
    val cw = ContextWrapper(context)
    val directory = cw.cacheDir
    // The file name is "<prefix> - <random UUID>.jpg", so each call writes a new file to cacheDir;
    // with the default empty prefix the name begins with " - ".
    var name = "$prefix - "
    name += UUID.randomUUID()
    name += ".jpg"
    val mypath = File(directory, name)

    val fos: OutputStream = FileOutputStream(mypath)
    // Uses JPEG quality 25 on a 0 to 100 scale.
    compress(Bitmap.CompressFormat.JPEG, 25, fos)
    fos.flush()
    fos.close()
}

fun Bitmap.checkValidRectF(rectFList: List<RectF>): Boolean {
    val matWidth = width.toFloat()
    val matHeight = height.toFloat()

    for (rectF in rectFList) {
        // Edges exactly on the width or height still pass, and an empty list returns true.
        if (rectF.left < 0f || rectF.right > matWidth || rectF.top < 0f || rectF.bottom > matHeight) {
            return false
        }
    }
    return true
}

fun Bitmap.cropAndResize(targetWidth: Int, targetHeight: Int): Bitmap {
    val targetRatio = targetWidth.toFloat() / targetHeight
    val sourceWidth = width
    val sourceHeight = height
    val sourceRatio = sourceWidth.toFloat() / sourceHeight

    val cropHeight: Int
    val cropWidth: Int
    // Example: for a 1000x500 source (ratio 2) and a 100x100 target (ratio 1), 1 is not greater
    // than 2, so the crop is 500x500 starting at x 250, y 0, and is then scaled to 100x100.
    if (targetRatio > sourceRatio) {
        cropHeight = (sourceWidth / targetRatio).toInt()
        cropWidth = sourceWidth
    } else {
        cropHeight = sourceHeight
        cropWidth = (sourceHeight * targetRatio).toInt()
    }

    val cropStartX = (sourceWidth - cropWidth) / 2
    val cropStartY = (sourceHeight - cropHeight) / 2

    val croppedBitmap = Bitmap.createBitmap(
        this, cropStartX, cropStartY, cropWidth, cropHeight
    )
    return Bitmap.createScaledBitmap(croppedBitmap, targetWidth, targetHeight, true)
}

/**
 * Kiểm tra bitmap có toàn một màu (trùng màu pixel góc trên trái) không
 */
fun Bitmap.isEmptyBitmap(): Boolean {
    // sameAs also compares config, so only an ARGB_8888 bitmap can match; getPixel(0, 0) needs at
    // least one pixel.
    return sameAs(createImage(width, height, getPixel(0, 0)))
}

fun createImage(width: Int, height: Int, color: Int): Bitmap {
    val bmpWh = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bmpWh)
    val paint = Paint()
    paint.color = color
    canvas.drawRect(0F, 0F, width.toFloat(), height.toFloat(), paint)
    return bmpWh
}
