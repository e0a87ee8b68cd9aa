// Stand-in for the object storage's public address in image loads: Glide loads https://<bucket>.localhost:<port>/<key>
// (the storage that BackendServer is) from BackendServer, as CloudRedirect.storage names it there. The manifest names
// this class as a GlideModule.
package com.quaronia.backend

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.HttpUrlFetcher
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import java.io.InputStream

class StorageGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(GlideUrl::class.java, InputStream::class.java, object : ModelLoaderFactory<GlideUrl, InputStream> {
            override fun build(factory: MultiModelLoaderFactory) = object : ModelLoader<GlideUrl, InputStream> {
                override fun handles(model: GlideUrl) = CloudRedirect.storage(model.toStringUrl()) != null

                override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options) =
                    ModelLoader.LoadData(model, HttpUrlFetcher(GlideUrl(CloudRedirect.storage(model.toStringUrl())), 2500))
            }

            override fun teardown() {}
        })
    }
}
