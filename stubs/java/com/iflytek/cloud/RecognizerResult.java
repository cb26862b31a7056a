/*
 * Stand-in for iflytek's speech SDK (com.iflytek.cloud.RecognizerResult): one piece of recognised
 * speech. No speech engine runs here, so none is ever made.
 */
package com.iflytek.cloud;

public class RecognizerResult {
}
