/*
 * An image view that, when given a resource id, shows a copy of that image with a small "Ad" label
 * drawn in its top-left corner. The label is a filled rectangle in the primary color with bold
 * white text on it. Decoding and most drawing run in a coroutine on
 * DispatcherProvider.primaryDispatcher. The text draw and setImageBitmap then run in
 * DispatcherProvider.serialDispatcher. Because of this, setImageResource returns before the
 * labelled bitmap is shown.
 */
package com.example.commoncodelibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.example.commoncodelibrary.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Suppress("DEPRECATION")
class AdImageView(
    context: Context?, attrs: AttributeSet?,
) : AppCompatImageView(context!!, attrs) {
    /**
     * No super call is made: the image appears only when the coroutine reaches setImageBitmap, so
     * the view keeps its previous drawable until then.
     */
    @SuppressLint("NewApi")
    override fun setImageResource(resId: Int) {
        // load the original bitmap
        CoroutineScope(DispatcherProvider.primaryDispatcher).launch {
            val bitmap = BitmapFactory.decodeResource(resources, resId)

            // Create a mutable bitmap of the same size and draw the original onto it
            val workingBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config)
            val canvas = Canvas(workingBitmap)
            canvas.drawBitmap(bitmap, 0f, 0f, null)

            var paint = Paint()
            paint.color = ContextCompat.getColor(context, R.color.colorPrimary)
            val path = Path()
            paint.style = Paint.Style.FILL

            val metrics = Resources.getSystem().displayMetrics
            val textSize = 8
            // Converts 8 dp to pixels using the view's own display metrics, truncating to Int; at
            // density 2.0 this gives 16.
            val adjustedSize =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    textSize.toFloat(),
                    resources.displayMetrics,
                ).toInt()

            // The label background spans 1.5 × adjustedSize wide and adjustedSize + 10 pixels tall
            // from the origin; at 16 that is 24 by 26.
            path.addRect(RectF(0f, 0f, 1.5f * adjustedSize, adjustedSize + 10f), Path.Direction.CCW)
            canvas.drawPath(path, paint)

            paint = Paint()
            paint.color = Color.WHITE
            paint.style = Paint.Style.FILL
            paint.textSize = adjustedSize.toFloat()
            paint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            withContext(DispatcherProvider.serialDispatcher) {
                // The baseline sits at y = adjustedSize, inside the rectangle. The x offset uses
                // the system density rather than the view's metrics, so at density 2.0 it is 2.5.
                canvas.drawText("Ad", 0.5f + metrics.density, adjustedSize.toFloat(), paint)
                setImageBitmap(workingBitmap)
            }
        }
    }
}
