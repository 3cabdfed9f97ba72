/*
 * Factory Glide calls to build the ApkInfo-to-InputStream loader, handing each new ApkInfoLoader
 * the context passed to build; it holds no state, so teardown has nothing to release.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon;

import android.content.Context;

import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import java.io.InputStream;

public class ApkInfoLoaderFactory implements ModelLoaderFactory<ApkInfo, InputStream> {
    @Override
    public ModelLoader<ApkInfo, InputStream> build(Context context, GenericLoaderFactory factories) {
        return new ApkInfoLoader(context);
    }

    @Override
    public void teardown() {

    }
}
