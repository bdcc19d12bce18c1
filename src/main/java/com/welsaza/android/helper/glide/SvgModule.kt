package com.welsaza.android.helper.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.module.AppGlideModule
import com.caverock.androidsvg.SVG
import java.io.InputStream
import unnamed.InputStreamLoaderFactory
import unnamed.SvgDrawableFactory

class SvgModule : AppGlideModule() {

    /**
     * Adds an SVG to PictureDrawable conversion plus an InputStream to SVG entry in the
     * legacy_append bucket.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.register(SVG::class.java, PictureDrawable::class.java, SvgDrawableFactory())
        registry.append("legacy_append", InputStream::class.java, SVG::class.java, InputStreamLoaderFactory(1))
    }
}
