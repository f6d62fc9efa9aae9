/*
 * Contract for auth page setups: configure the page, release resources, and respond to onResume.
 */
package com.calnorix.news.config;

public interface AuthPageConfig {
    void configAuthPage();

    // 释放UMVerifyHelper
    void release();

    void onResume();


}
