package com.example.lichunyu.mobilecleanup;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.example.chenxiang.mobilephonecleaning.utils.Utils;

/**
 * Base of this version's screens. Each screen hands in the containers its ads would fill; the
 * ad service is not part of this build, so no ad is loaded and the containers are hidden.
 */
public abstract class CommonActivity extends AppCompatActivity {

    public abstract ViewGroup getBannerView();

    public abstract ViewGroup getFloatView();

    public abstract ViewGroup getNativeLView();

    public abstract ViewGroup getNativeMView();

    public abstract ViewGroup getNativeSView();

    public abstract ViewGroup getVedioView();

    public abstract ViewGroup getInterstitalView();

    public abstract String[] getAdType();

    public void showBannerAd() {
        hide(getBannerView());
    }

    public void showFloatAd() {
        hide(getFloatView());
    }

    private void hide(ViewGroup container) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }

    public String FormetFileSize(long fileS) {
        return Utils.FormetFileSize(fileS);
    }
}
