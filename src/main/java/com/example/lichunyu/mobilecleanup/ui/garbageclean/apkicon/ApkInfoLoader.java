/*
 * Glide model loader that answers each ApkInfo request with a new ApkInfoDataFetcher, holding the
 * context this loader was built with.
 */
package com.example.lichunyu.mobilecleanup.ui.garbageclean.apkicon;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;

import java.io.InputStream;

public class ApkInfoLoader implements ModelLoader<ApkInfo, InputStream> {
    Context context;

    public ApkInfoLoader(Context context) {
        this.context = context;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(ApkInfo model, int width, int height) {
        return new ApkInfoDataFetcher(context, model);
    }
}
