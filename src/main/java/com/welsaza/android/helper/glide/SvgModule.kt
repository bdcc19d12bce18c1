package com.welsaza.android.helper.glide

import android.content.Context
import android.graphics.drawable.PictureDrawable
import com.bumptech.glide.a
import java.io.InputStream
import unnamed.InputStreamLoaderFactory
import unnamed.SvgDrawableFactory
import unnamed.fqa
import unnamed.nm8
import unnamed.nx8

class SvgModule : fqa() {

    /**
     * Adds an nx8 to PictureDrawable conversion plus an InputStream to nx8 entry in the
     * legacy_append bucket.
     */
    override fun y0(context: Context, glide: a, registry: nm8) {
        registry.k(nx8::class.java, PictureDrawable::class.java, SvgDrawableFactory())
        registry.d("legacy_append", InputStream::class.java, nx8::class.java, InputStreamLoaderFactory(1))
    }
}
