// Stand-in for Umeng one-key sign-in's UMAuthUIConfig: the look of the sign-in page (texts,
// offsets, sizes, privacy links, dialog mode). The builder only stores what it is given.
package com.umeng.umverify.view;

import android.graphics.drawable.Drawable;

public class UMAuthUIConfig {
    private final Builder values;

    private UMAuthUIConfig(Builder values) {
        this.values = values;
    }

    public static class Builder {
        private String privacyOneName;
        private String privacyOneUrl;
        private int privacyBaseColor;
        private int privacyLinkColor;
        private int webViewStatusBarColor;
        private boolean navHidden;
        private boolean switchAccHidden;
        private boolean privacyState;
        private boolean checkboxHidden;
        private int numFieldOffsetY;
        private int numberSizeDp;
        private String sloganText;
        private int sloganOffsetY;
        private int sloganTextSizeDp;
        private int logBtnOffsetY;
        private int logBtnHeight;
        private int logBtnMarginLeftAndRight;
        private String logBtnText;
        private int logBtnTextSizeDp;
        private Drawable logBtnBackgroundDrawable;
        private String pageBackgroundPath;
        private String authPageActIn;
        private String activityOut;
        private String authPageActOutIn;
        private String authPageActOut;
        private String vendorPrivacyPrefix;
        private String vendorPrivacySuffix;
        private int dialogHeight;
        private boolean dialogBottom;
        private int screenOrientation;

        public Builder setAppPrivacyOne(String name, String url) {
            this.privacyOneName = name;
            this.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyColor(int baseColor, int linkColor) {
            this.privacyBaseColor = baseColor;
            this.privacyLinkColor = linkColor;
            return this;
        }

        public Builder setWebViewStatusBarColor(int color) {
            this.webViewStatusBarColor = color;
            return this;
        }

        public Builder setNavHidden(boolean hidden) {
            this.navHidden = hidden;
            return this;
        }

        public Builder setSwitchAccHidden(boolean hidden) {
            this.switchAccHidden = hidden;
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            this.privacyState = checked;
            return this;
        }

        public Builder setCheckboxHidden(boolean hidden) {
            this.checkboxHidden = hidden;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            this.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setNumberSizeDp(int size) {
            this.numberSizeDp = size;
            return this;
        }

        public Builder setSloganText(String text) {
            this.sloganText = text;
            return this;
        }

        public Builder setSloganOffsetY(int offsetY) {
            this.sloganOffsetY = offsetY;
            return this;
        }

        public Builder setSloganTextSizeDp(int size) {
            this.sloganTextSizeDp = size;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            this.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnHeight(int height) {
            this.logBtnHeight = height;
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int margin) {
            this.logBtnMarginLeftAndRight = margin;
            return this;
        }

        public Builder setLogBtnText(String text) {
            this.logBtnText = text;
            return this;
        }

        public Builder setLogBtnTextSizeDp(int size) {
            this.logBtnTextSizeDp = size;
            return this;
        }

        public Builder setLogBtnBackgroundDrawable(Drawable drawable) {
            this.logBtnBackgroundDrawable = drawable;
            return this;
        }

        public Builder setPageBackgroundPath(String path) {
            this.pageBackgroundPath = path;
            return this;
        }

        /** Enter animations (resource names) of the page and of the activity it covers. */
        public Builder setAuthPageActIn(String authPageIn, String activityOut) {
            this.authPageActIn = authPageIn;
            this.activityOut = activityOut;
            return this;
        }

        /** Exit animations (resource names) of the activity shown again and of the page. */
        public Builder setAuthPageActOut(String activityIn, String authPageOut) {
            this.authPageActOutIn = activityIn;
            this.authPageActOut = authPageOut;
            return this;
        }

        public Builder setVendorPrivacyPrefix(String prefix) {
            this.vendorPrivacyPrefix = prefix;
            return this;
        }

        public Builder setVendorPrivacySuffix(String suffix) {
            this.vendorPrivacySuffix = suffix;
            return this;
        }

        public Builder setDialogHeight(int height) {
            this.dialogHeight = height;
            return this;
        }

        public Builder setDialogBottom(boolean bottom) {
            this.dialogBottom = bottom;
            return this;
        }

        public Builder setScreenOrientation(int orientation) {
            this.screenOrientation = orientation;
            return this;
        }

        public UMAuthUIConfig create() {
            return new UMAuthUIConfig(this);
        }
    }
}
