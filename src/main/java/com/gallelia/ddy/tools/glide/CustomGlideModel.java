/*
 * Adjusts Glide through its GlideModule hooks: applyOptions caps the memory cache of decoded
 * resources, and registerComponents routes GlideUrl loads through an OkHttp client.
 */
package com.gallelia.ddy.tools.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * 修改Glide 图片加载工具
 */
public class CustomGlideModel implements GlideModule {


    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 10mb
        builder.setMemoryCache( new LruResourceCache(10*1024*1024));
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        OkHttpClient client = new OkHttpClient().newBuilder().build();
        OkHttpUrlLoader.Factory factory;
        if (client != null) {
            factory = new OkHttpUrlLoader.Factory(client);
        } else {
            factory = new OkHttpUrlLoader.Factory();
        }

        // Registering this factory for GlideUrl to InputStream replaces Glide's default network
        // loader for those models.
        glide.register(GlideUrl.class, InputStream.class, factory);
    }
}
