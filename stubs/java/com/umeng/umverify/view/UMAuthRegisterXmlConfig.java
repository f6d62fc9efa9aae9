// Stand-in for Umeng one-key sign-in's UMAuthRegisterXmlConfig: a layout of the app's shown in the
// sign-in page, with the delegate that wires it up. No page is shown, so nothing is kept.
package com.umeng.umverify.view;

public class UMAuthRegisterXmlConfig {
    private UMAuthRegisterXmlConfig() {
    }

    public static class Builder {
        public Builder setLayout(int layoutId, UMAbstractPnsViewDelegate delegate) {
            return this;
        }

        public UMAuthRegisterXmlConfig build() {
            return new UMAuthRegisterXmlConfig();
        }
    }
}
