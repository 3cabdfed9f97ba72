// Stand-in for PictureConfig of the PictureViewer library (com.SuperKotlin), which no registry serves
// here: what ImagePagerActivity shows - the image file paths, the one to open first and whether to
// show the page number.
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {
    final ArrayList<String> list;
    final int position;
    final boolean needShowNumber;

    private PictureConfig(Builder builder) {
        list = builder.list;
        position = builder.position;
        needShowNumber = builder.needShowNumber;
    }

    public static class Builder {
        private ArrayList<String> list = new ArrayList<>();
        private int position;
        private boolean needShowNumber;

        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        public Builder setIsShowNumber(boolean needShowNumber) {
            this.needShowNumber = needShowNumber;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
