/*
 * Stand-in for Baidu's Frontia SDK (com.baidu.frontia.FrontiaApplication): the application base
 * class of the push SDK. There is no push service to start here, so it is a plain Application.
 */
package com.baidu.frontia;

import android.app.Application;

public class FrontiaApplication extends Application {
}
