// Stand-in for the AppLovin SDK: the configuration an initialised SDK reports.
package com.applovin.sdk;

/**
 * What the SDK's start reports; the code reads nothing from it.
 */
public class AppLovinSdkConfiguration {
}
