/*
 * Static binding adapters that let layout XML attributes drive Glide image loads and a top margin.
 * Data binding picks the method by which attributes are present and their types. All four image
 * attributes select the circle-capable loader, three select the plain loader with error and
 * placeholder drawables, and imageUrl alone accepts either an Int resource or a String. Each image
 * method logs its input and then starts a Glide request into the ImageView.
 */
package com.cyrevel.fjyfx.evaluation.normal.databinding

import android.databinding.BindingAdapter
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.view.View

import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.Glide
import com.lornevik.glide.transformation.BitmapCircleTransformation

object DataBindingUtils {

    /**
     * errRes is shown when the load fails, and placeHolderRes while it runs; the circular
     * transform is added only when circleTrans is true.
     */
    @BindingAdapter("app:imageUrl", "app:errRes", "app:placeHolderRes", "app:circleTrans")
    @JvmStatic
    fun loadUrl(imageView: ImageView, imageUrl: String?, errRes: Drawable,
                placeHolderRes: Drawable, circleTrans: Boolean) {
        Log.i("loadImage_1", "" + imageUrl)
        val dg: DrawableTypeRequest<String> = Glide.with(imageView.context)
                .load(imageUrl)
        dg.error(errRes)
                .placeholder(placeHolderRes)
        if (circleTrans) {
            dg.transform(BitmapCircleTransformation(imageView.context))
        }
        dg.into(imageView)
    }

    /**
     * Same as the four-attribute version but never transforms the image.
     */
    @BindingAdapter("app:imageUrl", "app:errRes", "app:placeHolderRes")
    @JvmStatic
    fun loadUrl(imageView: ImageView, imageUrl: String?, errRes: Drawable,
                placeHolderRes: Drawable) {
        Log.i("loadImage_1", "" + imageUrl)
        val dg: DrawableTypeRequest<String> = Glide.with(imageView.context)
                .load(imageUrl)
        dg.error(errRes)
                .placeholder(placeHolderRes)
        dg.into(imageView)
    }

    @BindingAdapter("app:imageUrl")
    @JvmStatic
    fun loadUrlFromRes(imageView: ImageView, imageUrl: Int) {
        Log.i("loadImage_2", "" + imageUrl)
        Glide.with(imageView.context).load(imageUrl).into(imageView)
    }

    @BindingAdapter("app:imageUrl")
    @JvmStatic
    fun loadUrlFromRes(imageView: ImageView, imageUrl: String) {
        Log.i("loadImage_3", "" + imageUrl)
        Glide.with(imageView.context).load(imageUrl).into(imageView)
    }

    /**
     * The margin is written straight into topMargin, which is in pixels. If the view's layout
     * params are not MarginLayoutParams, for example null before the view is attached, nothing
     * changes.
     */
    @BindingAdapter("app:marginTop")
    @JvmStatic
    fun loadUrlFromRes(view: View, marginTop: Int) {
        val layoutParams = view.layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            layoutParams.topMargin = marginTop
        }
    }


}
