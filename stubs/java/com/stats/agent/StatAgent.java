/*
 * Stand-in for the page statistics SDK class com.stats.agent.StatAgent. Analytics is an outside
 * service: these calls record and send nothing.
 */
package com.stats.agent;

public class StatAgent {

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
